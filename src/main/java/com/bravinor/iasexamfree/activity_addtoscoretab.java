/*
 * Shows the score and question total passed in the starting intent and lets the user submit the
 * score with a name to the score web service. A click validates the name and score, then an
 * AsyncTaskRunner shows a progress dialog, sends a SOAP call off the UI thread and reports the
 * result in an alert, whose OK hides the submit button when a result came back. Back returns to
 * activity_main, and errors during setup or in the dialogs pass the activity to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.iasexamfree;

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
	 * These copy Global's values once, when this class is first loaded; later reassignments of the
	 * Global fields do not reach them.
	 */
	public static final String URL = Global.AddToScoreBoardURL;
	public static final String NAMESPACE = Global.NAMESPACE;
	public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.AddToScoreBoardMETHOD;
	private static final String SOAP_ACTION = Global.AddToScoreBoardSOAPACTION;

	private Context context;
	/**
	 * Created in the runner's onPreExecute and dismissed in its onPostExecute, so it is only set
	 * once a submit has started.
	 */
	private ProgressDialog mDialog;
	Button btnSubmit;
	TextView txtscore;
	TextView txttotquest;
	EditText txtPersonName; 
	AlertDialogManager alert = new AlertDialogManager();

	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement(); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_addtoscoretab);
			netCon.startListening(this);
			pm.acquireLock(this);
			txtscore = (TextView)findViewById(R.id.txtscore);
			txttotquest = (TextView)findViewById(R.id.txttotalquestscoretab);
			btnSubmit=(Button)findViewById(R.id.btnsubmit);
			txtPersonName = (EditText)findViewById(R.id.txtPersonName);

			btnSubmit.setVisibility(View.VISIBLE);

			Bundle b = getIntent().getExtras();
			// getInt gives 0 for a missing key, which the zero-score check later rejects; a
			// missing extras bundle throws here and leads to the restart.
			txtscore.setText(String.valueOf(b.getInt("score")));
			txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
		}
		catch (Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					// Checks run in order on the trimmed name: empty, then longer than 12
					// characters, then a zero score; e.g. "  abc  " trims to 3 characters and
					// passes both name checks. A score label that is not a whole number throws and
					// ends in the catch below.
					if(txtPersonName.getText().toString().trim().matches(""))
					{
						alert.showAlertDialog(activity_addtoscoretab.this,"EasyNQuick", "Please enter user name!");
					}
					else
						if (txtPersonName.getText().toString().trim().length()>12)
						{
							alert.showAlertDialog(activity_addtoscoretab.this,"EasyNQuick", "user name is too long!");
						}
						else
							if (Integer.parseInt(txtscore.getText().toString())==0)
							{
								alert.showAlertDialog(activity_addtoscoretab.this,"EasyNQuick", "your score is zero.please try again!"); 
							}
							else
							{						

								// A new runner is made per click because an AsyncTask instance can
								// run only once.
								AsyncTaskRunner runner=new AsyncTaskRunner();
								runner.execute();
							}}
				catch (Exception e)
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
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

			//======================Back Button==========================
			@Override
			public void onBackPressed() {
				try{
				// Back leads to a fresh activity_main and closes this screen.
				Intent intent = new Intent(activity_addtoscoretab.this, activity_main.class);
				startActivity(intent);
				finish();
				}
				catch (Exception e)
				{
					MagicAppRestart mr = new MagicAppRestart();
					mr.doRestart(this);
				}
			} 

			private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
				private SoapObject resp;
				AlertDialog alertDialog;
				@Override
				protected SoapObject doInBackground(String... params) {
					// onProgressUpdate has an empty body, so this message is never shown.
					publishProgress("Loading contents..."); // Calls onProgressUpdate()
					try {

						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);

						SoapObject request = new SoapObject(NAMESPACE, METHOD);
						
						// All three values go as strings: testId from Global, the name as typed
						// without trimming, and the score label's text.
						request.addProperty("testId", Global.TestId);
						request.addProperty("user", txtPersonName.getText().toString());
						request.addProperty("score", txtscore.getText().toString());
						envelope.bodyOut = request;
						// dotNet makes ksoap2 encode the request in the form an ASP.NET service
						// expects.
						envelope.dotNet = true;
						HttpTransportSE transport = new HttpTransportSE(URL);
						// Transport errors are only printed; the null check on bodyIn below
						// decides the outcome.
						try {
							transport.call(SOAP_ACTION, envelope);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						}
						if( envelope.bodyIn != null ) {
							SoapObject result = (SoapObject) envelope.bodyIn;
							// The first property of the response body becomes the result; any cast
							// or index failure falls to the outer catch and yields null.
							resp = (SoapObject) result.getProperty(0);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						resp=null;

					}
					return resp;
				}

				@Override
				protected void onPostExecute(SoapObject result) {
					try{
						super.onPostExecute(result);
						// mDialog was set by onPreExecute on the UI thread before this runs.
						mDialog.dismiss();
						// A null result means nothing usable came back; anything else counts as
						// saved.
						if (result == null)
							alert.showAlertDialog(activity_addtoscoretab.this, "Internet Connection Error", "Please connect to working Internet connection");
						else
							showAlertDialog(activity_addtoscoretab.this, "EasyNQuick", "Saved Successfully...");
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_addtoscoretab.this);
					}
				}
				@Override
				protected void onPreExecute() {
					try{
						super.onPreExecute();
						// Fills the activity's context field, which the progress dialog is built
						// from.
						context = activity_addtoscoretab.this;	
						mDialog = new ProgressDialog(context);
						mDialog.setMessage("Saving...");
						mDialog.show();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_addtoscoretab.this);
					}
				}
				@Override
				protected void onProgressUpdate(String... text) {
				}

				/**
				 * Function to display simple Alert Dialog
				 * @param context - application context
				 * @param title - alert dialog title
				 * @param message - alert message
				 * */
				public void showAlertDialog(Context context, String title, String message) {

					try{
						alertDialog = new AlertDialog.Builder(context).create();

						// Setting Dialog Title
						alertDialog.setTitle(title);

						// Setting Dialog Message
						alertDialog.setMessage(message);

						// Setting OK Button
						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Hiding the button after OK stops a second submit of the same
								// score from this screen; INVISIBLE keeps its layout space.
								btnSubmit.setVisibility(View.INVISIBLE);
							}
						});

						// Showing Alert Message
						alertDialog.show();
					}
					catch (Exception e)
					{
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_addtoscoretab.this);
					}
				}
			}

	@Override
	protected void onDestroy() {
		// Stops the listener and releases the lock taken in onCreate before the superclass
		// teardown.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
		}
