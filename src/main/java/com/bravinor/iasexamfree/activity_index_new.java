/*
 * Serves as the topic list and home screen: ten topic buttons, a banner ad and footer buttons for
 * rating, Facebook, Twitter and more apps. Each topic button stores its topic id in the static
 * Global.TestId, then starts activity_index and finishes this screen; activity_index reads that id
 * when it requests the scores and comes back here on Back. The footer launchers open the store,
 * the Facebook app or browser page, and the Twitter page, each with its own fallback on failure.
 * Back releases the power lock and then kills the whole process, so onDestroy is not reached on
 * that path.
 */
package com.bravinor.iasexamfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class activity_index_new extends Activity {

	/**
	 * Ten topic buttons and four footer buttons, all bound by id in onCreate.
	 */
	Button butIndexTopic1, butIndexTopic2, butIndexTopic3, butIndexTopic4, butIndexTopic5, 
	butIndexTopic6, butIndexTopic7, butIndexTopic8, butIndexTopic9, butIndexTopic10,
	butRate, butFacebook, butTwitter, butMore;
	/**
	 * Started in onCreate and stopped in onDestroy.
	 */
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	/**
	 * Lock taken in onCreate; released both in onDestroy and in onBackPressed.
	 */
	PowerManagement pm=new PowerManagement();
	/**
	 * Lets the connectivity check skip opening a second dialog while one is showing.
	 */
	AlertDialogManager alert=new AlertDialogManager();	
    private Context context;
	AdView adview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 // A failure at any step skips the rest of onCreate, leaving later buttons unwired; the
	 // exception is only printed.
	 try
	 {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_new);		
		
		AppRater.app_launched(this);

		//------------------- Checking Internet Connectivity --------------
		netCon.startListening(this);
		pm.acquireLock(this);
		
		butRate = (Button)findViewById(R.id.btnRate);
		butFacebook = (Button) findViewById(R.id.btnFacebook);
		butTwitter = (Button) findViewById(R.id.btnTwitter);
		butMore = (Button) findViewById(R.id.btnMore);
		
		butIndexTopic1 = (Button) findViewById(R.id.btnindextopic1);
		butIndexTopic2 = (Button) findViewById(R.id.btnindextopic2);
		butIndexTopic3 = (Button) findViewById(R.id.btnindextopic3);
		butIndexTopic4 = (Button) findViewById(R.id.btnindextopic4);
		butIndexTopic5 = (Button) findViewById(R.id.btnindextopic5);
		butIndexTopic6 = (Button) findViewById(R.id.btnindextopic6);
		butIndexTopic7 = (Button) findViewById(R.id.btnindextopic7);
		butIndexTopic8 = (Button) findViewById(R.id.btnindextopic8);
		butIndexTopic9 = (Button) findViewById(R.id.btnindextopic9);
		butIndexTopic10 = (Button) findViewById(R.id.btnindextopic10);		
		
		//****************** Add Google Ad Mob Admob ***************		
		adview= (AdView)this.findViewById(R.id.adView);
		// calculate device id  for test mode
		Global global= new Global();
		String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
		// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
		String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
				? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
		// Same test-device setup as in activity_index: the emulator plus deviceId.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(deviceId)
		.build();       
		adview.loadAd(adRequest);
				
		
		butIndexTopic1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				// Set before starting activity_index, because its background task sends this id to
				// choose which test's scores to fetch.
				Global.TestId = Global.Topic1Id;
								
				try
				{				
					// Each topic button repeats this pattern with its own Topic id; finish drops
					// this screen, and activity_index returns here by starting a fresh copy.
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);
					finish();									
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		butIndexTopic2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic2Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);									
					finish();					
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		butIndexTopic3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic3Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);	
					finish();
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		butIndexTopic4.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic4Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);
					finish();
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		butIndexTopic5.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic5Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);
					finish();					
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		butIndexTopic6.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic6Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);									
					finish();					
				}
				catch (Exception e)
				{
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				}
			}
		});
		
		butIndexTopic7.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic7Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);									
					finish();											
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		
		butIndexTopic8.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic8Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);
					finish();
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		butIndexTopic9.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic9Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);
					finish();
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		butIndexTopic10.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Global.TestId = Global.Topic10Id;
				
				try
				{				
					Intent intent= new Intent(activity_index_new.this, activity_index.class);
					startActivity(intent);
					finish();					
				}
				 catch (Exception e)
				 {
					MagicAppRestart mr=new MagicAppRestart();
					mr.doRestart(activity_index_new.this);
				 }
			}
		});
		
		
		/*** SET ACTIONS FOR FOOTER BUTTONS ***/
		
		butRate.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens this app's store page.
				launchMarket();
			}
		});			

		butFacebook.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				launchFacebook();
			}
		});	

		butTwitter.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				launchTwitter();
			}
		});

		butMore.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens activity_similarapps and finishes this screen.
				Intent intent= new Intent(activity_index_new.this, activity_similarapps.class);
				startActivity(intent);
				finish();	
			}
		});

		/*** CHECK FOR INTERNET CONNECTIVITY ***/

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// Unlike activity_index, the buttons are already wired by this point, so an offline user
		// still gets working buttons; only the alert is added.
		if(!cd.isConnectingToInternet())
		{
			if(!alert.isShowing())
				alert.showAlertDialog(activity_index_new.this, "Internet Connection Error","Please connect to working Internet connection");				
		}
	}
	 catch (Exception e)
	 {
		e.printStackTrace();			 
	 }
  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_index_new, menu);
		return true;
	}
	
	@Override
	public void onBackPressed()
	{
		try{
			// Released here because killing the process skips onDestroy, where the lock would
			// otherwise be freed.
			pm.ReleaseLock(activity_index_new.this);
			// Ends the whole process instead of just finishing, so no other screen of the app
			// stays behind.
			android.os.Process.killProcess(android.os.Process.myPid());
			}
		catch (Exception e)
		{			
			MagicAppRestart mr=new MagicAppRestart();
			mr.doRestart(activity_index_new.this);
		}		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The id is read but every item goes to the default handling.
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
	
	/*** METHODS FOR FOOTER BUTTONS ***/
	
	private void launchMarket() {
		try {
	      // The market scheme needs an installed store app; with none, startActivity throws
	      // ActivityNotFoundException and a toast is shown instead.
	      Uri uri = Uri.parse("market://details?id=" + getPackageName());
	      Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	      try {
	          startActivity(myAppLinkToMarket);
	      } catch (ActivityNotFoundException e) {
	          Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
	      }
		} catch (Exception e)
		{
			MagicAppRestart mr=new MagicAppRestart();
			mr.doRestart(activity_index_new.this); 
		}
	  }
	
	  private final void launchFacebook(){

		  try{			
			  // Page id for the fb scheme, which resolves only through an installed Facebook app.
			  String urlFb = "fb://page/" + Global.FacebookPageId; //id of the page
			  Intent intent = new Intent(Intent.ACTION_VIEW);
			  intent.setData(Uri.parse(urlFb));
			  // MATCH_DEFAULT_ONLY restricts the query to activities accepting the default
			  // category, the same set startActivity would consider.
			  final List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			  if (list.size() == 0) {
				  // no Facebook app installed, open the page in the browser
				  String urlBrowser = "https://www.facebook.com/" + Global.FacebookPage;
				  intent.setData(Uri.parse(urlBrowser));
			  }
			  // Starts either the app URI or the browser URL; if that throws, the catch reopens
			  // this screen.
			  startActivity(intent);
		  } 
		  catch (Exception e) {
			  // Recovery starts a fresh copy of this screen and finishes the current one.
			  Intent intent= new Intent(activity_index_new.this, activity_index_new.class);
			  startActivity(intent);
			  finish();
		  }
	  }

	    private final void launchTwitter(){
	    	
	    	try
	    	{
	    	    String twitterName = Global.TwitterPage;
	    	    String formattedTwitterAddress = "http://twitter.com/" + twitterName;
	    	    // No app check here: the web URL goes to whatever handles it, and the catch
	    	    // reopens this screen if starting it throws.
	    	    Intent browseTwitter = new Intent (Intent.ACTION_VIEW, Uri.parse (formattedTwitterAddress));
	    	    startActivity(browseTwitter);
	    	}
	    	catch (Exception e){
	    		Intent intent= new Intent(activity_index_new.this, activity_index_new.class);
				startActivity(intent);
				finish();			
	    	}
	    }
	

	@Override
	protected void onDestroy() {
		// Undoes the listener and lock from onCreate before the superclass teardown.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
