/*
 * With the service down, it reaches the quiz screen through the details' Next, then opens the
 * main, index and similar apps screens directly. Each screen must finish once its load settles and
 * start the topic menu with the clear-task flag.
 */
package com.bravinor;

import static com.bravinor.Apps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bravinor.catfree.R;

import org.junit.Test;

/** Job 16: with the quiz service down, a screen that loads from it restarts the app at its topic menu. */
public class RecoveryTest extends AppTest {
	public RecoveryTest(String app) {
		super(app);
	}

	private void restarts(Activity screen) throws Exception {
		// settle also returns when a loading dialog is still up but the screen is finishing.
		Apps.settle(screen);
		assertTrue(screen.isFinishing());
		Intent restart = Apps.started();
		assertEquals(Apps.activity(app, "activity_index_new").getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void screensRestartTheAppWhenTheServiceIsDown() throws Exception {
		Activity details = Quiz.details(app, R.id.btnindextopic1);
		// The details screen loaded while the service was up; only its Next runs with the service
		// down.
		Apps.serviceUp(false);
		click(details, R.id.btnnext_main);
		restarts(Apps.next());
		restarts(Apps.open(app, "activity_main", new Intent()));
		restarts(Apps.open(app, "activity_index", new Intent()));
		restarts(Apps.open(app, "activity_similarapps", new Intent()));
	}
}
