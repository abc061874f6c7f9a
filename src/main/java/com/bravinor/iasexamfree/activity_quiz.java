/*
 * Runs a timed multiple-choice quiz for the test chosen in activity_main and opens
 * activity_result_main with the results. AsyncTaskRunner asks the SOAP service for the questions,
 * whose fields arrive as '|'-separated strings. onPostExecute splits them into Question objects,
 * stores them through DbHelper, reads them back into quesList, shows the first one and starts a
 * CountDownTimer. Each Next click records the shown question and the chosen option in the shared
 * list and updates score. After the last question, or when time runs out, the counts and the list
 * go to the result screen.
 */
package com.bravinor.iasexamfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_quiz extends Activity {

	ProgressBar bar;
	CountDownTimer timer;
	
	/**
	 * score counts answers that match the stored answer text. qid is both the number of questions
	 * shown so far and the index of the next one in quesList.
	 */
	int score = 0,qid = 0;
	/**
	 * This list is static, so it outlives the activity. onCreate clears it so each quiz starts
	 * empty, and the whole list goes to the result screen as the "solution" extra.
	 */
	static final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	
	Question currentQ;
	List<Question> quesList;
	HashMap<String, String> solutionlist;
	String testId,totalQuestions,totaltime;
	
    TextView mTextField,txtQuestion;
    RadioButton rda, rdb, rdc, rdd;
    RadioGroup radgrp;
    Button butNext;
    private ProgressDialog mDialog;
    private Context context;
    
    public static final String URL = Global.QuestionsURL;
    public static final String NAMESPACE = Global.NAMESPACE;
    public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
    private static final String METHOD = Global.QuestionsMETHOD;
    private static final String SOAP_ACTION = Global.QuestionsSOAPACTION;
    
    NetworkConnectivityListener netCon = new NetworkConnectivityListener();
    PowerManagement pm = new PowerManagement();
    
    DbHelper db;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
						
			setContentView(R.layout.activity_quiz);
			
			netCon.startListening(this);
	pm.acquireLock(this);
			
		    Intent intent = getIntent(); 
		    testId=intent.getStringExtra("testId");
		    // The count and the time arrive as view text with a trailing space from activity_main,
		    // so they are trimmed before parseInt.
		    totalQuestions=intent.getStringExtra("totalQuestions").trim();
		    totaltime=intent.getStringExtra("totaltime").trim();
		    // From here on, totalQuestions holds the count plus one, so every later use subtracts
		    // 1. For example, "10" becomes "11", the loop builds 10 questions, and the last
		    // question has been shown once qid reaches 10.
		    totalQuestions=String.valueOf(Integer.parseInt(totalQuestions)+1);
		    
		    txtQuestion = (TextView) findViewById(R.id.textView1);
	        rda = (RadioButton) findViewById(R.id.radio0);
	        rdb = (RadioButton) findViewById(R.id.radio1);
	        rdc = (RadioButton) findViewById(R.id.radio2);
	        rdd = (RadioButton) findViewById(R.id.radio3);
		    radgrp = (RadioGroup) findViewById(R.id.radioGroup1);
		    mTextField = (TextView) findViewById(R.id.mTextField);
		    butNext = (Button) findViewById(R.id.btnNext);
		    bar = (ProgressBar) findViewById(R.id.progressbar);
		    // This stores the original count, for example "10" when totalQuestions is "11".
		    Global.NoOfQuestion=String.valueOf(Integer.parseInt(totalQuestions)-1);
			
		    AsyncTaskRunner runner = new AsyncTaskRunner();
			// onPostExecute runs on the main thread after onCreate returns, so db and the cleared
			// list below are ready before it uses them.
			runner.execute();
		
		    db = new DbHelper(this);
					     
		    
		    list.clear();
	        
	        butNext.setOnClickListener(new View.OnClickListener() {
		    	@Override
	            public void onClick(View v) {
	    	    	try {
		            	RadioGroup grp = (RadioGroup) findViewById(R.id.radioGroup1);
		                // setQuestionView always checks the first option, so a checked button
		                // exists whenever a question is on screen.
		                RadioButton answer = (RadioButton) findViewById(grp.getCheckedRadioButtonId());
		                
		            	// A new map is made on each click so that every entry in list keeps its
		            	// own question and answer.
		            	solutionlist = new HashMap<String, String>();
		                solutionlist.put( "question", currentQ.getQUESTION() );
		                solutionlist.put( "opt1", currentQ.getOPTA() );
		                solutionlist.put( "opt2", currentQ.getOPTB() );
		                solutionlist.put( "opt3", currentQ.getOPTC() );
		                solutionlist.put( "opt4", currentQ.getOPTD() );
		                solutionlist.put( "correctans", currentQ.getANSWER() );
		                solutionlist.put( "givenans", answer.getText().toString() );
		                list.add(solutionlist);
		                
		                // The answer is compared as text because onPostExecute replaced the option
		                // number with that option's text.
		                if(currentQ.getANSWER().equals(answer.getText())) {
		                    score++;
		                    Log.d("score", "Your score" + score);
		                }
		                    
		                // With totalQuestions "11", this branch loads indexes 1 to 9 while qid
		                // runs from 1 to 9. Once qid is 10, the tenth answer has just been
		                // recorded and the result screen opens.
		                if(qid < Integer.parseInt(totalQuestions)-1) {
		                    currentQ = quesList.get(qid);
		                    setQuestionView();
		                } else { 
		                	
		                    Intent intent = new Intent(activity_quiz.this, activity_result_main.class);
		                    Bundle b = new Bundle();
		                    b.putInt("score", score); 
		                    b.putInt("totalQuestions", Integer.parseInt(totalQuestions)-1); 
		                    // On this path qid equals the full count, so questionsAttempted is the
		                    // count and skippedQuestions is 0. With 10 questions and a score of 7,
		                    // wrongAns is 11-7-1 = 3.
		                    b.putInt("questionsAttempted", qid); 
		                    b.putInt("correctAns", score); 
		                    b.putInt("wrongAns", Integer.parseInt(totalQuestions)-score-1); 
		                    b.putInt("skippedQuestions", Integer.parseInt(totalQuestions)-qid-1); 
		                    b.putSerializable("solution", list);
		                    
		                    intent.putExtras(b);
		                    startActivity(intent); 
		                    finish();
		                    
		                }
		                
		                
	                } catch (Exception e) {
	        			MagicAppRestart mr = new MagicAppRestart();
	        			mr.doRestart(activity_quiz.this);
	        		}
	            }
	        });

		} catch (Exception e1) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		
	}

	@Override
	public void onBackPressed() {
		try {

			// Back leaves the quiz for a new activity_main, and onDestroy then cancels the timer.
			Intent intent = new Intent(this, activity_main.class);
		    startActivity(intent);
		    this.finish();
		    
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// stop the countdown so it does not open the result screen after leaving
		if (timer != null) {
			timer.cancel();
		}
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_quiz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	private void setQuestionView()
    {
		try {

		// A question or option whose text is "Default", in any letter case, is shown as empty.
		if(!currentQ.getQUESTION().equalsIgnoreCase("Default")){
			txtQuestion.setText(currentQ.getQUESTION());
		} else {
			txtQuestion.setText("");
		}

		if(!currentQ.getOPTA().equalsIgnoreCase("Default")){
	        rda.setText(currentQ.getOPTA());
		} else {
			rda.setText("");
		}
		
		if(!currentQ.getOPTB().equalsIgnoreCase("Default")){
	        rdb.setText(currentQ.getOPTB());
		} else {
			rdb.setText("");
		}
		
		if(!currentQ.getOPTC().equalsIgnoreCase("Default")){
	        rdc.setText(currentQ.getOPTC());
		} else {
			rdc.setText("");
		}
		
		if(!currentQ.getOPTD().equalsIgnoreCase("Default")){
	        rdd.setText(currentQ.getOPTD());
		} else {
			rdd.setText("");
		}
        // Option A is preselected, so a Next click always has an answer to record even if the user
        // picked nothing.
        radgrp.check(R.id.radio0);
        
        // qid is advanced only here, after a question is displayed, which keeps it equal to the
        // number of questions shown.
        qid++;

        } catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
    }
    
	/**
	 * The quiz controls are hidden while the questions load; onPostExecute calls showControls
	 * before showing the first question.
	 */
	private void hideControls() {
		
		try {
			mTextField.setVisibility(View.INVISIBLE);
			txtQuestion.setVisibility(View.INVISIBLE);
			rda.setVisibility(View.INVISIBLE);
			rdb.setVisibility(View.INVISIBLE);
			rdc.setVisibility(View.INVISIBLE);
			rdd.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		
	}
    
	private void showControls() {
		try {
			mTextField.setVisibility(View.VISIBLE);
			txtQuestion.setVisibility(View.VISIBLE);
			rda.setVisibility(View.VISIBLE);
			rdb.setVisibility(View.VISIBLE);
			rdc.setVisibility(View.VISIBLE);
			rdd.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	
	/**
	 * Renders the remaining time as "MM : SS": 125000 ms is 125 s, which is 2 min and 5 s, giving
	 * "02 : 05". Only minutes and seconds appear, so 3700000 ms shows "01 : 40".
	 */
	public String formatTime(long millis) {
		String output="";
		try {

		    long seconds = millis / 1000;
		    long minutes = seconds / 60;
		    long hours = minutes / 60;

		    seconds = seconds % 60;
		    minutes = minutes % 60;
		    hours = hours % 60;

		    String secondsD = String.valueOf(seconds);
		    String minutesD = String.valueOf(minutes);
		    String hoursD = String.valueOf(hours);

		    // Single digits get a leading zero so the display keeps a fixed width.
		    if (seconds < 10)
		        secondsD = "0" + seconds;
		    if (minutes < 10)
		        minutesD = "0" + minutes;
		    if (hours < 10)
		        hoursD = "0" + hours;

		    
		    output = minutesD + " : " + secondsD ;
	    } catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		return output;
	}
	
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
    
		private SoapObject resp;
    
		@Override
        protected SoapObject doInBackground(String... params) {
            // This empty message goes to onProgressUpdate, which ignores it.
            publishProgress("");
            try {
	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
	            SoapObject request = new SoapObject(NAMESPACE, METHOD);
	            // NoOfQuestion is sent as the incremented count, for example "11" for a test of 10
	            // questions.
	            request.addProperty("testId", testId);
	            request.addProperty("NoOfQuestion", totalQuestions);
	            envelope.bodyOut = request; 
	            envelope.dotNet = true;
	            
	            HttpTransportSE transport = new HttpTransportSE(URL);
	            try {
					// Network or parse failures are only logged here; bodyIn is checked
					// afterwards, and resp stays null when it is not set.
					transport.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
	            
            	
              if(envelope.bodyIn != null){
                  SoapObject resultSOAP=(SoapObject)envelope.bodyIn;
                  // The first child of the reply holds every question, with each field given as
                  // one string.
                  resp = (SoapObject)resultSOAP.getProperty(0);
              }
          } catch (Exception e) {
              e.printStackTrace();
              resp = null;
              MagicAppRestart mr = new MagicAppRestart();
        		mr.doRestart(activity_quiz.this);
          }
            
            return resp;
        }
          
	
        @Override
        protected void onPostExecute(SoapObject result) {
        	try {
        		
                super.onPostExecute(result);
                // This runs before the inserts, so getAllQuestions below is read only after this
                // reply's questions have been added.
                db.deleteallquestions();
                if(result.getPropertyCount() > 0){
                	
                	  String QuestionId = result.getProperty("QuestionId").toString();
                	  String Question = result.getProperty("Question").toString();
    	              String TestId = result.getProperty("TestId").toString();
    	              String Op1 = result.getProperty("Op1").toString();
    	              String Op2 = result.getProperty("Op2").toString();
    	              String Op3 = result.getProperty("Op3").toString();
    	              String Op4 = result.getProperty("Op4").toString();
    	              String Ans = result.getProperty("Ans").toString();
    	              String QuestionImg = result.getProperty("QuestionImg").toString();
    	              String Op1Img = result.getProperty("Op1Img").toString();
    	              String Op2Img = result.getProperty("Op2Img").toString();
    	              String Op3Img = result.getProperty("Op3Img").toString();
    	              String Op4Img = result.getProperty("Op4Img").toString();
    	              
    	              int x = Integer.parseInt(totalQuestions);
    	              
    	        		// split takes a regex, so the pipe is escaped. Index i is the same
    	        		// question in every array, and each array needs at least x-1 entries or
    	        		// the loop throws into the catch.
    	        		String[] QuestionIdArr = QuestionId.split("\\|");
    	        		String[] QuestionArr = Question.split("\\|");
    	        		String[] Op1Arr = Op1.split("\\|");
    	        		String[] Op2Arr = Op2.split("\\|");
    	        		String[] Op3Arr = Op3.split("\\|");
    	        		String[] Op4Arr = Op4.split("\\|");
    	        		String[] AnsArr = Ans.split("\\|");
    	        		String[] QuestionImgArr = QuestionImg.split("\\|");
    	        		String[] Op1ImgArr = Op1Img.split("\\|");
    	        		String[] Op2ImgArr = Op2Img.split("\\|");
    	        		String[] Op3ImgArr = Op3Img.split("\\|");
    	        		String[] Op4ImgArr = Op4Img.split("\\|");
    	        		
    	        		// x-1 undoes the increment made in onCreate: totalQuestions "11" gives 10
    	        		// questions, with i running from 0 to 9.
    	        		for(int i = 0 ; i < x-1 ; i++)
    	        		{
    	        			// The server sends the answer as an option number; store the option text instead
    	        			if(AnsArr[i].toString().equalsIgnoreCase("1")){
    	        				AnsArr[i]= Op1Arr[i].toString();
    	        			} else if(AnsArr[i].toString().equalsIgnoreCase("2")){
    	        				AnsArr[i]= Op2Arr[i].toString();
    	        			} else if(AnsArr[i].toString().equalsIgnoreCase("3")){
    	        				AnsArr[i]= Op3Arr[i].toString();
    	        			} else if(AnsArr[i].toString().equalsIgnoreCase("4")){
    	        				AnsArr[i]= Op4Arr[i].toString();
    	        			}
    	        			
    	        			// The question image is passed last, after the four option images.
    	        			Question q = new Question( QuestionArr[i].toString() ,Op1Arr[i].toString(),Op2Arr[i].toString(),Op3Arr[i].toString(),Op4Arr[i].toString(),AnsArr[i].toString(),Op1ImgArr[i].toString(),Op2ImgArr[i].toString(),Op3ImgArr[i].toString(),Op4ImgArr[i].toString(),QuestionImgArr[i].toString());
    	        			db.addQuestion(q);
    	        		}
    	           
                }
                
                quesList = db.getAllQuestions();
                // qid is still 0 here, so the first stored question is shown; setQuestionView then
                // raises qid to 1.
                currentQ = quesList.get(qid);
                showControls();
                setQuestionView();
                mDialog.dismiss();
                // Back during the load has finished this screen: no countdown then
                if (isFinishing())
                	return;

                
                // The bar's maximum is the total time in seconds: 30 minutes gives 30*60*1000/1000
                // = 1800.
                bar.setMax((int) Math.round((Long.parseLong(totaltime))*60*1000 / 1000.0));
                
                // The timer lasts totaltime minutes and ticks once per second.
                timer = new CountDownTimer((Long.parseLong(totaltime))*60*1000, 1000) {

      		    @Override
      		    public void onTick(long millisUntilFinished) {
      		    	mTextField.setText(formatTime(millisUntilFinished));
      		        // The progress is the number of seconds left, so the bar empties as time runs
      		        // out.
      		        bar.setProgress((int) Math.round(millisUntilFinished / 1000.0));
      		    }

      		    @Override
      		    public void onFinish() {
      		    	mTextField.setText("done!");
      		    	Intent intent = new Intent(activity_quiz.this, activity_result_main.class);
      	            Bundle b = new Bundle();
      	            b.putInt("score", score); 
      	            b.putInt("totalQuestions", Integer.parseInt(totalQuestions)-1); 
      	            // When time runs out, qid is the number of questions shown, so
      	            // questionsAttempted counts only those. skippedQuestions is the count minus
      	            // qid, which is the number of questions never shown.
      	            b.putInt("questionsAttempted", qid); 
      	            b.putInt("correctAns", score); 
      	            b.putInt("wrongAns", Integer.parseInt(totalQuestions)-score-1); 
      	            b.putInt("skippedQuestions", Integer.parseInt(totalQuestions)-qid-1); 
      	            b.putSerializable("solution", list);
      	            
      	            intent.putExtras(b); 
      	            startActivity(intent); 
      	            finish();
      		    }
      		 }.start();

                
                
                
        	} catch (Exception e) {
            		MagicAppRestart mr = new MagicAppRestart();
            		mr.doRestart(activity_quiz.this);
    		}
        }
 
        @Override
        protected void onPreExecute() {
        	try {
	        	// The controls are hidden before the dialog opens and stay hidden until
	        	// onPostExecute has a question to show.
	        	hideControls();
	        	super.onPreExecute();

	        	context = activity_quiz.this;
                mDialog = new ProgressDialog(context);
                mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.logo));
                mDialog.setMessage("Loading..."); 
                mDialog.show();
        	} catch (Exception e) {
    	         	MagicAppRestart mr = new MagicAppRestart();
    	    		mr.doRestart(activity_quiz.this);		
    	         
    		}
        }
 
 
        @Override
        protected void onProgressUpdate(String... text) {
        	
        }
    }
}
