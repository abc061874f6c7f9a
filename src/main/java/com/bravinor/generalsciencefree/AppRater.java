/*
 * app_launched, called once per launch, keeps a launch count, the first-launch time and an opt-out
 * flag in the "apprater" preferences, and calls showRateDialog once both thresholds are met. The
 * dialog receives the same editor, so No, thanks can write the opt-out flag through it.
 */
package com.bravinor.generalsciencefree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and the days since the first one. Once both pass their thresholds it asks the
 * user to rate the app: Rate opens the store page, Later asks again on a later launch, and No,
 * thanks never asks again.
 */
public class AppRater {
	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the user has opted out, launches are not even counted.
		if (prefs.getBoolean("dontshowagain", false))
			return;
		SharedPreferences.Editor editor = prefs.edit();
		// A missing count reads as 0, so the first launch stores 1 and the seventh launch is the
		// first that can prompt.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// 0 is the default for an unset key, so it marks the first launch; the stored time never
		// moves after that.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		editor.commit();
		// The 1000L makes the product long: 3 * 24 * 60 * 60 = 259200, times 1000L gives
		// 259,200,000 ms. After both thresholds pass, every launch prompts again until No, thanks.
		if (launch_count >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)
			showRateDialog(mContext, editor);
	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(mContext)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + mContext.getPackageName())));
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Sets the flag that app_launched checks first, which ends both counting
						// and prompting.
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
				}).show();
	}
}
