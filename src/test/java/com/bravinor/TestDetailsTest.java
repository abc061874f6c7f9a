package com.bravinor;

import static com.bravinor.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bravinor.catfree.R;

import org.junit.Test;

/** Job 6: Online Test loads the test's details and then lets Next on. */
public class TestDetailsTest extends AppTest {
	public TestDetailsTest(String app) {
		super(app);
	}

	@Test
	public void showsTheTestsDetailsAndEnablesNext() throws Exception {
		Activity details = Quiz.details(app, R.id.btnindextopic1);
		assertEquals(Apps.global(app, "Topic1Id"), text(details, R.id.txtTestId));
		assertFalse(text(details, R.id.txtTestname).isEmpty());
		assertFalse(text(details, R.id.txtTestdesc).isEmpty());
		assertEquals("3", text(details, R.id.txtTesttotalquestions).trim());
		assertEquals("2", text(details, R.id.txtTesttotaltime).trim());
		assertTrue(details.findViewById(R.id.btnnext_main).isEnabled());
	}

	@Test
	public void aTestTheServiceDoesNotKnowLeavesNextOff() throws Exception {
		Apps.type(app, "Global").getField("TestId").set(null, "unknown");
		Activity details = Apps.open(app, "activity_main", new Intent());
		Apps.settle(details);
		assertFalse(details.findViewById(R.id.btnnext_main).isEnabled());
	}
}
