/*
 * Shows one quiz result: it reads the counts passed in the launching intent's extras, writes them
 * into text views, and turns the ratio score / totalQuestions into a five-star rating and a
 * one-word verdict. onCreate starts the network listener and takes the power lock, and onDestroy
 * stops and releases them. Any exception during setup or back navigation is handed to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.iasexamfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RatingBar;
import android.widget.TextView;

public class activity_result extends Activity {
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm= new PowerManagement();
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        try {
	        	super.onCreate(savedInstanceState);
	            setContentView(R.layout.activity_result);
	            netCon.startListening(this);
	    		pm.acquireLock(this);
	    		
	    		RatingBar bar = (RatingBar) findViewById(R.id.ratingBar1);
	    		bar.setNumStars(5);
	    		// A step of 0.5 lets the bar show half stars, so 3.5 draws three and a half.
	    		bar.setStepSize(0.5f);
	    		TextView t = (TextView) findViewById(R.id.textResult);
	    		TextView txtscore = (TextView) findViewById(R.id.txtscore);
	    		TextView txttotquest = (TextView) findViewById(R.id.txttotalquest);
	    		TextView txtquestatt = (TextView) findViewById(R.id.txtquestatt);
	    		TextView txtcorrectans = (TextView) findViewById(R.id.txtcorrectans);
	    		TextView txtwrongans = (TextView) findViewById(R.id.txtwrongans);
	    		TextView txtquestskipped = (TextView) findViewById(R.id.txtskippedquest);
	    		// A null extras bundle throws on the next line and goes to the restart handler; a
	    		// missing key reads as 0.
	    		Bundle b = getIntent().getExtras();
	    		int totalQuestions = b.getInt("totalQuestions");
	    		// The cast comes before the division so it is not integer division: 7 of 10 gives
	    		// 0.7, which is 3.5 stars. With totalQuestions 0 the double division gives NaN or
	    		// Infinity instead of throwing.
	    		double score = (double) b.getInt("score") / totalQuestions;
	    		bar.setRating((float) (5 * score));
	    		txtscore.setText(String.valueOf(b.getInt("score")));
	    		txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
	    		txtquestatt.setText(String.valueOf(b.getInt("questionsAttempted")));
	    		txtcorrectans.setText(String.valueOf(b.getInt("correctAns")));
	    		txtwrongans.setText(String.valueOf(b.getInt("wrongAns")));
	    		txtquestskipped.setText(String.valueOf(b.getInt("skippedQuestions")));
	

	    		// Both ends of each range are inclusive, so the earlier branch wins on a boundary:
	    		// 2.0 gives "Poor", not "Average". A value above 5 or NaN matches no branch, and
	    		// textResult keeps its layout text.
	    		if (isBetween(5 * score, 0, 1))
	    			t.setText("Very Poor");
	    		else if (isBetween(5 * score, 1, 2))
	    			t.setText("Poor");
	    		else if (isBetween(5 * score, 2, 3))
	    			t.setText("Average");
	    		else if (isBetween(5 * score, 3, 4))
	    			t.setText("Good");
	    		else if (isBetween(5 * score, 4, 5))
	    			t.setText("Excellent");
	    		

	        } catch (Exception e) {
	            MagicAppRestart mr = new MagicAppRestart();
	            mr.doRestart(this);

	        }
	    }
	 
	/**
	 * Returns true when x lies in the closed interval from lower to upper.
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
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here and does nothing else.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		try {
			// Back opens activity_main and finishes this screen, so it leaves the back stack.
			Intent intent = new Intent(activity_result.this, activity_main.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);

		}
	}

	@Override
	protected void onDestroy() {
		// Stops the listener and releases the lock that onCreate acquired.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
