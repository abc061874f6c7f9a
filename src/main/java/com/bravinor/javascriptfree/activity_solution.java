/*
 * Shows the solutions screen with a button that opens a web page in whatever app handles
 * ACTION_VIEW links. launchGetPro launches the page: it first asks the package manager which
 * activities resolve the link, then starts the intent either way. Failures, including having no
 * handler, go to MagicAppRestart.doRestart. Back opens activity_main and finishes this screen.
 */
package com.bravinor.javascriptfree;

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
	Bundle b;
	Button butGetProNow;
   SimpleAdapter adapter;
	private ProgressDialog mDialog;
	 private Context context;
	 GridView gridView;
	 ListView lstScoreBoard;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	 PowerManagement pm = new PowerManagement();
	/**
	 * Only the Get Pro button is wired up here, with no try block around it, so errors in this
	 * method are not routed to the restart helper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solution);
		butGetProNow=(Button) findViewById(R.id.btngetpronow);
		butGetProNow.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick(View arg0) {
	        	  launchGetPro();
	        	  }
		});
	
		}

	private final void launchGetPro() {
		try
		{
	        /* Open the Pro version page */
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse("http://appvendor.example/index.php/component/content/article?id=302"));
	        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
	        // the same ones startActivity can pick for this implicit intent.
	        List<ResolveInfo> prefApps = this.getPackageManager().
	                        queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	        // if no app handles the link, set the same page again
	        if(prefApps.size() == 0) {
	        	intent.setData(Uri.parse("http://appvendor.example/index.php/component/content/article?id=302"));
	        }
	        // Started whether or not the query found a handler; with none, startActivity throws
	        // and the catch block runs.
	        startActivity(intent);
		}
		catch(Exception e)
		{
			MagicAppRestart mr=new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	// The back button returns to the main screen
	@Override
	public void onBackPressed() {
		try
		{
			
            Intent intent = new Intent(activity_solution.this,activity_main.class);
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
