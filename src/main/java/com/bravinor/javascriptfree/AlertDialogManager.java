/*
 * Builds a new alert on every call and keeps only the latest one in a field, which isShowing then
 * checks.
 */
package com.bravinor.javascriptfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Shows a message in an alert with an OK button, and tells whether it is still showing. */
public class AlertDialogManager {
	private AlertDialog alertDialog;

	public void showAlertDialog(Context context, String title, String message) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}

	/**
	 * False before the first showAlertDialog call, since the field is still null; after that it
	 * reflects only the most recent dialog.
	 */
	public boolean isShowing() {
		return alertDialog != null && alertDialog.isShowing();
	}
}
