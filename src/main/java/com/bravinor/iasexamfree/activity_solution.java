/*
 * Shows a screen whose only control is a button that opens a fixed web page in whatever app
 * handles ACTION_VIEW. Back returns to activity_main. Unlike the other result screens, onCreate
 * starts no network listener or power lock, and it has no try block of its own.
 */
package com.bravinor.iasexamfree;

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
	Button butOk, butGetProNow;
	GridView gridView;
	ListView lstScoreBoard;
	SimpleAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;
	Bundle b;
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm= new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solution);
		butGetProNow = (Button) findViewById(R.id.btngetpronow);

		// click
		butGetProNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchGetPro();
			}
		});
	}
	

	/**
	 * Builds an ACTION_VIEW intent for the page and asks PackageManager for activities that match
	 * it with MATCH_DEFAULT_ONLY. It then starts the intent either way.
	 */
	private final void launchGetPro() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("http://quizapps.example/index.php/component/content/article?id=286"));
			List<ResolveInfo> list = getPackageManager().queryIntentActivities(
					intent, PackageManager.MATCH_DEFAULT_ONLY);

			// An empty list means no default handler was found, and the same URI is set again.
			if (list.size() == 0) {
				intent.setData(Uri
						.parse("http://quizapps.example/index.php/component/content/article?id=286"));

			}
			startActivity(intent);
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Back returns to activity_main and finishes this screen.
			Intent intent = new Intent(activity_solution.this,
					activity_main.class);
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
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
