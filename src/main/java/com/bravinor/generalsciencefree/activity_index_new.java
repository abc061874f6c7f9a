/*
 * Serves as the app's main menu: ten topic buttons, links to the store listing, a Facebook page, a
 * Twitter page and a similar-apps screen, plus a banner ad. A topic button writes its topic id
 * into the shared Global.TestId and opens activity_index, which sends that id to the score
 * service. This screen finishes itself on each such hop, and activity_index's back handler creates
 * it again. onCreate starts the network listener and wake lock, which onDestroy or onBackPressed
 * release, and shows an alert when no connection is found.
 */
package com.bravinor.generalsciencefree;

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

	// admob
	AdView adview;

	// button initialization
	Button butIndexTopic1, butIndexTopic2, butIndexTopic3, butIndexTopic4,
			butIndexTopic5, butIndexTopic6, butIndexTopic7, butIndexTopic8,
			butIndexTopic9, butIndexTopic10, butRate, butFacebook, butTwitter,
			butMore;

	private Context context;

	// Network Connectivity Variables
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();

	// Power Management Variables
	PowerManagement pm = new PowerManagement();

	AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_index_new);

			// Call App Rating Function
			AppRater.app_launched(this);

			// Call broadcast receiver for checking internet connection
			netCon.startListening(this);

			// Acquire WakeLock
			pm.acquireLock(this);

			// button initialization
			butRate = (Button) findViewById(R.id.btnRate);
			butFacebook = (Button) findViewById(R.id.btnFacebook);
			butTwitter = (Button) findViewById(R.id.btnTwitter);
			butMore = (Button) findViewById(R.id.btnMore);

			// topic button initialization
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

			// admob
			adview = (AdView) findViewById(R.id.adView);

			// Google Ad Builder
			Global global = new Global();
			String android_id = Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Hashed the same way as in activity_index, so one logcat ID covers both screens as a
			// test device.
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

			// The ten topic listeners differ only in the id they copy into Global.TestId. The id
			// must be set before startActivity, since activity_index reads Global.TestId when its
			// score task builds the request.
			butIndexTopic1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Global.TestId = Global.Topic1Id;
					try {
						Intent intent = new Intent(activity_index_new.this,
								activity_index.class);
						startActivity(intent);
						// Finishing removes the menu from the back stack; activity_index's back
						// handler starts a fresh copy of it.
						finish();
					} catch (Exception e) {
						// Any failure while switching screens is handed to MagicAppRestart with
						// this activity.
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_index_new.this);
					}

				}
			});

			butIndexTopic2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
				public void onClick(View v) {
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
				public void onClick(View v) {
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
				public void onClick(View v) {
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
				public void onClick(View v) {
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
				public void onClick(View v) {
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
				public void onClick(View v) {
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
				public void onClick(View v) {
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

			// The last topic follows the same sequence with Topic10Id.
			butIndexTopic10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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

			// Rate, Facebook and Twitter each delegate to a helper that catches its own failures.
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
					// Similar apps opens as a new screen and this menu finishes, so the menu is no
					// longer on the back stack.
					Intent intent = new Intent(activity_index_new.this,
							activity_similarapps.class);
					startActivity(intent);
					finish();
				}
			});

			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// Unlike activity_index, the listeners above were set before this check, so when
			// offline the buttons still respond and only the alert is added.
			if (!cd.isConnectingToInternet()) // Check for Valid Internet
												// Connection
			{
				if (!alert.isShowing()) {
					// Display Error Message
					alert.showAlertDialog(activity_index_new.this,
							"Internet Connection Error",
							"Please connect to working Internet connection");
				}
			}

		} catch (Exception e) {
			// A failure during setup is only logged, which can leave later buttons or the ad
			// without listeners or a request.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_index_new, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	// Handle Device Back Button Event
	@Override
	public void onBackPressed() {
		try {
			// killProcess ends the app at once, so onDestroy will not run; the wake lock is
			// released here first for that reason.
			pm.ReleaseLock(this);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		item.getItemId();

		// Every item falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	private void launchMarket() {
		try {
			// The market scheme opens this package's listing in an installed store app.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}

	}

	private final void launchFacebook() {
		try {
			// Facebook Social Page, falls back to the browser if no app handles it
			String urlFb = "fb://page/" + Global.FacebookPageId;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(urlFb));

			// MATCH_DEFAULT_ONLY counts only activities that accept an implicit VIEW intent, so an
			// empty list means no installed app claims the fb scheme.
			List<ResolveInfo> list = getPackageManager()
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			// With no handler, the same intent is pointed at the Facebook web page so a browser
			// opens it instead; a device without the app takes this branch.
			if (list.size() == 0) {
				String urlBrowser = "https://www.facebook.com/"
						+ Global.FacebookPage;
				intent.setData(Uri.parse(urlBrowser));
			}
			startActivity(intent);
		} catch (Exception e) {
			// On failure the menu is reopened as a fresh instance and this one is finished.
			Intent intent = new Intent(this, activity_index_new.class);
			startActivity(intent);
			finish();
		}
	}

	private final void launchTwitter() {
		// Twitter Social Page
		try {
			final String twitterName = Global.TwitterPage;
			final String formattedTwitterAddress = "http://twitter.com/"
					+ twitterName;

			// Unlike launchFacebook, there is no handler check: whatever app claims http opens the
			// page, and a missing handler lands in the catch.
			Intent browseTwitter = new Intent(Intent.ACTION_VIEW,
					Uri.parse(formattedTwitterAddress));
			startActivity(browseTwitter);
		} catch (Exception e) {
			Intent intent = new Intent(this, activity_index_new.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the listener and lock taken in onCreate; this path does not run after
		// onBackPressed kills the process.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
