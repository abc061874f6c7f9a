/*
 * Serves as the home menu. Ten topic buttons each store a topic id in the static Global.TestId and
 * then replace this screen with activity_index, which sends that id in its score board request.
 * Other buttons open the store listing, the Facebook page, the Twitter page or
 * activity_similarapps. On start it loads a banner ad, notifies AppRater of the launch, and starts
 * a connectivity listener and a power lock. Back releases the lock and ends the whole process
 * instead of returning to an earlier screen.
 */
package com.bravinor.javaprogrammingfree;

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

public class activity_index_new extends Activity
{
	
	/**
	 * Both are started in onCreate and released in onDestroy; pm is also released in
	 * onBackPressed.
	 */
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	AlertDialogManager alert = new AlertDialogManager();

	AdView adview;

	private Context context;

	/**
	 * These four lead to outside pages or another screen; the ten topic buttons below each pick
	 * one topic.
	 */
	Button butRate, butFacebook, butTwitter, butMore;
	Button butIndexTopic1, butIndexTopic2, butIndexTopic3, butIndexTopic4,
			butIndexTopic5, butIndexTopic6, butIndexTopic7, butIndexTopic8,
			butIndexTopic9, butIndexTopic10;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index_new);

			// Called on every onCreate, including each return here through activity_index's Back
			// button.
			AppRater.app_launched(this);
			
			// The lock taken here is held until Back, which releases it before ending the process, or onDestroy.
			netCon.startListening(this);
			pm.acquireLock(this);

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

			adview = (AdView) findViewById(R.id.adView);

			Global global = new Global();

			String android_id = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// This is the same test-device setup as activity_index: the emulator plus the
			// upper-cased hash of this device's ANDROID_ID.
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			final String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;


			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();

			adview.loadAd(adRequest);

			// Every topic button follows the same pattern. The id must be in Global.TestId before
			// activity_index starts, because its background task reads it as testId. finish()
			// drops this screen, and activity_index's Back creates it again.
			butIndexTopic1.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic1Id;
					// If starting the screen fails, MagicAppRestart takes over, with TestId
					// already changed.
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			// Same flow as topic 1, with Topic2Id.
			butIndexTopic2.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic2Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			butIndexTopic3.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic3Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			butIndexTopic4.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic4Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			butIndexTopic5.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic5Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			butIndexTopic6.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic6Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			butIndexTopic7.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic7Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			butIndexTopic8.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic8Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			butIndexTopic9.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic9Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			// The last of the ten; the topic buttons differ only in the Global id they store.
			butIndexTopic10.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					Global.TestId = Global.Topic10Id;
					try
					{

						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						finish();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);

					}
				}
			});

			// Rate, Facebook and Twitter keep this screen open; More replaces it with
			// activity_similarapps.
			butRate.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					launchMarket();
				}
			});

			butFacebook.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					launchFacebook();
				}
			});

			butTwitter.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					launchTwitter();
				}
			});

			butMore.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v)
				{
					Intent intent = new Intent(activity_index_new.this,
							activity_similarapps.class);
					startActivity(intent);
					finish();
				}
			});
			
			// Checked after all listeners are wired, so the buttons here still work offline and
			// only a warning dialog appears, unlike activity_index.
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

			// warn if there is no internet connection
			if (!cd.isConnectingToInternet())
			{
				if (!alert.isShowing())
				{
					alert.showAlertDialog(activity_index_new.this,
							"Internet Connection Error", "Please connect to working Internet connection");
				}
			}

		}
		catch (Exception e)
		{
			// Setup failures are only printed, and any buttons wired before the failure keep
			// working.
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_index_new, menu);
		return true;
	}

	/**
	 * killProcess stops the process without running onDestroy, which is why ReleaseLock must come
	 * first. If either call throws, MagicAppRestart takes over.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			pm.ReleaseLock(this);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		catch (Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(activity_index_new.this);

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		item.getItemId();

		// No item is handled here; every selection gets the default handling.
		return super.onOptionsItemSelected(item);
	}

	private void launchMarket()
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				startActivity(myAppLinkToMarket);
			}
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(activity_index_new.this);
		}
	}

	private final void launchFacebook()
	{
		try
		{
			String urlFb = "fb://page/"
					+ Global.FacebookPageId;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(urlFb));

			// fall back to the browser when no app handles the fb:// link
			PackageManager packageManager = this.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(
					intent, PackageManager.MATCH_DEFAULT_ONLY);

			if (list.size() == 0)
			{
				String urlBrowser = "https://www.facebook.com/"
						+ Global.FacebookPage;
				intent.setData(Uri.parse(urlBrowser));
			}
			startActivity(intent);
		}
		catch (Exception e)
		{
			// On failure this screen is started afresh and the current instance finished.
			Intent intent = new Intent(this, activity_index_new.class);
			startActivity(intent);
			finish();

		}
	}

	private final void launchTwitter()
	{
		try
		{

			final String twitterName = Global.TwitterPage;
			String formattedTwitterAddress = "http://twitter.com/" + twitterName;

			Intent browseTwitter = new Intent(Intent.ACTION_VIEW,
					Uri.parse(formattedTwitterAddress));

			startActivity(browseTwitter);
		}
		catch (Exception e)
		{
			Intent intent = new Intent(this, activity_index_new.class);
			startActivity(intent);
			finish();

		}

	}



	/**
	 * After Back the process ends before this runs, so this covers exits through the topic buttons
	 * and More, which call finish().
	 */
	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
