/*
 * Hosts the quiz result as four tabs (Score, To Scoreboard, Solutions, Retry), each running its
 * own activity. It copies the extras it was launched with into the intents of the first three
 * tabs, so those embedded activities read the same score, totals and solution data. Retry gets no
 * extras. Connectivity listening and a power lock span onCreate to onDestroy, and failures go to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.softwaretestingfree;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

public class activity_result_main extends TabActivity {
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_main);
		netCon.startListening(this);
		pm.acquireLock(this);
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		Intent intent = new Intent(this, activity_result.class);
		Intent AddToScoreBoardintent = new Intent(this,
				activity_addtoscoretab.class);
		Intent Solutionintent = new Intent(this, activity_solution.class);
		Intent Retryintent=new Intent(this,RetryActivity.class);
		
		
		// Each put writes back the value just read under the same key. Entries that are present
		// stay unchanged, and a missing int key becomes an explicit 0. If there were no extras, b
		// is null and the next call throws into the catch.
		Bundle b = getIntent().getExtras();		
		b.putInt("score", b.getInt("score"));

		b.putInt("totalQuestions", b.getInt("totalQuestions"));

		b.putSerializable("solution",
				b.getSerializable("solution"));

		b.putInt("questionsAttempted", b.getInt("questionsAttempted"));

		b.putInt("correctAns", b.getInt("correctAns"));

		b.putInt("wrongAns", b.getInt("wrongAns"));

		b.putInt("skippedQuestions", b.getInt("skippedQuestions"));

		// setShowDividers only exists from API 11, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			tabHost.getTabWidget().setShowDividers(
					TabWidget.SHOW_DIVIDER_MIDDLE);
		}

		// putExtras copies the bundle's entries into each intent; activity_result reads score and
		// totalQuestions from these.
		intent.putExtras(b);
		AddToScoreBoardintent.putExtras(b);
		Solutionintent.putExtras(b);

		TabSpec Scoretab = tabHost.newTabSpec("Score Tab");
		Scoretab.setIndicator("Score");
		Scoretab.setContent(intent);
		
		TabSpec AddToScoreBoardtab=tabHost.newTabSpec("Scoreboard Tab");
		AddToScoreBoardtab.setIndicator("To Scoreboard");
		AddToScoreBoardtab.setContent(AddToScoreBoardintent);

		TabSpec Solutiontab = tabHost.newTabSpec("Solutions Tab");
		Solutiontab.setIndicator("Solutions");
		Solutiontab.setContent(Solutionintent);
		
		TabSpec Retrytab = tabHost.newTabSpec("Retry Tab");
		Retrytab.setIndicator("Retry");
		Retrytab.setContent(Retryintent);

		// The add order sets the tab indexes: Score is 0, so setCurrentTab(0) opens on the score
		// tab.
		tabHost.addTab(Scoretab);
		tabHost.addTab(AddToScoreBoardtab);
		tabHost.addTab(Solutiontab);
		tabHost.addTab(Retrytab);

		tabHost.setCurrentTab(0);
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
		getMenuInflater().inflate(R.menu.menu_activity_result_main, menu);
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
	  public void onBackPressed() 
	  {
		 try
		 {
		  // Back leaves the tab host for the main screen and finishes it.
		  Intent intent = new Intent(this,activity_main.class);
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
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
