/*
 * Lists related apps fetched from a SOAP web service and opens a chosen one in a browser. onCreate
 * loads a banner ad, checks connectivity and, when online, starts AsyncTaskRunnerSimilarApps. In
 * that task, onPreExecute shows a progress dialog, doInBackground calls the service off the main
 * thread, and onPostExecute splits the reply into the static similarappslist, binds the grid and
 * wires item clicks. The OK button and Back both return to activity_index_new. Failures at these
 * steps call doRestart, and onDestroy releases the listener and power lock.
 */
package com.bravinor.generalsciencefree;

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

@SuppressWarnings("deprecation")
public class activity_similarapps extends Activity {

	/**
	 * Endpoint, method, action and namespace are read from Global, so changing the service means
	 * editing Global.
	 */
	private static final String SIMILARAPPS_URL = Global.SimilarAppsURL;
	private static final String SIMILARAPPS_METHOD = Global.SimilarAppsMETHOD;
	private static final String SIMILARAPPS_ACTION = Global.SimilarAppsSOAPACTION;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;

	Button butOk;
	Bundle b;
	GridView gridView;
	SimpleAdapter adapter;
	private ProgressDialog mDialog;
	private Context context;
	/**
	 * Static, so it outlives the activity instance; onCreate replaces it with a fresh list and
	 * onPostExecute appends to it.
	 */
	static ArrayList<HashMap<String, String>> similarappslist;
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
    PowerManagement pm=new PowerManagement();

	// adview banner
	AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_similarapps);
			// Created before the task starts, so onPostExecute has a list to append to.
			similarappslist = new ArrayList<HashMap<String, String>>();
         netCon.startListening(this);
         pm.acquireLock(this);
			// To enable adview
			adview = (AdView) findViewById(R.id.adViewSimApps);
			Global global = new Global();
			String android_id = Settings.Secure.getString(
					getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build();
			adview.loadAd(adRequest);

			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// Offline, the service is never called and the OK button is left unwired; only the
			// alert and the ad remain.
			if (!cd.isConnectingToInternet()) {
				if (!alert.isShowing()) {
					// Internet Connection is not present
					alert.showAlertDialog(this, "Internet Connection Error",
							"Please connect to working Internet connection");
				}
			} else {
				butOk = (Button) findViewById(R.id.btnok);
				netCon.startListening(this);
				// The task runs asynchronously, so onCreate returns before any result arrives and
				// the grid is filled later in onPostExecute.
				populateSimilarAppsList();

				butOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity_similarapps.this,
								activity_index_new.class);
						activity_similarapps.this.startActivity(intent);
						finish();
					}

				});
			}
		} catch (Exception e) {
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

	@Override
	public void onBackPressed() {
		try {
			Intent intent = new Intent(this, activity_index_new.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	private class AsyncTaskRunnerSimilarApps extends
			AsyncTask<String, String, SoapObject> {
		/**
		 * Stays null when the call fails or returns no body, and that null is what onPostExecute
		 * receives.
		 */
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {
			try {
				// onProgressUpdate below is empty, so this message is never displayed.
				publishProgress("Loading contents...");

				// Create request
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// The request carries one input parameter, cat, set from Global.SimilarAppsCat.
				SoapObject request = new SoapObject(NAMESPACE, SIMILARAPPS_METHOD);
				// Property which holds input parameters
				request.addProperty("cat", Global.SimilarAppsCat);

				envelope.bodyOut = request;
				// The ksoap2 dotNet flag qualifies parameters with the namespace, the form that
				// .NET-hosted services expect.
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(SIMILARAPPS_URL);
				try {
					// Network and XML parse errors are only logged here, after which execution
					// continues with bodyIn still null, so resp stays null.
					transport.call(SIMILARAPPS_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				if (envelope.bodyIn != null) {
					// The first property of the reply body is taken as the object that holds
					// AppName, AppLink and AppImg.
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

		@Override
		protected void onProgressUpdate(String... text) {

		}

		@Override
		protected void onPostExecute(SoapObject result) {
			try {
				// execution of result of Long time consuming operation
				super.onPostExecute(result);
				// When the call failed, result is null and this line throws, which sends control
				// to the catch below and restarts the app.
				if (result.getPropertyCount() > 0) {
					String AppName = result.getProperty("AppName").toString();
					String AppLink = result.getProperty("AppLink").toString();
					String AppImage = result.getProperty("AppImg").toString();
					
					// split takes a regex in which a bare | means alternation, so the bar is
					// escaped. Example: AppName "Maps|Notes" and AppLink "u1|u2" give two entries,
					// Maps with u1 and Notes with u2.
					String[] AppNameArr = AppName.split("\\|");
					String[] AppLinkArr = AppLink.split("\\|");
					String[] AppImgArr = AppImage.split("\\|");
					
					// The loop runs over the name count, so the link and image strings must split
					// into at least as many pieces; fewer pieces throw an index error that ends in
					// the restart catch.
					for (int i = 0; i < AppNameArr.length; i++) {
						// creating new HashMap
						HashMap<String, String> temp = new HashMap<String, String>();
							temp.put("AppName", AppNameArr[i].toString());
							temp.put("AppLink", AppLinkArr[i].toString());
						    temp.put("AppImg", AppImgArr[i].toString());
						/** adding HashList to ArrayList **/
						similarappslist.add(temp);
					}
				    // Parallel arrays are rebuilt from the whole static list so the adapter gets
				    // name, link and image values aligned by index.
				    String[] appname=new String[similarappslist.size()];
					String[] applink=new String[similarappslist.size()];
					String[] appimg=new String[similarappslist.size()];
					int i=0;
				      for (HashMap<String, String> hash : similarappslist){
				    	  appname[i] = hash.get("AppName");
				    	  applink[i] = hash.get("AppLink");
				    	  appimg[i] = hash.get("AppImg");
				        i++;
				        }
					gridView = (GridView) findViewById(R.id.gridSimilarApps);
					// context was set in onPreExecute, which runs before this method.
					gridView.setAdapter(new SimilarAppsAdapter(context, appname,applink,appimg));
					
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			            @Override
			            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			                Toast.makeText(getApplicationContext(),
			                  ((TextView) v.findViewById(R.id.grid_item_label))
			                      .getText(), Toast.LENGTH_SHORT).show();
			                try {
			                	// The URL is read back from the tapped cell's label view, not from
			                	// applink, so that label text has to parse as a URL for the view
			                	// intent to resolve; the toast above shows the same text.
			                	String url = (String) ((TextView) v.findViewById(R.id.grid_item_label)).getText();

								// Create Intent
								Intent browseurl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								// Start activity
								startActivity(browseurl);
			                } catch (Exception e) {
			    				MagicAppRestart mr=new MagicAppRestart();
			    				mr.doRestart(activity_similarapps.this);
			    			}
			            }
			        });

				}

				// Runs whether or not the reply had properties, so the dialog opened in
				// onPreExecute is closed in both cases.
				mDialog.dismiss();
			} catch (Exception e) {
				MagicAppRestart mr=new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);
			}
		}

		@Override
		protected void onPreExecute() {
			try {// Things to be done before execution of long running
				// operation. For example showing ProgessDialog
				super.onPreExecute();
				// Runs on the main thread before doInBackground; the context and mDialog set here
				// are used later in onPostExecute.
				context = activity_similarapps.this;
				// create a progressbar
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();
			} catch (Exception e) {
				MagicAppRestart mr=new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);
			}
		}
	}

 

	@Override
	protected void onDestroy() {
		// Releases the listener and lock taken in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
