/*
 * Home-test screen for the topic id held in the static Global.TestId. It loads a banner ad and
 * wires buttons that either open other screens or reveal one of three embedded web panels. When a
 * connectivity check passes, it fetches score data over SOAP in an AsyncTask. onPreExecute shows a
 * progress dialog, doInBackground makes the call off the UI thread, and onPostExecute splits the
 * reply into the static list, labels the top-scorer button and builds the Bundle b. The
 * connectivity listener and lock started in onCreate are stopped in onDestroy.
 */
package com.bravinor.catfree;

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
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_index extends Activity {
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it is null until the fetch task
	 * has started.
	 */
	private ProgressDialog mDialog;

	/**
	 * Read from Global once, when the class loads. NAMESPACE and METHOD name the request element,
	 * and SOAP_ACTION goes with the HTTP call.
	 */
	private static final String URL = Global.ScoreBoardDetailsURL;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.ScoreBoardDetailsMETHOD;
	private static final String SOAP_ACTION = Global.ScoreBoardDetailsSOAPACTION;
	private Context context;
	AlertDialogManager alert = new AlertDialogManager();
	Button butOnlineTest, butScoreBoard, butTopics, butSuggestions,butRemoveAds,TopScorer;
	WebView webView,webViewSuggestions,webViewRemoveAds;
	private WebViewClient WebViewClientClass;
	/**
	 * Set only by onPostExecute, holding the score list under the key "score" for
	 * activity_scoreboard.
	 */
	Bundle b ;
	/**
	 * Static, so every instance of this activity shares one list; onCreate replaces it, and each
	 * successful fetch appends one map per score entry.
	 */
	static ArrayList<HashMap<String, String>> list;
	LinearLayout layoutTopics,layoutSuggestions, layoutRemoveAds;
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	AdView adview;
	/**
	 * A second banner built in code rather than taken from the layout; each web-panel button moves
	 * it into its own panel before requesting an ad.
	 */
	private AdView adwebView;
	 /**
	  * Sets up views, ads and listeners, then starts the score fetch only when a connection is
	  * detected.
	  */
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        try
	        {
	            super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_index);
			adview=(AdView) findViewById(R.id.adViewindex);
			Global global = new Global();
			String android_ID = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
			// The hashed, upper-cased ANDROID_ID marks this device as a test device in every ad
			// request. It is final so the click listeners below can capture it.
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			final String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_ID).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			AdRequest adRequest = new AdRequest.Builder()
			  .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			  .addTestDevice(deviceId)
			  .build();
			adview.loadAd(adRequest);
			// Size and ad unit are set here, once, before the first loadAd call that a click
			// handler makes on this view.
			adwebView = new AdView(activity_index.this);
			adwebView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			adwebView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// A fresh list on each creation, so entries loaded by an earlier instance are not
			// appended to again.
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
			// Both are undone in onDestroy, whatever happens in the rest of this setup.
			netCon.startListening(activity_index.this);
			pm.acquireLock(activity_index.this);
			// All three panels start hidden; each button only makes its own panel visible and
			// never hides the others.
			layoutTopics.setVisibility(LinearLayout.GONE);
			layoutSuggestions.setVisibility(LinearLayout.GONE);
			layoutRemoveAds.setVisibility(LinearLayout.GONE);
			 // Offline, no click listener is attached and no fetch starts, so every button stays
			 // inert and b stays null; the alert is shown only if one is not already up.
			 ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		        Boolean isInternetPresent = cd.isConnectingToInternet();
		        if(isInternetPresent == false){
		        	if(!alert.isShowing())
		        		alert.showAlertDialog(activity_index.this, "Internet Connection Error","Please connect to working Internet connection");
		        	}
		        else
		        {
                // Finishes this screen after starting activity_main, so Back there does not return
                // here.
                butOnlineTest.setOnClickListener(new View.OnClickListener() {
                
            	@Override
            		public void onClick(View arg0) {
                                       
                     
                                       Intent intent = new Intent(activity_index.this,
                							activity_main.class);
                					startActivity(intent);
                					finish();
								 
                                }
                        });
               // Hands the loaded score list to activity_scoreboard through b and finishes this
               // screen.
               butScoreBoard.setOnClickListener(new View.OnClickListener() {
                            
                        	@Override
                            public void onClick(View arg0) {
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
                // Each tap re-adds the banner, requests a new ad and reloads the page; the plain
                // WebViewClient keeps later link taps inside the WebView rather than sending them
                // to another app.
                butTopics.setOnClickListener(new View.OnClickListener() {
                	@Override
                           public void onClick(View arg0) {
									layoutTopics.setVisibility(LinearLayout.VISIBLE);
									// the shared banner can only have one parent
									if (adwebView.getParent() != null)
										((ViewGroup) adwebView.getParent()).removeView(adwebView);
									layoutTopics.addView(adwebView);
									adwebView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build());
									webView.getSettings().setJavaScriptEnabled(true);				
									webView.loadUrl("http://studyhub.example/index.php/blog/mathematics-discussion-3/cat");	
									webView.setWebViewClient(new WebViewClient());
								 
                               }
                });
                butSuggestions.setOnClickListener(new View.OnClickListener() {
                	@Override
                           public void onClick(View arg0) {
                						layoutSuggestions.setVisibility(LinearLayout.VISIBLE);
										if (adwebView.getParent() != null)
											((ViewGroup) adwebView.getParent()).removeView(adwebView);
										layoutSuggestions.addView(adwebView);
										adwebView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build());
										webViewSuggestions.getSettings().setJavaScriptEnabled(true);				
										webViewSuggestions.loadUrl("http://studyhub.example/index.php/suggestion");	
										webViewSuggestions.setWebViewClient(new WebViewClient());
								
						}
                });
                butRemoveAds.setOnClickListener(new View.OnClickListener() {
                	@Override
                           public void onClick(View arg0) {
                						layoutRemoveAds.setVisibility(LinearLayout.VISIBLE);
										if (adwebView.getParent() != null)
											((ViewGroup) adwebView.getParent()).removeView(adwebView);
										layoutRemoveAds.addView(adwebView);
										adwebView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build());
										webViewRemoveAds.getSettings().setJavaScriptEnabled(true);				
										webViewRemoveAds.loadUrl("http://studyhub.example/index.php/component/content/article?id=297");	
										webViewRemoveAds.setWebViewClient(new WebViewClient());
								
						}
                });
               
                // Only reached on the connected path; the fetch runs in the background and fills
                // list and b later.
                populateList();
		        }
	       }
	  catch(Exception e)
	  {
		 // Any setup failure is only logged, so the screen can be left partly wired.
		 e.printStackTrace();
	  } 
		
	 }
	 
	 /**
	  * Back starts activity_index_new and finishes this screen; if that throws, control goes to
	  * MagicAppRestart.doRestart instead.
	  */
	 public void onBackPressed()
	{
		try
		{
			Intent intent = new Intent(activity_index.this,activity_index_new.class);
		startActivity(intent);
		finish();
		}
		catch(Exception e)
		{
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
		// The settings item is consumed with no action; other items go to the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds a new task on each call, because an AsyncTask instance can be executed only once.
	 */
	private void populateList() {

		AsyncTaskRunner runner = new AsyncTaskRunner();
		runner.execute();
	}
	/**
	 * The result is the first property of the SOAP response body, or null when the call yields
	 * nothing usable.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
		/**
		 * Written on the background thread and returned from doInBackground; it stays null if the
		 * envelope has no bodyIn.
		 */
		private SoapObject resp;

		/**
		 * Runs off the UI thread; its return value reaches onPostExecute.
		 */
		@Override
		protected SoapObject doInBackground(String... params) {
			// Ignored, because onProgressUpdate is empty.
			publishProgress("Loading contents...");
			try{				
			// A SOAP 1.1 envelope with dotNet set, so ksoap2 encodes the request for a .NET-style
			// service; testId comes from Global.TestId, set by a topic button before this screen
			// opens.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			SoapObject request = new SoapObject(NAMESPACE, METHOD);
		    request.addProperty("testId", Global.TestId);
			envelope.bodyOut = request;
			envelope.dotNet = true;
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			
			try {
				// IO and parse errors are only logged, so execution continues to the bodyIn check
				// with whatever the envelope holds.
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (IOException e) {
				
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				
				e.printStackTrace();
			}
			
			// get the object data to make Arraylist  
			if (envelope.bodyIn != null) {
			    // The reply's first property is cast to SoapObject; onPostExecute expects
			    // UserName, Score and From on it.
			    resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
			}	
			}catch(Exception e)
			{
				// Any other failure, such as a failed cast, clears resp and hands off to
				// MagicAppRestart.doRestart.
				e.printStackTrace();
				resp=null;
					 MagicAppRestart mr=new MagicAppRestart();
			         mr.doRestart(activity_index.this);
			}
			return resp;
		}
		protected void onProgressUpdate(String... text) {		

		}	
		/**
		 * Runs on the UI thread with the background result. UserName, Score and From are each one
		 * pipe-separated string, split and matched by index: names "A|B", scores "40|35" and froms
		 * "X|Y" give {name=A,score=40,from=X} and {name=B,score=35,from=Y}, and the button shows
		 * "A".
		 */
		@Override
		protected void onPostExecute(SoapObject result) {	
			try{
	             super.onPostExecute(result);	
				// With zero properties the label is cleared, but b is still built from whatever
				// list already holds.
				if(result.getPropertyCount()>0){	
					Object userName = result.getProperty("UserName"); 
					String userNameStr = userName.toString(); 
					Object score = result.getProperty("Score"); 
					String scoreStr = score.toString(); 
					Object from = result.getProperty("From"); 
					String fromStr = from.toString(); 
					// The pipe is escaped because split takes a regular expression, in which a
					// bare | means alternation.
					String[] parts = userNameStr.split("\\|"); 
					String[] partsScore = scoreStr.split("\\|"); 
					String[] partsFrom = fromStr.split("\\|"); 							
					// The loop runs over the names array, and the score and from arrays are read
					// at the same index i.
					for (int i = 0; i < parts.length; i++){
						HashMap<String, String> temp = new HashMap<String, String>(); 
						temp.put("name", parts[i].toString()); 
						temp.put("score", partsScore[i].toString()); 
						temp.put("from", partsFrom[i].toString()); 
						list.add(temp); 
					}						
					TopScorer.setText(parts[0]);
				}else
				{
					TopScorer.setText("");
				}
				// b exists only after this line, which is what lets the score-board button
				// proceed.
				b = new Bundle();
		     	b.putSerializable("score", list);	     	
				mDialog.dismiss();
		}
	     catch(Exception e)
	     {
	    	 // Any exception while reading the reply or updating views hands off to
	    	 // MagicAppRestart.doRestart, and the dismiss above is skipped.
	    	 MagicAppRestart mr=new MagicAppRestart();
	         mr.doRestart(activity_index.this);
	     }
		}
		/**
		 * Runs on the UI thread before doInBackground, so the dialog is showing while the request
		 * is in flight.
		 */
		@Override
		protected void onPreExecute() {
			try{
			super.onPreExecute();
			context=activity_index.this;
			 mDialog = new ProgressDialog(context); 
			 mDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.icon));
			    mDialog.setMessage("Loading...");
			    mDialog.show();
			}
			 catch(Exception e)
			     {
			    	 MagicAppRestart mr=new MagicAppRestart();
			         mr.doRestart(activity_index.this);
			     }
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes the listener and lock started in onCreate, before the superclass teardown.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
