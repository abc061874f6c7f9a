/*
 * Fetches a list of related apps from a SOAP service and shows them in a grid whose items open a
 * link. onCreate loads a banner ad and checks connectivity, and only when the device is online
 * does it start an AsyncTask. That task shows a progress dialog, calls the service off the UI
 * thread, then splits the pipe-separated reply into parallel arrays for SimilarAppsAdapter. The
 * static list and the context and dialog fields are shared between onCreate and the task's
 * callbacks, and most failures route to MagicAppRestart.
 */
package com.bravinor.javaprogrammingfree;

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
	AlertDialogManager alert = new AlertDialogManager();
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	SimpleAdapter adapter;
	GridView gridView;
	Bundle b;
	Button butOk;
	AdView adview;
	private Context context;
	private ProgressDialog mDialog;
	/**
	 * Static, so it outlives a single instance; onCreate replaces it with an empty list each time
	 * so a re-created screen does not append to old entries.
	 */
	static ArrayList<HashMap<String, String>> similarappslist;
	private static final String SIMILARAPPS_URL = Global.SimilarAppsURL;
	private static final String SIMILARAPPS_METHOD = Global.SimilarAppsMETHOD;
	private static final String SIMILARAPPS_ACTION = Global.SimilarAppsSOAPACTION;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_similarapps);
			similarappslist=new ArrayList<HashMap<String,String>>();
			netCon.startListening(this);
			pm.acquireLock(this);
			adview = (AdView) findViewById(R.id.adViewSimApps);
			Global global = new Global();
			String android_id = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();
			adview.loadAd(adRequest);
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// When offline only the alert is shown; the button listener and the fetch are never
			// set up, so the grid stays empty.
			if (cd.isConnectingToInternet() == false) {
				if (alert.isShowing() == false) {
					alert.showAlertDialog(this, "Internet Connection Error",
							"Please connect to working Internet connection");
				}
			} else {

				butOk = (Button) findViewById(R.id.btnok);
				netCon.startListening(this);
				populateSimilarAppsList();
				butOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity_similarapps.this,
								activity_index_new.class);
						startActivity(intent);
						finish();
					}
				});
			}
		} catch (Exception e1) {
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

	/**
	 * execute returns at once; the results arrive later in onPostExecute on the UI thread.
	 */
	private void populateSimilarAppsList() {
		AsyncTaskRunnerSimilarApps SimilarAppsrunner = new AsyncTaskRunnerSimilarApps();
		SimilarAppsrunner.execute();

	}

	private class AsyncTaskRunnerSimilarApps extends
			AsyncTask<String, String, SoapObject> {

		@Override
		protected SoapObject doInBackground(String... params) {
			SoapObject resp = null;
			try {
				publishProgress("Loading contents...");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE,
						SIMILARAPPS_METHOD);
				// The service is asked for the category held in Global.SimilarAppsCat, and dotNet
				// makes ksoap2 format the request the way .NET services expect.
				request.addProperty("cat", Global.SimilarAppsCat);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(SIMILARAPPS_URL);

				// Transport and parse errors are only printed; bodyIn then stays null and the task
				// returns null.
				try {
					transport.call(SIMILARAPPS_ACTION, envelope);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (XmlPullParserException e1) {
					e1.printStackTrace();
				}
				if (envelope.bodyIn != null) {
					// The first property of the response body is the record holding the AppName,
					// AppLink and AppImg fields.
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
		protected void onPostExecute(SoapObject result) {
			try {
				super.onPostExecute(result);
				// A null result throws here, so the catch restarts the app and the dismiss below
				// is skipped.
				if (result.getPropertyCount() > 0) {
					String AppName = result.getProperty("AppName").toString();
					String AppLink = result.getProperty("AppLink").toString();
					String AppImage = result.getProperty("AppImg").toString();
					// Each field is a pipe-separated list read by position: names "A|B", links
					// "a|b" and images "x|y" give two maps, A with a and x, and B with b and y. A
					// link or image string with fewer parts than there are names throws on the
					// shorter array and goes to the restart path.
					String[] AppNameArr = AppName.split("\\|");
					String[] AppLinkArr = AppLink.split("\\|");
					String[] AppImgArr = AppImage.split("\\|");
					for (int i = 0; i < AppNameArr.length; i++) {
						HashMap<String, String> temp = new HashMap<String, String>();
						temp.put("AppName", AppNameArr[i].toString());
						temp.put("AppLink", AppLinkArr[i].toString());
						temp.put("AppImg", AppImgArr[i].toString());
						activity_similarapps.similarappslist.add(temp);
					}
					// The maps are copied back into arrays in list order because
					// SimilarAppsAdapter takes parallel String arrays.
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
					gridView.setAdapter(new SimilarAppsAdapter(context, appname,
							applink, appimg));
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							// The label's text is both shown in the toast and parsed as the URI to
							// view, so whatever the adapter puts in that label is what gets
							// opened.
							Toast.makeText(getApplicationContext(),
									((TextView) v.findViewById(R.id.grid_item_label))
											.getText(), Toast.LENGTH_SHORT).show();
							try {
								Intent browseurl = new Intent(Intent.ACTION_VIEW,
										Uri.parse((String) ((TextView) v
												.findViewById(R.id.grid_item_label))
												.getText()));
								startActivity(browseurl);
							} catch (Exception e) {
								MagicAppRestart mr = new MagicAppRestart();
								mr.doRestart(activity_similarapps.this);
							}
						}
					});
				}
				// Reached on success and on an empty result; an exception above leaves the dialog
				// to the restart.
				mDialog.dismiss();
			} catch (Exception e1) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				// This runs on the UI thread before doInBackground, so context and mDialog are set
				// before onPostExecute uses them.
				context = activity_similarapps.this;
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();
			} catch (Exception e1) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);
			}

		}

		/**
		 * The text sent by publishProgress is not shown here; the dialog keeps its "Loading..."
		 * message.
		 */
		@Override
		protected void onProgressUpdate(String... text) {

		}
	}

	/**
	 * Back goes to activity_index_new and finishes this screen, the same as the OK button.
	 */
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


	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
