/*
 * Opens each screen with the extras it needs, lets its load settle and checks its options menu. It
 * then presses Back, compares the activity started with the expected one and checks that the
 * screen finishes. After all screens are left, opening the topics screen destroys them, leaving
 * one connectivity receiver. Last, Back on the launcher screen must kill the process.
 */
package com.bravinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.PopupMenu;

import com.bravinor.catfree.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Job 15: Back on each screen goes where it says, each screen's options menu inflates, and a left screen stops listening. */
public class BackTest extends AppTest {
	public BackTest(String app) {
		super(app);
	}

	private static void menuInflates(Activity activity) {
		// A PopupMenu supplies a real Menu to inflate into; finding the settings item shows that
		// the screen's menu resource was used.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void backGoesWhereEachScreenSays() throws Exception {
		// Extras for the result screens: a score of 1 of 3 and an empty solution list.
		Bundle result = new Bundle();
		result.putInt("score", 1);
		result.putInt("totalQuestions", 3);
		result.putSerializable("solution", new ArrayList<HashMap<String, String>>());
		Bundle board = new Bundle();
		board.putSerializable("score", new ArrayList<HashMap<String, String>>());
		Bundle quiz = new Bundle();
		quiz.putString("testId", "28");
		// The quiz screen's counts go as strings, unlike the ints given to the result screens.
		quiz.putString("totalQuestions", "3 ");
		quiz.putString("totaltime", "2 ");
		// Each row holds the screen's class name, its extras or null, and the class that Back must
		// start.
		Object[][] screens = { { "activity_index", null, "activity_index_new" }, { "activity_main", null, "activity_index" },
				{ "activity_quiz", quiz, "activity_main" }, { "activity_result_main", result, "activity_main" },
				{ "activity_result", result, "activity_main" }, { "activity_addtoscoretab", result, "activity_main" },
				{ "activity_solution", null, "activity_main" }, { "RetryActivity", null, "activity_main" },
				{ "activity_scoreboard", board, "activity_index" }, { "activity_similarapps", null, "activity_index_new" } };
		for (Object[] screen : screens) {
			Intent intent = new Intent();
			if (screen[1] != null)
				intent.putExtras((Bundle) screen[1]);
			Activity activity = Apps.open(app, (String) screen[0], intent);
			Apps.settle(activity);
			// RetryActivity is the one screen whose menu is not checked.
			if (!screen[0].equals("RetryActivity"))
				menuInflates(activity);
			// Drains the intents started while opening, so the call after Back sees only what Back
			// started.
			Apps.started();
			activity.onBackPressed();
			assertEquals(screen[0] + " goes back", Apps.activity(app, (String) screen[2]).getName(),
					Apps.started().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
		// Opening through Apps.open destroys every finished screen before this one is built.
		Activity topics = Apps.open(app, "activity_topicsmain", new Intent());
		menuInflates(topics);
		// the screens left are destroyed now: only the topics screen still listens for the network
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());

		Activity menu = Apps.launch(app);
		menuInflates(menu);
		menu.onBackPressed();
		// Back on the launcher screen kills the process instead of starting an activity, and
		// ShadowProcess records the kill.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
