/*
 * Shows the result of a finished quiz. It reads the score counts from the launching intent's
 * extras and writes each one into its own TextView. It also turns score over total questions into
 * a rating out of five stars and a one-word verdict. A connectivity listener and a power lock are
 * started in onCreate and released in onDestroy. Any exception during setup or back navigation is
 * passed to MagicAppRestart.doRestart.
 */
package com.bravinor.softwaretestingfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RatingBar;
import android.widget.TextView;

public class activity_result extends Activity {
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm=new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		netCon.startListening(this);
		pm.acquireLock(this);
		RatingBar bar = (RatingBar) findViewById(R.id.ratingBar1);
	    bar.setNumStars(5);  
	    bar.setStepSize(0.5f); 
	    
	    TextView t = (TextView) findViewById(R.id.textResult);  
	    TextView txtscore = (TextView) findViewById(R.id.txtscore);
	    TextView txttotquest = (TextView) findViewById(R.id.txttotalquest);
	    TextView txtquestatt = (TextView) findViewById(R.id.txtquestatt);
	    TextView txtcorrectans = (TextView) findViewById(R.id.txtcorrectans);
	    TextView txtwrongans = (TextView) findViewById(R.id.txtwrongans);
	    TextView txtquestskipped = (TextView) findViewById(R.id.txtskippedquest);
	    
	    // A missing int extra reads as 0. If the activity was started without extras, b is null
	    // and the first getInt throws into the catch below.
	    Bundle b = getIntent().getExtras();
	    int totalQuestions = b.getInt("totalQuestions");
	    double score = b.getInt("score");
	    
	    // score is a double, so this is floating division: 6 of 10 gives 0.6, not 0. A
	    // totalQuestions of 0 gives NaN or Infinity, which matches no label below and leaves
	    // textResult unchanged.
	    double finalscore=score/totalQuestions;
	    
	    // Scales the fraction to the five-star bar, so 0.6 becomes 3.0 stars.
	    double starscore = 5*finalscore;
	    bar.setRating((float) starscore);
	    
	    txtscore.setText(String.valueOf(b.getInt("score")));
	    txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
	    txtquestatt.setText(String.valueOf(b.getInt("questionsAttempted")));
	    txtcorrectans.setText(String.valueOf(b.getInt("correctAns")));
	    txtwrongans.setText(String.valueOf(b.getInt("wrongAns")));
	    txtquestskipped.setText(String.valueOf(b.getInt("skippedQuestions")));
	    
	    
			// The bounds are inclusive and shared by neighbouring ranges, so the first matching
			// branch wins: exactly 3.0 stars is Average, not Good. A value above 5.0, from a score
			// over the total, matches nothing.
			if(isBetween(5*finalscore,0.0,1.0))
			{			
				t.setText("Very Poor");				
				
			}else if(isBetween(5*finalscore,1.0,2.0))
			{			
				t.setText("Poor");				
				
			}else if(isBetween(5*finalscore,2.0,3.0))
			{			
				t.setText("Average");
				
			}else if(isBetween(5*finalscore,3.0,4.0))
			{			
				t.setText("Good");
				
			}else if(isBetween(5*finalscore,4.0,5.0))
			{			
				t.setText("Excellent");
				
			}
	    
	    
	  }
	    
	    catch(Exception e)
        {
	    	MagicAppRestart mr=new MagicAppRestart();
			mr.doRestart(this);
        }
	}
	/**
	 * Inclusive at both ends, so a value on a boundary lies inside two adjacent ranges.
	 */
	public static boolean isBetween(double x, double lower, double upper) {
		  return lower <= x && x <= upper;
		}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_result, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Consumes the settings item without doing anything; other items get the default handling.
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
		  // Back opens the main screen and finishes this one, so it is not left beneath
		  // activity_main.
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
		// Stops the listener and releases the lock taken in onCreate, before the framework
		// teardown.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
