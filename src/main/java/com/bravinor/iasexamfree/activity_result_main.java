/*
 * Hosts the result screens in four tabs: Score, To Scoreboard, Solutions and Retry. The first
 * three receive a copy of the incoming extras bundle, and the Retry intent gets no extras. Each
 * tab's content is an activity started from its intent. As on the other screens, the network
 * listener and power lock are paired between onCreate and onDestroy, and failures go to
 * MagicAppRestart.
 */
package com.bravinor.iasexamfree;

import android.annotation.SuppressLint;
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
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm= new PowerManagement();
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_result_main);
			netCon.startListening(this);
			pm.acquireLock(this);

			TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);

			Intent intent = new Intent(activity_result_main.this, activity_result.class);
			Intent AddToScoreBoardintent = new Intent(activity_result_main.this, activity_addtoscoretab.class);
			Intent Solutionintent = new Intent(activity_result_main.this, activity_solution.class);
			Intent Retryintent = new Intent(activity_result_main.this, RetryActivity.class);
			// Each put writes back the value it just read, so entries that are present stay the
			// same. An absent key is added as 0, or as null for "solution". A null bundle throws
			// here and goes to the restart handler.
			Bundle b = getIntent().getExtras();
			b.putInt("score", b.getInt("score"));
			b.putInt("totalQuestions", b.getInt("totalQuestions"));
			b.putSerializable("solution", b.getSerializable("solution"));
			b.putInt("questionsAttempted", b.getInt("questionsAttempted"));
			b.putInt("correctAns", b.getInt("correctAns"));
			b.putInt("wrongAns", b.getInt("wrongAns"));
			b.putInt("skippedQuestions", b.getInt("skippedQuestions"));
			// setShowDividers exists only from API 11, so older devices skip it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
			}
			// putExtras copies the bundle's entries into each intent. Retryintent is left without
			// extras.
			intent.putExtras(b);
			AddToScoreBoardintent.putExtras(b);
			Solutionintent.putExtras(b);

			TabSpec Scoretab = tabHost.newTabSpec("Score Tab");
			Scoretab.setIndicator("Score");
			Scoretab.setContent(intent);

			TabSpec AddToScoreBoardtab = tabHost.newTabSpec("Scoreboard Tab");
			AddToScoreBoardtab.setIndicator("To Scoreboard");
			AddToScoreBoardtab.setContent(AddToScoreBoardintent);

			TabSpec Solutiontab = tabHost.newTabSpec("Solutions Tab");
			Solutiontab.setIndicator("Solutions");
			Solutiontab.setContent(Solutionintent);
			
			TabSpec Retrytab = tabHost.newTabSpec("Retry Tab");
			Retrytab.setIndicator("Retry");
			Retrytab.setContent(Retryintent);

			// The order of addTab fixes the tab indices, so index 0 in setCurrentTab below is the
			// Score tab.
			tabHost.addTab(Scoretab);
			tabHost.addTab(AddToScoreBoardtab);
			tabHost.addTab(Solutiontab);
			tabHost.addTab(Retrytab);

			tabHost.setCurrentTab(0);

		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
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
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		try {
			// Back leaves the whole tab host for activity_main.
			Intent intent = new Intent(activity_result_main.this, activity_main.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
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
