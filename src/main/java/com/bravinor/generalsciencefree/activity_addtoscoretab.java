/*
 * Lets the player save a finished score under a name. The score and the question total arrive as
 * intent extras and are shown in text views. The submit button checks the name and score, then
 * runs an AsyncTask that sends the test id, name and score to the addScore SOAP method. The task
 * shows a progress dialog on the UI thread, makes the call on a background thread, and on return
 * shows either a connection error or a success dialog whose OK hides the submit button. UI-side
 * exceptions go to MagicAppRestart, and the listener and lock calls are paired across onCreate and
 * onDestroy.
 */
package com.bravinor.generalsciencefree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_addtoscoretab extends Activity
{
	Button btnSubmit;
	EditText txtPersonName;
	TextView txtscore,txttotquest;
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();	
	PowerManagement pm = new PowerManagement();
	 private Context context;
	 private  ProgressDialog mDialog;
	 /**
	  * These constants are copied from Global when this class is initialized, so later changes to
	  * those Global fields do not reach this screen; Global.TestId, by contrast, is read at
	  * request time.
	  */
	 public static final String URL = Global.AddToScoreBoardURL;
	 public static final String NAMESPACE = Global.NAMESPACE;
	 public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
    private static final String METHOD = Global.AddToScoreBoardMETHOD;
    private static final String SOAP_ACTION = Global.AddToScoreBoardSOAPACTION;
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addtoscoretab);
		netCon.startListening(this);
		pm.acquireLock(this);
		txtscore = (TextView) findViewById(R.id.txtscore);
		txttotquest = (TextView) findViewById(R.id.txttotalquestscoretab);
		btnSubmit = (Button) findViewById(R.id.btnsubmit);
		txtPersonName = (EditText) findViewById(R.id.txtPersonName);
		btnSubmit.setVisibility(View.VISIBLE);
		Bundle b = getIntent().getExtras();
		// Bundle.getInt gives 0 for a missing key, and a missing extras Bundle throws here and
		// triggers a restart.
		txtscore.setText(String.valueOf(b.getInt("score")));
		txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
		}
		catch (Exception e1)
 		{
			MagicAppRestart mr = new MagicAppRestart();
     		mr.doRestart(this);
 		}
		
		btnSubmit.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View v) {
	        	try{
	            // Checks run on the trimmed name: an empty or whitespace-only name is refused, and
	            // so is one longer than 12 characters (e.g. '  Alexander  ' trims to 9 characters
	            // and passes). A score of 0 is refused too.
	            if (txtPersonName.getText().toString().trim().matches(""))
	            {
	            	
	            	alert.showAlertDialog(activity_addtoscoretab.this, "EasyNQuick","Please enter user name!");
	            }
	            else if (txtPersonName.getText().toString().trim().length() > 12)
	            {
	            	
	            	alert.showAlertDialog(activity_addtoscoretab.this, "EasyNQuick","user name is too long!");
	            }
	            else if (Integer.parseInt(txtscore.getText().toString())==0)
	            {
	            	
	            	alert.showAlertDialog(activity_addtoscoretab.this, "EasyNQuick","your score is zero.please try again!");
	            }
	            else
	            {
	            	// A new runner is made for each click because an AsyncTask instance can
	            	// execute only once.
	            	AsyncTaskRunner runner = new AsyncTaskRunner();
	            	runner.execute();
	            }
	        	}
	        	catch (Exception e1)
	     		{
	     			MagicAppRestart mr = new MagicAppRestart();
	         		mr.doRestart(activity_addtoscoretab.this);
	     		}
	        }
	        
	    });
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_addtoscoretab, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings)
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	 @Override
	 public void onBackPressed()
	 {
		 try{
			 // Back always goes to activity_main and finishes this screen, rather than returning
			 // to the previous activity.
			 Intent intent = new Intent(this, activity_main.class);
			 startActivity(intent);
			 finish();
		 }
		 catch (Exception e1)
		{
			MagicAppRestart mr = new MagicAppRestart();
    		mr.doRestart(this);
		}
	 }
	 
	 
	 private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> 
	 {
       /**
        * resp starts null in each new runner, so it stays null when the call fails or returns no
        * body.
        */
       private SoapObject resp;
       
	  
       //The code to be executed in a background thread.
       @Override
       protected SoapObject doInBackground(String... params)
       {
  
           publishProgress("Loading contents..."); // Calls onProgressUpdate()
           try
           {
        	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // put all required data into a soap envelope
               // create SoapObject which will be sent as a request to the webservice
               SoapObject request = new SoapObject(NAMESPACE, METHOD); 
               // add parameters of the request: test id, user name and score
               request.addProperty("testId", Global.TestId);
               // The name is sent as typed, without the trim used by the checks, and the score is
               // sent as the displayed text.
               request.addProperty("user", txtPersonName.getText().toString());
               request.addProperty("score", txtscore.getText().toString());
               envelope.bodyOut = request;
               
               envelope.dotNet = true; // required when using .NET webservice
               HttpTransportSE transport = new HttpTransportSE(URL); // wrap up in httpTransport and call webservice
               try
               {
                	// Network and parse errors are only printed, and execution continues to the
                	// bodyIn check.
                	transport.call(SOAP_ACTION, envelope); 
               }
               catch (IOException e)
               {                 
                   e.printStackTrace();
               }
               catch (XmlPullParserException e)
               {                 
                   e.printStackTrace();
               }
            
               if (envelope.bodyIn != null){
               	// The first property of the response body becomes the result. A body that is not a
               	// SoapObject, or that has no properties, throws here, and the outer catch turns
               	// that into null.
               	resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0); // get response
               }
           }
           catch (Exception e)
           {
           	e.printStackTrace();
           	resp = null;
           }
          
           return resp;
           
       }                
  
       //After executing the code in the thread
       @Override
       protected void onPostExecute(SoapObject result) 
       {
           try
           {
               super.onPostExecute(result);
        	   // mDialog was created in onPreExecute, which AsyncTask runs on the UI thread before
        	   // doInBackground.
        	   mDialog.dismiss();
          
              // null means the call failed or no response was unpacked; any non-null response
              // counts as saved, whatever its content.
              if (result == null)
              	alert.showAlertDialog(activity_addtoscoretab.this, "Internet Connection Error", "Please connect to working Internet connection");
              else
              	showAlertDialog(activity_addtoscoretab.this, "EasyNQuick", "Saved Successfully...");
           }
           catch (Exception e1)
   			{
   				MagicAppRestart mr = new MagicAppRestart();
   	    		mr.doRestart(activity_addtoscoretab.this);
   			}
       }
      
  
  
     //Before running code in the separate thread
       @Override
       protected void onPreExecute() 
       {
    	   try
           {
	    	   super.onPreExecute();
	           // Stores the activity in the shared context field; the progress dialog is built on
	           // the activity, because a dialog needs an activity window to be shown.
	           context = activity_addtoscoretab.this;
	           mDialog = new ProgressDialog(context);
	           mDialog.setMessage("Saving...");
	           mDialog.show();
           }
	       catch (Exception e1)
			{
				MagicAppRestart mr = new MagicAppRestart();
	    		mr.doRestart(activity_addtoscoretab.this);
			}
       }
  
  
     //This code will be run on the main thread, after calling publishProgress()
       @Override
       protected void onProgressUpdate(String... text)
       {
       }
       
       AlertDialog alertDialog;
       
       /**
        * This dialog differs from the AlertDialogManager one: its OK button hides the submit
        * button, so the saved score cannot be sent again from this screen.
        */
       public void showAlertDialog(Context context, String title, String message)
       {
    	   try
           {
	           alertDialog = new AlertDialog.Builder(context).create();
	      
	           alertDialog.setTitle(title);
	      
	           alertDialog.setMessage(message);
	      
	           alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener()
	           {
	           	public void onClick(DialogInterface dialog, int which)
	           	{
	           		btnSubmit.setVisibility(View.INVISIBLE);
	           	}});
	  
	      
	           alertDialog.show();
           }
	       catch (Exception e1)
		{
			MagicAppRestart mr = new MagicAppRestart();
    		mr.doRestart(activity_addtoscoretab.this);
		}
       }
	 
 }

	@Override
	protected void onDestroy() {
		// Undoes the listener and lock started in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
