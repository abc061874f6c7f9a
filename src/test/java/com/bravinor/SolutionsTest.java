package com.bravinor;

import static com.bravinor.Apps.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bravinor.catfree.R;

import org.junit.Test;

/** Job 10: the Solutions tab's Get Pro Now opens the pro page in a browser. */
public class SolutionsTest extends AppTest {
	public SolutionsTest(String app) {
		super(app);
	}

	@Test
	public void getProNowOpensTheProPage() throws Exception {
		android.app.Activity quiz = Quiz.start(app, R.id.btnindextopic1);
		for (int i = 0; i < 3; i++)
			Quiz.answer(quiz, true);
		click(Apps.tab(Apps.next(), "Solutions Tab"), R.id.btngetpronow);
		Intent page = Apps.started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http", page.getData().getScheme());
	}
}
