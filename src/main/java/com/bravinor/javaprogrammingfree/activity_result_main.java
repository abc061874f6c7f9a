package com.bravinor.javaprogrammingfree;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Hosts four tabs, each running its own activity. Score, To Scoreboard and Solutions get the quiz
 * extras given to this activity; Retry gets none.
 */
public class activity_result_main extends TabActivity {
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	@SuppressWarnings("null")
	@Override
    protected void onCreate(Bundle savedInstanceState){
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_result_main);
			netCon.startListening(this);
			pm.acquireLock(this);
			TabHost tabHost=(TabHost)findViewById(android.R.id.tabhost);
	        Intent intent=new Intent(this,activity_result.class);
	        Intent AddToScoreBoardintent=new Intent(this,activity_addtoscoretab.class);
	        Intent Solutionintent=new Intent(this,activity_solution.class);
	        Intent Retryintent=new Intent(this,RetryActivity.class);
	        Bundle b = getIntent().getExtras();
	        // Each key is written back with its own value. A missing int is stored as 0 and a
	        // missing solution as null, so every tab finds each key it reads.
	        b.putInt("score", b.getInt("score"));
	        b.putInt("totalQuestions",b.getInt("totalQuestions"));
	        b.putSerializable("solution", b.getSerializable("solution"));
	        b.putInt("questionsAttempted", b.getInt("questionsAttempted"));
	        b.putInt("correctAns",b.getInt("correctAns"));
	        b.putInt("wrongAns",b.getInt("wrongAns"));
	        b.putInt("skippedQuestions",b.getInt("skippedQuestions"));
	            
	            // setShowDividers exists only from API 11. SHOW_DIVIDER_MIDDLE draws dividers
	            // between tabs only.
	            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	            {
	            	tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
	            }
             
	        
	        // The same bundle is copied into three intents. Retryintent is left without extras.
	        intent.putExtras(b);
	        AddToScoreBoardintent.putExtras(b);
	        Solutionintent.putExtras(b);
	        
	        
	        TabHost.TabSpec  Scoretab = tabHost.newTabSpec("Score Tab");
	        // this is setting the Indicator and Content for the first tab. This we will do for every tab.
	        Scoretab.setIndicator("Score");
	        Scoretab.setContent(intent);
	        //This is our second tab
	        TabHost.TabSpec AddToScoreBoardtab=tabHost.newTabSpec("Scoreboard Tab");
	        AddToScoreBoardtab.setIndicator("To Scoreboard");
	        AddToScoreBoardtab.setContent(AddToScoreBoardintent);
	        //this is our third tab
	        TabHost.TabSpec Solutiontab=tabHost.newTabSpec("Solutions Tab");
	        Solutiontab.setIndicator("Solutions");
	        Solutiontab.setContent(Solutionintent);
	        //this is last tab for retrying again
	        TabHost.TabSpec Retrytab=tabHost.newTabSpec("Retry Tab");
	        Retrytab.setIndicator("Retry");
	        Retrytab.setContent(Retryintent);
	        // Tabs appear in the order added, so index 0 below selects the Score tab.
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
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	public void onBackPressed()
	   {
		// Back always goes to activity_main, whichever tab is showing.
		try {
			Intent intent = new Intent(this, activity_main.class);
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
