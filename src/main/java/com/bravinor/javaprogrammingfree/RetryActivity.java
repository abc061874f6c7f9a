/*
 * Asks the user to confirm a restart through an alert dialog and sets no layout of its own.
 * Confirming, or pressing back, starts activity_main and finishes this activity, while Cancel only
 * closes the dialog and leaves the user here. The dialog is built in onCreate and built again in
 * onResume whenever it is not showing. Any exception on these paths goes to MagicAppRestart, and
 * the listener and lock taken in onCreate are ended in onDestroy.
 */
package com.bravinor.javaprogrammingfree;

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
	  // Exception handler
	  try
	  {
	   super.onCreate(savedInstanceState);
	   netCon.startListening(this);
	   pm.acquireLock(this);
	   context= this;
	   showAlertDialog(RetryActivity.this,R.string.app_name,getResources().getString(R.string.restart_confirm));
	  }
	  catch(Exception e)
	  {
	   // Restart the app on any failure
	   MagicAppRestart mr = new MagicAppRestart();
	   mr.doRestart(this);
	  }
	 }

	 @Override
	 protected void onResume() {
		 // If Cancel closed the dialog and the activity later returns to the foreground, a new
		 // dialog is built and shown.
		 try
		 {
		     super.onResume();
			 // onCreate has shown it already on a first start
			 if (alertDialog == null || !alertDialog.isShowing())
			 	showAlertDialog(RetryActivity.this,R.string.app_name,getResources().getString(R.string.restart_confirm));
		 }
	 	 catch(Exception e)
	 	 {
               MagicAppRestart mr = new MagicAppRestart();
               mr.doRestart(this);
	 	 }
	 }
		
		// Alert Dialog
	    public void showAlertDialog(Context context, int title, String message) {
	    try
	    {
	            // Each call replaces the alertDialog field with a new dialog, and that field is
	            // what onResume checks next time.
	            alertDialog = new AlertDialog.Builder(context).create();
	 
	            // Setting Dialog Title
	            alertDialog.setTitle(title);
	 
	            // Setting Dialog Message
	            alertDialog.setMessage(message);
	 
	            // Setting OK Button
	            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	          	  
              	  Intent intent = new Intent(RetryActivity.this, activity_main.class);
            	  // Because activity_main starts before finish, this activity leaves the back
            	  // stack, so pressing back from activity_main does not come here.
            	  startActivity(intent);
            	  finish();
	          	  
	          	    return;
	            }
	            });
	 
	            // Setting Cancel Button
	            //on pressing cancel button
	            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                return;
	            }
	    });	 
	            // Showing Alert Message
	            alertDialog.show();
	    }
 	 catch(Exception e)
 	 {
            MagicAppRestart mr = new MagicAppRestart();
            mr.doRestart(this);
 	 }		
	 }
	    
     @Override
     public void onBackPressed() {
	    try{
          // Back acts like OK in the dialog and skips the confirmation.
          Intent intent = new Intent(this, activity_main.class);
	      startActivity(intent);
	      finish();
	    }
    	 catch(Exception e)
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
