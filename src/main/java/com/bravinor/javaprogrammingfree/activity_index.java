/*
 * Drives the screen for the topic picked on the home menu. It loads a banner ad and wires buttons
 * that open the online test or the score board, or show one of three hidden panels, each holding a
 * web page and a shared banner. It then fetches the score board for Global.TestId over SOAP. The
 * background task fills the static list and wraps it in the Bundle b, which the score board button
 * passes on. A connectivity listener and a power lock run from onCreate until onDestroy, and Back
 * returns to activity_index_new.
 */
package com.bravinor.javaprogrammingfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_index extends Activity
{

	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * netCon and pm are started in onCreate and stopped in onDestroy, so the two calls must stay
	 * paired.
	 */
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();

	Bundle b;
	WebView webView, webViewSuggestions, webViewRemoveAds;
	Button butOnlineTest, butScoreBoard, butTopics, butSuggestions, butRemoveAds,
			TopScorer;

	LinearLayout layoutTopics, layoutSuggestions, layoutRemoveAds;

	/**
	 * The endpoint and SOAP names come from Global; METHOD and SOAP_ACTION select the score board
	 * call that AsyncTaskRunner makes.
	 */
	private static final String URL = Global.ScoreBoardDetailsURL;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
 
	private static final String METHOD = Global.ScoreBoardDetailsMETHOD;
	private static final String SOAP_ACTION = Global.ScoreBoardDetailsSOAPACTION;

	/**
	 * Static, so the rows outlive the instance. onPostExecute appends one map per player, with the
	 * keys name, score and from.
	 */
	static ArrayList<HashMap<String, String>> list;

	private Context context;
	/**
	 * Created and shown in onPreExecute, and dismissed at the end of onPostExecute once b is set.
	 */
	private ProgressDialog mDialog;

	AdView adview;
	/**
	 * One banner built in code and moved into whichever panel was opened last; adview is the
	 * banner from the layout.
	 */
	private AdView adwebView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any exception during setup is only printed, so the screen can be left with only some
		// buttons wired.
		try
		{

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index);

			adview = (AdView) findViewById(R.id.adViewindex);

			Global global = new Global();

			String android_id = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			final String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;

			// This request goes to the layout's banner; the panel banner later builds its own
			// fresh requests with the same two test ids.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();

			adview.loadAd(adRequest);

			// Created in code rather than inflated, so it has no parent until a panel button adds
			// it.
			adwebView = new AdView(this);
			adwebView.setAdSize(AdSize.BANNER);
			adwebView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// Replaced before populateList runs, so a repeat visit does not append to the previous
			// topic's rows.
			list = new ArrayList<HashMap<String, String>>();

			butOnlineTest = (Button) findViewById(R.id.btnonlinetest);
			butScoreBoard = (Button) findViewById(R.id.btnscoreboard);
			butTopics = (Button) findViewById(R.id.btnTopics);
			butSuggestions = (Button) findViewById(R.id.btnSuggestions);
			butRemoveAds = (Button) findViewById(R.id.btnRemoveAds);
			TopScorer = (Button) findViewById(R.id.btnTopScorer);

			webView = (WebView) findViewById(R.id.webViewTopics);
			webViewSuggestions = (WebView) findViewById(R.id.webViewSuggestions);
			webViewRemoveAds = (WebView) findViewById(R.id.webViewRemoveAds);

			layoutTopics = (LinearLayout) findViewById(R.id.layoutTopics);
			layoutSuggestions = (LinearLayout) findViewById(R.id.layoutSuggestions);
			layoutRemoveAds = (LinearLayout) findViewById(R.id.layoutRemoveAds);

			netCon.startListening(this);
			pm.acquireLock(this);

			layoutTopics.setVisibility(View.GONE);
			layoutSuggestions.setVisibility(View.GONE);
			layoutRemoveAds.setVisibility(View.GONE);

			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

			// warn if there is no internet connection, otherwise set up the screen
			if (!cd.isConnectingToInternet())
			{
				if (!alert.isShowing())
				{
					alert.showAlertDialog(activity_index.this,
							"Internet Connection Error", "Please connect to working Internet connection");
				}
			}
			else
			{

				butOnlineTest.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View arg0)
					{

						// finish() removes this screen, so Back from the test does not come back
						// to this instance.
						Intent intent = new Intent(activity_index.this, activity_main.class);
						startActivity(intent);
						finish();
					}
				});

				butScoreBoard.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View arg0)
					{

						// b is null until the score board has loaded
						if (b == null)
							return;
						Intent intent = new Intent(activity_index.this,
								activity_scoreboard.class);
						intent.putExtras(b);
						startActivity(intent);
						finish();
					}
				});

				butTopics.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{
						layoutTopics.setVisibility(View.VISIBLE);
						// A View can have only one parent. The shared banner is detached from the
						// panel that last held it before addView, because addView throws
						// IllegalStateException for a child that already has a parent.
						if (adwebView.getParent() != null)
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						layoutTopics.addView(adwebView);
						// A fresh ad request is loaded each time a panel opens.
						adwebView.loadAd(new AdRequest.Builder()
								.addTestDevice(
										AdRequest.DEVICE_ID_EMULATOR)
								.addTestDevice(deviceId).build());
						webView.getSettings().setJavaScriptEnabled(true);
						webView.loadUrl("http://site.example/index.php/blog/2014-09-16-07-04-54/java-programming");
						// A plain WebViewClient keeps link clicks inside this WebView instead of
						// handing them to a browser.
						webView.setWebViewClient(new WebViewClient());
					}
				});

				butSuggestions.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{
						layoutSuggestions.setVisibility(View.VISIBLE);
						// Same detach-then-add step as in the Topics panel.
						if (adwebView.getParent() != null)
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						layoutSuggestions.addView(adwebView);
						adwebView
								.loadAd(new AdRequest.Builder()
										.addTestDevice(
												AdRequest.DEVICE_ID_EMULATOR)
										.addTestDevice(deviceId).build());
						webViewSuggestions.getSettings().setJavaScriptEnabled(true);
						webViewSuggestions.loadUrl("http://site.example/index.php/suggestion");
						webViewSuggestions.setWebViewClient(new WebViewClient());
					}
				});

				butRemoveAds.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{

						layoutRemoveAds.setVisibility(View.VISIBLE);
						// Same detach-then-add step; the remove-ads page is then loaded with
						// JavaScript enabled.
						if (adwebView.getParent() != null)
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						layoutRemoveAds.addView(adwebView);
						adwebView.loadAd(new AdRequest.Builder()
								.addTestDevice(
										AdRequest.DEVICE_ID_EMULATOR)
								.addTestDevice(deviceId).build());
						webViewRemoveAds.getSettings().setJavaScriptEnabled(true);
						webViewRemoveAds
								.loadUrl("http://site.example/index.php/component/content/article?id=301");

						webViewRemoveAds.setWebViewClient(new WebViewClient());
					}
				});

				// Only reached when online. With no connection, no listener is set, so every
				// button does nothing and b stays null.
				populateList();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Back always opens the home menu and ends this screen; if that throws, MagicAppRestart takes
	 * over.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			Intent intent = new Intent(this, activity_index_new.class);
			startActivity(intent);
			finish();
		}
		catch (Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_index, menu);
		return true;
	}

	/**
	 * The settings item is consumed with no action; every other item gets the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * Starts the score board fetch. AsyncTask runs doInBackground off the main thread and runs the
	 * other callbacks on it.
	 */
	private void populateList()
	{
		AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner();
		asyncTaskRunner.execute();

	}

	/**
	 * Takes no parameters. It publishes one progress string, which onProgressUpdate ignores, and
	 * passes the parsed result to onPostExecute.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject>
	{

		/**
		 * Stays null unless a response body arrives, and that null is what onPostExecute receives.
		 */
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params)
		{

			publishProgress("Loading contents...");

			try
			{

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The request is METHOD in NAMESPACE with one property, testId, read from
				// Global.TestId as the home menu set it.
				SoapObject request = new SoapObject(NAMESPACE, METHOD);

				request.addProperty("testId", Global.TestId);

				envelope.bodyOut = request;
				// dotNet mode is the ksoap2 setting for .NET-style services.
				envelope.dotNet = true;
				HttpTransportSE ht = new HttpTransportSE(URL);

				// IO and XML parse errors are only printed here, so bodyIn stays null and resp is
				// left unset.
				try
				{
					ht.call(SOAP_ACTION, envelope);
				}
				catch (IOException e)
				{

					e.printStackTrace();
				}
				catch (XmlPullParserException e)
				{

					e.printStackTrace();
				}

				if (envelope.bodyIn != null)
				{

					// The first property of the response body is the result object whose UserName,
					// Score and From properties onPostExecute reads.
					resp = (SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty(0);

				}

			}
			catch (Exception e)
			{
				// Any other failure, such as a ClassCastException when the body is not a
				// SoapObject, clears resp and calls MagicAppRestart.
				e.printStackTrace();
				resp = null;
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);
			}
			return resp;
		}

		@Override
		protected void onPostExecute(SoapObject result)
		{

			try
			{
				super.onPostExecute(result);

				// A null result throws here and the catch hands off to MagicAppRestart. A result
				// with no properties only clears the top scorer label, and b is still set, with
				// the empty list.
				if (result.getPropertyCount() > 0)
				{
					String username = result.getProperty("UserName").toString();
					String score = result.getProperty("Score").toString();
					String from = result.getProperty("From").toString();

					// Each field is one pipe-separated string aligned by position. UserName "a|b",
					// Score "90|75" and From "x|y" give two rows, {name=a, score=90, from=x} and
					// {name=b, score=75, from=y}. The loop runs over nameArr's length, so a
					// shorter score or from list throws and ends in the restart.
					String[] nameArr = username.split("\\|");

					String[] scoreArr = score.split("\\|");

					String[] fromArr = from.split("\\|");

					for (int i = 0; i < nameArr.length; i++)
					{
						HashMap<String, String> temp = new HashMap<String, String>();
						temp.put("name", nameArr[i].toString());
						temp.put("score", scoreArr[i].toString());
						temp.put("from", fromArr[i].toString());

						list.add(temp);
					}

					// The first entry is shown as the top scorer. Nothing is sorted here, so the
					// service's order decides who that is.
					TopScorer.setText(nameArr[0]);

				}
				else
				{
					TopScorer.setText("");
				}

				// b is set only here, after the list is built, and this is what enables the score
				// board button. ArrayList and HashMap are Serializable, which putSerializable
				// requires.
				b = new Bundle();
				b.putSerializable("score", list);

			
				// The dialog is dismissed only after b is set.
				mDialog.dismiss();

			}

			catch (Exception e)
			{
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);
			}
		}

		@Override
		protected void onPreExecute()
		{

			try
			{
				// Runs on the main thread before doInBackground, so the dialog is up before the
				// request starts.
				super.onPreExecute();
				context = activity_index.this;
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();

			}
			catch (Exception e)
			{
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);
			}
		}

		/**
		 * Progress text from doInBackground is not shown; the dialog keeps its fixed message.
		 */
		@Override
		protected void onProgressUpdate(String... text)
		{

		}

	}


	/**
	 * Releases what onCreate took. It also runs when the user leaves through a button, since those
	 * call finish().
	 */
	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
