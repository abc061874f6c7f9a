/*
 * Asks the user whether to restart, using a dialog built from the app name and the restart_confirm
 * string. OK or the Back key starts activity_main and finishes this activity. Cancel only closes
 * the dialog, which onResume shows again when the activity next comes to the front. The network
 * listener and lock calls are paired across onCreate and onDestroy, and failures go to
 * MagicAppRestart.
 */
package com.bravinor.generalsciencefree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class RetryActivity extends Activity
{
	AlertDialog alertDialog;
	 private Context context;
	 NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	 PowerManagement pm = new PowerManagement();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try{
		super.onCreate(savedInstanceState);
		netCon.startListening(this);
		pm.acquireLock(this);
		context=this;
		showAlertDialog(RetryActivity.this, R.string.app_name, getResources().getString(R.string.restart_confirm));
		}
		catch (Exception e1)
 		{
			MagicAppRestart mr = new MagicAppRestart();
     		mr.doRestart(this);
 		}
	}
	@Override
	protected void onResume()
	{
		// After Cancel the dialog is closed, so returning from the background raises it again.
		try{
			super.onResume();
			// onCreate has shown it already on a first start
			if (alertDialog == null || !alertDialog.isShowing())
				showAlertDialog(RetryActivity.this, R.string.app_name, getResources().getString(R.string.restart_confirm));
		}
		catch (Exception e1)
 		{
			MagicAppRestart mr = new MagicAppRestart();
     		mr.doRestart(this);
 		}

	}
	
	 public void showAlertDialog(Context context, int title, String message)
	    {
		 try{
	        // Each call builds a new dialog and overwrites the field, so onResume only checks the
	        // most recent one.
	        alertDialog = new AlertDialog.Builder(context).create();
	 
	        alertDialog.setTitle(title);
	 
	        alertDialog.setMessage(message);
	 
	        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which)
	        	{
	             Intent intent = new Intent(RetryActivity.this, activity_main.class);
	             startActivity(intent);
	             // finish removes this screen from the back stack, so Back from activity_main does
	             // not return here.
	             finish();
	        }});
	 
	        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which)
	        	{
	        	}});
	
	    // Showing Alert Message
	        alertDialog.show();
		 }
		 catch (Exception e1)
		 {
			MagicAppRestart mr = new MagicAppRestart();
     		mr.doRestart(this);
		 }
	 }
	 
	 @Override
	 public void onBackPressed()
	 {
		 try{
			 Intent intent = new Intent(RetryActivity.this, activity_main.class);
	         startActivity(intent);
	         finish();
		 }
		 catch (Exception e1)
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
