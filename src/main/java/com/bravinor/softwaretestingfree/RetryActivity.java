/*
 * Asks the user to confirm a restart with a dialog, and on OK or Back starts activity_main and
 * finishes itself. No content view is set, so the dialog is the only visible UI. onCreate shows
 * the dialog, and onResume shows it again whenever the last one is missing or dismissed, so
 * returning here after Cancel brings the prompt back. The connectivity listener and power lock are
 * paired between onCreate and onDestroy, and exceptions go to MagicAppRestart.
 */
package com.bravinor.softwaretestingfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class RetryActivity extends Activity {
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	
	private Context context;
	AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 try
         {
        super.onCreate(savedInstanceState);
        netCon.startListening(this);
        pm.acquireLock(this);
        context = this;
        showAlertDialog(this, R.string.app_name, getResources().getString(R.string.restart_confirm));
        
         }
        catch(Exception e)
	    {
	    	MagicAppRestart mr = new MagicAppRestart();
	    	mr.doRestart(this);
	    }
        
    }

    @Override
    protected void onResume() {
    	
    	 try
         {
        super.onResume();
        // onCreate has shown it already on a first start
        if (alertDialog == null || !alertDialog.isShowing())
        	showAlertDialog(this, R.string.app_name, getResources().getString(R.string.restart_confirm));
        
         }
        catch(Exception e)
	    {
	    	MagicAppRestart mr = new MagicAppRestart();
	    	mr.doRestart(this);
	    }
    }
    
    public void showAlertDialog(Context context, int title, String message)
    {
    	try
        {
    	
    	// Each call builds a new dialog and overwrites alertDialog, which onResume reads to decide
    	// whether one is already on screen.
    	alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		Intent intent = new Intent(RetryActivity.this,activity_main.class);
                startActivity(intent);
                // finish removes this activity from the back stack, so Back from activity_main
                // does not return to the prompt.
                finish();
        
			}
        });
        
        // Cancel only lets the dialog dismiss itself. The activity stays open until Back is
        // pressed or it resumes and prompts again.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		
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
    	try
        {
    	Intent intent = new Intent(this,activity_main.class);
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
