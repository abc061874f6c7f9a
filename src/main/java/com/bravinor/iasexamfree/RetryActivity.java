/*
 * Asks the user to confirm a restart and, on OK or the back key, starts activity_main and finishes
 * itself. The confirm dialog is built fresh by showAlertDialog and kept in alertDialog, which
 * onResume checks so a second dialog is not stacked over a visible one. The network listener and
 * power lock are taken in onCreate and handed back in onDestroy, and failures pass the activity to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.iasexamfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class RetryActivity extends Activity{

	private Context context;
	AlertDialog alertDialog;

	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			netCon.startListening(this);
			pm.acquireLock(this);
			context = this;
			showAlertDialog(RetryActivity.this,R.string.app_name, getResources().getString(R.string.restart_confirm));
		}
		catch (Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	protected void onResume() {
		
		try{
		super.onResume();
		// onCreate has shown it already on a first start
		if (alertDialog == null || !alertDialog.isShowing())
			showAlertDialog(RetryActivity.this,R.string.app_name, getResources().getString(R.string.restart_confirm));
		}
		catch (Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}

	}

	public void showAlertDialog(Context context, int title, String message) {

		try{
			// Each call replaces alertDialog, so only the latest dialog is what onResume tests.
			alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);

			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(RetryActivity.this, activity_main.class);
					startActivity(intent);
					// finish removes this screen, so back from activity_main does not return here.
					finish();
				}
			});
			
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {
				// Empty listener: the dialog closes and the activity stays open with no dialog
				// until the next onResume.
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alertDialog.show(); 
		}
		catch (Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	public void onBackPressed() {
		try{
			Intent intent = new Intent(RetryActivity.this, activity_main.class);
			startActivity(intent);
			finish();
		}
		catch (Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}




	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
