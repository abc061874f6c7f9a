/*
 * Shows the solutions screen, whose one active control is a button that opens a web page through a
 * view intent. onCreate inflates the layout and connects that button to launchGetPro. launchGetPro
 * starts whatever activity handles the page URL and restarts the app if starting it fails. Back
 * opens activity_main and finishes this screen.
 */
package com.bravinor.generalsciencefree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.List;

public class activity_solution extends Activity {

	 Button butOk,butGetProNow;
	    Bundle b;
		GridView gridView;
		ListView lstScoreBoard;
		SimpleAdapter adapter;
		private ProgressDialog mDialog;
		private Context context;
		NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	     PowerManagement pm=new PowerManagement();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_solution);

			butGetProNow = (Button) findViewById(R.id.btngetpronow);
			butGetProNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					launchGetPro();
				}

			});
		}

		/**
		 * Builds an ACTION_VIEW intent for the page URL and asks the package manager, with
		 * MATCH_DEFAULT_ONLY, which activities can handle it.
		 */
		private final void launchGetPro() {
			try {
				String url = "http://app-vendor.example/index.php/component/content/article?id=311";
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
		
				PackageManager mPackageManager = getPackageManager();
				List<ResolveInfo> mApps = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

				if (mApps.size()==0){
					intent.setData(Uri.parse(url));	
				}


				// The intent is started whatever the query returned; with no handler installed the
				// exception goes to the catch below and doRestart runs.
				startActivity(intent);
			} catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(this);
			}
		}

		@Override
		public void onBackPressed() {
			try {
				// Back starts activity_main and finishes this screen, as the other result screens
				// do.
				Intent intent = new Intent(this, activity_main.class);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(this);
			}
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.menu_activity_solution, menu);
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
	}
