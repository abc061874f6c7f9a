/*
 * Shows the screen for one topic. onCreate loads a banner ad, hides three panels and, only when a
 * connection is detected, wires buttons that open the test screen, the score board, or one of
 * three embedded web pages, then starts a background load. AsyncTaskRunner sends one SOAP request
 * for the score board of Global.TestId, then on the UI thread splits the pipe-delimited reply into
 * rows in the static list and packs them into bundle, which the score board button needs before it
 * moves on. A single code-built banner is moved into whichever panel was opened last. A
 * connectivity listener and a power lock taken in onCreate are released in onDestroy.
 */
package com.bravinor.javascriptfree;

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

public class activity_index extends Activity {
	/**
	 * The service address, method and action for the score board request all come from Global and
	 * are fixed at class load.
	 */
	private static final String URL = Global.ScoreBoardDetailsURL;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	
	private static final String METHOD = Global.ScoreBoardDetailsMETHOD;
	private static final String SOAP_ACTION = Global.ScoreBoardDetailsSOAPACTION;
	
	private ProgressDialog mDialog;
	private Context context;
	/**
	 * Static, so the rows are reachable without this instance; onCreate replaces it with a new
	 * empty list each time, and onPostExecute appends one map per player with the keys name, score
	 * and from.
	 */
	static ArrayList<HashMap<String, String>> list;
	
	AdView adview;
	private AdView adwebView;
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	Button butOnlineTest,butScoreBoard, butTopics,butSuggestions,butRemoveAds,TopScorer;
	WebView webView,webViewSuggestions,webViewRemoveAds;
	LinearLayout layoutTopics,layoutSuggestions,layoutRemoveAds;
	/**
	 * Set only in onPostExecute, so it stays null when no connection was found or the load failed,
	 * which leaves the score board button inert.
	 */
	Bundle bundle;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index);
			adview = (AdView)this.findViewById(R.id.adViewindex);
			Global global= new Global();
	        String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);    
	        // Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
	        String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
	        		? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build();
	        adview.loadAd(adRequest);
			// A second banner is built in code rather than taken from the layout, so the one
			// instance can be re-parented into whichever panel button was pressed last; it
			// requests no ad until such a button is pressed.
			adwebView = new AdView(this);
			adwebView.setAdSize(AdSize.BANNER);
			adwebView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			
			list = new ArrayList <HashMap<String,String>>();
			
			butOnlineTest = (Button) findViewById(R.id.btnonlinetest);
			butScoreBoard = (Button) findViewById(R.id.btnscoreboard);
			butTopics = (Button) findViewById(R.id.btnTopics);
			butSuggestions = (Button) findViewById(R.id.btnSuggestions);
			butRemoveAds = (Button) findViewById(R.id.btnRemoveAds);
			TopScorer = (Button) findViewById(R.id.btnTopScorer);
			webView  = (WebView) findViewById(R.id.webViewTopics);
			webViewSuggestions  = (WebView) findViewById(R.id.webViewSuggestions);
			webViewRemoveAds  = (WebView)findViewById(R.id.webViewRemoveAds);
			
			layoutTopics = (LinearLayout) findViewById(R.id.layoutTopics);
            layoutSuggestions = (LinearLayout) findViewById(R.id.layoutSuggestions);
			layoutRemoveAds = (LinearLayout) findViewById(R.id.layoutRemoveAds);
            // Both are registered before the connectivity check, so they also run when the screen
            // shows only the error dialog, and onDestroy undoes them in either case.
            netCon.startListening(this);
		    pm.acquireLock(this);
			
            // All three panels start hidden and only their own button makes them visible; no
            // handler hides a panel again, so several can be open at once.
            layoutTopics.setVisibility(LinearLayout.GONE);
            layoutSuggestions.setVisibility(LinearLayout.GONE);
            layoutRemoveAds.setVisibility(LinearLayout.GONE);
			
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			// Without a connection only the alert is shown: no click handlers are attached and
			// populateList is never called, so every button does nothing and bundle stays null.
			if (!cd.isConnectingToInternet()) {
				if (!alert.isShowing()) {
					alert.showAlertDialog(
						activity_index.this,
						"Internet Connection Error",
						"Please connect to working Internet connection");
				}
			}
			else {
		    butOnlineTest.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(
							activity_index.this,activity_main.class);
					startActivity(intent);
					// finish removes this screen, so it is not left beneath the test screen.
					finish();
					
				}
			});
		    butScoreBoard.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// bundle is null until the score board has loaded
					if (bundle == null)
						return;
					Intent intent = new Intent(activity_index.this,activity_scoreboard.class);
					// The whole list travels to the score board screen under the key score.
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			});
		    
		    butTopics.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    layoutTopics.setVisibility(LinearLayout.VISIBLE);
                    // the shared banner may only have one parent at a time
                    if (adwebView.getParent() != null) {
                        ((ViewGroup) adwebView.getParent()).removeView(adwebView);
                    }
                    layoutTopics.addView(adwebView);
                    // A fresh ad request is made each time the banner moves, with the same
                    // test-device ids as the layout banner.
                    adwebView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build());
					// JavaScript is switched on before the page loads; the plain WebViewClient
					// keeps link clicks inside this WebView instead of handing them to an outside
					// browser.
					webView.getSettings().setJavaScriptEnabled(true); 
					webView.loadUrl("https://www.tutorials.example/index.php/blog/2014-09-16-07-04-54/java-script");  
					webView.setWebViewClient(new WebViewClient());
				}
			});
		    butSuggestions.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		   			layoutSuggestions.setVisibility(LinearLayout.VISIBLE);
	            	if (adwebView.getParent() != null) {
	            		((ViewGroup) adwebView.getParent()).removeView(adwebView);
	            	}
	            	layoutSuggestions.addView(adwebView);
	            	adwebView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build());
					webViewSuggestions.getSettings().setJavaScriptEnabled(true); 
					webViewSuggestions.loadUrl("https://www.tutorials.example/index.php/suggestion");  
					webViewSuggestions.setWebViewClient(new WebViewClient());
				}
			});
		    butRemoveAds.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
		   			layoutRemoveAds.setVisibility(LinearLayout.VISIBLE);
	            	if (adwebView.getParent() != null) {
	            		((ViewGroup) adwebView.getParent()).removeView(adwebView);
	            	}
	            	layoutRemoveAds.addView(adwebView);
	            	adwebView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build());
					webViewRemoveAds.getSettings().setJavaScriptEnabled(true); 
					webViewRemoveAds.loadUrl("https://www.tutorials.example/index.php/component/content/article?id=302");  
					webViewRemoveAds.setWebViewClient(new WebViewClient());
				}
			});
			// Starts the background score board load; it is reached only on the connected path.
			populateList();
			}
		}
		catch(Exception ex)
		{
			// Any failure during setup is only printed, and the screen keeps whatever was already
			// set up.
			ex.printStackTrace();
		}
	}
	
    @Override 
    public void onBackPressed() {
    try{
    	Intent intent = new Intent(
                activity_index.this,activity_index_new.class);
			startActivity(intent);
			finish();
    }
	catch(Exception e)
	{
		MagicAppRestart mr= new MagicAppRestart();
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
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void populateList() {
		AsyncTaskRunner runner = new AsyncTaskRunner();
		runner.execute();
	}

	/**
	 * Params and progress are Strings, and the result is the first child of the SOAP body;
	 * onPreExecute, doInBackground and onPostExecute run in that order, the first and last on the
	 * UI thread.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {

			// The text goes to onProgressUpdate, which ignores it, so the dialog keeps its own
			// fixed message.
			publishProgress("Loading contents...");
			
			try {
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
                // The test id is read from Global when the request is built, so it reflects
                // whichever topic button was pressed on the topic list screen.
                request.addProperty("testId", Global.TestId);
				envelope.setOutputSoapObject(request);
				// dotNet changes how ksoap2 encodes the request for services built on .NET.
				envelope.dotNet = true;// set dotnet true

				HttpTransportSE transport = new HttpTransportSE(URL);
					try {
						// Network and parse errors are only printed here; bodyIn then stays null,
						// so doInBackground returns null instead of reaching the outer catch.
						transport.call(SOAP_ACTION, envelope);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					}
				if (envelope.bodyIn != null) {

					// The first property of the reply holds the UserName, Score and From fields
					// that onPostExecute reads.
					this.resp = (SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty(0);

				}

			} catch (Exception e) {
				e.printStackTrace();
				this.resp = null;
				MagicAppRestart mr= new MagicAppRestart();
				// Any other failure returns null and hands control to MagicAppRestart.
				mr.doRestart(activity_index.this);
			}
				return this.resp;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			try{
			super.onPostExecute(result);
			// A null result throws on this line, and the catch below restarts the app.
			if(result.getPropertyCount()>0){
			String name = result.getProperty("UserName").toString();
			String score = result.getProperty("Score").toString();
			String from = result.getProperty("From").toString();
			// Each field is one string with entries separated by |, so UserName a|b with Score
			// 90|75 gives two rows; the escape is needed because split takes a regex, and a bare |
			// would split between every character. Score and From need at least as many entries as
			// UserName, or the indexing below throws into the catch.
			String arrName[]=name.split("\\|");
			String arrScore[]=score.split("\\|");
			String arrFrom[]=from.split("\\|");
			for (int i = 0; i < arrName.length; i++) {
			HashMap<String, String> temp = new HashMap<String, String>();
			temp.put("name", arrName[i].toString());
            temp.put("score", arrScore[i].toString());
			temp.put("from", arrFrom[i].toString());
			list.add(temp);
			}
			// Whichever name comes first in the reply is shown on this button.
			TopScorer.setText(arrName[0]);
			}
			else
			{
				TopScorer.setText("");
			}
			// The bundle is built even when the reply had no properties, so the score board can
			// then open with an empty list.
			bundle = new Bundle();
			// ArrayList and HashMap are both Serializable, which lets the whole list travel as one
			// extra.
			bundle.putSerializable("score", list);
		
			// The dialog created in onPreExecute is dismissed only on this successful path.
			mDialog.dismiss();
			}
			catch(Exception e)
			{
				MagicAppRestart mr= new MagicAppRestart();
				mr.doRestart(activity_index.this);
			}
		}

		@Override
		protected void onPreExecute() {
			try{
			super.onPreExecute();
			// context and mDialog are fields of the activity so that onPostExecute can reach the
			// same dialog.
			context = activity_index.this;
			mDialog = new ProgressDialog(context);
			mDialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.icon));
			mDialog.setMessage("Loading...");
			mDialog.show();
			}
			catch(Exception e)
			{
				MagicAppRestart mr= new MagicAppRestart();
				mr.doRestart(activity_index.this);
			}
		}

		@Override
		protected void onProgressUpdate(String... text) {
				
		}

	}
	
	

	@Override
	protected void onDestroy() {
		// Undoes the listener and lock taken in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
