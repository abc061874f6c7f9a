/*
 * Shows the details of one test, fetched over SOAP, and hands them to the quiz screen. onCreate
 * wires the views, disables Next and starts AsyncTaskRunner. Its onPreExecute shows a progress
 * dialog, doInBackground calls the test-details method with Global.TestId, and onPostExecute fills
 * the text views and enables Next only when the response has properties. The Next click reads
 * those same views back as extras for activity_quiz, so the views also hold the loaded values.
 * Exceptions in the lifecycle and task methods go to MagicAppRestart.doRestart.
 */
package com.bravinor.javaprogrammingfree;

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
	
	public static final String NAMESPACE = Global.NAMESPACE;
	public static final String URL = Global.TestDetailsURL;
	public static final String SOAP_ACTION_PREFIX=Global.SOAPACTIONPREFIX;
	private static final String METHOD=Global.TestDetailsMETHOD;
	private static final String SOAP_ACTION=Global.TestDetailsSOAPACTION;
	Button butMainNext;
	TextView txtTestDesc;
	TextView txtTestName;
	TextView txtTestId;
	TextView txtTestTotQuest;
	TextView txtTestTotTime;
	private ProgressDialog mDialog;
	private Context context;
	/**
	 * Started in onCreate and stopped in onDestroy; pm is paired the same way through acquireLock
	 * and ReleaseLock.
	 */
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			netCon.startListening(this);
			pm.acquireLock(this);
			butMainNext=(Button)findViewById(R.id.btnnext_main);
			txtTestDesc=(TextView)findViewById(R.id.txtTestdesc);
			txtTestName=(TextView)findViewById(R.id.txtTestname);
			txtTestId=(TextView)findViewById(R.id.txtTestId);
			txtTestTotQuest=(TextView)findViewById(R.id.txtTesttotalquestions);
			txtTestTotTime=(TextView)findViewById(R.id.txtTesttotaltime);
			// Stays disabled until onPostExecute has filled the views, so a click cannot send
			// empty extras to the quiz.
			butMainNext.setEnabled(false);
			AsyncTaskRunner runner = new AsyncTaskRunner();
			// execute returns at once; the views are filled later, on the UI thread, by
			// onPostExecute.
			runner.execute();
			butMainNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(activity_main.this, activity_quiz.class);
					// These values come from the views filled in onPostExecute; the question count
					// and time carry a trailing space there, which activity_quiz trims before
					// parsing.
					myIntent.putExtra("testId", txtTestId.getText().toString()); 
					myIntent.putExtra("totalQuestions", txtTestTotQuest.getText().toString());
					myIntent.putExtra("totaltime", txtTestTotTime.getText().toString());
					activity_main.this.startActivity(myIntent);
					activity_main.this.finish();
				}
			});
		}
		catch(Exception e1)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	@Override
	public void onBackPressed() 
	{
		try{
			// Back starts activity_index and finishes this screen instead of the default pop.
			Intent intent = new Intent(activity_main.this, activity_index.class);
			startActivity(intent);
			finish();
		}
		catch(Exception e){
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
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject>
	{
		/**
		 * Starts null and stays null when bodyIn is never set, so onPostExecute then receives
		 * null.
		 */
		private SoapObject resp;
		@Override
		protected SoapObject doInBackground(String... params) {
			// onProgressUpdate is empty, so this message is not displayed.
			publishProgress("Loading contents...");
			try{
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				request.addProperty("testId",Global.TestId);
				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				try {
					// Transport and parse errors are only logged; execution continues to the
					// bodyIn check.
					androidHttpTransport.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				if(envelope.bodyIn != null)
				{
					// The first property of the response body is the test record whose named
					// fields onPostExecute reads.
					this.resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
				}
				return resp;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				this.resp=null;
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);
			}
			return this.resp;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			try{
				super.onPostExecute(result);
				// A null result throws here inside the try, so it ends in doRestart rather than
				// filling the views.
				if(result.getPropertyCount() > 0)
				{
					txtTestDesc.setText(result.getProperty("TestDesc").toString());
					txtTestId.setText(result.getProperty("TestId").toString());
					txtTestName.setText(result.getProperty("TestName").toString());
					// The trailing space is for display; activity_quiz trims it off before
					// Integer.parseInt.
					txtTestTotQuest.setText(result.getProperty("TestNoOfQuestion").toString().concat(" "));
					StringBuilder TotTimeBuilder = new StringBuilder();
					TotTimeBuilder.append(result.getProperty("TestTotTime").toString());
					String value = TotTimeBuilder.toString();
					txtTestTotTime.setText(value.concat(" "));
				}
				mDialog.dismiss();
				// Next becomes usable only for a non-empty response, the same condition as the
				// branch above.
				butMainNext.setEnabled(result.getPropertyCount() > 0);
			}
			catch(Exception e)
			{
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_main.this);
			}
		}

		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				context = activity_main.this;
				// Created on the UI thread before doInBackground runs; onPostExecute dismisses it.
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();
			}
			catch(Exception e){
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
		// Undoes what onCreate started, for both netCon and pm.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
