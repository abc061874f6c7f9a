package com.bravinor;

import static com.bravinor.Apps.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravinor.catfree.R;

import org.junit.Test;

/** Job 14: the topics screen's first two buttons show the topic one and topic two pages. */
public class TopicsScreenTest extends AppTest {
	public TopicsScreenTest(String app) {
		super(app);
	}

	private String page(int button) throws Exception {
		Activity topics = Apps.open(app, "activity_topicsmain", new Intent());
		click(topics, button);
		ViewGroup content = (ViewGroup) topics.findViewById(android.R.id.content);
		return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void topicButtonsShowTheirPages() throws Exception {
		assertEquals("Topic one", page(R.id.btntopic1));
		assertEquals("Topic two", page(R.id.btntopic2));
	}
}
