/*
 * Shows one test's details fetched from a SOAP service and lets the user continue to the quiz.
 * onCreate starts the network listener and wake lock, disables Next, and runs AsyncTaskRunner. Its
 * onPreExecute shows a progress dialog, doInBackground calls the service with Global.TestId, and
 * onPostExecute fills the labels and enables Next only when the reply has properties. Next passes
 * the label texts as extras to activity_quiz, and onDestroy releases the listener and lock.
 */
package com.bravinor.softwaretestingfree;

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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_main extends Activity {
	// url to make request	
	public static final String URL = Global.TestDetailsURL;
	public static final String NAMESPACE = Global.NAMESPACE;
	public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.TestDetailsMETHOD;
	private static final String SOAP_ACTION = Global.TestDetailsSOAPACTION;
	Button butMainNext;
	TextView txtTestDesc, txtTestName, txtTestId, txtTestTotQuest, txtTestTotTime;
	private ProgressDialog mDialog;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        // Started here and stopped in onDestroy, so both span this activity's lifetime.
	        netCon.startListening(this);
			pm.acquireLock(this);
	              
	        butMainNext = (Button)findViewById(R.id.btnnext_main);
	        txtTestDesc = (TextView)findViewById(R.id.txtTestdesc);
	        txtTestName = (TextView)findViewById(R.id.txtTestname);
	        txtTestId = (TextView)findViewById(R.id.txtTestId);
	        txtTestTotQuest = (TextView)findViewById(R.id.txtTesttotalquestions);
	        txtTestTotTime = (TextView)findViewById(R.id.txtTesttotaltime);	        
	        
	        // Next stays off until the details arrive; an earlier click would send whatever the
	        // labels held before loading.
	        butMainNext.setEnabled(false);	        
	        AsyncTaskRunner runner = new AsyncTaskRunner();
			runner.execute();
	        // next btn click listener for continue button		
	        butMainNext.setOnClickListener(new View.OnClickListener() {
	            @Override
	             public void onClick(View v) {
    			// Goto Question page
    			Intent intent = new Intent(activity_main.this,
                        activity_quiz.class);		    			
    				// activity_quiz trims these strings and parses totalQuestions and totaltime as
    				// integers, so they must hold the service's numbers; the trailing space added
    				// in onPostExecute is removed there.
    				intent.putExtra("testId", txtTestId.getText().toString());
    				intent.putExtra("totalQuestions", txtTestTotQuest.getText().toString());
    				intent.putExtra("totaltime", txtTestTotTime.getText().toString());
    				startActivity(intent);
    				// Finishing drops this screen from the back stack; Back on the quiz opens a
    				// new activity_main instead.
    				finish();
    			}
    		});		    
		} catch (Exception e1) {
			// Any exception during setup is handed to MagicAppRestart.doRestart instead of
			// reaching the system.
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
    }	    
    	
    @Override
    public void onBackPressed() {
    	try{
    		// Back opens activity_index and finishes this screen rather than returning to whatever
    		// was below it.
    		Intent intent = new Intent(this,
                    activity_index.class);
			startActivity(intent);
			finish();
    	}
    	catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}		
    }
    
    private Context context;
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * Runs the single test-details request off the main thread; onCreate creates and executes one
     * instance.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

        private SoapObject resp;

        @Override
        protected SoapObject doInBackground(String... params) {
            // onProgressUpdate is empty, so this message never shows; the dialog from onPreExecute
            // is the only progress indicator.
            publishProgress("Loading contents...");
		    try {	        
		        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);				
		        SoapObject request;
		        		        
		        request = new SoapObject(NAMESPACE, METHOD);
		        request.addProperty("testId", Global.TestId);	        
		        envelope.bodyOut = request;
		        // Sets ksoap2 to the encoding that .NET-style SOAP services expect.
		        envelope.dotNet = true;
		        
		        HttpTransportSE transport = new HttpTransportSE(URL);
		        try {	            	
		        	// Transport and parse errors are only printed, which leaves bodyIn null so
		        	// resp keeps its earlier value, null on the first run.
		        	transport.call(SOAP_ACTION, envelope);	            	
	            } catch (IOException e) {
	            	e.printStackTrace();	                    
	            } catch (XmlPullParserException e) {
	            	e.printStackTrace();
	            }
		        if (envelope.bodyIn != null) {
		            // The reply's first child holds the test record whose named fields
		            // onPostExecute reads.
		            resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
		        }
		    } catch (Exception e) {
		    	e.printStackTrace();
				resp = null;
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);
		    }
			return resp;
        }       

        @Override
        protected void onPostExecute(SoapObject result) {
		    try{
					
				super.onPostExecute(result);					
							
		        // An empty result leaves the labels as they were, and Next stays disabled below.
		        if(result.getPropertyCount() > 0){
					txtTestDesc.setText(result.getProperty("TestDesc").toString());
					txtTestId.setText(result.getProperty("TestId").toString());
					txtTestName.setText(result.getProperty("TestName").toString());
					// A space is appended to the count and the time; activity_quiz trims it before
					// parsing.
					txtTestTotQuest.setText(result.getProperty("TestNoOfQuestion").toString().concat(" "));
					StringBuilder TotTimeBuilder = new StringBuilder (result.getProperty("TestTotTime").toString());
					txtTestTotTime.setText(TotTimeBuilder.toString().concat(" "));
				}
		        
		        mDialog.dismiss();
				// Testing the count again ties Next to whether the labels were filled.
				butMainNext.setEnabled(result.getPropertyCount() > 0);
		    }
		    catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);			
			}
        }

        @Override
        protected void onPreExecute() {
		    try{
		        super.onPreExecute();
		        context = activity_main.this;
				// Built on the main thread before doInBackground starts, so it exists when
				// onPostExecute dismisses it.
				mDialog = new ProgressDialog(context);
		        mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon));
		        mDialog.setMessage("Loading...");
			    mDialog.show();
		    }
		    catch (Exception e) {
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
		// Undoes the listener and wake lock taken in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
