package com.bravinor;

import static com.bravinor.Apps.alert;
import static com.bravinor.Apps.click;
import static com.bravinor.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravinor.catfree.R;

import org.junit.Test;

/** Job 3: a topic button picks its test; the topic screen shows that test's top scorer. */
public class TopicTest extends AppTest {
	public TopicTest(String app) {
		super(app);
	}

	@Test
	public void topicButtonPicksItsTestAndShowsTheTopScorer() throws Exception {
		String test = (String) Apps.global(app, "Topic4Id");
		Apps.call((String) Apps.global(app, "AddToScoreBoardURL"), "addScore", "testId", test, "user", "ace", "score", "1000");
		click(Apps.launch(app), R.id.btnindextopic4);
		assertEquals(test, Apps.global(app, "TestId"));
		Activity index = Apps.next();
		assertEquals(Apps.activity(app, "activity_index"), index.getClass());
		Apps.settle(index);
		assertEquals("ace", text(index, R.id.btnTopScorer));
	}

	@Test
	public void offlineOnlyWarns() throws Exception {
		Activity menu = Apps.launch(app);
		Apps.online(false);
		click(menu, R.id.btnindextopic4);
		Activity index = Apps.next();
		assertTrue(alert().isShowing());
		assertFalse(index.findViewById(R.id.btnonlinetest).performClick());
		assertFalse(index.findViewById(R.id.btnTopics).performClick());
	}
}
