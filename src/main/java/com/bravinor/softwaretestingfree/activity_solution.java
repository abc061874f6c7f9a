/*
 * Shows the solutions screen, whose only wired control is a button that opens an external product
 * page through an ACTION_VIEW intent. Back returns to activity_main. Launch failures and
 * back-navigation errors go to MagicAppRestart.doRestart.
 */
package com.bravinor.softwaretestingfree;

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
	Button butOk;
	Button butGetProNow;
	Bundle b;
	GridView gridView;
	ListView lstScoreBoard;
	SimpleAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://shop.example/index.php/component/content/article?id=314"));
			
			// Verify it resolves
			PackageManager packageManager = this.getPackageManager();
			// Counts the activities that can handle this VIEW intent in the default category; zero
			// means no browser or viewer matches.
			List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			boolean isIntentSafe = activities.size() > 0;

			// With no handler, the data is set again to the same URI and startActivity still runs.
			// It then throws ActivityNotFoundException, which the catch below handles.
			if (!isIntentSafe) {
			    intent.setData(Uri.parse("http://shop.example/index.php/component/content/article?id=314"));
			    
			}
			
			startActivity(intent);
		}
		catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	@Override
	public void onBackPressed() {
		try {
			// Back goes to the main screen and finishes this one.
			Intent intent = new Intent(this, activity_main.class);
			startActivity(intent);
			finish();
		} 
		catch (Exception e) {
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
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
