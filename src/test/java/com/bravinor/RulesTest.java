package com.bravinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: DbHelper keeps questions in order, Global's md5 is the standard hex, AlertDialogManager knows its alert. */
public class RulesTest extends AppTest {
	public RulesTest(String app) {
		super(app);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void dbHelperKeepsQuestionsInTheOrderAddedUntilDeleted() throws Exception {
		Object db = Apps.type(app, "DbHelper").getConstructor(Context.class).newInstance(RuntimeEnvironment.getApplication());
		Class<?> question = Apps.type(app, "Question");
		Class<?>[] strings = new Class<?>[11];
		Arrays.fill(strings, String.class);
		String[] fields = { "QUESTION", "OPTA", "OPTB", "OPTC", "OPTD", "ANSWER", "OPTAIMG", "OPTBIMG", "OPTCIMG", "OPTDIMG", "QUESTIONIMG" };
		for (String text : new String[] { "second", "first", "it's \"third\"" }) {
			Object[] values = new Object[11];
			for (int i = 0; i < 11; i++)
				values[i] = text + i;
			db.getClass().getMethod("addQuestion", question).invoke(db, question.getConstructor(strings).newInstance(values));
		}
		List<Object> kept = (List<Object>) db.getClass().getMethod("getAllQuestions").invoke(db);
		assertEquals(3, kept.size());
		String[] order = { "second", "first", "it's \"third\"" };
		for (int q = 0; q < 3; q++)
			for (int i = 0; i < 11; i++)
				assertEquals(order[q] + i, Quiz.get(kept.get(q), fields[i]));
		db.getClass().getMethod("deleteallquestions").invoke(db);
		assertTrue(((List<Object>) db.getClass().getMethod("getAllQuestions").invoke(db)).isEmpty());
	}

	@Test
	public void md5GivesTwoHexDigitsAByte() throws Exception {
		Object global = Apps.type(app, "Global").getConstructor().newInstance();
		assertEquals("0cc175b9c0f1b6a831c399e269772661", global.getClass().getMethod("md5", String.class).invoke(global, "a"));
	}

	@Test
	public void alertDialogManagerTellsWhetherItsAlertShows() throws Exception {
		Activity screen = Apps.open(app, "activity_topicsmain", new Intent());
		Object alert = Apps.type(app, "AlertDialogManager").getConstructor().newInstance();
		Method isShowing = alert.getClass().getMethod("isShowing");
		assertFalse((Boolean) isShowing.invoke(alert));
		alert.getClass().getMethod("showAlertDialog", Context.class, String.class, String.class).invoke(alert, screen, "Title", "Message");
		assertTrue((Boolean) isShowing.invoke(alert));
		assertEquals("Message", Apps.message(Apps.alert()));
		Apps.press(Apps.alert(), AlertDialog.BUTTON_POSITIVE);
		assertFalse((Boolean) isShowing.invoke(alert));
	}
}
