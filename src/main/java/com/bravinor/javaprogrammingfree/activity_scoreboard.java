package com.bravinor.javaprogrammingfree;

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
 * Shows scoreboard entries passed under the "score" extra as a grid, with a banner ad.
 */
public class activity_scoreboard extends Activity {
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	SimpleAdapter adapter;
	GridView gridView;
	Bundle b;
	Button butOk;
	AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_scoreboard);
			netCon.startListening(this);
			pm.acquireLock(this);
			adview = (AdView) findViewById(R.id.adViewsb);
			Global global=new Global();
			String android_id = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID); 
			// The upper-case MD5 of ANDROID_ID is the form AdMob expects for a test device.
			// Together with the emulator entry, this means this device gets test ads.
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
            AdRequest adRequest = new AdRequest.Builder()
    				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    				.addTestDevice(deviceId) 
    				.build();
		    
            adview.loadAd(adRequest);
    		ConnectionDetector cd = new ConnectionDetector(
    				getApplicationContext());
    		// Offline, only the alert is shown, and the grid, OK button and progress dialog are
    		// never set up. The alert is skipped if one is already showing.
    		if (cd.isConnectingToInternet() == false) {
    			if (alert.isShowing() == false) {
    				alert.showAlertDialog(this,
    						"Internet Connection Error",
    						"Please connect to working Internet connection");
    			}
    		} else {

				butOk = (Button) findViewById(R.id.btnok);
				netCon.startListening(this);
				context = this;
		        mDialog = new ProgressDialog(context);
		        mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon));
		        mDialog.setMessage("Loading...");
		        mDialog.show();
				b=getIntent().getExtras();
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String,String>> list=(ArrayList<HashMap<String, String>>)b.getSerializable("score");
				// The three arrays stay parallel: index i holds the fields of the same entry.
				String scores[]= new String[list.size()];
				String names[]=new String[list.size()];
				String from[]=new String[list.size()];
				int i=0;
				for(HashMap<String,String> hash:list){
					scores[i]=hash.get("score");
					names[i]=hash.get("name");
					from[i]=hash.get("from");
					i++;
				}
				gridView = (GridView) findViewById(R.id.gridView1);
				gridView.setAdapter(new ImageAdapter(this,scores,names,from));
				butOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(activity_scoreboard.this,activity_index.class);
						startActivity(intent);
						finish();
						
					}
				});
				mDialog.dismiss();
    		}
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		

	}
	
	public void onBackPressed()
	   {
		 try {
			// Back and OK both lead to activity_index.
			Intent intent = new Intent(this, activity_index.class);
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
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * These are only assigned on the connected path.
	 */
	private Context context;
    private ProgressDialog mDialog;
	

	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
