package com.bravinor;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app of its test run the way its launcher does, under Robolectric, on a host with
 * an ANDROID_ID, a network and the quiz service, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		String app = Apps.app();
		Apps.host();
		Activity screen = Apps.launch(app);
		System.out.println("== " + app + " (" + screen.getPackageName() + "): " + screen.getTitle() + " (" + screen.getClass().getName() + ")");
		print(screen.findViewById(android.R.id.content));
		AlertDialog alert = Apps.alert();
		if (alert != null && alert.isShowing())
			System.out.println("[alert] " + Apps.message(alert));
	}

	private static void print(View view) {
		if (view instanceof AdView)
			System.out.println("[banner]");
		else if (view instanceof TextView)
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
