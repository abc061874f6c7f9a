/*
 * Launches the app repeatedly with the earlier dialogs cleared and asserts on each launch whether
 * a rate dialog shows. It backdates the first-launch time in the apprater preferences to satisfy
 * the days condition. The tests cover the seventh launch after three days, the wait for the days
 * even after many launches, and the three buttons: Rate starts a store view intent, Later asks
 * again, No thanks sets dontshowagain.
 */
package com.bravinor;

import static com.bravinor.Apps.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 2: AppRater asks to rate after enough launches and days; Rate, Later and No, thanks. */
public class RatingPromptTest extends AppTest {
	public RatingPromptTest(String app) {
		super(app);
	}

	private boolean asked() {
		AlertDialog dialog = alert();
		// Only the latest alert counts, and only while it is showing with that title.
		return dialog != null && dialog.isShowing() && "Rate this app".equals(shadowOf(dialog).getTitle().toString());
	}

	private Activity launchAndCheck(boolean expectAsked) throws Exception {
		// Clears the dialogs of earlier launches, so asked sees only this launch.
		ShadowAlertDialog.reset();
		Activity menu = Apps.launch(app);
		assertEquals(expectAsked, asked());
		return menu;
	}

	/** The first launch was that many days ago. */
	private void firstLaunchDaysAgo(Activity menu, int days) {
		menu.getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L - 1000).commit();
	}

	@Test
	public void asksOnTheSeventhLaunchAfterThreeDaysAndRateOpensTheStore() throws Exception {
		// Launch one is then backdated three days; launches two to six stay silent, and the
		// seventh asks.
		firstLaunchDaysAgo(launchAndCheck(false), 3);
		for (int launch = 2; launch < 7; launch++)
			launchAndCheck(false);
		launchAndCheck(true);
		Apps.started();
		Apps.press(alert(), AlertDialog.BUTTON_POSITIVE);
		Intent store = Apps.started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.bravinor." + app, store.getDataString());
	}

	@Test
	public void waitsForTheDaysEvenAfterManyLaunches() throws Exception {
		for (int launch = 1; launch <= 7; launch++)
			launchAndCheck(false);
		// The eighth launch is backdated only two days, so the ninth still does not ask.
		firstLaunchDaysAgo(launchAndCheck(false), 2);
		launchAndCheck(false);
		firstLaunchDaysAgo(launchAndCheck(false), 3);
		launchAndCheck(true);
	}

	@Test
	public void laterAsksAgainAndNoThanksNeverAsksAgain() throws Exception {
		for (int launch = 1; launch < 7; launch++)
			firstLaunchDaysAgo(launchAndCheck(false), 3);
		launchAndCheck(true);
		// Neutral is Later, so the next launch asks again.
		Apps.press(alert(), AlertDialog.BUTTON_NEUTRAL);
		launchAndCheck(true);
		// Negative is No thanks, after which no launch asks.
		Apps.press(alert(), AlertDialog.BUTTON_NEGATIVE);
		launchAndCheck(false);
		launchAndCheck(false);
		assertTrue(Apps.launch(app).getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
		assertFalse(asked());
	}
}
