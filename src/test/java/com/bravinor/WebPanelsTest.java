package com.bravinor;

import static com.bravinor.Apps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bravinor.catfree.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

/** Job 4: Topics, Suggestions and Remove Ads each show their panel and page and take the one banner. */
public class WebPanelsTest extends AppTest {
	public WebPanelsTest(String app) {
		super(app);
	}

	@Test
	public void eachPanelShowsItsPageAndHoldsTheSharedBanner() throws Exception {
		click(Apps.launch(app), R.id.btnindextopic1);
		Activity index = Apps.next();
		Apps.settle(index);
		int[][] panels = { { R.id.btnTopics, R.id.layoutTopics, R.id.webViewTopics },
				{ R.id.btnSuggestions, R.id.layoutSuggestions, R.id.webViewSuggestions },
				{ R.id.btnRemoveAds, R.id.layoutRemoveAds, R.id.webViewRemoveAds },
				{ R.id.btnTopics, R.id.layoutTopics, R.id.webViewTopics },
				{ R.id.btnRemoveAds, R.id.layoutRemoveAds, R.id.webViewRemoveAds } };
		for (int[] panel : panels) {
			click(index, panel[0]);
			LinearLayout layout = (LinearLayout) index.findViewById(panel[1]);
			assertEquals(View.VISIBLE, layout.getVisibility());
			assertNotNull(shadowOf((WebView) index.findViewById(panel[2])).getLastLoadedUrl());
			assertEquals(1, banners(layout));
			int all = 0;
			for (int id : new int[] { R.id.layoutTopics, R.id.layoutSuggestions, R.id.layoutRemoveAds })
				all += banners((ViewGroup) index.findViewById(id));
			assertEquals(1, all);
		}
	}

	private static int banners(ViewGroup group) {
		int count = 0;
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i) instanceof AdView)
				count++;
		return count;
	}
}
