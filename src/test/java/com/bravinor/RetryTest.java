package com.bravinor;

import static com.bravinor.Apps.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import com.bravinor.catfree.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: the Retry tab resumes and asks, and OK opens the test details again. */
public class RetryTest extends AppTest {
	public RetryTest(String app) {
		super(app);
	}

	@Test
	public void okOpensTheTestDetailsAgain() throws Exception {
		final List<Activity> resumed = new ArrayList<Activity>();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) {
				resumed.add(activity);
			}

			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
		Activity retry = Apps.tab(Quiz.result(app, R.id.btnindextopic1, true), "Retry Tab");
		assertTrue(resumed.contains(retry));
		assertEquals(retry.getString(R.string.restart_confirm), Apps.message(alert()));
		int prompts = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				prompts++;
		assertEquals(1, prompts);
		Apps.press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Apps.activity(app, "activity_main").getName(), Apps.started().getComponent().getClassName());
		assertTrue(retry.isFinishing());
	}
}
