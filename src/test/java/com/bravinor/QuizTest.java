/*
 * Starts topic two's quiz and, for each of the three stored questions in order, checks the shown
 * question text and its four options, then answers every question except the second one correctly.
 * After each Next it reads the quiz's private score and list fields to check the running score and
 * a new entry of given against correct answer.
 */
package com.bravinor;

import static com.bravinor.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravinor.catfree.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** Job 7: the quiz keeps the service's questions through DbHelper and scores each Next. */
public class QuizTest extends AppTest {
	public QuizTest(String app) {
		super(app);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void showsTheQuestionsOneAtATimeAndScoresEachAnswer() throws Exception {
		Activity quiz = Quiz.start(app, R.id.btnindextopic2);
		List<Object> kept = Quiz.questions(quiz);
		assertEquals(3, kept.size());
		int[] radios = { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3 };
		String[] options = { "OPTA", "OPTB", "OPTC", "OPTD" };
		int score = 0;
		for (int i = 0; i < kept.size(); i++) {
			Object question = kept.get(i);
			assertEquals(Quiz.get(question, "QUESTION"), text(quiz, R.id.textView1));
			List<String> shown = new ArrayList<String>();
			for (int o = 0; o < 4; o++) {
				String option = Quiz.get(question, options[o]);
				// An option stored as Default is shown as an empty radio button.
				assertEquals(option.equals("Default") ? "" : option, text(quiz, radios[o]));
				shown.add(option);
			}
			// the service's answer number is kept as that option's text
			assertTrue(shown.contains(Quiz.get(question, "ANSWER")));
			// Question i=1 is answered wrongly, so the score runs 1, 1, 2.
			boolean right = i != 1;
			Quiz.answer(quiz, right);
			if (right)
				score++;
			assertEquals(score, Apps.field(quiz, "score"));
			ArrayList<HashMap<String, String>> answers = (ArrayList<HashMap<String, String>>) Apps.field(quiz, "list");
			assertEquals(i + 1, answers.size());
			// An entry counts as right exactly when its given and correct answers are equal
			// strings.
			assertEquals(right, answers.get(i).get("givenans").equals(answers.get(i).get("correctans")));
		}
	}
}
