/*
 * Shows the score-board hub for the test id held in Global.TestId: a banner ad, buttons for the
 * online test and the score board, and three panels that each reveal an embedded web page with a
 * shared second banner. With a connection, onCreate wires the buttons and calls populateList. Its
 * AsyncTaskRunner shows a progress dialog, asks a SOAP service for the scores on a worker thread,
 * and then, on the UI thread, splits the reply into rows in the static list. It also shows the top
 * name and packs the list into Bundle b for the score-board screen. The network listener and wake
 * lock taken in onCreate are released in onDestroy.
 */
package com.bravinor.generalsciencefree;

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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_index extends Activity {
	private WebViewClient WebViewClientClass;
	private Context context;
	// Scoreboard Variables
	static ArrayList<HashMap<String, String>> list;

	/**
	 * SOAP endpoint settings are copied from Global when the class loads; NAMESPACE and METHOD
	 * name the request element, and SOAP_ACTION is the action passed to transport.call.
	 */
	private static final String URL = Global.ScoreBoardDetailsURL;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.ScoreBoardDetailsMETHOD;
	private static final String SOAP_ACTION = Global.ScoreBoardDetailsSOAPACTION;

	Button TopScorer;
	private ProgressDialog mDialog;

	/**
	 * Receives list under the key score in onPostExecute and is then passed as the extras of the
	 * score-board screen.
	 */
	Bundle b;

	// webview
	WebView webView;
	WebView webViewSuggestions;
	WebView webViewRemoveAds;
	/**
	 * A single banner built in code rather than taken from the layout; it is moved into whichever
	 * panel was opened last.
	 */
	private AdView adwebView;

	// admob
	AdView adview;
	LinearLayout layoutTopics, layoutSuggestions, layoutRemoveAds;
	Button butOnlineTest, butScoreBoard, butTopics, butSuggestions,
			butRemoveAds;
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();

	// Power Management Variables
	PowerManagement pm = new PowerManagement();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index);

			// admob
			adview = (AdView) findViewById(R.id.adViewindex);

			// Google Ad Builder
			Global global = new Global();
			// deviceId derived below is also captured by the three panel listeners, so their ad
			// requests name the same test devices as the first banner.
			String android_id = Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// ANDROID_ID is MD5-hashed and upper-cased to match the hashed device ID the ad
			// library prints in logcat for registering test devices.
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;

			// Create an ad request. Check logcat output for the hashed device
			// ID to
			// get test ads on a physical device.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();

			// Start loading the ad in the background.
			adview.loadAd(adRequest);

			// Ad size and ad unit must be set before loadAd is called on this view, which the
			// panel listeners do later.
			adwebView = new AdView(this);
			adwebView.setAdSize(AdSize.BANNER);
			adwebView.setAdUnitId(Global.AD_UNIT_ID);

			// get scorer list
			list = new ArrayList<HashMap<String, String>>();

			// button and textview initialization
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

			// Call broadcast receiver for checking internet connection
			netCon.startListening(this);

			// Acquire WakeLock
			pm.acquireLock(this);

			// Setting Visibility off linear layouts
			layoutTopics.setVisibility(View.GONE);
			// All three panels start hidden; each becomes visible only when its button is tapped,
			// and nothing on this screen hides them again.
			layoutSuggestions.setVisibility(View.GONE);
			layoutRemoveAds.setVisibility(View.GONE);

			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// On the offline path no listeners are set and populateList is skipped, so every
			// button wired below does nothing until the activity is created again.
			if (!cd.isConnectingToInternet()) // Check for Valid Internet
												// Connection
			{
				if (!alert.isShowing()) {
					// Display Error Message
					alert.showAlertDialog(activity_index.this,
							"Internet Connection Error",
							"Please connect to working Internet connection");
				}
			} else {
				// Opens the test screen for the current Global.TestId and finishes this one,
				// removing it from the back stack.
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

				// The three panel listeners share one sequence: show the panel, move adwebView
				// into it, request a fresh ad, then load a page in a WebView with JavaScript
				// enabled.
				butTopics.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						layoutTopics.setVisibility(View.VISIBLE);

						// A view may have only one parent, so addView would throw
						// IllegalStateException while adwebView is still inside a panel opened
						// earlier; for example, tapping Topics then Suggestions leaves the banner
						// only in layoutSuggestions.
						if (adwebView.getParent() != null)
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						layoutTopics.addView(adwebView);
						AdRequest adRequestweb = new AdRequest.Builder()
								.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
								.addTestDevice(deviceId).build();
						adwebView.loadAd(adRequestweb);

						webView.getSettings().setJavaScriptEnabled(true);
						webView.loadUrl("http://quizsite.example/index.php/blog/accounting/general-science");
						// A plain WebViewClient keeps links followed from the page inside this
						// WebView instead of handing them to an external browser.
						webView.setWebViewClient(new WebViewClient());

					}
				});

				butSuggestions.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						layoutSuggestions.setVisibility(View.VISIBLE);

						// Same detach step as in the Topics listener, so the banner can follow a
						// tap on any panel in any order.
						if (adwebView.getParent() != null)
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						layoutSuggestions.addView(adwebView);
						AdRequest adRequestweb = new AdRequest.Builder()
								.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
								.addTestDevice(deviceId).build();
						adwebView.loadAd(adRequestweb);

						webViewSuggestions.getSettings().setJavaScriptEnabled(
								true);
						webViewSuggestions.loadUrl("http://quizsite.example/index.php/suggestion");
						webViewSuggestions.setWebViewClient(new WebViewClient());
					}
				});

				butRemoveAds.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						layoutRemoveAds.setVisibility(View.VISIBLE);
						// Same detach-and-add step; after this tap the shared banner appears only
						// in the remove-ads panel.
						if (adwebView.getParent() != null)
							((ViewGroup) adwebView.getParent()).removeView(adwebView);
						layoutRemoveAds.addView(adwebView);
						
						AdRequest adRequestweb = new AdRequest.Builder()
								.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
								.addTestDevice(deviceId).build();
						adwebView.loadAd(adRequestweb);

						webViewRemoveAds.getSettings().setJavaScriptEnabled(
								true);
						webViewRemoveAds.loadUrl("http://quizsite.example/index.php/component/content/article?id=311");
						webViewRemoveAds.setWebViewClient(new WebViewClient());
					}
				});
				// Starts the score fetch only after the listeners exist; the score-board button
				// returns early until the task has set b.
				populateList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Handle Device Back Button Event
	@Override
	public void onBackPressed() {
		try {
			// Back always opens the topic menu as a new activity and finishes this one; if that
			// fails, the app is restarted through MagicAppRestart.
			Intent intent = new Intent(this, activity_index_new.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_index, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here with no action; every other item goes to the
			// default handling.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void populateList() {
		// An AsyncTask can be executed only once, so a new runner is created on each call.
		AsyncTaskRunner runner = new AsyncTaskRunner();
		runner.execute();
	}

	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

		/**
		 * Stays null unless the response carries a body; the value returned from doInBackground,
		 * not this field, is what reaches onPostExecute.
		 */
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {
			publishProgress("Loading contents..."); // Calls onProgressUpdate()

			try {
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapSerializationEnvelope.VER11);
					SoapObject request = new SoapObject(NAMESPACE, METHOD);

					// testId carries the topic picked on the menu screen, where a topic button
					// sets Global.TestId before starting this activity, so the scores returned
					// belong to that test.
					request.addProperty("testId", Global.TestId);

					envelope.bodyOut = request;

					// dotNet makes ksoap2 encode the request in the style that .NET web services
					// expect.
					envelope.dotNet = true;

					HttpTransportSE transport = new HttpTransportSE(URL);

					// Transport and parse failures are only logged, so execution continues to the
					// bodyIn check below instead of reaching the outer catch.
					try {
						// Call Web Services Function
						transport.call(SOAP_ACTION, envelope);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					}

					if (envelope.bodyIn != null) {
						// Property 0 of the response body is the result object whose UserName,
						// Score and From properties onPostExecute reads.
						resp = (SoapObject) ((SoapObject) envelope.bodyIn)
								.getProperty(0);
					}
			} catch (Exception e) {
				e.printStackTrace();
				resp = null;
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);
			}

			// Runs on the worker thread; AsyncTask hands this value to onPostExecute on the UI
			// thread.
			return resp;
		}

		// -- Gets the progress update from doInBackground(), and displays it on
		// the UI --
		@Override
		protected void onProgressUpdate(String... text) {

		}

		// -- after executing the code in the thread --
		@Override
		protected void onPostExecute(SoapObject result) {
			try {
				super.onPostExecute(result);

				// An empty result clears the top-scorer text but still builds b below, so the
				// score board can open with an empty list.
				if (result.getPropertyCount() > 0) {
					String name = result.getProperty("UserName").toString();
					String score = result.getProperty("Score").toString();
					String from = result.getProperty("From").toString();

					// Each field carries all rows joined by |, which must be escaped because split
					// takes a regex. Entry i of each array forms row i; for example, UserName a|b,
					// Score 5|3 and From x|y give the rows {a,5,x} and {b,3,y}.
					String[] nameArr = name.split("\\|");
					String[] scoreArr = score.split("\\|");
					String[] fromArr = from.split("\\|");

					for (int i = 0; i < nameArr.length; i++) {
						HashMap<String, String> temp = new HashMap<String, String>();
						temp.put("name", nameArr[i].toString());
						temp.put("score", scoreArr[i].toString());
						temp.put("from", fromArr[i].toString());
						list.add(temp);
					}
					// The first row is shown as the top scorer, so the service's ordering decides
					// who appears here.
					TopScorer.setText(nameArr[0]);
				} else {
					TopScorer.setText("");
				}

				// b is assigned only now, which is what lets the score-board button proceed.
				b = new Bundle();
				b.putSerializable("score", list);

				// The dialog from onPreExecute is closed only on this path; an exception above
				// jumps to the catch, which restarts the app instead.
				mDialog.dismiss();

			} catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);
			}

		}

		// -- before starting the background thread --
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();

				// context is assigned here, right before the dialog needs it.
				context = activity_index.this;

				// Built on the UI thread before doInBackground starts, so the dialog stays up for
				// the whole SOAP call until onPostExecute dismisses it.
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();

			} catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_index.this);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Both calls run even after the offline path in onCreate, because the listener and lock
		// were started before the connectivity check.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
