/*
 * Shows the details of one test fetched from a SOAP web service and lets the user start it.
 * onCreate binds the views, disables the next button and runs AsyncTaskRunner, whose background
 * step sends Global.TestId to the service. onPostExecute fills the text views from the reply and
 * enables the button only when the reply has properties. The button hands the displayed id,
 * question count and time to activity_quiz as strings. Listening and the lock taken in onCreate
 * are released in onDestroy.
 */
package com.bravinor.javascriptfree;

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

	/**
	 * Only doInBackground runs off the main thread; onPreExecute and onPostExecute run on the main
	 * thread, where they may touch the views and the dialog.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {
			publishProgress("Loading contents...");
			try {
				SoapSerializationEnvelope envelope;
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(
						NAMESPACE, METHOD);
				request.addProperty("testId",
						Global.TestId);
				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(
						URL);
				// Network and parse errors are only logged, leaving bodyIn null, so resp stays
				// null and null is returned.
				try {
					transport.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				// The first property of the body is the record whose TestDesc, TestId, TestName,
				// TestNoOfQuestion and TestTotTime fields onPostExecute reads. Any other
				// exception, such as a body that is not a SoapObject, goes to the catch below,
				// which restarts the app and returns null.
				if (envelope.bodyIn != null) {
					resp = (SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty(0);
				}
			}catch(Exception e){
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
				// A null result throws here into the restart catch; an empty one leaves the fields
				// blank and the button disabled.
				if (result.getPropertyCount() > 0) {
					txtTestDesc.setText(result.getProperty("TestDesc")
							.toString());
					txtTestId.setText(result.getProperty("TestId").toString());
					txtTestName.setText(result.getProperty("TestName")
							.toString());
					// The trailing space is only for display; activity_quiz trims the count and
					// the time before parsing them.
					txtTestTotQuest.setText(result
							.getProperty("TestNoOfQuestion").toString().concat(" "));

					StringBuilder TotTimeBuilder = new StringBuilder(result
							.getProperty("TestTotTime").toString());

					txtTestTotTime.setText(TotTimeBuilder.toString().concat(" "));
					}

				mDialog.dismiss();
				butMainNext.setEnabled(result.getPropertyCount() > 0);
			}catch(Exception e){
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				// The dialog is kept in mDialog so onPostExecute can dismiss it.
				context = activity_main.this;
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();
			}catch(Exception e){
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);
			}
		}
		@Override
		protected void onProgressUpdate(String... text) {
	
		}
	}

	public static final String URL = Global.TestDetailsURL;

	// Namespace of the Webservice - can be found in WSDL
	public static final String NAMESPACE =Global.NAMESPACE;
	
	public static final String SOAP_ACTION_PREFIX =Global.SOAPACTIONPREFIX;

	private static final String METHOD =Global.TestDetailsMETHOD; // method of the wsdl

	private static final String SOAP_ACTION =Global.TestDetailsSOAPACTION;
	
	Button butMainNext;

	private Context context;
	private ProgressDialog mDialog;

	TextView txtTestDesc, txtTestName, txtTestTotQuest, txtTestTotTime,
			txtTestId;

	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm=new PowerManagement();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Paired with stopListening and ReleaseLock in onDestroy.
		netCon.startListening(this);
		pm.acquireLock(this);
		butMainNext = (Button) findViewById(R.id.btnnext_main);

		txtTestDesc = (TextView) findViewById(R.id.txtTestdesc);
		txtTestName = (TextView) findViewById(R.id.txtTestname);
		txtTestId = (TextView) findViewById(R.id.txtTestId);
		txtTestTotQuest = (TextView) findViewById(R.id.txtTesttotalquestions);
		txtTestTotTime = (TextView) findViewById(R.id.txtTesttotaltime);
		butMainNext.setEnabled(false);

		AsyncTaskRunner runner = new AsyncTaskRunner();
		runner.execute();

		butMainNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity_main.this,activity_quiz.class);
				// Values are read back from the views, so the count and time still carry the
				// trailing space added in onPostExecute.
				intent.putExtra("testId", txtTestId.getText().toString());
				intent.putExtra("totalQuestions", txtTestTotQuest.getText()
						.toString());
				intent.putExtra("totaltime", txtTestTotTime.getText().toString());
				startActivity(intent);
				finish();
			}
		});
		}catch(Exception e){
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Back leads explicitly to activity_index and finishes this screen.
			Intent intent = new Intent(this, activity_index.class);
			startActivity(intent);
			finish();
		}catch(Exception e){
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
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
