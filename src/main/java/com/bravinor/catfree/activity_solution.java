/*
 * Shows the solutions screen. Its only wired action is a button that opens a fixed web page
 * through an ACTION_VIEW intent. Back returns to activity_main, and exceptions in the button or
 * back handlers are passed to MagicAppRestart.doRestart.
 */
package com.bravinor.catfree;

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
	GridView gridView;
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm=new PowerManagement();
	SimpleAdapter adapter;
	Bundle b;
	ListView lstScoreBoard;
	private Context context;
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solution);
		butGetProNow = (Button) findViewById(R.id.btngetpronow);
		// The click only delegates to launchGetPro, which holds the error handling for opening the
		// page.
		butGetProNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchGetPro();
			}
		});
	}
	/**
	 * Asks the package manager, with MATCH_DEFAULT_ONLY, which activities can open the address.
	 * When that list is empty the same address is set again and startActivity is still called, so
	 * a device with no viewer surfaces as an exception in the catch.
	 */
	private final void launchGetPro() {
		try{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://vendor.example/index.php/component/content/article?id=297"));
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> list = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0) {
			intent.setData(Uri.parse("http://vendor.example/index.php/component/content/article?id=297"));
		}
		startActivity(intent);
		}
		catch(Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	/**
	 * Back always leads to activity_main, and finish removes this screen from the back stack.
	 */
	@Override
	public void onBackPressed() {
		try{
		Intent intent = new Intent(activity_solution.this, activity_main.class);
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
