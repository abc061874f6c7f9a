package com.bravinor.catfree;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

/**
 * Tab container for the result screens. All four tabs are built once in onCreate from this
 * activity's extras.
 */
public class activity_result_main extends TabActivity {
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm=new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_main);
		
		//Instantiating the Notification Listener
		netCon.startListening(activity_result_main.this);
		
		//Instantiating the PowerManagement
		pm.acquireLock(activity_result_main.this);
		
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		Intent  intent,AddToScoreBoardintent,Solutionintent,Retryintent;
		

		// Create  intents to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, activity_result.class);
		AddToScoreBoardintent=new Intent().setClass(this, activity_addtoscoretab.class);
		Solutionintent=new Intent().setClass(this,activity_solution.class);
		Retryintent=new Intent().setClass(this,RetryActivity.class);
		// An absent int key reads as 0, so each put then stores 0 for it. Null extras throw and go
		// to the restart in the catch.
		Bundle b = getIntent().getExtras();
		b.putInt("score",b.getInt("score"));
		b.putInt("totalQuestions",b.getInt("totalQuestions"));
		b.putSerializable("solution",b.getSerializable("solution"));
		b.putInt("questionsAttempted", b.getInt("questionsAttempted"));
		b.putInt("correctAns", b.getInt("correctAns"));
		b.putInt("wrongAns", b.getInt("wrongAns"));
		b.putInt("skippedQuestions", b.getInt("skippedQuestions"));
		
		// setShowDividers exists only from API 11, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
		  tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
		}
		
		
		// The same bundle goes to the Score, Scoreboard and Solutions tabs, while the Retry tab
		// starts with no extras.
		intent.putExtras(b);
		AddToScoreBoardintent.putExtras(b);
		Solutionintent.putExtras(b);
		
		
		
		// Initialize a TabSpec for each tab and add it to the TabHost
		TabSpec Scoretab = tabHost.newTabSpec("Score Tab");
		Scoretab.setIndicator("Score");
		Scoretab.setContent(intent);
		TabSpec AddToScoreBoardtab = tabHost.newTabSpec("Scoreboard Tab");
		AddToScoreBoardtab.setIndicator("To Scoreboard");
		AddToScoreBoardtab.setContent(AddToScoreBoardintent);
		TabSpec Solutiontab=tabHost.newTabSpec("Solutions Tab");
		Solutiontab.setIndicator("Solutions");
		Solutiontab.setContent(Solutionintent);
		TabSpec Retrytab=tabHost.newTabSpec("Retry Tab");
		Retrytab.setIndicator("Retry");
		Retrytab.setContent(Retryintent);
		// Tab indices follow the add order, so index 0 below is the Score tab.
		tabHost.addTab(Scoretab);
		tabHost.addTab(AddToScoreBoardtab);
		tabHost.addTab(Solutiontab);
		tabHost.addTab(Retrytab);
		tabHost.setCurrentTab(0);
		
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
		getMenuInflater().inflate(R.menu.menu_activity_result_main, menu);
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
	public void onBackPressed() {
		try{
		Intent intent = new Intent(activity_result_main.this, activity_main.class);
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
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
