/*
 * Lists related apps fetched from a SOAP web service in a grid under a banner ad. onCreate resets
 * the shared static list and loads the ad. When online it starts AsyncTaskRunnerSimilarApps;
 * offline it only shows an error dialog. The task's onPreExecute sets context and shows the
 * progress dialog, and doInBackground makes the SOAP call off the UI thread. onPostExecute splits
 * the pipe-separated reply into rows, builds the grid with context and dismisses the dialog. A
 * grid tap opens the item's label text as a URI, and OK and back both go to activity_index_new.
 */
package com.bravinor.softwaretestingfree;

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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_similarapps extends Activity {

	Button butOk;
	Bundle b;
	GridView gridView;
	SimpleAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;
	AdView adview;

	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();

	/**
	 * The endpoint, method and SOAP action all come from Global, so they are changed there.
	 */
	private static final String SIMILARAPPS_URL = Global.SimilarAppsURL;
	private static final String SIMILARAPPS_METHOD = Global.SimilarAppsMETHOD;
	private static final String SIMILARAPPS_ACTION = Global.SimilarAppsSOAPACTION;

	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	/**
	 * Static, so every instance shares one list. onCreate replaces it with a new empty list before
	 * each fetch, and onPostExecute appends to it.
	 */
	static ArrayList<HashMap<String, String>> similarappslist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similarapps);
		similarappslist = new ArrayList<HashMap<String, String>>();
		netCon.startListening(this);
		pm.acquireLock(this);
		
		adview=(AdView) findViewById(R.id.adViewSimApps);
		 
		 Global global=new Global();		 
		 String android_id = Settings.Secure.getString(getContentResolver(),
           Settings.Secure.ANDROID_ID); 
		 // The upper-case MD5 of ANDROID_ID and the emulator are registered as test devices for
		 // this ad request.
		 // Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
		 String deviceId= (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
		 		? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
		  
		  AdRequest adRequest = new AdRequest.Builder()	
		  	 
         .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
         .addTestDevice(deviceId)
         .build();	
		  adview.loadAd(adRequest);

		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		if (!cd.isConnectingToInternet()) {
			if (!alert.isShowing()) {
				alert.showAlertDialog(activity_similarapps.this,
						"Internet Connection Error",
						"Please connect to working Internet connection");
			}

		} else {
			butOk = (Button) findViewById(R.id.btnok);
			netCon.startListening(this);

			// Runs asynchronously: onCreate returns before the grid exists, and the grid and its
			// item listener are set in onPostExecute.
			populateSimilarAppsList();

			butOk.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(activity_similarapps.this,
							activity_index_new.class);
					startActivity(intent);
					finish();
				}

			});
		}
		}
		catch(Exception e)
	  	 {
			MagicAppRestart mr=new MagicAppRestart();
			mr.doRestart(this);
	  	 }
	}
	// ///////////////////////////////////////////////Menu Item
	// Listener///////////////////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_similarapps, menu);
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

	private void populateSimilarAppsList() {
		AsyncTaskRunnerSimilarApps SimilarAppsrunner = new AsyncTaskRunnerSimilarApps();
		SimilarAppsrunner.execute();
	}

	// //////////////////////SimilarApps
	// Async/////////////////////////////////////////
	private class AsyncTaskRunnerSimilarApps extends
			AsyncTask<String, String, SoapObject> {
		/**
		 * Stays null unless the service returns a body, so onPostExecute receives null after a
		 * failed call.
		 */
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {
			try {
				publishProgress("Loading contents...");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The request carries a single "cat" parameter, taken from Global.SimilarAppsCat.
				SoapObject request = new SoapObject(NAMESPACE, SIMILARAPPS_METHOD);
				request.addProperty("cat", Global.SimilarAppsCat);// Category

				envelope.bodyOut = request;
				// dotNet makes ksoap2 format the request for a .NET-style service.
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(SIMILARAPPS_URL);
				// Network and parse errors are only printed. bodyIn then stays null, and resp
				// stays null.
				try {
					transport.call(SIMILARAPPS_ACTION, envelope);
				} catch (IOException e) {

					e.printStackTrace();
				} catch (XmlPullParserException e) {

					e.printStackTrace();
				}
				if (envelope.bodyIn != null) {
					// Takes the first child of the response body, which must itself be a
					// SoapObject holding AppName, AppLink and AppImg.
					resp = (SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty(0);


				}

			} catch (Exception e) {
				e.printStackTrace();
				resp = null;
				MagicAppRestart mr=new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);

			}
			return resp;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			try{
			super.onPostExecute(result);
			// A null result throws here and lands in the outer catch, so on that path the progress
			// dialog is not dismissed.
			if (result.getPropertyCount() > 0) {

				String AppName = result.getProperty("AppName").toString();
				String AppLink = result.getProperty("AppLink").toString();
				String AppImage = result.getProperty("AppImg").toString();

				// Each field is one pipe-separated string. split takes a regex, hence the escaped
				// bar: "A|B" with "a|b" gives two rows.
				String[] AppNameArr = AppName.split("\\|");
				String[] AppLinkArr = AppLink.split("\\|");
				String[] AppImgArr = AppImage.split("\\|");

				// The row count follows the names. Links and images need at least as many parts,
				// or the indexing throws into the outer catch.
				for (int i = 0; i < AppNameArr.length; i++) {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("AppName", AppNameArr[i].toString());
					temp.put("AppLink", AppLinkArr[i].toString());
					temp.put("AppImg", AppImgArr[i].toString());

					similarappslist.add(temp);

				}

				// Converts the accumulated list into three parallel arrays for SimilarAppsAdapter,
				// one index per row.
				String[] appname = new String[similarappslist.size()];
				String[] applink = new String[similarappslist.size()];
				String[] appimg = new String[similarappslist.size()];

				int i = 0;
				for (HashMap<String, String> hash : similarappslist) {
					appname[i] = hash.get("AppName");
					applink[i] = hash.get("AppLink");
					appimg[i] = hash.get("AppImg");

					i++;
				}
				gridView = (GridView) findViewById(R.id.gridSimilarApps);

				// context was set in onPreExecute, which runs before this method.
				gridView.setAdapter(new SimilarAppsAdapter(context, appname,
						applink, appimg));

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Toast.makeText(getApplicationContext(),
								((TextView) v.findViewById(R.id.grid_item_label))
										.getText(), Toast.LENGTH_SHORT).show();
						
						try{
						// The URI is parsed from the label's text, the same text just toasted, so
						// the click opens whatever the adapter put in that label. A failed launch
						// goes to the catch.
						Intent browseurl = new Intent(Intent.ACTION_VIEW, Uri.parse((String) ((TextView) v
										.findViewById(R.id.grid_item_label))
										.getText()));
						
						startActivity(browseurl);
						}
						
						catch(Exception e)
						{
							MagicAppRestart mr=new MagicAppRestart();
							mr.doRestart(activity_similarapps.this);
						}

					}
				});

			}

			mDialog.dismiss();

			}
			catch(Exception e)
		  	 {
				MagicAppRestart mr=new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);
		  	 }
			
		}

		@Override
		protected void onPreExecute() {
			try{
			super.onPreExecute();
			// context is set here, on the UI thread before doInBackground, because onPostExecute
			// later passes it to the adapter.
			context = activity_similarapps.this;
			mDialog = new ProgressDialog(context);
			mDialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.icon));
			mDialog.setMessage("Loading...");
			mDialog.show();
			}
			catch(Exception e)
		  	 {
				MagicAppRestart mr=new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);
		  	 }

		}

		@Override
		protected void onProgressUpdate(String... text) {

		}
	}
	@Override
	  public void onBackPressed() 
	  {
		  try
			{
		  // Back goes to activity_index_new, the same target as the OK button, and finishes this
		  // screen.
		  Intent intent = new Intent(this,activity_index_new.class);
		  startActivity(intent);  
		  finish();
			}
			catch(Exception e)
		  	 {
				MagicAppRestart mr=new MagicAppRestart();
				mr.doRestart(this);
		  	 }
	  }

	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
