/*
 * Launches activity_index_new with flags that clear any existing task for it and start it anew,
 * then finishes the calling activity so it does not stay behind.
 */
package com.bravinor.javaprogrammingfree;

import android.app.Activity;
import android.content.Intent;

/** Restarts the app at its topic menu, in a new task, and finishes the failing screen. */
public class MagicAppRestart {
	public void doRestart(Activity activity) {
		Intent intent = new Intent(activity, activity_index_new.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
