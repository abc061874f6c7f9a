/*
 * Shows the outcome of one quiz run: it reads the counts passed in the launching intent's extras,
 * fills the score fields, and turns the fraction of points earned into a star rating and a
 * one-word verdict. The network listener and the power lock start in onCreate and are released in
 * onDestroy, so both last as long as this activity. Any exception while building the screen, or
 * while going back, is handed to MagicAppRestart.doRestart.
 */
package com.bravinor.javascriptfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RatingBar;
import android.widget.TextView;

public class activity_result extends Activity {
	
    NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	 PowerManagement pm = new PowerManagement();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		netCon.startListening(activity_result.this);
		pm.acquireLock(this);
		RatingBar ratings =(RatingBar)findViewById(R.id.ratingBar1);
		ratings.setNumStars(5);
ratings.setStepSize(0.5f);
       TextView t=(TextView)findViewById(R.id.textResult);
       TextView txtscore=(TextView)findViewById(R.id.txtscore);
       TextView txttotquest=(TextView)findViewById(R.id.txttotalquest);
       TextView txtquestatt=(TextView)findViewById(R.id.txtquestatt);
       TextView txtcorrectans=(TextView)findViewById(R.id.txtcorrectans);
       TextView txtwrongans=(TextView)findViewById(R.id.txtwrongans);
       TextView txtquestskipped=(TextView)findViewById(R.id.txtskippedquest);
       Intent intent=getIntent();
       Bundle b=intent.getExtras();
       int totalQuestions= b.getInt("totalQuestions");
       // The cast to double comes before the division, so 7 of 10 gives 0.7 instead of integer 0.
       // With totalQuestions 0 the result is NaN or infinity, and none of the verdict ranges below
       // matches.
       double score= (double)b.getInt("score")/totalQuestions;
       // The fraction is scaled to the five stars set above: 0.7 becomes 3.5, which the half-star
       // step size can show exactly.
       ratings.setRating((float) (score * 5));
       txtscore.setText(String.valueOf(b.getInt("score")));
       txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
       txtquestatt.setText(String.valueOf(b.getInt("questionsAttempted")));
       txtcorrectans.setText(String.valueOf(b.getInt("correctAns")));
       txtwrongans.setText(String.valueOf(b.getInt("wrongAns")));
       txtquestskipped.setText(String.valueOf(b.getInt("skippedQuestions")));
       
       
       // The ranges share their end points and isBetween is inclusive, so the first matching
       // branch wins: 5*score of exactly 2 gives Poor, not Average, and 3.5 gives Good. Values
       // outside 0 to 5 leave the label as the layout set it.
       if (isBetween(5 * score, 0, 1))
       {
		       t.setText("Very Poor");
       }
       else if(isBetween(5 * score, 1, 2))
       {
	       t.setText("Poor");
       }
       
       else if(isBetween(5 * score, 2, 3))
       {
	       t.setText("Average");
       }
       else if(isBetween(5 * score, 3, 4))
       {
	       t.setText("Good");
       }
       else if(isBetween(5 * score, 4, 5))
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
					
		             Intent intent = new Intent(activity_result.this,activity_main.class);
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
