/*
 * Lets the user submit a finished quiz score under a name. onCreate shows the score and total
 * question count from the intent extras, and the submit button validates the name and score before
 * starting an AsyncTaskRunner. The runner shows a progress dialog, sends a SOAP request built from
 * Global's add-to-scoreboard settings from a background thread, and then reports either a
 * connection error or success. Confirming success hides the submit button. The connectivity
 * listener and power lock are paired between onCreate and onDestroy, and UI-path exceptions go to
 * MagicAppRestart.
 */
package com.bravinor.softwaretestingfree;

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

public class activity_addtoscoretab extends Activity {


	/**
	 * These copy Global's non-final fields once, when this class is initialized, so later
	 * assignments to those Global fields are not seen here.
	 */
	public static final String URL = Global.AddToScoreBoardURL;		//Pass Class URL
	public static final String NAMESPACE = Global.NAMESPACE;		//Pass Namespace
	public static final String SOAP_ACTION_PREFIX  = Global.SOAPACTIONPREFIX;		//Pass SOAP ACTION PREFIX
	private static final String METHOD = Global.AddToScoreBoardMETHOD;		//Pass SOAP METHOD
	private static final String SOAP_ACTION = Global.AddToScoreBoardSOAPACTION;  //Pass SOAP ACTION

	Button btnSubmit;
	TextView txtscore,txttotquest;
	private Context context;
	private ProgressDialog mDialog;
	EditText txtPersonName;
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try
        {
        	super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_addtoscoretab);
            netCon.startListening(this);
            pm.acquireLock(this); //Inject Power Management
            
            //Find Controls
            txtscore = (TextView) findViewById(R.id.txtscore);
            txttotquest = (TextView) findViewById(R.id.txttotalquestscoretab);
            btnSubmit = (Button)findViewById(R.id.btnsubmit);
            txtPersonName = (EditText)findViewById(R.id.txtPersonName);
            // Set explicitly so the button starts visible whatever the layout says; confirming the
            // success dialog hides it.
            btnSubmit.setVisibility(View.VISIBLE);
            //Receiving Values
             Bundle extras = getIntent().getExtras();
              // get data via the key
              txtscore.setText(String.valueOf(extras.getInt("score")));
              // getExtras returns null when the intent carries no extras, and the resulting
              // exception goes to the catch; a missing key reads as 0.
              txttotquest.setText(String.valueOf(extras.getInt("totalQuestions")));
        }
        catch(Exception e)
        {
        	MagicAppRestart mr = new MagicAppRestart();
    		mr.doRestart(this);
        }
              
              // Attached after the try block, so the listener is still set when reading the extras
              // failed after the button was found.
              btnSubmit.setOnClickListener(new View.OnClickListener() {
      		
      			@Override
      			public void onClick(View arg0) {
      				
      					// Checks run in order and stop at the first failure: a name empty after
      					// trimming, then a trimmed name longer than 12 characters, then a score of
      					// 0. For example "  Ann  " trims to "Ann", length 3, and passes, but the
      					// request still sends the untrimmed text.
      					try
      			        {
      						// Validate user name and score before saving
      						 if(txtPersonName.getText().toString().trim().matches(""))
      						  {
      							alert.showAlertDialog(activity_addtoscoretab.this,"QuizApp", "Please enter user name!");
      						  }
      						 	else if(txtPersonName.getText().toString().trim().length()>12)
				 				{
      						 		alert.showAlertDialog(activity_addtoscoretab.this,"QuizApp", "user name is too long!");
				 				}
      						 else if(Integer.parseInt(txtscore.getText().toString())==0)
      						 {
      							 alert.showAlertDialog(activity_addtoscoretab.this,"QuizApp", "your score is zero.please try again!");
      						 }
				 				else
				 				{
				 	      			// A new runner is made for each click because an AsyncTask
				 	      			// instance can be executed only once.
				 	      			AsyncTaskRunner runner = new AsyncTaskRunner();
				        			runner.execute();
				 				}
				 				
      			        }
				 				catch(Exception e)
				 				{
				 					MagicAppRestart mr = new MagicAppRestart();
				 		    		mr.doRestart(activity_addtoscoretab.this);
				 				}
      			}

      		});
        }

   

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_addtoscoretab, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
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

/**
 * Runs one save. onPreExecute and onPostExecute run on the UI thread around doInBackground, which
 * makes the network call. resp starts null for each runner and is set only when a response body is
 * present.
 */
private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
	AlertDialog alertDialog;
	
	private SoapObject resp;

	@Override
	protected SoapObject doInBackground(String... params) {
		publishProgress("Loading contents...");  //Calls onProgressUpdate()
		
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			SoapObject request = new SoapObject(NAMESPACE, METHOD);
			
			// Sends whatever was last assigned to the shared Global.TestId; the name and score are
			// read from the views at send time.
			request.addProperty("testId", Global.TestId);	//TestId
			request.addProperty("user", txtPersonName.getText().toString());	//UserName
			request.addProperty("score", txtscore.getText().toString());	//Score
	
			envelope.bodyOut = request;
			// With dotNet set to true, ksoap2 formats the body the way .NET web services expect.
			envelope.dotNet = true;      
			HttpTransportSE transport = new HttpTransportSE(URL);
			// Transport and parse errors are only printed. Control then goes on to the bodyIn
			// check and returns null unless a body was parsed.
			try {
				transport.call(SOAP_ACTION, envelope);
			} catch (IOException e) {
				 e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			if (envelope.bodyIn != null) {
				// The result is the first property of the response body. If the body or that
				// property is not a SoapObject, the cast throws and the outer catch returns null.
				resp = (SoapObject) ((SoapObject) envelope.bodyIn)
						.getProperty(0);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
			resp = null;
		}
		return resp;
	}

	@Override
	protected void onPostExecute(SoapObject result) {
		try
        {
		super.onPostExecute(result);
		  // The progress dialog from onPreExecute is closed before either result alert is shown.
		  mDialog.dismiss();
		  
		  // A null result covers both network failures and unexpected response shapes, so both
		  // show the connection error message.
		  if (result == null)
		  	alert.showAlertDialog(activity_addtoscoretab.this, "Internet Connection Error", "Please connect to working Internet connection");
		  else
		  	showAlertDialog(activity_addtoscoretab.this,"QuizApp", "Saved Successfully...");
        }
		catch(Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
    		mr.doRestart(activity_addtoscoretab.this);
		}
	}
	@Override
	protected void onPreExecute() {
		try
        {
		super.onPreExecute();
		
		// Sets context as the owner of the progress dialog built next.
		context = activity_addtoscoretab.this;
		mDialog = new ProgressDialog(context);
		mDialog.setMessage("Saving...");
		mDialog.show();
        }
		catch(Exception e)
        {
        	MagicAppRestart mr = new MagicAppRestart();
    		mr.doRestart(activity_addtoscoretab.this);
        }
		
	}

	@Override
	protected void onProgressUpdate(String... text) {
	}
	
	/**
	 * Builds the success dialog with only an OK button, so closing it with Back leaves the submit
	 * button visible.
	 */
	public void showAlertDialog(Context context, String title, String message)
	{
		try
		{	
		alertDialog = new AlertDialog.Builder(context).create();
	
		// Setting Dialog Title
		alertDialog.setTitle(title);
	
		// Setting Dialog Message
		alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Hide the submit button once the score is saved
				btnSubmit.setVisibility(View.INVISIBLE);
        	}
        });
        
        

        // Showing Alert Message
        alertDialog.show();
		}
		catch(Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
    		mr.doRestart(activity_addtoscoretab.this);
		}
    }
	
}



	@Override
	protected void onDestroy() {
		// Undoes the listener start and lock taken in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
