/*
 * Shows a scoreboard grid with a banner ad. The grid is built from a list of string maps passed in
 * the extras under "score", each with "score", "name" and "from" entries. The grid and the OK
 * button are set up only when ConnectionDetector reports a connection; otherwise a
 * connection-error alert appears. Both OK and back go to activity_index. Exceptions go to
 * MagicAppRestart.
 */
package com.bravinor.iasexamfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class activity_scoreboard extends Activity {
	Button butOk;
	Bundle b;
	/**
	 * Kept as a field so isShowing can stop a second alert from opening on top of the first.
	 */
	AlertDialogManager alert = new AlertDialogManager();
	GridView gridView;
	SimpleAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;
	AdView adview;
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm= new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_scoreboard);
			netCon.startListening(this);
			pm.acquireLock(this);

			adview=(AdView) findViewById(R.id.adViewsb);
			Global global = new Global();
			String android_id = Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// The test-device id is the upper-case MD5 of ANDROID_ID. Both it and the emulator are
			// registered as ad test devices.
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			// Test-device registration covers the emulator and deviceId, which are the same id in
			// a release build.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();

			// Start loading the ad in the background.
			adview.loadAd(adRequest);
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// With no connection the grid stays empty, and butOk gets no click listener.
			if (cd.isConnectingToInternet()) {
				butOk = (Button) findViewById(R.id.btnok);netCon.startListening(this);

				this.context = this;

				// The progress dialog is created with this activity's context and dismissed at the
				// end of this branch, once the grid adapter is set.
				mDialog = new ProgressDialog(this.context);

				@SuppressWarnings("deprecation")
				Drawable d = getResources().getDrawable(R.drawable.logo);
				mDialog.setIndeterminateDrawable(d);
				mDialog.setMessage("Loading...");
				mDialog.show();

				// "score" must hold an ArrayList of HashMap<String,String>, and the cast is
				// unchecked. A null list throws at size() and goes to the restart handler.
				b = getIntent().getExtras();
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> mylist = (ArrayList<HashMap<String, String>>) b
						.getSerializable("score");
				// Three parallel arrays share index i for one row, so row 2 is score[2], name[2],
				// from[2]. A map without a key leaves null in that slot.
				String[] score = new String[mylist.size()];
				String[] name = new String[mylist.size()];
				String[] from = new String[mylist.size()];

				int i = 0;
				for (HashMap<String, String> hash : mylist) {

					score[i] = hash.get("score");
					name[i] = hash.get("name");
					from[i] = hash.get("from");

					i++;

				}

				gridView = (GridView) findViewById(R.id.gridView1);

				// ImageAdapter gets the three parallel arrays, which are all the same length.
				gridView.setAdapter(new ImageAdapter(this, score, name, from));

				// click
				butOk.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(activity_scoreboard.this, activity_index.class);
						startActivity(intent);
						finish();

					}
				});

				// The dialog is dismissed only on the connected path. An exception before this
				// line skips the dismissal.
				mDialog.dismiss();
			} else {
				if (!alert.isShowing()) {
					// Internet Connection is not present
					alert.showAlertDialog(activity_scoreboard.this,
							"Internet Connection Error",
							"Please connect to working Internet connection");
				}
			}
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	@Override
	public void onBackPressed() {
		try {
			// Back goes to activity_index, the same target as the OK button.
			Intent intent = new Intent(activity_scoreboard.this, activity_index.class);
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
		getMenuInflater().inflate(R.menu.menu_activity_scoreboard, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onDestroy() {
		// Stops the listener and releases the lock started in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
