/*
 * Hosts the post-quiz results as four tabs, Score, To Scoreboard, Solutions and Retry, each backed
 * by its own activity. The extras that launched this screen (score, question counts and a
 * serialized solution) go to the first three tab activities, while Retry starts with no extras.
 * The connectivity listener and power lock taken in onCreate are released in onDestroy. Any
 * exception during setup or back navigation calls doRestart.
 */
package com.bravinor.generalsciencefree;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TabWidget;

@SuppressWarnings("deprecation")
public class activity_result_main extends TabActivity {
	 NetworkConnectivityListener netCon=new NetworkConnectivityListener();
     PowerManagement pm=new PowerManagement();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_result_main);
			netCon.startListening(this);
         pm.acquireLock(this);
			TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
			Intent intent = new Intent(this, activity_result.class);
			Intent AddToScoreBoardintent = new Intent(this,
					activity_addtoscoretab.class);
			Intent Solutionintent = new Intent(this, activity_solution.class);
			Intent Retryintent = new Intent(this, RetryActivity.class);
			// When the caller passed no extras, b is null and the next line throws, which lands in
			// the restart catch.
			Bundle b = getIntent().getExtras();
			// Each key is read and written back under the same name, so the tabs see the caller's
			// values; a missing int key becomes an explicit 0.
			b.putInt("score", b.getInt("score"));
			b.putInt("totalQuestions", b.getInt("totalQuestions"));
			b.putSerializable("solution",
					b.getSerializable("solution"));
			b.putInt("questionsAttempted", b.getInt("questionsAttempted"));
			b.putInt("correctAns", b.getInt("correctAns"));
			b.putInt("wrongAns", b.getInt("wrongAns"));
			b.putInt("skippedQuestions", b.getInt("skippedQuestions"));

			// setShowDividers exists only from API 11 (Honeycomb), so older devices skip the
			// divider styling.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				tabHost.getTabWidget()
						.setShowDividers(TabWidget.SHOW_DIVIDER_MIDDLE);
			}

			// to pass extra data to activity
			intent.putExtras(b);
			AddToScoreBoardintent.putExtras(b);
			Solutionintent.putExtras(b);

			// The tag given to newTabSpec identifies the tab inside the host; the indicator string
			// is the label the user sees.
			TabHost.TabSpec Scoretab = tabHost.newTabSpec("Score Tab");
			Scoretab.setIndicator("Score");
			Scoretab.setContent(intent);

			TabHost.TabSpec AddToScoreBoardtab = tabHost
					.newTabSpec("Scoreboard Tab");
			AddToScoreBoardtab.setIndicator("To Scoreboard");
			AddToScoreBoardtab.setContent(AddToScoreBoardintent);

			TabHost.TabSpec Solutiontab = tabHost.newTabSpec("Solutions Tab");
			Solutiontab.setIndicator("Solutions");
			Solutiontab.setContent(Solutionintent);

			TabHost.TabSpec Retrytab = tabHost.newTabSpec("Retry Tab");
			Retrytab.setIndicator("Retry");
			// Retryintent carries no extras, unlike the three other tab intents.
			Retrytab.setContent(Retryintent);

			// Tabs are indexed in the order they are added, so index 0 passed to setCurrentTab
			// below is the Score tab.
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

	@Override
	public void onBackPressed() {
		try {
			// Back starts activity_main and finishes this host rather than returning to the quiz.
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
		// Releases the listener and lock acquired in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
