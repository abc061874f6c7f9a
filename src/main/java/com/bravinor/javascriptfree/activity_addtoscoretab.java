/*
 * Submits a finished quiz score to the score board. onCreate shows the score and question count
 * passed in the intent extras. The submit button checks the name and the score, then runs
 * AsyncTaskRunner. That task shows a progress dialog, sends an addScore SOAP request with
 * Global.TestId, the name and the score, and reports an error or a success dialog. Pressing OK on
 * the success dialog hides the submit button. Back goes to activity_main, and exceptions in the UI
 * code restart the app through MagicAppRestart.
 */
package com.bravinor.javascriptfree;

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

public class activity_addtoscoretab extends Activity  {
	TextView txtscore,txttotquest;
	Button btnSubmit;
	EditText txtPersonName;
	/**
	 * Static finals are read from Global once, when the class loads, so later reassignments of the
	 * Global fields are not seen here.
	 */
	public static final String URL = Global.AddToScoreBoardURL;
	public static final String NAMESPACE = Global.NAMESPACE;
	public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.AddToScoreBoardMETHOD;
	private static final String SOAP_ACTION = Global.AddToScoreBoardSOAPACTION;
	/**
	 * Used for validation and connection errors; the success message uses the task's own
	 * showAlertDialog instead.
	 */
	AlertDialogManager alert = new AlertDialogManager();	
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it exists only while a save is
	 * running.
	 */
	private ProgressDialog mDialog;	
	private Context context;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	
	PowerManagement pm = new PowerManagement();
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    try{
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtoscoretab);
       
        netCon.startListening(activity_addtoscoretab.this);
        pm.acquireLock(activity_addtoscoretab.this);
        
        txtscore = (TextView) findViewById(R.id.txtscore);
        txttotquest = (TextView) findViewById(R.id.txttotalquestscoretab);
	    btnSubmit = (Button)findViewById(R.id.btnsubmit);
	    txtPersonName = (EditText) findViewById(R.id.txtPersonName) ;
	    
	    btnSubmit.setVisibility(View.VISIBLE);
	    
	    // With no extras b is null and the restart path runs; a missing key makes getInt return 0,
	    // which the submit check later rejects.
	    Bundle b = getIntent().getExtras();
	    
	    txtscore.setText(String.valueOf(b.getInt("score")));
	    txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
    }catch(Exception e){
    	MagicAppRestart mr = new MagicAppRestart();
     mr.doRestart(activity_addtoscoretab.this);
    }
        
        btnSubmit.setOnClickListener(new View.OnClickListener() {
		

			@Override
			public void onClick(View v) {
				try
				{
                // The name is trimmed first, so matches("") also rejects a name made only of
                // spaces.
                if (txtPersonName.getText().toString().trim().matches("")) {
					alert.showAlertDialog(activity_addtoscoretab.this, "SampleQuiz",
							"Please enter user name!");
				}else if (txtPersonName.getText().toString().trim().length() > 12) {
					alert.showAlertDialog(activity_addtoscoretab.this, "SampleQuiz",
							"user name is too long!");
				} else if (Integer.parseInt(txtscore.getText().toString())==0) {
					alert.showAlertDialog(activity_addtoscoretab.this, "SampleQuiz",
							"your score is zero.please try again!");
				} else {
									
		            // An AsyncTask can run only once, so each valid click builds a new runner.
		            AsyncTaskRunner runner = new AsyncTaskRunner();
		            runner.execute();							
									
				}								
				}catch(Exception e){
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
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public void onBackPressed() {
    try{    
    	// finish() removes this screen, so Back from activity_main doesn't return to the submitted
    	// score.
    	Intent intent = new Intent(activity_addtoscoretab.this,activity_main.class);    	 
    	startActivity(intent);
    	 finish();
     }catch(Exception e){
     	MagicAppRestart mr = new MagicAppRestart();	       
         mr.doRestart(activity_addtoscoretab.this);	         
     	}	     		
    
     }
	
	
	
	
	/**
	 * Runs the SOAP call on a background thread. Its String parameters are not used, and the
	 * result is the first property of the response or null on failure.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
	    


	    private SoapObject resp;
	    AlertDialog alertDialog;
	    @Override
	        protected SoapObject doInBackground(String... params) {
	        // Goes to onProgressUpdate, which does nothing.
	        publishProgress("Loading contents...");

	        
	        try {
	            // Create request              
	        	SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, METHOD);

			    // Global.TestId is sent as it is, which is null if nothing assigned it.
			    request.addProperty("testId", Global.TestId);	
			    request.addProperty("user",txtPersonName.getText().toString());
			    request.addProperty("score",txtscore.getText().toString());
			    env.bodyOut = request;
				env.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				try {
					// IO and parse errors are only printed, which leaves bodyIn null and resp
					// null, so the user sees the connection error.
					androidHttpTransport.call(SOAP_ACTION, env);
				} catch (IOException e) {e.printStackTrace();} 
				catch (XmlPullParserException e) {e.printStackTrace();
				}

            
	            // Get the SoapResult from the envelope body.
	            
	            if (env.bodyIn != null) {
	            	// A cast or index failure here is caught below and also ends as null.
	            	resp = (SoapObject) ((SoapObject) env.bodyIn).getProperty(0);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            resp = null;
	        }
	        return resp;
	       
	        }

        @Override
	    protected void onPostExecute(SoapObject result) {
           try{
	        super.onPostExecute(result);

			// Dismissed before either result dialog opens so the two don't overlap.
			mDialog.dismiss();
			// A null result is reported as a connection problem, whatever the real cause.
			if (result == null)
				alert.showAlertDialog(activity_addtoscoretab.this, "Internet Connection Error", "Please connect to working Internet connection");
			else
				showAlertDialog(activity_addtoscoretab.this,"SampleQuiz","Saved Successfully...");						
           }catch(Exception e){
			MagicAppRestart mr = new MagicAppRestart();
		     mr.doRestart(activity_addtoscoretab.this);
			}					        

	    }

        @Override
	    protected void onPreExecute() {
	        try{
               super.onPreExecute();
	        	
			// Sets the activity's context field, which the dialog constructor uses.
			context = activity_addtoscoretab.this;
			mDialog = new ProgressDialog(context);
			mDialog.setMessage("Saving...");
			mDialog.show();
					        
	        }catch(Exception e){
		    	MagicAppRestart mr = new MagicAppRestart();
	            mr.doRestart(activity_addtoscoretab.this);
	       	}
	    }

	    @Override
	    protected void onProgressUpdate(String... text) {
	    }
	    
	    
	    /**
		 * Function to display simple Alert Dialog
		 * @param context - context the dialog is shown in
		 * @param title - alert dialog title
		 * @param message - alert message
		 */
		public void showAlertDialog(Context context, String title, String message) {
			try
			{
			// Keeps the dialog in the task's field rather than the activity's.
			alertDialog = new AlertDialog.Builder(context).create();

	        // Setting Dialog Title
	        alertDialog.setTitle(title);

	        // Setting Dialog Message
	        alertDialog.setMessage(message);
	     

	        // Setting OK Button
	        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
	            public void onClick(final DialogInterface dialog, final int which) {
	            	// Hiding the button after a successful save stops the same score from being
	            	// sent again from this screen; INVISIBLE keeps its layout space.
	            	btnSubmit.setVisibility(View.INVISIBLE);
	            }
	        });

	        // Showing Alert Message
	        alertDialog.show();
			}catch(Exception e){
		     	MagicAppRestart mr = new MagicAppRestart();
		         mr.doRestart(activity_addtoscoretab.this);
		     	}	        
		}
	}
	

	@Override
	protected void onDestroy() {
		// Stops listening and releases the lock before super.onDestroy, undoing the calls made in
		// onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
