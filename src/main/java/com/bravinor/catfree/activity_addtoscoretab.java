/*
 * Lets a player save a finished quiz score under a name. onCreate shows the score and the question
 * total taken from the intent extras. The submit handler validates the name and the score, then an
 * AsyncTaskRunner posts testId, user and score to the addScore SOAP service off the UI thread. A
 * progress dialog covers the call, and the OK button of the success dialog hides the submit
 * button. Errors in lifecycle and UI steps are passed to MagicAppRestart.doRestart.
 */
package com.bravinor.catfree;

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
     * These copy Global's values once, when the class is initialised, so later changes to the
     * Global fields are not seen here.
     */
    public static final String URL=Global.AddToScoreBoardURL;
    public static final String NAMESPACE=Global.NAMESPACE;
    public static final String SOAP_ACTION_PREFIX=Global.SOAPACTIONPREFIX;
    private static final String METHOD=Global.AddToScoreBoardMETHOD;
    private static final String SOAP_ACTION=Global.AddToScoreBoardSOAPACTION;
    private ProgressDialog mDialog;
    private Context context;
    TextView txtscore;
    TextView txttotquest;
    Button btnSubmit;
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
        txtscore=(TextView)findViewById(R.id.txtscore);
        txttotquest=(TextView)findViewById(R.id.txttotalquestscoretab);
        btnSubmit=(Button)findViewById(R.id.btnsubmit);
        txtPersonName = ((EditText)findViewById(R.id.txtPersonName));
        btnSubmit.setVisibility(View.VISIBLE);
        		
		// The launching intent should carry the int extras score and totalQuestions; a missing
		// extra reads as 0, while no extras at all leaves b null and sends control to the catch.
		Bundle b = getIntent().getExtras();
		
		txtscore.setText(String.valueOf(b.getInt("score")));
		txttotquest.setText(String.valueOf(b.getInt("totalQuestions")));
		}
		catch(Exception ex)
		{
			MagicAppRestart mr=new MagicAppRestart();
    		mr.doRestart(this);

		}
		
		btnSubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    
                    	try{
                        // matches with an empty pattern is true only for an empty string, so after
                        // trim a name made only of spaces is rejected as well.
                        if( txtPersonName.getText().toString().trim().matches("")){
                            alert.showAlertDialog(activity_addtoscoretab.this, "QuizHub","Please enter user name!");
                        }
                        else if(txtPersonName.getText().toString().trim().length()>12){
                        	alert.showAlertDialog(activity_addtoscoretab.this, "QuizHub","user name is too long!");
                        }
                        else if (Integer.parseInt(txtscore.getText().toString()) == 0) {
                        	alert.showAlertDialog(activity_addtoscoretab.this, "QuizHub","your score is zero.please try again!");
                        }
                        
                        else{
                        	// A fresh task is created on each click because an AsyncTask instance
                        	// can be executed only once.
                        	AsyncTaskRunner runner = new AsyncTaskRunner();
                            runner.execute();

                        }
                        
                    	}
                    	catch(Exception ex)
                		{
                			MagicAppRestart mr=new MagicAppRestart();
                    		mr.doRestart(activity_addtoscoretab.this);

                		}
                       
                    }
                }
        );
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
	
	/**
	 * Takes no parameters; it reads the name and score straight from the views and returns the
	 * parsed response, or null on any failure.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> 
	{
		private SoapObject resp ;
		AlertDialog alertDialog;
		
		@Override
		protected SoapObject doInBackground(String... params) 
		{
			// onProgressUpdate is empty, so this message is never shown; the visible text comes
			// from the progress dialog.
			publishProgress("Loading contents...");
		    try 
		    {
					
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
					
					
				// The user name is sent untrimmed, unlike in the empty and length checks, and the
				// score is sent as its label text.
				request.addProperty("testId",Global.TestId);
				request.addProperty("user",txtPersonName.getText().toString());
				request.addProperty("score",txtscore.getText().toString());

					
				
					
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(URL);
					
				// Transport and parse errors are only printed, and the bodyIn check below decides
				// the result.
				try {
					transport.call(SOAP_ACTION, envelope);
				
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				catch (XmlPullParserException e) 
				{
					e.printStackTrace();
				}
		        
		        
		        // A fault reply is not a SoapObject, so the cast throws and the outer catch sets
		        // resp to null; a success needs the first body property to be a SoapObject.
		        if (envelope.bodyIn != null) 
		        {
					resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
							    	
				}
		    } 
		    
		    catch (Exception e) 
			{ e.printStackTrace();
			resp=null;
		    }
		    
		    return resp;
		}


		@Override
		protected void onPostExecute(SoapObject result) 
		{
			try{
				super.onPostExecute(result);
			
				// mDialog is created in onPreExecute, which runs before doInBackground, so it is
				// set by now unless that step threw.
				mDialog.dismiss();
				
				// Any null result, whether it comes from no connection, a fault or an unexpected
				// reply shape, is reported as a connection error.
				if (result == null)
					alert.showAlertDialog(activity_addtoscoretab.this, "Internet Connection Error", "Please connect to working Internet connection");
				else
					showAlertDialog(activity_addtoscoretab.this, "QuizHub", "Saved Successfully...");
			}
			catch(Exception ex)
			{
				MagicAppRestart mr=new MagicAppRestart();
	    		mr.doRestart(activity_addtoscoretab.this);

			}
		}

		@Override
		protected void onPreExecute() {
			// Shows the progress dialog while the score is being saved
		try{
			super.onPreExecute();
			context=activity_addtoscoretab.this;
		  	mDialog = new ProgressDialog(context);
	        mDialog.setMessage("Saving...");
	        mDialog.show();
		}
        catch(Exception ex)
		{
        	MagicAppRestart mr=new MagicAppRestart();
    		mr.doRestart(activity_addtoscoretab.this);

		}
		}

		@Override
		protected void onProgressUpdate(String... text) {
		}

		/**
		 * The task builds this success dialog itself, separately from the shared
		 * AlertDialogManager; its OK hides the submit button, so this screen offers no second save
		 * of the same score.
		 */
		public void showAlertDialog(Context context, String title, String message) {
			
			try{
				
				
				alertDialog = new AlertDialog.Builder(context).create();
			    alertDialog.setTitle(title);
			    alertDialog.setMessage(message);	 
			    	    
			    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				           
				        	btnSubmit.setVisibility(View.INVISIBLE);	        	
				        	
				        }
				    });
				
			   
					
					alertDialog.show();
					
				
			
			}
			catch (Exception ex) {
				MagicAppRestart mr=new MagicAppRestart();
	    		mr.doRestart(activity_addtoscoretab.this);

			}
		
		}

	}
	
	@Override
	public void onBackPressed(){
		try{
			// Back opens activity_main and finishes this screen rather than returning to whatever
			// launched it.
			Intent in = new Intent(this, activity_main.class);
			
			startActivity(in);
			
			finish();
		}
		catch(Exception ex)
		{
			MagicAppRestart mr=new MagicAppRestart();
    		mr.doRestart(this);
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
