package com.bravinor;

import static com.bravinor.Apps.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.bravinor.catfree.R;

import org.junit.Test;

/** Job 11: the Retry tab asks, and OK opens the test details again. */
public class RetryTest extends AppTest {
	public RetryTest(String app) {
		super(app);
	}

	@Test
	public void okOpensTheTestDetailsAgain() throws Exception {
		Activity quiz = Quiz.start(app, R.id.btnindextopic1);
		for (int i = 0; i < 3; i++)
			Quiz.answer(quiz, true);
		Activity retry = Apps.tab(Apps.next(), "Retry Tab");
		assertEquals(retry.getString(R.string.restart_confirm), Apps.message(alert()));
		Apps.press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Apps.activity(app, "activity_main").getName(), Apps.started().getComponent().getClassName());
		assertTrue(retry.isFinishing());
	}
}
