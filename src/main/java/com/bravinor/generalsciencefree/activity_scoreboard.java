/*
 * Shows a scoreboard grid passed in by the launching intent, under a banner ad. onCreate loads the
 * ad and then checks connectivity. Offline, it shows only an alert. Online, it reads the "score"
 * extra, a serialized list of string maps, copies it into parallel score, name and from arrays,
 * and binds them to the grid through ImageAdapter. The OK button and Back both lead to
 * activity_index. onDestroy releases the listener and power lock, and any exception in onCreate
 * restarts the app.
 */
package com.bravinor.generalsciencefree;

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
	private ProgressDialog mDialog;
	private Context context;
	 /**
	  * isShowing is checked before a new alert is shown, so a second dialog is not stacked on one
	  * already open.
	  */
	 AlertDialogManager alert = new AlertDialogManager();
		NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	     PowerManagement pm=new PowerManagement();

		// adview banner
		AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_scoreboard);
			netCon.startListening(this);
         pm.acquireLock(this);
			// To enable adview
					adview = (AdView) findViewById(R.id.adViewsb);
					

					
					Global global=new Global();
					String android_id=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
					// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
					String deviceId=(getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
							? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
					// The ads library treats requests from the emulator and from the device id
					// chosen above as test requests.
					AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build();
					adview.loadAd(adRequest);

					ConnectionDetector cd = new ConnectionDetector(
							getApplicationContext());
					// Without a connection the grid and OK button are never set up; the user sees
					// only the alert and the ad view.
					if (!cd.isConnectingToInternet()) {
						if (!alert.isShowing()) {
							// Internet Connection is not present
							alert.showAlertDialog(this,
									"Internet Connection Error",
									"Please connect to working Internet connection");
						}
					} else {

			butOk = (Button) findViewById(R.id.btnok);
			netCon.startListening(this);
			/** Show Progress Dialog **/
			context = this;
			// The dialog is shown and then dismissed later in this same onCreate call, after the
			// grid is bound.
			mDialog = new ProgressDialog(context);
			mDialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.icon));
			mDialog.setMessage("Loading...");
			mDialog.show();

			b = getIntent().getExtras();
			// Unchecked cast: the "score" extra has to be an ArrayList of string maps. A missing
			// extra makes viewList null, so the size call below throws into the restart catch.
			ArrayList<HashMap<String, String>> viewList = (ArrayList<HashMap<String, String>>) b
					.getSerializable("score");
			String[] scores=new String[viewList.size()];
			String[] names=new String[viewList.size()];
			String[] from=new String[viewList.size()];
			// i advances in step with the list, so slot i of scores, names and from all comes from
			// the same map; a map without one of the keys leaves null in that slot.
			int i=0;
		      for (HashMap<String, String> hash : viewList)
		      {
		        scores[i] = hash.get("score");
		        names[i] = hash.get("name");
		        from[i] = hash.get("from");
		        i++;
		        }
			gridView = (GridView) findViewById(R.id.gridView1);
			// The three arrays are passed in the same order, so one index refers to one scoreboard
			// entry.
			gridView.setAdapter(new ImageAdapter(this, scores,names,from));

			// OK opens activity_index and finishes this screen, the same destination Back uses.
			butOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity_scoreboard.this,
							activity_index.class);
					activity_scoreboard.this.startActivity(intent);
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

	@Override
	public void onBackPressed() {
		try {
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

	@Override
	protected void onDestroy() {
		// Releases the listener and lock acquired in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
