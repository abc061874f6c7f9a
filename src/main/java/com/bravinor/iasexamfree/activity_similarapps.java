/*
 * Lists related apps fetched from a SOAP web service in a grid under a banner ad. When online,
 * onCreate starts an AsyncTask: onPreExecute shows a progress dialog, doInBackground sends a
 * request with Global.SimilarAppsCat as "cat" and keeps the first property of the reply, and
 * onPostExecute splits the reply's pipe-separated AppName, AppLink and AppImg strings into rows
 * and fills the grid. Tapping an item opens its label text as a URI. OK and back go to
 * activity_index_new, and exceptions go to MagicAppRestart.
 */
package com.bravinor.iasexamfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
	GridView gridView;

	/**
	 * Service URL, method, action and namespace all come from Global.
	 */
	private static final String SIMILARAPPS_URL = Global.SimilarAppsURL;
	private static final String SIMILARAPPS_METHOD = Global.SimilarAppsMETHOD;
	private static final String SIMILARAPPS_ACTION = Global.SimilarAppsSOAPACTION;
	private static final String NAMESPACE = Global.NAMESPACE;
	private static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	SimpleAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;

	Bundle b;

	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * This list is static, so it is shared by every instance. onCreate resets it and onPostExecute
	 * appends to it.
	 */
	static ArrayList<HashMap<String, String>> similarappslist;
	AdView adview;

	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_similarapps);

			// The reset must come before the task runs, or rows from an earlier visit would still
			// be in the list.
			similarappslist = new ArrayList<HashMap<String, String>>();
			netCon.startListening(this);
			pm.acquireLock(this);

			adview = (AdView) findViewById(R.id.adViewSimApps);

			Global global = new Global();
			String android_id = Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
			String deviceId = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
					? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(deviceId).build();

			// Start loading the ad in the background.
			adview.loadAd(adRequest);
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			// Offline, no fetch runs and butOk gets no click listener.
			if (cd.isConnectingToInternet()) {
				butOk = (Button) findViewById(R.id.btnok);
				netCon.startListening(this);
				populateSimilarAppsList();

				// click
				butOk.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(activity_similarapps.this,
								activity_index_new.class);
						startActivity(intent);
						finish();

					}
				});
			} else {
				if (!alert.isShowing()) {
					// Internet Connection is not present
					alert.showAlertDialog(activity_similarapps.this,
							"Internet Connection Error",
							"Please connect to working Internet connection");
				}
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
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * execute runs onPreExecute on the UI thread before doInBackground starts.
	 */
	private void populateSimilarAppsList() {
		AsyncTaskRunnerSimilarApps SimilarAppsrunner = new AsyncTaskRunnerSimilarApps();
		SimilarAppsrunner.execute();

	}

	private class AsyncTaskRunnerSimilarApps extends
			AsyncTask<String, String, SoapObject> {

		/**
		 * Stays null when the call fails or bodyIn is null, and doInBackground then returns null.
		 */
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {
			try {
				// onProgressUpdate has an empty body, so this message is never shown.
				publishProgress("Loading contents...");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, SIMILARAPPS_METHOD);

				request.addProperty("cat", Global.SimilarAppsCat);

				envelope.bodyOut = request;
				// With dotNet set, ksoap2 formats the request the way .NET web services expect.
				envelope.dotNet = true;

				HttpTransportSE transport = new HttpTransportSE(SIMILARAPPS_URL);

				try {
					// IO and XML parse errors are printed and swallowed here, and the code goes on
					// to the bodyIn check.
					transport.call(SIMILARAPPS_ACTION, envelope);
				} catch (IOException e) {

					e.printStackTrace();
				} catch (XmlPullParserException e) {

					e.printStackTrace();
				}

				if (envelope.bodyIn != null) {
					SoapObject resultSOAP = (SoapObject) envelope.bodyIn;
					// Property 0 of the response body is the result object whose named properties
					// onPostExecute reads.
					resp = (SoapObject) resultSOAP.getProperty(0);

				}
			} catch (Exception ex) {
				// Any other failure clears resp and hands off to the restart handler.
				ex.printStackTrace();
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
				// A null result throws here, so the dialog below is not dismissed and control goes
				// to the restart handler.
				if (result.getPropertyCount() > 0) {

					String AppName = result.getProperty("AppName").toString();
					String AppLink = result.getProperty("AppLink").toString();
					String AppImage = result.getProperty("AppImg").toString();

					// split takes a regular expression, so the pipe must be escaped: "A|B|C" gives
					// three entries. split also drops trailing empty entries.
					String AppNameArr[] = AppName.split("\\|");

					String AppLinkArr[] = AppLink.split("\\|");

					String AppImgArr[] = AppImage.split("\\|");

					// Row i reads index i from all three arrays, so AppLink and AppImg must each
					// have at least as many segments as AppName, or the index error goes to the
					// restart handler.
					for (int i = 0; i < AppNameArr.length; i++) {

						HashMap<String, String> temp = new HashMap<String, String>();

						temp.put("AppName", AppNameArr[i].toString());

						temp.put("AppLink", AppLinkArr[i].toString());

						temp.put("AppImg", AppImgArr[i].toString());

						similarappslist.add(temp);

					}
					// The rows are copied back into parallel arrays because SimilarAppsAdapter
					// takes arrays.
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

					// context was set in onPreExecute, which always runs before this method.
					gridView.setAdapter(new SimilarAppsAdapter(context, appname, applink, appimg));


					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent, View v,
												int position, long id) {
							// The toast shows whatever text SimilarAppsAdapter put into
							// grid_item_label.
							Toast.makeText(getApplicationContext(),
									((TextView) v.findViewById(R.id.grid_item_label))
											.getText(), Toast.LENGTH_SHORT).show();

							try {

								// The same label text is parsed as the URI to view, so it must be
								// a URI some app can open. Otherwise startActivity throws and
								// control goes to the restart handler.
								Intent browseurl = new Intent(Intent.ACTION_VIEW,Uri.parse((String) ((TextView) v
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
				// Runs whether or not the result had any properties.
				mDialog.dismiss();

			} catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();

				// context is assigned before the dialog that uses it, and onPostExecute later
				// passes it to the adapter.
				context = activity_similarapps.this;

				mDialog = new ProgressDialog(context);

				@SuppressWarnings("deprecation")
				Drawable d = getResources().getDrawable(R.drawable.logo);
				mDialog.setIndeterminateDrawable(d);
				mDialog.setMessage("Loading...");
				mDialog.show();
			} catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_similarapps.this);
			}
		}

		@Override
		protected void onProgressUpdate(String... text) {

		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Back goes to activity_index_new, the same target as the OK button.
			Intent intent = new Intent(activity_similarapps.this,
					activity_index_new.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);

		}
	}

	@Override
	protected void onDestroy() {
		// Stops the listener and releases the lock started in onCreate.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
