/*
 * Shows a quiz result. It reads the score counts from the launching intent's extras, writes each
 * one into its own text view, and turns the ratio of score to total into a five-star rating and a
 * word grade. A network listener and a power lock are taken in onCreate and given back in
 * onDestroy. Any exception while building the screen is passed to MagicAppRestart.doRestart.
 */
package com.bravinor.catfree;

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
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		//Instantiating the Notification Listener
		netCon.startListening(activity_result.this);
		//Instantiating the PowerManagement
		pm.acquireLock(activity_result.this);
		RatingBar bar=(RatingBar)findViewById(R.id.ratingBar1);
		bar.setNumStars(5);
		bar.setStepSize(0.5f);
		TextView t = (TextView) findViewById(R.id.textResult);
		TextView txtscore = (TextView) findViewById(R.id.txtscore);
		TextView txttotquest = (TextView) findViewById(R.id.txttotalquest);
		TextView txtquestatt = (TextView) findViewById(R.id.txtquestatt);
		TextView txtcorrectans = (TextView) findViewById(R.id.txtcorrectans);
		TextView txtwrongans = (TextView) findViewById(R.id.txtwrongans);
		TextView txtquestskipped = (TextView) findViewById(R.id.txtskippedquest);
		
		Bundle b = getIntent().getExtras();
		int totalQuestions = b.getInt("totalQuestions");
		
		// The score is read into a double so the division below keeps its fraction; with ints,
		// 7/10 would give 0. A totalQuestions of zero gives NaN or infinity instead of throwing,
		// so no grade band matches.
		double avg = b.getInt("score");
		avg /= totalQuestions;
		
		// Scales the ratio to five stars: a score of 7 out of 10 gives avg 0.7 and a rating of
		// 3.5.
		bar.setRating((float)(5*avg));
		
		txtscore.setText(""+b.getInt("score"));
		txttotquest.setText(""+b.getInt("totalQuestions"));
		txtquestatt.setText(""+b.getInt("questionsAttempted"));
		txtcorrectans.setText(""+b.getInt("correctAns"));
		txtwrongans.setText(""+b.getInt("wrongAns"));
		txtquestskipped.setText(""+b.getInt("skippedQuestions"));
		// The bands include both ends and are tested in order, so a boundary value takes the lower
		// band: 1.0 gives Very Poor and 3.5 gives Good. A value above 5 matches no band and leaves
		// the label as laid out.
		if(isBetween(5*avg,0,1))
			t.setText("Very Poor");
		else if(isBetween(5*avg,1,2))
			t.setText("Poor");
		else if(isBetween(5*avg,2,3))
			t.setText("Average");
		else if(isBetween(5*avg,3,4))
			t.setText("Good");
		else if(isBetween(5*avg,4,5))
			t.setText("Excellent");
		}
		catch(Exception e1)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	
	/**
	 * Tests lower <= x <= upper with both ends included, so isBetween(1,0,1) and isBetween(1,1,2)
	 * are both true.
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
		Intent intent = new Intent(activity_result.this, activity_main.class);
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
		// Gives back the listener and lock taken in onCreate before the superclass tears the
		// activity down.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
