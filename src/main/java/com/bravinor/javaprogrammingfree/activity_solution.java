/*
 * Shows a solutions screen whose only wired control is a button that opens a web page in a viewing
 * app. Back goes to activity_main and finishes this screen, and failures in either path go to
 * MagicAppRestart.
 */
package com.bravinor.javaprogrammingfree;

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
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	SimpleAdapter adapter;
	GridView gridView;
	Bundle b;
	Button butOk;
	Button butGetProNow;
	ListView lstScoreBoard;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the other result screens, this one starts no connectivity listener or power lock,
		// and it has no onDestroy to release them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solution);
		butGetProNow = (Button) findViewById(R.id.btngetpronow);
		butGetProNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchGetPro();
			}
		});
	}

	

	private final void launchGetPro() {
		try {

			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("http://apps.example/index.php/component/content/article?id=301"));
			// MATCH_DEFAULT_ONLY counts only the activities that accept the default category,
			// which an implicit startActivity requires, so an empty list means no app can view the
			// address.
			final List<ResolveInfo> apps = getPackageManager()
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			// When nothing resolves, the same address is set again; startActivity then throws
			// ActivityNotFoundException, which the catch turns into a restart.
			if (apps.size() == 0) {
				intent.setData(Uri
						.parse("http://apps.example/index.php/component/content/article?id=301"));
			}
			startActivity(intent);
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	public void onBackPressed() {
		try {
			// This opens activity_main rather than returning to whichever screen showed this one.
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
		// Inflate the menu; this adds items to the action bar if it is present.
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

	private Context context;
	private ProgressDialog mDialog;

}
