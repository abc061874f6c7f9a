/*
 * Plays topic three's quiz to its result, opens the To Scoreboard tab and submits names through
 * it, reading the answer from the latest alert. The first test checks that a blank name and a
 * too-long name are refused before a valid one saves, that the submit button then hides, and that
 * the board reached from the topic menu lists the name with score 3. The others take the service
 * down or score zero and check the refusal messages.
 */
package com.bravinor;

import static com.bravinor.Apps.alert;
import static com.bravinor.Apps.click;
import static com.bravinor.Apps.message;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.bravinor.catfree.R;

import org.junit.Test;

/** Job 9: the To Scoreboard tab checks the name and score, saves it, and the board then shows it. */
public class AddToScoreBoardTest extends AppTest {
	public AddToScoreBoardTest(String app) {
		super(app);
	}

	/**
	 * right answers all three questions correctly for a score of 3; false answers all of them
	 * wrongly for a score of 0.
	 */
	private Activity scoreboardTab(boolean right) throws Exception {
		return Apps.tab(Quiz.result(app, R.id.btnindextopic3, right), "Scoreboard Tab");
	}

	/**
	 * Clicks submit, then waits for any loading dialog to close before reading the message of the
	 * latest alert.
	 */
	private String submit(Activity tab, String name) throws Exception {
		((EditText) tab.findViewById(R.id.txtPersonName)).setText(name);
		click(tab, R.id.btnsubmit);
		Apps.settle(tab);
		return message(alert());
	}

	@Test
	public void checksTheNameThenSavesTheScoreToThatTestsBoard() throws Exception {
		Activity tab = scoreboardTab(true);
		assertEquals("3", Apps.text(tab, R.id.txtscore));
		assertEquals("3", Apps.text(tab, R.id.txttotalquestscoretab));
		assertEquals("Please enter user name!", submit(tab, "  "));
		// Thirteen characters, which the tab rejects as too long.
		assertEquals("user name is too long!", submit(tab, "abcdefghijklm"));
		// Built from the first six letters of the app name, so each app's run looks for its own
		// entry; an app name shorter than six letters would make substring throw.
		String name = "u-" + app.substring(0, 6);
		assertEquals("Saved Successfully...", submit(tab, name));
		Apps.press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.btnsubmit).getVisibility());

		// A fresh launch reaches the board from the topic menu, which shows that the score was
		// saved and not just held by the tab.
		click(Apps.launch(app), R.id.btnindextopic3);
		Activity index = Apps.next();
		Apps.settle(index);
		click(index, R.id.btnscoreboard);
		assertEquals("3", ScoreBoardTest.rows(Apps.next()).get(name)[0]);
	}

	@Test
	public void aScoreTheServiceDidNotTakeIsNotReportedSaved() throws Exception {
		Activity tab = scoreboardTab(true);
		Apps.serviceUp(false);
		assertEquals("Please connect to working Internet connection", submit(tab, "offline"));
		Apps.press(alert(), AlertDialog.BUTTON_POSITIVE);
		// A refused save leaves the submit button visible.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.btnsubmit).getVisibility());
	}

	@Test
	public void refusesAZeroScore() throws Exception {
		Activity tab = scoreboardTab(false);
		assertEquals("your score is zero.please try again!", submit(tab, "zero"));
	}
}
