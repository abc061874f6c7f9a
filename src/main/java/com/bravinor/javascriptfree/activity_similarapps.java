/*
 * Lists other apps fetched from a SOAP web service in a grid under a banner ad, and opens an app's
 * page when its cell is tapped. When online, onCreate starts an AsyncTask: onPreExecute shows a
 * progress dialog and sets context, doInBackground calls the service, and onPostExecute splits the
 * reply into rows of the static similarappslist, builds the grid adapter and dismisses the dialog.
 * When offline, only an alert is shown. OK and Back open activity_index_new, and failures go to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.javascriptfree;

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
   SimpleAdapter adapter;
	private ProgressDialog mDialog;
	 private Context context;
	 GridView gridView;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	 PowerManagement pm = new PowerManagement();
	 AdView adview;
	//the web service URL
		private static final String SIMILARAPPS_URL=Global.SimilarAppsURL;
		//the method name we are calling at the webservice
		private static final String SIMILARAPPS_METHOD=Global.SimilarAppsMETHOD;
		//the SOAP action of the method
		private static final String SIMILARAPPS_ACTION=Global.SimilarAppsSOAPACTION;
		private static final String NAMESPACE=Global.NAMESPACE;
		private static final String SOAP_ACTION_PREFIX=Global.SOAPACTIONPREFIX;
		AlertDialogManager alert = new AlertDialogManager();
		/**
		 * The list is static, so every instance shares it. onCreate replaces it with an empty list
		 * before the task runs, so a recreated screen does not append to old rows.
		 */
		static ArrayList<HashMap<String, String>> similarappslist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similarapps);
		similarappslist=new ArrayList<HashMap<String, String>>();
		netCon.startListening(activity_similarapps.this);
		pm.acquireLock(this);
		
		//Start the adview 
		adview=(AdView)findViewById(R.id.adViewSimApps);
		Global global=new Global();
		String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		// Test-device id built the same way as on the scoreboard: the upper-cased md5 of
		// ANDROID_ID.
		// Only a debuggable build marks this device for test ads; a release build repeats the emulator's id.
		String deviceId=(getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
				? global.md5(android_id).toUpperCase() : AdRequest.DEVICE_ID_EMULATOR;
		AdRequest adRequest=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceId).build();
 		adview.loadAd(adRequest);
 		
 		// creating connection detector class instance
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// get Internet status
		if (cd.isConnectingToInternet()) {
		butOk = (Button) findViewById(R.id.btnok);
		netCon.startListening(activity_similarapps.this);
		
		// This only starts the task; the grid is filled later, on the UI thread, by onPostExecute,
		// after the OK listener below is already set.
		populateSimilarAppsList();
		
		butOk.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick(View arg0) {
	        	  Intent intent = new Intent(activity_similarapps.this,activity_index_new.class);
	              startActivity(intent);
	              finish();
	            
	          }
	        });
		}
		else
		{
			// Internet Connection is not present
			if(!alert.isShowing())
			{
			alert.showAlertDialog(activity_similarapps.this,"Internet Connection Error","Please connect to working Internet connection");
			}
		}
	}
		catch(Exception e)
		{
			MagicAppRestart mr=new MagicAppRestart();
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
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
private void populateSimilarAppsList() {
		AsyncTaskRunnerSimilarApps SimilarAppsrunner=new AsyncTaskRunnerSimilarApps();
		SimilarAppsrunner.execute();
		
}
private class AsyncTaskRunnerSimilarApps extends AsyncTask<String, String, SoapObject> {
	
	/**
	 * Kept as a field so the outer catch can set it to null; it also stays null when the call
	 * returns no body.
	 */
	private SoapObject resp;
	
	@Override
	protected SoapObject doInBackground(String... params) {
          try{
        // onProgressUpdate below is empty, so this message is never displayed.
        publishProgress("Loading contents...");
            //declare the used SOAP version
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            //Create the SOAP Request
            SoapObject Request = new SoapObject(NAMESPACE,SIMILARAPPS_METHOD);
            //Parameter 1
            Request.addProperty("cat",Global.SimilarAppsCat);
            
            
            soapEnvelope.bodyOut = Request;
            soapEnvelope.dotNet = true;
        
            //Create the httpTransport
            HttpTransportSE httpTransport = new HttpTransportSE(SIMILARAPPS_URL);
            //Call the WebService with the SOAP action and the SOAP request
            try{
            	// Network and XML parse errors are only printed here. Execution continues with
            	// bodyIn unset, so resp stays null.
            	httpTransport.call(SIMILARAPPS_ACTION, soapEnvelope);
            }catch(IOException e){
            	e.printStackTrace();
            }catch(XmlPullParserException e){
            	e.printStackTrace();
            }
            if(soapEnvelope.bodyIn !=null){
              SoapObject resultSOAP = (SoapObject)soapEnvelope.bodyIn;
              
              // Only the first property of the response body is kept; onPostExecute reads its
              // named children AppName, AppLink and AppImg.
              resp = (SoapObject) resultSOAP.getProperty(0);
            }
            
          }catch(Exception e){
        	  e.printStackTrace();
        	  resp= null;
        	  // Any other failure, such as bodyIn not being a SoapObject, sets the result to null
        	  // and calls the restart helper from the background thread.
        	  MagicAppRestart mr=new MagicAppRestart();
        	  mr.doRestart(activity_similarapps.this);
          }
	    return resp;
          
        }
	
	@Override
    protected void onPostExecute(SoapObject result) {
        try
        {
		super.onPostExecute(result);
		
		// A null result makes this call throw, so a failed service call ends in the catch block
		// below and the dialog is not dismissed.
		if(result.getPropertyCount()>0)
		{
			
			
			String AppName=result.getProperty("AppName").toString();
			String AppLink=result.getProperty("AppLink").toString();
			String AppImage=result.getProperty("AppImg").toString();
			// Each field is one pipe-separated string, split on a literal bar. Names a|b with
			// links x|y give two rows, pairing a with x and b with y. Links and images must have
			// at least as many parts as names, or the indexing below throws.
			String[] AppNameArr=AppName.split("\\|");
			String[] AppLinkArr=AppLink.split("\\|");
			String[] AppImgArr=AppImage.split("\\|");
			for(int i=0;i<AppNameArr.length;i++)
			{
				HashMap<String, String> temp=new HashMap<String, String>();
		         temp.put("AppName",AppNameArr[i].toString());
		         temp.put("AppLink",AppLinkArr[i].toString());
		         temp.put("AppImg",AppImgArr[i].toString());
		         similarappslist.add(temp);
			}
			
		
			// The rows are copied back out into three parallel arrays, one index per app, because
			// the adapter constructor takes arrays.
			String[] appname=new String[similarappslist.size()];
			String[] applink=new String[similarappslist.size()];
			String[] appimg=new String[similarappslist.size()];
			
			int j=0;
			for(HashMap<String,String> hash:similarappslist)
			{
				appname[j]=hash.get("AppName");
				applink[j]=hash.get("AppLink");
				appimg[j]=hash.get("AppImg");
			
				j++;
			}
			gridView = (GridView) findViewById(R.id.gridSimilarApps);
			gridView.setAdapter(new SimilarAppsAdapter(context,appname,applink,appimg));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		            Toast.makeText(getApplicationContext(), ((TextView) v.findViewById(R.id.grid_item_label))
		                    .getText(), Toast.LENGTH_SHORT).show();
		            try
		            {
		            	// The address opened is parsed from the tapped cell's grid_item_label
		            	// text, the same text the toast shows. If no activity can handle it,
		            	// startActivity throws into the catch.
		            	Intent browseurl=new Intent(Intent.ACTION_VIEW,
									Uri.parse((String) ((TextView) v.findViewById(R.id.grid_item_label))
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
			// Reached whether or not the reply had properties, so an empty result still closes the
			// dialog and leaves the grid without an adapter.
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
	    try
	    {
		super.onPreExecute();
		// context is assigned here rather than in onCreate. onPostExecute, which runs after this
		// method, passes it to the grid adapter.
		context = activity_similarapps.this;
		mDialog = new ProgressDialog(context);
		mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon));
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
	// The back button returns to the index screen
		@Override
		public void onBackPressed() {
				try
				{
					
	                 Intent intent = new Intent(activity_similarapps.this,activity_index_new.class);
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
