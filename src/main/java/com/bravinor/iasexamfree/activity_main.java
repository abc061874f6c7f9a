/*
 * Shows the details of one test fetched from a SOAP web service and lets the user start the quiz
 * for it. onCreate disables the Next button and starts AsyncTaskRunner. Its onPreExecute shows a
 * progress dialog, doInBackground asks the service for the test whose id is Global.TestId, and
 * onPostExecute fills the text views and enables Next only when the reply has properties. Next
 * passes the shown id, question count and time to activity_quiz as strings. The listener and lock
 * started in onCreate are released in onDestroy.
 */
package com.bravinor.iasexamfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_main extends Activity {
	
public static final String URL = Global.TestDetailsURL;
public static final String NAMESPACE = Global.NAMESPACE;
public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
private static final String METHOD = Global.TestDetailsMETHOD;

private static final String SOAP_ACTION = Global.TestDetailsSOAPACTION;
   
    /**
     * Filled by onPostExecute; the Next handler later reads their text back as the values it
     * passes to the quiz.
     */
    Button butMainNext;
    TextView txtTestDesc,txtTestName,txtTestId,txtTestTotQuest,txtTestTotTime;
    private Context context;
    private ProgressDialog mDialog;
    
    /**
     * Started in onCreate and stopped in onDestroy, as is the lock on pm, so these calls must stay
     * paired.
     */
    NetworkConnectivityListener netCon = new NetworkConnectivityListener();
    PowerManagement pm = new PowerManagement();
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			
			netCon.startListening(this);
			pm.acquireLock(this);
			
			butMainNext = (Button) findViewById(R.id.btnnext_main);
			txtTestDesc = (TextView) findViewById(R.id.txtTestdesc);
			txtTestName = (TextView) findViewById(R.id.txtTestname);
			txtTestId = (TextView) findViewById(R.id.txtTestId);
		    txtTestTotQuest = (TextView) findViewById(R.id.txtTesttotalquestions);
		    txtTestTotTime = (TextView) findViewById(R.id.txtTesttotaltime);
			// Next stays disabled until onPostExecute sees a non-empty reply, so the quiz cannot
			// open before the test details have been shown.
			butMainNext.setEnabled(false);
		    AsyncTaskRunner runner = new AsyncTaskRunner();
			runner.execute();
			
			butMainNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity_main.this, activity_quiz.class);
					// The extras are read from the views, so the question count and time carry the
					// trailing space added in onPostExecute; activity_quiz trims them before
					// parsing.
					intent.putExtra("testId",txtTestId.getText().toString());
					intent.putExtra("totalQuestions",txtTestTotQuest.getText().toString());
					intent.putExtra("totaltime",txtTestTotTime.getText().toString());
					activity_main.this.startActivity(intent); 
					// This screen is closed here, and Back in the quiz starts a new instance of
					// it.
					activity_main.this.finish();
				}
			});
		} catch (Exception e1) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	
	@Override
	public void onBackPressed() {
		try {
			// Back always opens activity_index and closes this screen, instead of returning to
			// whatever screen came before.
			Intent intent = new Intent(this, activity_index.class);
		    startActivity(intent);
		    this.finish();
		    
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
        
		/**
		 * Stays null unless the reply body is read below.
		 */
		private SoapObject resp;
        
       
		@Override
        protected SoapObject doInBackground(String... params) {
            // The message goes to onProgressUpdate, which ignores it; the visible text comes from
            // the dialog set up in onPreExecute.
            publishProgress("Loading contents...");

            try {

	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
	            SoapObject request = new SoapObject(NAMESPACE, METHOD);
	            request.addProperty("testId", Global.TestId);
	            envelope.bodyOut = request; 
	            // dotNet makes ksoap2 encode the request in the style that .NET ASMX services
	            // expect.
	            envelope.dotNet = true;
	            
	            HttpTransportSE transport = new HttpTransportSE(URL);
	            try {
					// Network and parse errors are only logged here and the method carries on; the
					// bodyIn check below then decides whether resp is set.
					transport.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
	            
            	
              if(envelope.bodyIn != null){
                  SoapObject resultSOAP=(SoapObject)envelope.bodyIn;
                  // The test record is the first child of the response body, and onPostExecute
                  // reads its fields by name.
                  resp = (SoapObject)resultSOAP.getProperty(0);
              }
          } catch (Exception e) {
              // Any other failure, such as a reply that is not a SoapObject, clears resp and calls
              // doRestart.
              e.printStackTrace();
              resp = null;
              MagicAppRestart mr = new MagicAppRestart();
              mr.doRestart(activity_main.this);
          }
            
            return resp;
        }
          
	
        @Override
        protected void onPostExecute(SoapObject result) {
        	try {
        		
                super.onPostExecute(result);
                // A null result throws here and goes to the catch below.
                if(result.getPropertyCount() > 0){
                	
    	            txtTestDesc.setText(result.getProperty("TestDesc").toString());
    	            txtTestId.setText(result.getProperty("TestId").toString());
    	            txtTestName.setText(result.getProperty("TestName").toString());
    	            // A space is appended to the count and the time; activity_quiz trims it before
    	            // calling parseInt.
    	            txtTestTotQuest.setText(result.getProperty("TestNoOfQuestion").toString().concat(" "));
    	            StringBuilder TotTimeBuilder = new StringBuilder(result.getProperty("TestTotTime").toString());
    	            txtTestTotTime.setText(TotTimeBuilder.toString().concat(" "));
    	           
                }
                mDialog.dismiss();
                // This uses the same test as above, so Next is enabled only when the reply had
                // fields.
                butMainNext.setEnabled(result.getPropertyCount() > 0);
                
        	} catch (Exception e) {
    			MagicAppRestart mr = new MagicAppRestart();
        		mr.doRestart(activity_main.this);
    		}
        }
 
        @Override
        protected void onPreExecute() {
        	try {
	        	super.onPreExecute();
	        	
	        	context = activity_main.this;
                mDialog = new ProgressDialog(context);
                // The app logo replaces the dialog's default spinner drawable.
                mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.logo));
                mDialog.setMessage("Loading..."); 
                mDialog.show();
        	} catch (Exception e) {
    			MagicAppRestart mr = new MagicAppRestart();
        		mr.doRestart(activity_main.this);
    		}
        	
        }
 
 
        @Override
        protected void onProgressUpdate(String... text) {
        	
        }
    }

	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
