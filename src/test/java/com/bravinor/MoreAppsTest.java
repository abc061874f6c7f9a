/*
 * From the launcher's More button, opens the similar apps grid and checks its three rows and the
 * first row's label, link and image. The image must end as a downloaded bitmap rather than the
 * noimage placeholder. An adapter built with a never-fetched url must show the placeholder first
 * and then the loaded image. Tapping the row shows the link in a toast and starts a view intent
 * for it, and the screen stays open.
 */
package com.bravinor;

import static com.bravinor.Apps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bravinor.catfree.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 12: More lists the similar apps with their images; a tap shows the link and opens it. */
public class MoreAppsTest extends AppTest {
	public MoreAppsTest(String app) {
		super(app);
	}

	/**
	 * Loaded means a BitmapDrawable not made from the noimage resource; waitUntil pumps the main
	 * looper, so the post that sets the bitmap can run.
	 */
	private static void loads(final ImageView image) throws InterruptedException {
		Apps.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.noimage);
	}

	@Test
	public void listsTheAppsAndOpensATappedOne() throws Exception {
		click(Apps.launch(app), R.id.btnMore);
		Activity more = Apps.next();
		assertEquals(Apps.activity(app, "activity_similarapps"), more.getClass());
		Apps.settle(more);
		GridView grid = (GridView) more.findViewById(R.id.gridSimilarApps);
		assertEquals(3, grid.getAdapter().getCount());
		// A null convertView makes the adapter build a new row.
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("Maths Quiz", ((TextView) row.findViewById(R.id.grid_item_label_score)).getText().toString());
		String link = ((TextView) row.findViewById(R.id.grid_item_label)).getText().toString();
		assertEquals("market://details?id=com.example.mathsquiz", link);
		loads((ImageView) row.findViewById(R.id.grid_item_image));
		// an image not fetched yet shows noimage until it is loaded
		ListAdapter fresh = (ListAdapter) Apps.type(app, "SimilarAppsAdapter")
				.getConstructor(Context.class, String[].class, String[].class, String[].class)
				.newInstance(more, new String[] { "New" }, new String[] { link },
						new String[] { "http://images" + System.nanoTime() + ".example/app.png" });
		// The nanoTime in the host name makes the url unlike any earlier one, so nothing can
		// already hold its image.
		ImageView image = (ImageView) fresh.getView(0, null, grid).findViewById(R.id.grid_item_image);
		assertEquals(R.drawable.noimage, shadowOf(image.getDrawable()).getCreatedFromResId());
		loads(image);

		// Drains earlier starts, so the next call returns the intent from the tap.
		Apps.started();
		// Position 0 and id 0 select the first row.
		grid.performItemClick(row, 0, 0);
		assertEquals(link, ShadowToast.getTextOfLatestToast());
		Intent open = Apps.started();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(link, open.getDataString());
		assertTrue(!more.isFinishing());
	}
}
