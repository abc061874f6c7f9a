/*
 * Checks the result after a quiz on topic one. Answering right, wrong, right shows four tabs and a
 * score tab with 2 of 3, a rating just above 3 and Good. The time tests move the main looper's
 * clock: running out the two minutes ends the quiz with the answers given so far, a finished
 * quiz's timer starts nothing, and Back while the questions still load starts no countdown.
 */
package com.bravinor;

import static com.bravinor.Apps.click;
import static com.bravinor.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TabHost;

import com.bravinor.catfree.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;

/** Job 8: the result tabs, reached by the last Next or by the time running out. */
public class ResultTest extends AppTest {
	public ResultTest(String app) {
		super(app);
	}

	@Test
	public void lastNextShowsTheScoreTab() throws Exception {
		Activity quiz = Quiz.start(app, R.id.btnindextopic1);
		Quiz.answer(quiz, true);
		Quiz.answer(quiz, false);
		Quiz.answer(quiz, true);
		Activity result = Apps.next();
		TabHost host = (TabHost) result.findViewById(android.R.id.tabhost);
		ShadowTabHost tabs = shadowOf(host);
		String[][] expected = { { "Score Tab", "Score" }, { "Scoreboard Tab", "To Scoreboard" },
				{ "Solutions Tab", "Solutions" }, { "Retry Tab", "Retry" } };
		// Each tab is found by its tag and its indicator label is compared.
		for (String[] tab : expected)
			assertEquals(tab[1], shadowOf(tabs.getSpecByTag(tab[0])).getIndicatorLabel());
		// The score tab is the one selected at first.
		assertEquals(0, host.getCurrentTab());
		Activity score = Apps.tab(result, "Score Tab");
		assertEquals("2", text(score, R.id.txtscore));
		assertEquals("3", text(score, R.id.txttotalquest));
		assertEquals("3", text(score, R.id.txtquestatt));
		assertEquals("2", text(score, R.id.txtcorrectans));
		assertEquals("1", text(score, R.id.txtwrongans));
		assertEquals("0", text(score, R.id.txtskippedquest));
		RatingBar stars = (RatingBar) score.findViewById(R.id.ratingBar1);
		assertEquals(5, stars.getNumStars());
		// 2 right of 3 must give a rating above 3 and at most 3.5 of 5 stars.
		assertTrue(stars.getRating() > 3 && stars.getRating() <= 3.5);
		assertEquals("Good", text(score, R.id.textResult));
	}

	@Test
	public void timeRunningOutShowsTheResult() throws Exception {
		Activity quiz = Quiz.start(app, R.id.btnindextopic1);
		// After one second of looper time the clock reads one minute and fifty-odd seconds, and
		// the bar, whose maximum is 120 seconds, has dropped by one or two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(quiz, R.id.mTextField).matches("01 : 5\\d"));
		ProgressBar bar = (ProgressBar) quiz.findViewById(R.id.progressbar);
		assertEquals(120, bar.getMax());
		assertTrue(bar.getProgress() >= 118 && bar.getProgress() < 120);
		Quiz.answer(quiz, true);
		// Two more minutes run the countdown out, which starts the result screen with the counts
		// from one answered question.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		Bundle result = Apps.started().getExtras();
		assertEquals(1, result.getInt("score"));
		assertEquals(3, result.getInt("totalQuestions"));
		assertEquals(1, result.getInt("correctAns"));
		assertEquals(2, result.getInt("wrongAns"));
		assertEquals(2, result.getInt("questionsAttempted"));
		assertEquals(1, result.getInt("skippedQuestions"));
	}

	@Test
	public void timerStopsOnceTheQuizIsDone() throws Exception {
		Quiz.result(app, R.id.btnindextopic1, true);
		// Three minutes past the end: a timer still running would start another screen here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertNull(Apps.started());
	}

	@Test
	public void backDuringTheLoadStartsNoCountdown() throws Exception {
		Activity details = Quiz.details(app, R.id.btnindextopic1);
		List<Runnable> load = new ArrayList<Runnable>();
		// AsyncTask work is queued in the list instead of run, so the load is still pending when
		// Back is pressed.
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		click(details, R.id.btnnext_main);
		Activity quiz = Apps.next();
		quiz.onBackPressed();
		// Drains the intent that Back started.
		Apps.started();
		// The load only completes now, after the quiz screen is finishing.
		load.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertNull(Apps.started());
	}
}
