/*
 * Walks the app to each stage of a quiz; every step clicks a button, opens the activity it started
 * and waits for its load. details goes from the topic menu to the test details, start adds the
 * details' Next, and result answers three questions. answer finds the shown question among the
 * quiz's stored ones by its text, then checks a matching or a non-matching radio button before
 * Next. Each step needs the service up.
 */
package com.bravinor;

import static com.bravinor.Apps.click;
import static com.bravinor.Apps.text;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bravinor.catfree.R;

import java.lang.reflect.Method;
import java.util.List;

/** Walks an app from its topic menu to a test, through the apps' own screens. */
public final class Quiz {
	/** Topic menu, topic button, Online Test: the settled test details screen. */
	public static Activity details(String app, int topicButton) throws Exception {
		click(Apps.launch(app), topicButton);
		Activity index = Apps.next();
		Apps.settle(index);
		click(index, R.id.btnonlinetest);
		Activity details = Apps.next();
		Apps.settle(details);
		return details;
	}

	/** The details screen's Next: the settled quiz. */
	public static Activity start(String app, int topicButton) throws Exception {
		Activity details = details(app, topicButton);
		click(details, R.id.btnnext_main);
		Activity quiz = Apps.next();
		Apps.settle(quiz);
		return quiz;
	}

	/** Answers all three questions right, or all wrong: the result screen. */
	public static Activity result(String app, int topicButton, boolean right) throws Exception {
		Activity quiz = start(app, topicButton);
		// One Next per question; the third Next starts the result screen, which next then opens.
		for (int i = 0; i < 3; i++)
			answer(quiz, right);
		return Apps.next();
	}

	/** The questions as the quiz keeps them, through its DbHelper. */
	@SuppressWarnings("unchecked")
	public static List<Object> questions(Activity quiz) throws Exception {
		// db is read by reflection, and getAllQuestions is invoked by name, because the helper's
		// class lies in the app's package.
		Object db = Apps.field(quiz, "db");
		return (List<Object>) db.getClass().getMethod("getAllQuestions").invoke(db);
	}

	public static String get(Object question, String getter) throws Exception {
		// getter is the part after get: QUESTION calls getQUESTION, and the result must be a
		// String.
		Method method = question.getClass().getMethod("get" + getter);
		return (String) method.invoke(question);
	}

	/** Checks the right option, or a wrong one, of the question shown, then presses Next. */
	public static void answer(Activity quiz, boolean right) throws Exception {
		String shown = text(quiz, R.id.textView1);
		String answer = null;
		// With duplicate texts the last match wins; with no match answer stays null, so right
		// checks no option and wrong checks radio0.
		for (Object q : questions(quiz))
			if (get(q, "QUESTION").equals(shown))
				answer = get(q, "ANSWER");
		for (int id : new int[] { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3 })
			if (((RadioButton) quiz.findViewById(id)).getText().toString().equals(answer) == right) {
				((RadioGroup) quiz.findViewById(R.id.radioGroup1)).check(id);
				break;
			}
		click(quiz, R.id.btnNext);
	}
}
