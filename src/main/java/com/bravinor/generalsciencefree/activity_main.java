/*
 * Loads the details of the test named by Global.TestId from a SOAP service on a background
 * AsyncTask and shows them in five text views. It then enables a Next button that opens
 * activity_quiz with the test id, question count and time read back from those views. A network
 * listener and a power lock are started in onCreate and released in onDestroy. Exceptions caught
 * in onCreate, the back handler and the task callbacks are handed to MagicAppRestart.doRestart
 * instead of being rethrown.
 */
package com.bravinor.generalsciencefree;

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

    Button butMainNext;
    private Context context;
    TextView txtTestDesc,txtTestName,txtTestTotQuest,txtTestTotTime,txtTestId;

    private ProgressDialog mDialog;
    NetworkConnectivityListener netCon = new NetworkConnectivityListener();
    PowerManagement      pm = new PowerManagement();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        netCon.startListening(this);
        pm.acquireLock(this);
        butMainNext = (Button) findViewById(R.id.btnnext_main);
        txtTestDesc=(TextView)findViewById(R.id.txtTestdesc);
        txtTestName=(TextView)findViewById(R.id.txtTestname);
        txtTestId=(TextView)findViewById(R.id.txtTestId);
        txtTestTotQuest=(TextView)findViewById(R.id.txtTesttotalquestions);
        txtTestTotTime=(TextView)findViewById(R.id.txtTesttotaltime);

        // Kept disabled until onPostExecute has filled the views, because the click handler reads
        // its extras from their text; on a record with no properties it stays disabled.
        butMainNext.setEnabled(false);

        AsyncTaskRunner runner = new AsyncTaskRunner();


         // onPreExecute shows the loading dialog on the UI thread first, then doInBackground makes
         // the SOAP call and onPostExecute fills the views.
         runner.execute();



        butMainNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                Intent next = new Intent(activity_main.this, activity_quiz.class);
                next.putExtra("testId", txtTestId.getText().toString());
                // These two values carry the space appended in onPostExecute, so activity_quiz
                // trims them before parsing.
                next.putExtra("totalQuestions", txtTestTotQuest.getText().toString());
                next.putExtra("totaltime", txtTestTotTime.getText().toString());

                startActivity(next);
                finish();
            }
        });
		}
		catch(Exception e1){
			MagicAppRestart mr =new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	
	@Override
	public void onBackPressed() {
		try{
			// Back returns to activity_index and finishes this screen, so it is not left on the
			// back stack.
			Intent intent = new Intent(this, activity_index.class);
		startActivity(intent);
		finish();
		}
		catch(Exception e){
			MagicAppRestart mr =new MagicAppRestart();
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
	    int id = item.getItemId();
	    // The settings item is consumed with no action.
	    if (id == R.id.action_settings) {
	      return true;
	    }
	    return super.onOptionsItemSelected(item);
	  }
	


    /**
     * Runs the test-details request; its result is the first child of the response body, or null
     * when no body came back or the request failed.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

        private SoapObject resp;
        @Override
        protected SoapObject doInBackground(String... params) {
            // onProgressUpdate below is empty, so this message is never shown; the dialog keeps
            // its own Loading text.
            publishProgress("Loading contents..."); // Calls onProgressUpdate()
            try {

                 SoapSerializationEnvelope envelope =
                         new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                SoapObject request = new SoapObject(NAMESPACE, METHOD);
                request.addProperty("testId", Global.TestId);

                envelope.bodyOut = request;
                // Tells ksoap2 to encode the request in the style expected by .NET web services.
                envelope.dotNet = true;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Transport and parse errors are only printed; bodyIn then stays null, the
                    // block below is skipped and null is returned.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                if(envelope.bodyIn!=null) {

                    // Property 0 of the response wrapper is the test record whose named properties
                    // onPostExecute reads.
                    resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);



                }

            } catch (Exception e) {

                e.printStackTrace();

                // Any other failure, such as a failed cast, returns null and also triggers a
                // restart.
                resp = null;
                MagicAppRestart mr =new MagicAppRestart();
                        mr.doRestart(activity_main.this);
            }
return resp;

        }

        @Override
        protected void onPostExecute(SoapObject result) {
			try{
            super.onPostExecute(result);




                // A null result makes this call throw, which the catch below turns into a restart.
                if(result.getPropertyCount() > 0) {
					 txtTestDesc.setText(result.getProperty("TestDesc").toString());
                     txtTestId.setText(result.getProperty("TestId").toString());
                 txtTestName.setText(result.getProperty("TestName").toString());
                     // Count and time are shown with a trailing space, e.g. 10 becomes "10 ".
                     txtTestTotQuest.setText(result.getProperty("TestNoOfQuestion").toString().concat(" "));
                     StringBuilder TotTimeBuilder=new StringBuilder(result.getProperty("TestTotTime").toString());
                     txtTestTotTime.setText(TotTimeBuilder.toString().concat(" "));




                }




                // Reached even when the record has no properties; Next is enabled only when it has
                // some.
                mDialog.dismiss();
                butMainNext.setEnabled(result.getPropertyCount() > 0);
				}
				catch(Exception e){
					MagicAppRestart mr =new MagicAppRestart();
					mr.doRestart(activity_main.this);
				}
				}
				
				
        @Override
        protected void onPreExecute() {
		try{
            super.onPreExecute();
            context = activity_main.this;
            // The dialog is created here on the UI thread and dismissed in onPostExecute; the
            // stored context is used to build it.
            mDialog = new ProgressDialog(context);
            mDialog.setIndeterminateDrawable(getResources().getDrawable(
                    R.drawable.icon));
            mDialog.setMessage("Loading...");
            mDialog.show();
			}
			catch(Exception e){
				MagicAppRestart mr =new MagicAppRestart();
				mr.doRestart(activity_main.this);
			}
		}

        @Override
        protected void onProgressUpdate(String... text) {
        }

    }


	@Override
	protected void onDestroy() {
		// Undoes the two registrations made in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
