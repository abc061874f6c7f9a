/*
 * Shows a grid of related apps fetched from a SOAP service and opens a tapped entry in a viewer.
 * When a connection is available, onCreate starts AsyncTaskRunnerSimilarApps. Its onPreExecute
 * shows a progress dialog, doInBackground makes the call off the UI thread, and onPostExecute
 * splits the pipe-delimited reply into rows for the grid and dismisses the dialog. The OK button
 * and the back key both lead to activity_index_new. Exceptions at each stage are passed to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.catfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_similarapps extends Activity {
	Button butOk;
	GridView gridView;
	AdView adview;
	private static final String SIMILARAPPS_URL = Global.SimilarAppsURL;
	private static final String SIMILARAPPS_METHOD = Global.SimilarAppsMETHOD;
	private static final String SIMILARAPPS_ACTION = Global.SimilarAppsSOAPACTION;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm=new PowerManagement();
	SimpleAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;
	/**
	 * Static, so it outlives any one instance. onPostExecute appends to it, and onCreate replaces
	 * it with an empty list before any fetch starts, so the grid holds only rows from the current
	 * fetch.
	 */
	static ArrayList<HashMap<String, String>> similarappslist;
	Bundle b;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similarapps);
		similarappslist=new ArrayList<HashMap<String,String>>();
		
		//Instantiating the Notification Listener
		netCon.startListening(activity_similarapps.this);
		
		//Instantiating the PowerManagement
		pm.acquireLock(activity_similarapps.this);
		
		adview = (AdView) findViewById(R.id.adViewSimApps);
	    Global global=new Global();
		String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
		String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
				? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
		// Registers both the emulator and deviceId as test devices before the banner loads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		  .addTestDevice(deviceId)
		  .build();
		adview.loadAd(adRequest);
		
	    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// Without a connection only the alert is shown, guarded so a second dialog is not stacked
		// on the first, and no fetch or button wiring happens.
		if (!cd.isConnectingToInternet()) {
		if (!alert.isShowing())
		alert.showAlertDialog(activity_similarapps.this,
		"Internet Connection Error",
		"Please connect to working Internet connection");	
		} else {
		
		butOk = (Button) findViewById(R.id.btnok);
		
		//Instantiating the Notification Listener
		netCon.startListening(activity_similarapps.this);
		// Returns at once and the fetch finishes later in the task's callbacks, so code after this
		// line cannot rely on the list being filled.
		populateSimilarAppsList();
		butOk.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity_similarapps.this, activity_index_new.class);
			startActivity(intent);
			finish();
			}
		});
		}
		}
		catch(Exception e1)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_similarapps, menu);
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
	private void populateSimilarAppsList() {
		AsyncTaskRunnerSimilarApps SimilarAppsrunner = new AsyncTaskRunnerSimilarApps();
		SimilarAppsrunner.execute();
	}
	
	
	
	private class AsyncTaskRunnerSimilarApps extends
	AsyncTask<String, String, SoapObject> {
	private SoapObject resp;
	/**
	 * Builds a SOAP 1.1 request for SIMILARAPPS_METHOD with the single property cat and dotNet
	 * encoding switched on, then posts it to SIMILARAPPS_URL.
	 */
	@Override
	protected SoapObject doInBackground(String... params) {
	try {
	
	publishProgress("Loading contents...");
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	SoapSerializationEnvelope.VER11);
	SoapObject request = new SoapObject(NAMESPACE, SIMILARAPPS_METHOD);
	request.addProperty("cat",Global.SimilarAppsCat);
	envelope.bodyOut = request;
	envelope.dotNet = true;
	HttpTransportSE transport = new HttpTransportSE(SIMILARAPPS_URL);
	// Transport and parse failures are only printed. Execution goes on to the bodyIn check, where
	// a failed call leaves the body empty.
	try {
		transport.call(SIMILARAPPS_ACTION, envelope);
	} catch (IOException e) {
		e.printStackTrace();
	} catch (XmlPullParserException e) {
		e.printStackTrace();
	}
	
	// The first property of the reply holds the app data. When there is no body, resp keeps its
	// initial null, and that null is what onPostExecute receives.
	if (envelope.bodyIn != null) {
	resp = (SoapObject) ((SoapObject) envelope.bodyIn)
	.getProperty(0);
	}
	} catch (Exception e) {
	e.printStackTrace();
	resp = null;
	MagicAppRestart mr = new MagicAppRestart();
	mr.doRestart(activity_similarapps.this);
	}
	return resp;
	}
	
	
	/**
	 * Runs on the UI thread after doInBackground and receives its return value.
	 */
	@Override
	protected void onPostExecute(SoapObject result) {
		try{
		super.onPostExecute(result);
		// A null result throws on this call and falls into the catch below, which skips the dialog
		// dismissal. A result with no properties skips straight to dismissing the dialog.
		if (result.getPropertyCount() > 0) {

			String AppName=result.getProperty("AppName").toString();
			String AppLink=result.getProperty("AppLink").toString();
			String AppImage=result.getProperty("AppImg").toString();
			// The three fields are parallel lists split on a literal pipe, which the backslashes
			// escape for the regex. For example, AppName "A|B" with AppLink "x|y" gives rows A
			// with x and B with y. If links or images have fewer parts than names, the index runs
			// out of bounds and the catch handles it.
			String []AppNameArr=AppName.split("\\|");
			String []AppLinkArr=AppLink.split("\\|");
			String []AppImgArr=AppImage.split("\\|");
			
			for(int i=0;i<AppNameArr.length;i++)
			{
				HashMap<String, String> temp=new HashMap<String,String>();
				temp.put("AppName", AppNameArr[i].toString());
				temp.put("AppLink", AppLinkArr[i].toString());
				temp.put("AppImg", AppImgArr[i].toString());
				similarappslist.add(temp);
			}
			
			 // Flattens the stored maps back into three arrays of the same length, in list order,
			 // for SimilarAppsAdapter.
			 String [] appname=new String[similarappslist.size()];
			  
			 String [] applink=new String[similarappslist.size()];
			 
			 String [] appimg=new String [similarappslist.size()];
			 
			 int i=0;
			  for(HashMap<String, String> hash:similarappslist)
				{
					appname[i]=hash.get("AppName");
					applink[i]=hash.get("AppLink");
					appimg[i]=hash.get("AppImg");
					i++;
				}
			  
			  gridView = (GridView) findViewById(R.id.gridSimilarApps);
		      // context was assigned in onPreExecute, which runs before the background step, so it
		      // is already set when this line runs.
		      gridView.setAdapter(new SimilarAppsAdapter(context, appname, applink, appimg));
		      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		      {
		    	@Override
		          public void onItemClick(AdapterView<?> parent, View v,
		                  int position, long id) {
		  
		              // Toasts the tapped label, then passes that same text to ACTION_VIEW as a
		              // URI. The text must parse to an address some app can open, otherwise
		              // startActivity throws into the catch.
		              Toast.makeText(getApplicationContext(),
		                      ((TextView) v.findViewById(R.id.grid_item_label))
		                              .getText(), Toast.LENGTH_SHORT).show();
		              try
		              {
		            	  Intent browseurl = new Intent(Intent.ACTION_VIEW,Uri.parse((String) ((TextView) v.findViewById(R.id.grid_item_label))
                              .getText()));
		            	  startActivity(browseurl); 
 
		              }
		              catch(Exception e)
		              {
		            	 MagicAppRestart mr = new MagicAppRestart();
		         		 mr.doRestart(activity_similarapps.this);
		              }
		          }
		      });
			
		}
		mDialog.dismiss();
		}
		catch(Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(activity_similarapps.this);
		}
	}
	/**
	 * Sets up the shared context and the progress dialog that onPostExecute later uses and
	 * dismisses, creating one dialog for each run of the task.
	 */
	@Override
	protected void onPreExecute() {
		try{
		super.onPreExecute();
		context = activity_similarapps.this;
		mDialog = new ProgressDialog(context);
		mDialog.setIndeterminateDrawable(activity_similarapps.this.getResources()
		.getDrawable(R.drawable.icon));
		mDialog.setMessage("Loading...");
		mDialog.show();
		}
		catch(Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(activity_similarapps.this);
		}
	}
	/**
	 * Progress text published from doInBackground arrives here and is dropped, so the dialog keeps
	 * showing "Loading...".
	 */
	@Override
	protected void onProgressUpdate(String... text) {
	
	}

	}
	/**
	 * Back leads to the same screen as the OK button and finishes this one.
	 */
	@Override
	public void onBackPressed() {
		try{
		Intent intent = new Intent(activity_similarapps.this, activity_index_new.class);
		startActivity(intent);
		finish();
		}
		catch(Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Gives back the network listener and power lock taken in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
