/*
 * Shows the screen for the test chosen in Global.TestId: a banner ad, buttons that open the online
 * test and the score board, and three hidden panels (topics, suggestions, remove ads). Each panel
 * shows a WebView page and takes the single shared adwebView when it is opened. When the device is
 * online, onCreate wires the buttons and starts AsyncTaskRunner. That task sends a SOAP request
 * for the score board, splits the pipe-delimited reply into the static list and packs it into
 * Bundle b, which the score board button forwards. The network listener and power lock started in
 * onCreate are stopped in onDestroy.
 */
package com.bravinor.softwaretestingfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

public class activity_index extends Activity {
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	/**
	 * Score board rows, one map per user with keys name, score and from; shared by the class,
	 * reset in each onCreate and filled by onPostExecute.
	 */
	static ArrayList<HashMap<String, String>> list;
	PowerManagement pm = new PowerManagement();
	/**
	 * The endpoint, namespace, method and action used by the SOAP call below all come from Global.
	 */
	private static final String URL = Global.ScoreBoardDetailsURL;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.ScoreBoardDetailsMETHOD;
	private static final String SOAP_ACTION = Global.ScoreBoardDetailsSOAPACTION;
	Button butOnlineTest, butScoreBoard, TopScorer, butTopics,butSuggestions,butRemoveAds;
	/**
	 * Extras for activity_scoreboard; stays null until onPostExecute builds it, and the score
	 * board click handler checks for that.
	 */
	Bundle b;
	WebView webView,webViewSuggestions,webViewRemoveAds;
	private Context context;
	private ProgressDialog mDialog;
	private WebViewClient WebViewClientClass;
	LinearLayout layoutTopics;
	LinearLayout layoutSuggestions;
	LinearLayout layoutRemoveAds;
	AdView adview;
	/**
	 * A second banner, created in code rather than taken from the layout, that is moved into
	 * whichever panel was opened last.
	 */
	private AdView adwebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index);
			adview = (AdView) findViewById(R.id.adViewindex);
			Global global = new Global();
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// The hashed, upper-cased device id is registered as a test device, so this device
			// gets test ads.
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			
			// Both ids are registered as test devices. deviceId is also captured by the three
			// panel click handlers below, so it must stay effectively final.
			AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice(deviceId)
		    .build();
			
			adview.loadAd(adRequest);
			
			adwebView = new AdView(this);
			adwebView.setAdSize(AdSize.BANNER);
			adwebView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// Recreated on every onCreate, so rows from an earlier instance don't pile up in the
			// static list before the new fetch appends to it.
			list = new ArrayList<HashMap<String, String>>();
			butOnlineTest = (Button) findViewById(R.id.btnonlinetest);
			butScoreBoard = (Button) findViewById(R.id.btnscoreboard);
			butTopics = (Button)findViewById(R.id.btnTopics);
			butSuggestions = (Button)findViewById(R.id.btnSuggestions);
			butRemoveAds = (Button)findViewById(R.id.btnRemoveAds);

			TopScorer = (Button) findViewById(R.id.btnTopScorer);
			webView = (WebView) findViewById(R.id.webViewTopics);  
			webViewSuggestions = (WebView) findViewById(R.id.webViewSuggestions);
			webViewRemoveAds = (WebView) findViewById(R.id.webViewRemoveAds);
			
			
			layoutTopics = (LinearLayout) findViewById(R.id.layoutTopics);
			layoutSuggestions = (LinearLayout) findViewById(R.id.layoutSuggestions);
			layoutRemoveAds = (LinearLayout) findViewById(R.id.layoutRemoveAds);
			
			
			// Paired with stopListening in onDestroy.
			netCon.startListening(this);
			// onDestroy releases the lock.
			pm.acquireLock(this);
			
			
			// All three panels start hidden and only their buttons show them. Nothing here hides
			// them again, so several can be open at once.
			layoutTopics.setVisibility(View.GONE);
			layoutSuggestions.setVisibility(View.GONE);
			layoutRemoveAds.setVisibility(View.GONE);
			
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// Offline, no click listener is set and no fetch starts, so every button on this
			// screen does nothing until the activity is created again.
			if (!cd.isConnectingToInternet()) {
				if (!alert.isShowing()) {
					// Internet Connection is not present
					alert.showAlertDialog(
							this, "Internet Connection Error",
							"Please connect to working Internet connection");
				}
			} else {

				// Going to the test finishes this screen, so it is recreated when the user comes
				// back.
				butOnlineTest.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity_index.this,
								activity_main.class);
						startActivity(intent);
						finish();
					}
				});

				butScoreBoard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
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
				
				
				// Each panel handler follows the same steps: show its layout, detach adwebView
				// from its current parent and add it here, request a fresh ad, then load the panel
				// page with JavaScript on.
				butTopics.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) { 
						layoutTopics.setVisibility(View.VISIBLE);
						
						// The shared ad view can only have one parent
						if (adwebView.getParent() != null) {
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						}
						 layoutTopics.addView(adwebView);
						    // Initiate a generic request to load it with an ad.
						    adwebView.loadAd(new AdRequest.Builder()
						    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						    .addTestDevice(deviceId)
						    .build());
						webView.getSettings().setJavaScriptEnabled(true);
						webView.loadUrl("https://tutorials.example/index.php/blog/2014-09-16-07-04-54/software-testing");
						// A plain WebViewClient keeps link clicks inside this WebView instead of
						// handing them to an external browser.
						webView.setWebViewClient(new WebViewClient());
					}
					
				});
				
				butSuggestions.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) { 
						layoutSuggestions.setVisibility(View.VISIBLE);
						if (adwebView.getParent() != null) {
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						}
						layoutSuggestions.addView(adwebView);
					    // Initiate a generic request to load it with an ad.
					    adwebView.loadAd(new AdRequest.Builder()
					    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					    .addTestDevice(deviceId)
					    .build());
						webViewSuggestions.getSettings().setJavaScriptEnabled(true);
						webViewSuggestions.loadUrl("https://tutorials.example/index.php/suggestion");
						webViewSuggestions.setWebViewClient(new WebViewClient());
					}
					
				});
				
				butRemoveAds.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) { 
						layoutRemoveAds.setVisibility(View.VISIBLE);
						if (adwebView.getParent() != null) {
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						}
						layoutRemoveAds.addView(adwebView);
					    // Initiate a generic request to load it with an ad.
					    adwebView.loadAd(new AdRequest.Builder()
					    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					    .addTestDevice(deviceId)
					    .build());
						webViewRemoveAds.getSettings().setJavaScriptEnabled(true);
						webViewRemoveAds.loadUrl("https://tutorials.example/index.php/component/content/article?id=314");
						webViewRemoveAds.setWebViewClient(new WebViewClient());
					}
					
				});
				// Runs last, only on the online path, after every listener is in place.
				populateList();
			}

		} catch (Exception e) {
			// Any failure during setup is only printed; whatever was set up before it stays as it
			// is.
			e.printStackTrace();
		}

	}
	
	

	/**
	 * Back returns to activity_index_new rather than closing the app; if that fails,
	 * MagicAppRestart.doRestart is called with this activity.
	 */
	@Override
	public void onBackPressed() {
		try {
			Intent intent = new Intent(this, activity_index_new.class);
			startActivity(intent);
			finish();
			
		 } 
		catch(Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(activity_index.this);
		}


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_index, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// The settings item is consumed without any further action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A new AsyncTaskRunner is needed for each call, because an AsyncTask instance can be executed
	 * only once.
	 */
	private void populateList() {
		AsyncTaskRunner runner = new AsyncTaskRunner();
		runner.execute();

	}

	/**
	 * Params and progress are typed String. The result is the first property of the SOAP response
	 * body, or null.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
		/**
		 * Starts null and keeps that value when the call yields no bodyIn.
		 */
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {
			publishProgress("Loading contents..."); // Calls
													// onProgressUpdate()
			try {
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// The single argument testId is whatever Global.TestId holds; the topic buttons in
				// activity_index_new set it before starting this activity.
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				request.addProperty("testId", Global.TestId);
				envelope.bodyOut = request;
				// dotNet tells ksoap2 to encode the request in the style that ASP.NET web services
				// expect.
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(URL);
				// Transport and parse errors are only printed; the bodyIn check below then decides
				// the outcome.
				try {
					transport.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}

				if (envelope.bodyIn != null) {
					// getProperty(0) takes the first child of the response body, whose UserName,
					// Score and From fields are read in onPostExecute.
					resp = (SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty(0);
				}
			} catch (Exception e) {

				// Any other failure, including casting a bodyIn that isn't a SoapObject, clears
				// resp and calls MagicAppRestart.doRestart from this background thread.
				e.printStackTrace();
				resp = null;

				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);

			}
			return resp;
		}

		/**
		 * Runs on the UI thread. A null result throws on getPropertyCount and lands in the catch,
		 * as does any other failure here.
		 */
		@Override
		protected void onPostExecute(SoapObject result) {

			try {
				super.onPostExecute(result);
				if (result.getPropertyCount() > 0) {

					String name = result.getProperty("UserName")
							.toString();
					String score = result.getProperty("Score")
							.toString();
					String from = result.getProperty("From")
							.toString();

					// split takes a regex, so the pipe must be escaped. Trailing empty pieces are
					// dropped, e.g. "ann|bo|" gives 2 names.
					String[] nameArr = name.split("\\|");
					String[] scoreArr = score.split("\\|");
					String[] fromArr = from.split("\\|");

					// Rows are built by position. With names "ann|bo", scores "9|7" and froms
					// "x|y", row 0 is {name=ann, score=9, from=x}. scoreArr and fromArr need at
					// least as many pieces as nameArr, or the index throws into the catch.
					for (int i = 0; i < nameArr.length; i++) {
						HashMap<String, String> temp = new HashMap<String, String>();

						temp.put("name", nameArr[i].toString());
						temp.put("score", scoreArr[i].toString());
						temp.put("from", fromArr[i].toString());

						list.add(temp);
					}
					// The first piece of UserName is shown, so the order of the reply decides who
					// appears as top scorer.
					TopScorer.setText(nameArr[0]);

				} else {
					TopScorer.setText("");
				}

				// Built on both branches, so the score board button also works with zero rows.
				// ArrayList and HashMap are Serializable, which putSerializable requires.
				b = new Bundle();
				b.putSerializable("score", list);
				// Closes the dialog opened in onPreExecute; the catch path skips this line.
				mDialog.dismiss();

			} catch (Exception e)

			{

				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);

			}

		}

		/**
		 * Runs on the UI thread before doInBackground and shows the loading dialog that
		 * onPostExecute dismisses.
		 */
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				context = activity_index.this;
				mDialog = new ProgressDialog(context);
				Drawable drawable = getResources().getDrawable(R.drawable.icon);
				mDialog.setIndeterminateDrawable(drawable);
				mDialog.setMessage("Loading...");
				mDialog.show();

			} catch (Exception e)

			{
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);

			}
		}

		@Override
		protected void onProgressUpdate(String... text) {
		}
	}

	/**
	 * Undoes the listener and lock started in onCreate before the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
