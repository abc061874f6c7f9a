package com.bravinor;

import static com.bravinor.Apps.alert;
import static com.bravinor.Apps.message;
import static com.bravinor.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bravinor.catfree.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

/** Job 1: the launcher opens the topic menu and counts the launch; offline it warns. */
public class StartTest extends AppTest {
	public StartTest(String app) {
		super(app);
	}

	@Test
	public void opensTheTopicMenu() throws Exception {
		Activity menu = Apps.launch(app);
		assertEquals(Apps.activity(app, "activity_index_new"), menu.getClass());
		int[] topics = { R.id.btnindextopic1, R.id.btnindextopic2, R.id.btnindextopic3, R.id.btnindextopic4,
				R.id.btnindextopic5, R.id.btnindextopic6, R.id.btnindextopic7, R.id.btnindextopic8,
				R.id.btnindextopic9, R.id.btnindextopic10 };
		for (int i = 0; i < topics.length; i++)
			assertEquals("Topic " + (i + 1), text(menu, topics[i]));
		assertEquals("Rate", text(menu, R.id.btnRate));
		assertEquals("Facebook", text(menu, R.id.btnFacebook));
		assertEquals("Twitter", text(menu, R.id.btnTwitter));
		assertEquals("More", text(menu, R.id.btnMore));
		assertTrue(menu.findViewById(R.id.adView) instanceof AdView);
		assertEquals(1, menu.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));
		assertNull(alert());
	}

	@Test
	public void warnsWhenOffline() throws Exception {
		Apps.online(false);
		Activity menu = Apps.launch(app);
		assertTrue(alert().isShowing());
		assertEquals("Please connect to working Internet connection", message(alert()));
		// the buttons still answer offline
		assertTrue(menu.findViewById(R.id.btnMore).performClick());
	}
}
