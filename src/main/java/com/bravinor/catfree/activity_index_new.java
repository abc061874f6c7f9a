/*
 * Start screen that offers ten topic buttons, rate, social and more-apps buttons, and a banner ad.
 * A topic button stores its topic id in the static Global.TestId and then opens activity_index,
 * whose background request reads that id, so the assignment must come before the start. onCreate
 * tells AppRater of the launch, starts a connectivity listener and takes a lock; onDestroy undoes
 * both, and Back releases the lock and kills the process. The connectivity check comes after all
 * listeners are wired, so it only shows an alert and blocks nothing.
 */
package com.bravinor.catfree;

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
	 * The ten topic buttons share one pattern and differ only in which Global topic id they store.
	 */
	Button butRate, butFacebook, butTwitter, butMore, butIndexTopic1,
			butIndexTopic2, butIndexTopic3, butIndexTopic4, butIndexTopic5,
			butIndexTopic6, butIndexTopic7, butIndexTopic8, butIndexTopic9,
			butIndexTopic10;
	private Context context;
	AdView adview;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	AlertDialogManager alert = new AlertDialogManager();
	
	/**
	 * Wires every button before the connectivity check, so the screen stays usable offline.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index_new);
			// Called on every creation of this screen, including each return from activity_index
			// through its Back handler.
			AppRater.app_launched(activity_index_new.this);
			netCon.startListening(activity_index_new.this);
			// The lock taken here is released by onBackPressed and onDestroy.
			pm.acquireLock(activity_index_new.this);
			// content assignments
			butRate = (Button) findViewById(R.id.btnRate);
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
			// Same test-device setup as in activity_index, applied to this layout's banner.
			adview = (AdView) findViewById(R.id.adView);
			Global global = new Global();
			String android_ID = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_ID).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();
			adview.loadAd(adRequest);
			// Stores the id before starting activity_index, since that screen sends Global.TestId
			// in its request; if starting fails, control goes to MagicAppRestart.doRestart.
			butIndexTopic1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic1Id;
					try {
						Intent intent = new Intent(activity_index_new.this, activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}

				}
			});
			// Same as topic 1, with Topic2Id.
			butIndexTopic2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic2Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}
				}
			});
			butIndexTopic3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic3Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}
				}
			});
			
			butIndexTopic4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic4Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}

				}
			});
			
			butIndexTopic5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic5Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}

				}
			});
					
			butIndexTopic6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic6Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}
				}
			});
			
			butIndexTopic7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic7Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}

				}
			});
			
			butIndexTopic8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic8Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}
				}
			});
			
			butIndexTopic9.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic9Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}

				}
			});
			
			// Same as topic 1, with Topic10Id.
			butIndexTopic10.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Global.TestId = Global.Topic10Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}

				}
			});
			
			// Rate, social and more-apps handlers delegate to the private helpers below, except
			// more-apps, which opens activity_similarapps directly.
			butRate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					launchMarket();
				}
			});
			butFacebook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					launchFacebook();
				}
			});
			butTwitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					launchTwitter();
				}
			});
			butMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Finishes this screen after starting activity_similarapps, as the topic
					// buttons do.
					Intent intent = new Intent(activity_index_new.this,
							activity_similarapps.class);
					startActivity(intent);
					finish();
				}
			});
			
			// Offline, only an alert is shown, once; the buttons above are already live.
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
	        Boolean isInternetPresent = cd.isConnectingToInternet();
	        if(isInternetPresent == false){
	        	if(!alert.isShowing())
	        		alert.showAlertDialog(activity_index_new.this, "Internet Connection Error","Please connect to working Internet connection");
	        	}
		}catch(Exception e)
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
	
	/**
	 * Back exits the app rather than returning to an earlier screen.
	 */
	public void onBackPressed()
	{
		try
		{
		// The lock is released first, because killing the process skips onDestroy.
		pm.ReleaseLock(activity_index_new.this);
		android.os.Process.killProcess(android.os.Process.myPid());
		}
		catch(Exception e)
		{
		 MagicAppRestart mr=new MagicAppRestart();
         mr.doRestart(activity_index_new.this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The id is read and discarded, so every item gets the default handling.
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the store listing for this package through the market: scheme. If no app handles the
	 * scheme, a toast is shown instead of an error.
	 */
	private void launchMarket() {
	
		try
		{
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app",
					Toast.LENGTH_LONG).show();
		}
		}
		catch(Exception e)
		{
			 MagicAppRestart mr=new MagicAppRestart();
	         mr.doRestart(activity_index_new.this);
		}
	}

	/**
	 * Opens the social page in its app if one is installed, otherwise in a browser.
	 */
	private final void launchFacebook() {
		try
		{
			// Tries the app scheme with the numeric page id first.
			String urlFb = "fb://page/" + Global.FacebookPageId;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(urlFb));
	
			// MATCH_DEFAULT_ONLY counts only activities that accept an implicit ACTION_VIEW
			// intent, which startActivity would pick.
			List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			// An empty list means no installed app handles the scheme, so the same intent is
			// pointed at the https page by name.
			if (list.size() == 0) {
				String urlBrowser = "https://www.facebook.com/" + Global.FacebookPage;	
				intent.setData(Uri.parse(urlBrowser));
			}	
			startActivity(intent);
		}
		catch(Exception e)
		{
			// On failure this screen starts a new copy of itself and finishes, instead of showing
			// an error.
			Intent intent = new Intent(activity_index_new.this,
					activity_index_new.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Unlike launchFacebook, this never checks for an app and always opens the plain web address.
	 */
	private final void launchTwitter() {
		try
		{
			// Whatever handles that address, an app or a browser, is chosen by the system.
			String twitterName = Global.TwitterPage;
			
			String formattedTwitterAddress = "http://twitter.com/" + twitterName;
	
			Intent browseTwitter;
			browseTwitter = new Intent(Intent.ACTION_VIEW, Uri.parse(formattedTwitterAddress));
			startActivity(browseTwitter);
		}
		catch(Exception e)
		{
			Intent intent = new Intent(activity_index_new.this,
					activity_index_new.class);
			startActivity(intent);
			finish();
		}
	}
	

	@Override
	protected void onDestroy() {
		// Undoes the listener and lock from onCreate; when Back kills the process, this method is
		// not reached.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
