/*
 * Shows the page for the test chosen in Global.TestId: a layout banner ad, buttons for the online
 * test, the score board and three web sections, and a top-scorer button filled from a SOAP call.
 * onCreate binds the views, starts the connectivity listener and power lock (undone in onDestroy)
 * and, only when a connection exists, wires the buttons and calls populateList. populateList runs
 * AsyncTaskRunner, which fetches the scores off the UI thread, splits their pipe-delimited fields
 * into the static list and wraps that list in the Bundle b. The score board button hands b to
 * activity_scoreboard, so it does nothing until that load has finished.
 */
package com.bravinor.iasexamfree;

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
	 * One page view per expandable section; each loads its page only when its section button is
	 * pressed.
	 */
	WebView webView, webViewRemoveAds, webViewSuggestions;
	
	Button butOnlineTest,butSuggestions, butRemoveAds, butTopics, butScoreBoard, TopScorer;	
	
	/**
	 * Kept as a field so the connectivity check can ask whether its dialog is already up before
	 * opening another.
	 */
	AlertDialogManager alert=new AlertDialogManager();
	
	private WebViewClient WebViewClientClass;
	
	/**
	 * Containers of the three sections; this class only hides them in onCreate, and their buttons
	 * make them visible.
	 */
	LinearLayout layoutTopics, layoutSuggestions, layoutRemoveAds;
	
	/************************** Declaring Score list *************************/
	static ArrayList<HashMap<String, String>> list;		
	/**
	 * Endpoint, namespace, SOAP action prefix, method and action for the score-board service, all
	 * read from Global once when the class loads.
	 */
	private static final String URL = Global.ScoreBoardDetailsURL;  
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.ScoreBoardDetailsMETHOD;
	private static final String SOAP_ACTION = Global.ScoreBoardDetailsSOAPACTION;
	
	/**
	 * Created in onPreExecute and dismissed in onPostExecute once the scores are stored.
	 */
	private ProgressDialog mDialog;
    private Context context;
    
    /**
     * Started in onCreate and stopped in onDestroy; the two calls must stay paired so listening
     * does not outlive the activity.
     */
    NetworkConnectivityListener netCon = new NetworkConnectivityListener();
    PowerManagement pm=new PowerManagement();
    /**
     * Extras for activity_scoreboard, holding the score list under the key score; built only in
     * onPostExecute.
     */
    Bundle b;
    
    /**
     * Banner built in code rather than taken from the layout; the three section buttons move it
     * into whichever section was last opened.
     */
    private AdView adwebView;
    
    /**
     * Banner declared in the layout, loaded once in onCreate.
     */
    AdView adview ;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // A failure at any step skips the remaining steps of onCreate; the exception is only
		 // printed.
		 try
		 {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index);			
		//****************** Add Google Ad Mob Admob ***************			
		adview= (AdView)this.findViewById(R.id.adViewindex);
		// calculate device id  for test mode
		Global global= new Global();
		String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
		// The test device id is the upper-case MD5 of ANDROID_ID, so this device gets test ads
		// rather than live ones.
		// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
		String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
				? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
		// The same two test ids are reused by every ad request in this method, including those the
		// section buttons send later.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(deviceId)
		.build();			 
		adview.loadAd(adRequest);
			
		// Not attached to any layout until a section button is pressed.
		adwebView= new AdView(this);
		adwebView.setAdSize(AdSize.BANNER);
		adwebView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// list is static, so it is replaced on each creation; otherwise onPostExecute would append
		// this visit's scores to those of an earlier one.
		list = new ArrayList<HashMap<String, String>>();
		
		butOnlineTest = (Button) findViewById(R.id.btnonlinetest);
		butScoreBoard = (Button) findViewById(R.id.btnscoreboard);
		butTopics = (Button) findViewById(R.id.btnTopics);
		butSuggestions = (Button) findViewById(R.id.btnSuggestions);
		butRemoveAds = (Button) findViewById(R.id.btnRemoveAds);	
		TopScorer = (Button)findViewById(R.id.btnTopScorer);
		webView =(WebView) findViewById(R.id.webViewTopics);
		webViewSuggestions = (WebView) findViewById(R.id.webViewSuggestions);
		webViewRemoveAds = (WebView) findViewById(R.id.webViewRemoveAds);
		layoutTopics = (LinearLayout) findViewById(R.id.layoutTopics);
		layoutSuggestions = (LinearLayout) findViewById(R.id.layoutSuggestions);
		layoutRemoveAds = (LinearLayout) findViewById(R.id.layoutRemoveAds);
		
		//------------------- Checking Internet Connectivity --------------
		netCon.startListening(this);
		// Paired with netCon.startListening above; both are undone in onDestroy.
		pm.acquireLock(this);
		
		// All three sections start hidden, each appearing only after its own button is pressed.
		layoutTopics.setVisibility(LinearLayout.GONE);
		layoutSuggestions.setVisibility(LinearLayout.GONE);
		layoutRemoveAds.setVisibility(LinearLayout.GONE);
		
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// Offline, no button listener is set and the scores are not requested, so the buttons do
		// nothing for this visit.
		if(!cd.isConnectingToInternet())
		{
			if(!alert.isShowing())
				alert.showAlertDialog(activity_index.this, "Internet Connection Error","Please connect to working Internet connection");
		}
		else
		{
			butOnlineTest.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					
					// finish removes this screen, so it is not left beneath the test screen.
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
					// Carries the list of name, score and from maps built in onPostExecute.
					intent.putExtras(b);
					startActivity(intent);
					finish();
					
				}
			});
			
			butTopics.setOnClickListener(new View.OnClickListener() {	
				
				@Override
				public void onClick(View v) {
					// show the topics page with an ad
					layoutTopics.setVisibility(LinearLayout.VISIBLE);  
					// the shared ad view can only have one parent
					if (adwebView.getParent() != null)
						((ViewGroup) adwebView.getParent()).removeView(adwebView);
					// Each press re-adds the banner and sends a fresh ad request, even when the
					// banner was already in this layout.
					layoutTopics.addView(adwebView);
					 // Calculate ADRequest						
					 adwebView.loadAd(new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice(deviceId)
						.build());
	
					 // JavaScript is enabled before loading; setting a plain WebViewClient keeps
					 // link navigation inside this view rather than handing it to a browser.
					 webView.getSettings().setJavaScriptEnabled(true);
					 webView.loadUrl("http://studyportal.example/index.php/blog/mathematics-discussion-3/ca-cpt");
			         webView.setWebViewClient(new WebViewClient());    			 		         
				}
			});

			butSuggestions.setOnClickListener(new View.OnClickListener() {	
				
				@Override
				public void onClick(View v) {
					// show the suggestions page with an ad
					layoutSuggestions.setVisibility(LinearLayout.VISIBLE);
					// the shared ad view can only have one parent
					if (adwebView.getParent() != null)
						((ViewGroup) adwebView.getParent()).removeView(adwebView);
					layoutSuggestions.addView(adwebView);
					 // Calculate ADRequest						
					adwebView.loadAd(new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice(deviceId)
						.build());
					// Same steps as the topics section, with its own page and view.
					webViewSuggestions.getSettings().setJavaScriptEnabled(true);
					webViewSuggestions.loadUrl("http://studyportal.example/index.php/suggestion");
					webViewSuggestions.setWebViewClient(new WebViewClient());
				}
			});
			
			butRemoveAds.setOnClickListener(new View.OnClickListener() {	
				
				@Override
				public void onClick(View v) {
					// show the remove ads page with an ad
					layoutRemoveAds.setVisibility(LinearLayout.VISIBLE);
					// the shared ad view can only have one parent
					if (adwebView.getParent() != null)
						((ViewGroup) adwebView.getParent()).removeView(adwebView);
					layoutRemoveAds.addView(adwebView);
					 // Calculate ADRequest						
					adwebView.loadAd(new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice(deviceId)
						.build());
					// Same steps again for the remove-ads section.
					webViewRemoveAds.getSettings().setJavaScriptEnabled(true);
					webViewRemoveAds.loadUrl("http://studyportal.example/index.php/component/content/article?id=286");
					webViewRemoveAds.setWebViewClient(new WebViewClient());
				}
			});
					
			// Reached only when connected; starts the score-board fetch.
			populateList();
		}
       }
		 catch (Exception e)
		 {
			 e.printStackTrace();			 
		 }
	}   
		
	@Override
	public void onBackPressed()
	{
		 try
		 {
			// Back returns to the topic list rather than leaving the app; finish keeps this screen
			// from staying beneath it.
			Intent intent= new Intent(activity_index.this, activity_index_new.class);
			startActivity(intent);
			finish();
		 }
		 catch (Exception e)
		 {
			// If even that navigation throws, MagicAppRestart takes over.
			MagicAppRestart mr=new MagicAppRestart();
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

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}	
	
/********************* Start Asynctask class	**********************************/
	private void populateList()
	{
		// A new task per call, since an AsyncTask instance can be executed only once.
		AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner();
		asyncTaskRunner.execute();
	}	
		
	/**
	 * Fetches the scores in the background, then fills list and b on the UI thread. No arguments
	 * are passed to execute, and progress text is not shown.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

		/**
		 * Result handed from doInBackground to onPostExecute; null when the call threw or no
		 * response body came back.
		 */
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {			
			// onProgressUpdate is empty, so this text never reaches the screen; the dialog keeps
			// its own message.
			publishProgress("Loading contents...");
			try
			{
				// SOAP 1.1 envelope; dotNet makes ksoap2 encode the request the way .NET web
				// services expect.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);				
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
		
				// Global.TestId must already be set; the topic list sets it just before starting
				// this activity.
				request.addProperty("testId", Global.TestId);
					
				envelope.bodyOut = request;
				envelope.dotNet = true;

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				try 
				{
					// Network and parse errors are printed and swallowed here, so resp is set only
					// if a response body came back.
					androidHttpTransport.call(SOAP_ACTION, envelope);

				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
		
				if (envelope.bodyIn != null) 
				{
					// The first property of the response body is the result object whose UserName,
					// Score and From fields onPostExecute reads.
					this.resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);	
				}
				}
			catch(Exception ex)
				{
				ex.printStackTrace();
				// Any other failure clears the result and hands off to MagicAppRestart.
				this.resp = null;
				MagicAppRestart mr=new MagicAppRestart();
				mr.doRestart(activity_index.this);
				}

		return this.resp;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
		try
		{		
			super.onPostExecute(result);
			
			//call make soap object to list
			if(result.getPropertyCount() > 0)
			{		
				String username = result.getProperty("UserName").toString(); 
				String score = result.getProperty("Score").toString(); 
				String from = result.getProperty("From").toString(); 
				// split takes a regular expression, so the pipe is escaped; unescaped, it would
				// split between every character.
				String[] nameArr = username.split("\\|");
				String[] scoreArr = score.split("\\|");
				String[] fromArr = from.split("\\|");
			
				// Entries are matched by position: UserName a|b, Score 8|6 and From x|y give two
				// maps, {a, 8, x} and {b, 6, y}. Score and From need at least as many entries as
				// UserName, or the index error lands in the catch.
				for(int i=0; i<nameArr.length; i++)
				{			
					HashMap<String, String> temp = new  HashMap<String, String>();
					temp.put("name",nameArr[i].toString());
					temp.put("score",scoreArr[i].toString());
					temp.put("from", fromArr[i].toString());
					list.add(temp);																				
				}
				// The first name returned is shown on the top-scorer button.
				TopScorer.setText(nameArr[0]);
			}
			else
			{
				TopScorer.setText("");
			}
			
			// b is created only here, which is what makes the score board button start working.
			b = new Bundle();
			b.putSerializable("score", list);
						
			// Closes the dialog opened in onPreExecute.
			mDialog.dismiss();
		}catch (Exception e)
		{
			MagicAppRestart mr=new MagicAppRestart();
			mr.doRestart(activity_index.this);
		}
		}
		
		@Override
		protected void onPreExecute() {
			 try
			 {
				super.onPreExecute();
				// Runs on the UI thread before doInBackground; context is kept for building the
				// dialog.
				context = activity_index.this;
				mDialog = new ProgressDialog(context);
				// The app logo replaces the usual spinner as the indeterminate drawable.
				mDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.logo));
				mDialog.setMessage("Loading...");
				mDialog.show();
			 }
			 catch (Exception e)
			 {
				MagicAppRestart mr=new MagicAppRestart();
				mr.doRestart(activity_index.this);
			 }
		}

		@Override
		protected void onProgressUpdate(String... text) {
		
		}

	}
	/********************* End of AsynkTask class *****************************/
	
	

	@Override
	protected void onDestroy() {
		// Undoes the listener and lock taken in onCreate before the superclass teardown runs.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
