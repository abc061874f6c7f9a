package com.bravinor.catfree;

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

/**
 * Shows the details of the test in Global.TestId, loaded from a SOAP service. The Next button
 * opens activity_quiz and passes it the test id, question count and total time, all taken as text
 * from this screen's fields.
 */
public class activity_main extends Activity {

	TextView txtTestDesc;
	TextView txtTestId;
	TextView txtTestName;
	TextView txtTestTotQuest;
	TextView txtTestTotTime;

	Button butMainNext;
	public static final String URL = Global.TestDetailsURL;
	public static final String NAMESPACE = Global.NAMESPACE;
	public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.TestDetailsMETHOD;
	private static final String SOAP_ACTION = Global.TestDetailsSOAPACTION;
	private Context context;
	private ProgressDialog mDialog;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			netCon.startListening(this);
			pm.acquireLock(this);
			butMainNext = (Button) this.findViewById(R.id.btnnext_main);
			txtTestDesc = (TextView) this.findViewById(R.id.txtTestdesc);
			txtTestName = (TextView) this.findViewById(R.id.txtTestname);
			txtTestId = (TextView) this.findViewById(R.id.txtTestId);
			txtTestTotQuest = (TextView) this
					.findViewById(R.id.txtTesttotalquestions);
			txtTestTotTime = (TextView) this.findViewById(R.id.txtTesttotaltime);
			// Kept disabled until onPostExecute fills the fields. activity_quiz parses the
			// question count and time with Integer.parseInt and Long.parseLong, so moving on with
			// empty fields would fail there.
			butMainNext.setEnabled(false);
			AsyncTaskRunner runner = new AsyncTaskRunner();
			runner.execute();

			butMainNext.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(activity_main.this,
							activity_quiz.class);
					// The question count and time fields end in a space (added in onPostExecute),
					// and activity_quiz trims them before parsing.
					intent.putExtra("testId", txtTestId.getText().toString());
					intent.putExtra("totalQuestions",
							txtTestTotQuest.getText().toString());
					intent.putExtra("totaltime", txtTestTotTime.getText()
							.toString());
					startActivity(intent);
					// Finishing here means back from the quiz does not return to this instance;
					// activity_quiz starts a new activity_main instead.
					finish();

				}
			});
		}// Trying to catch the any errors while loading the page
		catch (Exception e1) {

			// do restart method call here
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);

		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Back always opens activity_index rather than popping to whatever was below.
			Intent intent = new Intent(activity_main.this, activity_index.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			// do restart method call here
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}// Trying to catch the any errors while loading the page

	}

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
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	} // menu bar settings

	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

		private SoapObject resp;

		// get data from the server

		@Override
		protected SoapObject doInBackground(String... params) {
			publishProgress("Loading contents..."); // Calls onProgressUpdate()

			try {
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				request.addProperty("testId", Global.TestId);

				envelope.bodyOut = request;
				// dotNet makes ksoap2 format the request the way .NET services expect.
				envelope.dotNet = true;

				HttpTransportSE ht = new HttpTransportSE(URL);

				try {
					// Transport and parse errors are only logged. bodyIn then stays null and null
					// is returned, and onPostExecute ends in its catch and restart.
					ht.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				if (envelope.bodyIn != null) {

					// The first child of the response body holds the test record; its named fields
					// are read in onPostExecute.
					resp = (SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty(0);

				}
			} catch (Exception e) {

				e.printStackTrace();
				resp = null;

				// do restart method call here
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);
				// Trying to catch the any errors while loading the page
			}
			return resp;

		}

		// get data from the server stop
		// on post execute
		@Override
		protected void onPostExecute(SoapObject result) {

			try {
				super.onPostExecute(result);
				// Fields are filled and Next enabled only when the record has properties. The
				// dialog is dismissed in either case.
				if (result.getPropertyCount() > 0) {

					String TestDesc = result.getProperty("TestDesc").toString();
					String TestId = result.getProperty("TestId").toString();
					String TestName = result.getProperty("TestName").toString();
					String TestNoOfQuestion = result.getProperty(
							"TestNoOfQuestion").toString();

					String TestTotTime = result.getProperty("TestTotTime")
							.toString();

					StringBuilder TotTimeBuilder = new StringBuilder();
					TotTimeBuilder.append(TestTotTime);

					txtTestDesc.setText(TestDesc);
					txtTestId.setText(TestId);
					txtTestName.setText(TestName);
					txtTestTotQuest
							.setText(TestNoOfQuestion.concat(" "));

					txtTestTotTime.setText(TotTimeBuilder.toString().concat(
							" "));

				}

				// The dialog is the one created in onPreExecute, which always runs first on the UI
				// thread.
				mDialog.dismiss();
				butMainNext.setEnabled(result.getPropertyCount() > 0);
			}// Trying to catch the any errors while loading the page
			catch (Exception e) {
				// do restart method call here
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);

			}

		}

		// on post execute Stop

		// set loading images and messages
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				// Set on the UI thread before doInBackground starts, so onPostExecute always finds
				// mDialog.
				context = activity_main.this;
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();

			}// Trying to catch the any errors while loading the page
			catch (Exception e) {
				// do restart method call here
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);

			}

		}

		// set loading images and messages Stop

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
