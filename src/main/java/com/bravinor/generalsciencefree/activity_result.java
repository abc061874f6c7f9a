/*
 * Shows the outcome of one quiz: it reads the counts passed in the launching intent's extras,
 * prints each one, turns the score fraction into a 0–5 star rating and picks a one-word verdict
 * from that rating. A connectivity listener and a power lock are started in onCreate and released
 * in onDestroy, so those calls stay paired. Any exception during setup or back navigation calls
 * doRestart on a new MagicAppRestart.
 */
package com.bravinor.generalsciencefree;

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
			// Five stars in half steps fit the 5 * fraction rating set below.
			bar.setStepSize(0.5f);
			TextView t = (TextView) findViewById(R.id.textResult);
			TextView txtscore = (TextView) findViewById(R.id.txtscore);
			TextView txttotquest = (TextView) findViewById(R.id.txttotalquest);
			TextView txtquestatt = (TextView) findViewById(R.id.txtquestatt);
			TextView txtcorrectans = (TextView) findViewById(R.id.txtcorrectans);
			TextView txtwrongans = (TextView) findViewById(R.id.txtwrongans);
			TextView txtquestskipped = (TextView) findViewById(R.id.txtskippedquest);
			// getExtras returns null when the caller attached nothing, and the next line then
			// throws into the restart catch; a missing int key reads as 0.
			Bundle b = getIntent().getExtras();
			int totalQuestions = b.getInt("totalQuestions");
			// Casting the divisor to double keeps the fraction, where integer division would give
			// 0 for any score below the total. Example: 7 of 10 gives 0.7, so the bar shows 5 *
			// 0.7 = 3.5. With totalQuestions 0 the quotient is NaN or infinite.
			double score = b.getInt("score") / (double) totalQuestions;
			bar.setRating((float)( 5 * score));
			txtscore.setText(String.valueOf(b.getInt("score")));
			txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
			txtquestatt.setText(String.valueOf(b.getInt("questionsAttempted")));
			txtcorrectans.setText(String.valueOf(b.getInt("correctAns")));
			txtwrongans.setText(String.valueOf(b.getInt("wrongAns")));
			txtquestskipped.setText(String.valueOf(b.getInt("skippedQuestions")));

			// Bands share their end points and the first match wins: 5 * score of exactly 1 gives
			// Very Poor, 2 gives Poor, and 3.5 gives Good. A value outside 0..5, or NaN, matches
			// no band, and the text keeps whatever the layout set.
			if (isBetween(5 * score, 0, 1)) {
				t.setText("Very Poor");
			} else if (isBetween(5 * score, 1, 2)) {
				t.setText("Poor");
			} else if (isBetween(5 * score, 2, 3)) {
				t.setText("Average");
			} else if (isBetween(5 * score, 3, 4)) {
				t.setText("Good");
			} else if (isBetween(5 * score, 4, 5)) {
				t.setText("Excellent");
			}
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}

	}

	/**
	 * Inclusive at both ends, so a value on a bound counts as inside; isBetween(2, 1, 2) and
	 * isBetween(2, 2, 3) are both true.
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
		try {
			// Back opens activity_main as a new activity and finishes this one instead of
			// returning to the caller.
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
		// Releases what onCreate acquired, before the superclass tears the activity down.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
