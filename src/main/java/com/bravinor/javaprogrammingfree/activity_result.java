/*
 * Shows a quiz result by reading score counts from the launching intent's extras, filling the text
 * views, and turning the fraction answered correctly into a five-star rating and a one-word grade.
 * Any failure during setup hands control to MagicAppRestart. The connectivity listener and power
 * lock started in onCreate are released in onDestroy, so the two must stay paired.
 */
package com.bravinor.javaprogrammingfree;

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
			// Without extras b is null and the first getInt throws, which the catch turns into an
			// app restart.
			Bundle b = getIntent().getExtras();
			int totalQuestions=b.getInt("totalQuestions");
			// The cast comes before the division so the fraction is kept: 7 of 10 gives 0.7, a
			// rating of 3.5 and the grade "Good". With zero questions the value is not finite, so
			// no range below matches and the grade text stays as laid out.
			double score=(double)b.getInt("score")/totalQuestions;
			bar.setRating((float) (5 * score));
			txtscore.setText(String.valueOf(b.getInt("score")));
			txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
			txtquestatt.setText(String.valueOf(b.getInt("questionsAttempted")));
			txtcorrectans.setText(String.valueOf(b.getInt("correctAns")));
			txtwrongans.setText(String.valueOf(b.getInt("wrongAns")));
			txtquestskipped.setText(String.valueOf(b.getInt("skippedQuestions")));
			// The ranges share their ends and are tested in order, so a boundary goes to the lower
			// grade: exactly 2.0 is "Poor", not "Average".
			if (isBetween(5 * (score), 0, 1) == true) {
				t.setText("Very Poor");
			} else if (isBetween(5 * (score), 1, 2) == true) {
				t.setText("Poor");
			} else if (isBetween(5 * (score), 2, 3) == true) {
				t.setText("Average");
			} else if (isBetween(5 * score, 3, 4) == true) {
				t.setText("Good");
			} else if (isBetween(5 * score, 4, 5) == true) {
				t.setText("Excellent");
			}

		} catch (Exception e1) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	/**
	 * Both ends are inclusive, and NaN compares false to everything, so it never falls between.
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
	public void onBackPressed()
	   {
		try {
			Intent intent = new Intent(this, activity_main.class);
			   startActivity(intent);
			   // finish removes this screen, so Back from activity_main does not return here.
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
