/*
 * Shows a scoreboard grid, built from a list passed in the intent extras, below a banner ad. The
 * ad is loaded first. If ConnectionDetector then reports no internet, only an error dialog appears
 * and neither the grid nor the OK button is wired. Otherwise each map in the "score" list supplies
 * a score, name and origin string to ImageAdapter. OK and back both lead to activity_index, and
 * any setup exception goes to MagicAppRestart.doRestart.
 */
package com.bravinor.softwaretestingfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
	GridView gridView;
	SimpleAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;
	AdView adview;
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreboard);
		netCon.startListening(this);
		pm.acquireLock(this);
		 adview=(AdView) findViewById(R.id.adViewsb);
		 
		 Global global=new Global();		 
		 String android_id = Settings.Secure.getString(getContentResolver(),
                 Settings.Secure.ANDROID_ID); 
		 // The upper-case MD5 of ANDROID_ID is registered as a test device along with the
		 // emulator, so ads on these devices are requested as test ads.
		 // Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
		 String deviceId= (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
		 		? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
		  
		  AdRequest adRequest = new AdRequest.Builder()	         
	         .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	         .addTestDevice(deviceId)
	         .build();	
		  
		  // The ad is requested before the connectivity check, so it is attempted even when
		  // offline.
		  adview.loadAd(adRequest);
		  
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		if (!cd.isConnectingToInternet()) {
			// The isShowing check keeps a second connection-error dialog from being stacked on one
			// already open.
			if (!alert.isShowing()) {

				alert.showAlertDialog(activity_scoreboard.this,
						"Internet Connection Error",
						"Please connect to working Internet connection");
			}

		} else {
			butOk = (Button) findViewById(R.id.btnok);
			netCon.startListening(this);

			context = this;
			mDialog = new ProgressDialog(context);
			mDialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.icon));
			mDialog.setMessage("Loading...");
			mDialog.show();

			b = getIntent().getExtras();

			// The cast is unchecked, so the extra must be a list of string maps. A missing "score"
			// extra gives null, and list.size() then throws into the catch.
			ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) b
					.getSerializable("score");

			// The three parallel arrays share one index per entry, in list order. A map lacking a
			// key leaves null in that slot, and an empty list gives an empty grid.
			String[] scores = new String[list.size()];
			String[] names = new String[list.size()];
			String[] from=new String[list.size()];

			int i = 0;

			for (HashMap<String, String> hash : list) {

				scores[i] = hash.get("score");
				names[i] = hash.get("name");
				from[i]=hash.get("from");

				i++;
			}

			gridView = (GridView) findViewById(R.id.gridView1);
			gridView.setAdapter(new ImageAdapter(this, scores, names, from));
			// OK returns to activity_index and finishes this screen, the same route as back.
			butOk.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent = new Intent(activity_scoreboard.this,
							activity_index.class);
					startActivity(intent);
					finish();
				}

			});
			// The dialog is dismissed in the same onCreate call that showed it, after the adapter
			// is set.
			mDialog.dismiss();

		}
		}
		catch (Exception e) {
			MagicAppRestart mr=new MagicAppRestart();
			mr.doRestart(this);
		}

	}
	@Override
	  public void onBackPressed() 
	  {
		 try
		 {
		  Intent intent = new Intent(this,activity_index.class);
		  startActivity(intent);  
		  finish();
		 }
		 catch(Exception e)
	  	 {
			MagicAppRestart mr=new MagicAppRestart();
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
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate started, before the framework teardown.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
