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
		click(Apps.tab(Quiz.result(app, R.id.btnindextopic1, true), "Solutions Tab"), R.id.btngetpronow);
		Intent page = Apps.started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http", page.getData().getScheme());
	}
}
