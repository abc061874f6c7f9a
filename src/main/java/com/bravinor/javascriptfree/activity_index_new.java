/*
 * Shows the topic list where the app flow starts. Each of ten topic buttons stores its topic id in
 * the shared Global.TestId and opens activity_index, which reads that id when it requests its
 * score board. Other buttons open the store page, a social page or a similar-apps screen, and a
 * banner ad is loaded from the layout. A connectivity listener and a power lock are taken in
 * onCreate and released in onDestroy, while back releases the lock and ends the process. When a
 * handler fails, it restarts the app or reopens this screen.
 */
package com.bravinor.javascriptfree;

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
	AdView adview;
	Button butFacebook,butTwitter,butRate,butMore;
	/**
	 * Each topic button is tied in onCreate to one of Global.Topic1Id to Topic10Id.
	 */
	Button butIndexTopic1,butIndexTopic2,butIndexTopic3,butIndexTopic4,butIndexTopic5,butIndexTopic6,butIndexTopic7,butIndexTopic8,butIndexTopic9,butIndexTopic10;
	
	private Context context;
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index_new);
			// Runs on every creation of this screen, including each time activity_index sends the
			// user back here with a new copy.
			AppRater.app_launched(this);
			// These are registered before any view lookup, so an exception later in onCreate still
			// leaves them for onDestroy to undo.
			netCon.startListening(this);
		    pm.acquireLock(this);
			butRate = (Button) findViewById(R.id.btnRate);
			butFacebook = (Button) findViewById(R.id.btnFacebook);
			butTwitter = (Button) findViewById(R.id.btnTwitter);
			butMore = (Button)findViewById(R.id.btnMore);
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
			adview = (AdView)this.findViewById(R.id.adView);
			Global global= new Global();
	        String android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);    
	        // Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
	        String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
	        		? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			// Both the emulator id and the computed id are registered as test devices, so ads
			// shown on either are marked as test ads.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build();
	        adview.loadAd(adRequest);
			
	        butIndexTopic1.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			// Global.TestId must be set before the activity starts, because activity_index
	    			// reads it when its background task builds the SOAP call; buttons 2 to 10
	    			// repeat this with their own ids.
	    			Global.TestId=Global.Topic1Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				// finish drops this screen; activity_index's back handling starts a fresh
	    				// copy instead of returning to it.
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic2.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic2Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic3.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic3Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic4.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic4Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic5.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic5Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic6.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic6Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic7.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic7Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic8.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic8Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic9.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic9Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	        butIndexTopic10.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			Global.TestId=Global.Topic10Id;
	    			try{
	    			Intent intent = new Intent(activity_index_new.this,
	    				activity_index.class);
	    				startActivity(intent);
	    				finish();
	    			}catch(Exception e)
	    			{
	    				MagicAppRestart mr= new MagicAppRestart();
	    				mr.doRestart(activity_index_new.this);
	    			}
		    	}
	    	});
	    	
	        // Rate, Facebook and Twitter open outside apps without calling finish, so back returns
	        // to this screen.
	        butRate.setOnClickListener(new View.OnClickListener() {
	    		
	    		@Override
	    		public void onClick(View v) {
	    			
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
	    			
	    			Intent intent = new Intent(activity_index_new.this,activity_similarapps.class);
					startActivity(intent);
					// finish removes this screen, so it is not left beneath the similar apps
					// screen.
					finish();
	    		}
	    	});	

	        // The check only shows an alert; every button is already wired, so taps still work
	        // offline.
	        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
	        if (!cd.isConnectingToInternet()) {
	            if (!alert.isShowing()) {
	                alert.showAlertDialog(
	                    activity_index_new.this,
	                    "Internet Connection Error",
	                    "Please connect to working Internet connection");
	            }
	        }
		}
		catch(Exception e)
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
	public void onBackPressed() {
       
		try{
	    	   // The lock is released here because killProcess ends the process at once, so
	    	   // onDestroy is not reached.
	    	   pm.ReleaseLock(this);
	    	   android.os.Process.killProcess(android.os.Process.myPid());
		}
		catch(Exception e)
		{
			MagicAppRestart mr= new MagicAppRestart();
			mr.doRestart(this);
		}
	   }
	   
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		
		return super.onOptionsItemSelected(item);
	}
	// open a Market link
	private void launchMarket() {
		// Builds a market URI from this app's own package name; if no app handles that scheme, a
		// long toast is shown instead, and any other failure restarts the app.
		try {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e) {
			MagicAppRestart mr= new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	private final void launchFacebook() {

		try {

			// The page link for an installed Facebook app is tried first.
			String urlFb = "fb://page/" + Global.FacebookPageId;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(urlFb));
			final PackageManager packageManager = getPackageManager();
			// With MATCH_DEFAULT_ONLY this lists the activities that could handle the page link;
			// with none, the same intent is pointed at the web page for Global.FacebookPage, so a
			// browser can open it instead.
			List<ResolveInfo> list = packageManager.queryIntentActivities(
					intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() == 0) {
				String urlBrowser = "https://www.facebook.com/"
						+ Global.FacebookPage;
				intent.setData(Uri.parse(urlBrowser));
			}
			startActivity(intent);

		} catch (Exception e) {

			// On failure a new copy of this screen is started and the current one finished, which
			// runs onCreate and its registrations again.
			Intent intent = new Intent(activity_index_new.this,
					activity_index_new.class);
			startActivity(intent);
			finish();
		}
	}

	private final void launchTwitter() {

		try {
			String twitterName = Global.TwitterPage;
			// A plain web address is built from Global.TwitterPage, so any browser can handle it
			// without a lookup; a failure reopens this screen as in launchFacebook.
			String formattedTwitterAddress = "http://twitter.com/"
					+ twitterName;
			Intent browseTwitter = new Intent(Intent.ACTION_VIEW,
					Uri.parse(formattedTwitterAddress));
			startActivity(browseTwitter);

		} catch (Exception e) {
			Intent intent = new Intent(activity_index_new.this,
					activity_index_new.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations from onCreate; this runs on normal destruction, such as after a
		// topic button calls finish.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
