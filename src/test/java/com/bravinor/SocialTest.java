package com.bravinor;

import static com.bravinor.Apps.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bravinor.catfree.R;

import org.junit.Test;

/** Job 13: Rate, Facebook and Twitter open the store, the page and the Twitter page. */
public class SocialTest extends AppTest {
	public SocialTest(String app) {
		super(app);
	}

	private String opens(Activity menu, int button) {
		click(menu, button);
		Intent intent = Apps.started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void buttonsOpenTheStoreAndThePages() throws Exception {
		Activity menu = Apps.launch(app);
		assertEquals("market://details?id=com.bravinor." + app, opens(menu, R.id.btnRate));
		assertEquals("https://www.facebook.com/" + Apps.global(app, "FacebookPage"), opens(menu, R.id.btnFacebook));
		assertEquals("http://twitter.com/" + Apps.global(app, "TwitterPage"), opens(menu, R.id.btnTwitter));

		// where an app takes fb:// links, the page opens in it
		String page = "fb://page/" + Apps.global(app, "FacebookPageId");
		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.packageName = "com.facebook.katana";
		facebook.activityInfo.name = "FacebookActivity";
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), facebook);
		assertEquals(page, opens(menu, R.id.btnFacebook));
	}
}
