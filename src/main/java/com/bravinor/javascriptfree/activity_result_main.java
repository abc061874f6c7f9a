/*
 * Hosts the quiz result in four tabs, each of which starts its own activity as the tab content:
 * Score, To Scoreboard, Solutions and Retry. The extras this activity received are copied into the
 * intents of the first three tabs, so those activities read the same score, counts and solution
 * entry. The Retry tab's intent gets no extras. The network listener and power lock follow the
 * same onCreate/onDestroy pairing as the other screens, and failures go to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.javascriptfree;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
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
	        netCon.startListening(activity_result_main.this);
	        pm.acquireLock(this);
	        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
	       
	        // Create  intents to launch tabs
	        Intent intent = new Intent(this, activity_result.class);
	        Intent AddToScoreBoardintent = new Intent(this, activity_addtoscoretab.class);
	        Intent Solutionintent = new Intent(this, activity_solution.class);
	        Intent Retryintent = new Intent(this, RetryActivity.class);
	    // get the bundle
	        Intent fromIntent = getIntent();
	        // If the launching intent carries no extras, this is null, the next call throws, and
	        // the catch block takes over.
	        Bundle b = fromIntent.getExtras();

	// copy the result values back into the bundle
	        b.putInt("score", b.getInt("score"));
	        b.putInt("totalQuestions", b.getInt("totalQuestions"));
	        b.putSerializable("solution",b.getSerializable("solution"));
	        b.putInt("questionsAttempted", b.getInt("questionsAttempted"));
	        b.putInt("correctAns", b.getInt("correctAns"));
	        b.putInt("wrongAns", b.getInt("wrongAns"));
	        b.putInt("skippedQuestions", b.getInt("skippedQuestions"));	

	        // Up-level 11       
	      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
	      {
	    	  // Dividers between tabs are set only on API 11 and later, where setShowDividers
	    	  // exists; older versions skip the call.
	    	  tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
	      }
	      
	        // putExtras copies the bundle's entries into each intent, which is why it comes after
	        // every put above; later changes to b would not reach the tabs.
	        intent.putExtras(b);
	        AddToScoreBoardintent.putExtras(b);
	        Solutionintent.putExtras(b);
	        
	        // Initialize Score tab
	        TabHost.TabSpec Scoretab=tabHost.newTabSpec("Score Tab");
	        Scoretab.setIndicator("Score");
	       Scoretab.setContent(intent);
	       
	       // Initialize Add to Scoreboard tab
	        TabHost.TabSpec AddToScoreBoardtab = tabHost.newTabSpec("Scoreboard Tab");
	        AddToScoreBoardtab.setIndicator("To Scoreboard");
	        AddToScoreBoardtab.setContent(AddToScoreBoardintent);
	       
	       
	     // Initialize Solution tab
	        TabHost.TabSpec Solutiontab=tabHost.newTabSpec("Solutions Tab");
	        Solutiontab.setIndicator("Solutions");
	        Solutiontab.setContent(Solutionintent);
	        
	     // Initialize Retry tab
	        TabHost.TabSpec Retrytab=tabHost.newTabSpec("Retry Tab");
	        Retrytab.setIndicator("Retry");
	        Retrytab.setContent(Retryintent);
	      
	        // Adding tabs to tabHost
	        tabHost.addTab(Scoretab);
	        tabHost.addTab(AddToScoreBoardtab);
	        tabHost.addTab(Solutiontab);
	        tabHost.addTab(Retrytab);
	       
	      //Make Score tab as the default tab on activity creation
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
	    
	 // The back button returns to the main screen
	    @Override
	    public void onBackPressed() {
	    		try
	    		{
	    			
	                 // Back starts activity_main as a new screen and finishes this host, instead
	                 // of returning to whatever opened it.
	                 Intent intent = new Intent(activity_result_main.this,activity_main.class);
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
