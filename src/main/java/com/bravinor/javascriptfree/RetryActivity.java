package com.bravinor.javascriptfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Restart prompt with no layout of its own. It only shows a dialog offering to go back to
 * activity_main.
 */
public class RetryActivity extends Activity {

	private Context context;

	NetworkConnectivityListener netCon = new NetworkConnectivityListener();

	PowerManagement pm = new PowerManagement();

	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			netCon.startListening(RetryActivity.this);
			pm.acquireLock(RetryActivity.this);

			context = RetryActivity.this;

			// Any failure here or in the dialog goes to MagicAppRestart.
			showAlertDialog(RetryActivity.this, R.string.app_name, getResources().getString(R.string.restart_confirm));

		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(RetryActivity.this);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Runs on every return to the foreground, so the prompt reappears after the user
			// leaves and comes back; on a first start onCreate has shown it already.
			if (alertDialog == null || !alertDialog.isShowing())
				showAlertDialog(RetryActivity.this, R.string.app_name, getResources().getString(R.string.restart_confirm));
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(RetryActivity.this);
		}
	}

	/**
	 * Function to display simple Alert Dialog
	 * 
	 * @param context
	 *            - context the dialog is shown in
	 * @param title
	 *            - alert dialog title
	 * @param message
	 *            - alert message
	 */
	public void showAlertDialog(Context context, int title, String message) {
		try {
			alertDialog = new AlertDialog.Builder(context).create();

			// Setting Dialog Title
			alertDialog.setTitle(title);

			// Setting Dialog Message
			alertDialog.setMessage(message);

			// Setting OK Button
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {

					// Finishing after the start keeps this screen off the back stack, so Back from
					// activity_main won't land here.
					Intent intent = new Intent(RetryActivity.this, activity_main.class);
					startActivity(intent);
					finish();

				}
			});

			// Cancel only dismisses the dialog. The activity stays open with nothing else shown,
			// and Back becomes the way out.
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			// Showing Alert Message
			alertDialog.show();
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(RetryActivity.this);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Back always goes to activity_main, not the previous screen, and removes this one.
			Intent intent = new Intent(RetryActivity.this, activity_main.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(RetryActivity.this);
		}

	}


	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
