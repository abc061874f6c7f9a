/*
 * Shows a scoreboard grid built from a list of score entries passed in the intent extras, with a
 * banner ad above it. The ad request is built first. Then, only when ConnectionDetector reports
 * connectivity, the grid, loading dialog and OK button are set up; otherwise an alert is shown and
 * the grid stays empty. OK and Back both open activity_index and finish this screen. The listener
 * and lock start in onCreate and are released in onDestroy, and exceptions go to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.javascriptfree;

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
	// Alert dialog manager
	AlertDialogManager alert = new AlertDialogManager();
	
	Bundle b;
	GridView gridView;
    SimpleAdapter adapter;
    
    private ProgressDialog mDialog;
	 private Context context;
	 NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	 PowerManagement pm = new PowerManagement();
	 AdView adview;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreboard);
		netCon.startListening(activity_scoreboard.this);
		pm.acquireLock(this);
		
		//Start the adview 
		adview=(AdView)findViewById(R.id.adViewsb);
		Global global=new Global();
		String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		// The ad test-device id is the upper-cased md5 of ANDROID_ID. The emulator is registered
		// as a test device as well.
		// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
		String deviceId=(getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
				? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
		// The emulator id is always added; in a release build deviceId equals it, so the emulator
		// is the only test device registered.
		AdRequest adRequest=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build();
 		adview.loadAd(adRequest);
 		
		// creating connection detector class instance
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// get Internet status
		if (cd.isConnectingToInternet()) {
		butOk = (Button) findViewById(R.id.btnok);
		netCon.startListening(activity_scoreboard.this);
		context = this;
		// The progress dialog is shown and then dismissed within this same onCreate call, after
		// the grid adapter is set.
		mDialog = new ProgressDialog(context);
		mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon));
		mDialog.setMessage("Loading...");
		mDialog.show();
	
		b=getIntent().getExtras();
		
		
		// The extras must hold a Serializable list of string maps under the key score; a missing
		// key gives null, and the size call then throws into the catch block.
		ArrayList<HashMap<String, String>> scoreList=(ArrayList<HashMap<String, String>>)b.getSerializable("score");
		String[] score=new String[scoreList.size()];
		String[] name=new String[scoreList.size()];
		String[] from=new String[scoreList.size()];
		int j=0;
		// Three parallel arrays are filled by position: entry j's score, name and from all land at
		// index j. A key missing from a map leaves null at that index.
		for(HashMap<String,String> hash:scoreList)
		{
			score[j]=hash.get("score");
			name[j]=hash.get("name");
			from[j]=hash.get("from");
			j++;
		}
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new ImageAdapter(this,score,name,from));
		
		butOk.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick(View arg0) {
	        	  Intent intent = new Intent(activity_scoreboard.this,activity_index.class);
	              startActivity(intent);
	              finish();
	            
	          }
	        });
		mDialog.dismiss();
		}
		else
		{
			// Internet Connection is not present
			if(!alert.isShowing())
			{
			// The alert is shown only when isShowing reports false on this activity's alert
			// manager. In this branch the screen gets no grid and no OK handler.
			alert.showAlertDialog(activity_scoreboard.this,"Internet Connection Error","Please connect to working Internet connection");
			
			
			
			}
		}
			
		}
		catch(Exception e)
		{
			MagicAppRestart mr=new MagicAppRestart();
			mr.doRestart(this);
		}
		
	}
	
	// The back button returns to the index screen
			@Override
			public void onBackPressed() {
					try
					{
						
		                 Intent intent = new Intent(activity_scoreboard.this,activity_index.class);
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
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
