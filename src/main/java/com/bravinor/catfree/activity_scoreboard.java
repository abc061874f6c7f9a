package com.bravinor.catfree;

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

/**
 * Lists scoreboard rows passed in the "score" extra. It needs a connection; otherwise only an
 * alert is shown and the OK button gets no listener.
 */
public class activity_scoreboard extends Activity {
	AdView adview;
	Button butOk;
	GridView gridView;
	private Context context;
	private ProgressDialog mDialog;
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm=new PowerManagement();
	SimpleAdapter adapter;
	Bundle b;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreboard);
		
		//Instantiating the Notification Listener
		netCon.startListening(activity_scoreboard.this);
		
		//Instantiating the PowerManagement
		pm.acquireLock(activity_scoreboard.this);
		
		adview = (AdView) findViewById(R.id.adViewsb);
	    Global global=new Global();
		String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		// The uppercase MD5 of ANDROID_ID is the form the ads SDK uses to mark a test device, so
		// this device and the emulator get test ads.
		// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
		String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
				? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		  .addTestDevice(deviceId)
		  .build();
		adview.loadAd(adRequest);
		
	    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		if (!cd.isConnectingToInternet()) {
		// Skipping while an alert is already up avoids stacking a second dialog.
		if (!alert.isShowing())
		alert.showAlertDialog(activity_scoreboard.this,
		"Internet Connection Error",
		"Please connect to working Internet connection");	
		} else {
		
		butOk = (Button) findViewById(R.id.btnok);
		
		//Instantiating the Notification Listener
		netCon.startListening(activity_scoreboard.this);
		context = this;
		mDialog = new ProgressDialog(context);
		mDialog.setIndeterminateDrawable(this.getResources().getDrawable(
		R.drawable.icon));
		mDialog.setMessage("Loading...");
		mDialog.show();
		b = getIntent().getExtras();
		// Expects a serialized list of maps with "score", "name" and "from" keys. An absent key
		// leaves null in that slot of the arrays.
		ArrayList<HashMap<String, String>> scorelist=(ArrayList<HashMap<String, String>>)b.getSerializable("score");
		// The three arrays are parallel, so index i of each comes from the same map.
		String []score=new String[scorelist.size()];
		String []name=new String[scorelist.size()];
		String []from=new String[scorelist.size()];
		int i=0;
		for(HashMap<String, String> hash:scorelist)
		{
			score[i]=hash.get("score");
			name[i]=hash.get("name");
			from[i]=hash.get("from");
			i++;
		}
		
		gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(new ImageAdapter(activity_scoreboard.this, score, name, from));

		butOk.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
						
			Intent intent = new Intent(activity_scoreboard.this, activity_index.class);
			startActivity(intent);
			finish();
			}
		});
		// Everything above runs synchronously, so the loading dialog closes before onCreate
		// returns.
		mDialog.dismiss();
		}
		}
		catch(Exception e1)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	public void onBackPressed() {
		try{
		Intent intent = new Intent(activity_scoreboard.this, activity_index.class);
		startActivity(intent);
		finish();
		}
		catch(Exception e)
		{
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
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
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
