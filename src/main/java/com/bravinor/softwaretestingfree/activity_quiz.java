/*
 * Runs a timed multiple-choice quiz for the test chosen on activity_main. onCreate reads the test
 * id, question count and minutes from the intent, keeps the count plus one in totalQuestions, and
 * starts AsyncTaskRunner. That task fetches all questions in one SOAP reply as pipe-separated
 * parallel strings, rewrites the local DbHelper store with them and reads them back into quesList,
 * then shows the first question and starts a CountDownTimer. Each Next click records the shown
 * question and the chosen option in the static list and counts matches in score. After the last
 * question, or when the timer ends, the same result bundle goes to activity_result_main.
 */
package com.bravinor.softwaretestingfree;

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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class activity_quiz extends Activity {
	
	public static final String URL = Global.QuestionsURL;
	public static final String NAMESPACE =Global.NAMESPACE;
	public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.QuestionsMETHOD;
	private static final String SOAP_ACTION = Global.QuestionsSOAPACTION;
	List<Question> quesList;
	/**
	 * Static, so it outlives this instance; onCreate clears it so one run's answers are not mixed
	 * with an earlier run's. It is passed whole as the solution extra.
	 */
	static final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Counts questions whose chosen option text equals the stored answer.
	 */
	int score=0;
	/**
	 * Number of questions shown so far: setQuestionView increments it after each one, so it is
	 * also the quesList index of the next question.
	 */
	int qid=0;
	Question currentQ;
	TextView txtQuestion;
	RadioButton rda, rdb, rdc, rdd;
	Button butNext;
	HashMap<String,String> solutionlist;
	DbHelper db;
	RadioGroup radgrp;
	private ProgressDialog mDialog;
	String testId,totalQuestions,totaltime;
	TextView mTextField;
	ProgressBar bar ;
	CountDownTimer timer;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_quiz);
	        netCon.startListening(this);
			pm.acquireLock(this);
	        
	        Intent intent = getIntent();
	        // Test Id from intent
	        testId = intent.getStringExtra("testId");	        
	        // total no of questions from intent
	        totalQuestions = intent.getStringExtra("totalQuestions").trim();
	        //total time from intent
	        totaltime = intent.getStringExtra("totaltime").trim();
	        // Kept as count plus one, so every later use subtracts one; e.g. an extra of "10 " is
	        // trimmed and stored as "11".
	        totalQuestions = String.valueOf(Integer.parseInt(totalQuestions)+1);
	        	        
	        txtQuestion=(TextView)findViewById(R.id.textView1);
	        rda=(RadioButton)findViewById(R.id.radio0);
	        rdb=(RadioButton)findViewById(R.id.radio1);
	        rdc=(RadioButton)findViewById(R.id.radio2);
	        rdd=(RadioButton)findViewById(R.id.radio3);
	        radgrp = (RadioGroup)findViewById(R.id.radioGroup1);
	        mTextField = (TextView)findViewById(R.id.mTextField);
	        butNext=(Button)findViewById(R.id.btnNext);
	        bar = (ProgressBar) findViewById(R.id.progressbar);	        
	        
	        // Global keeps the real count, 10 in that example.
	        Global.NoOfQuestion = String.valueOf(Integer.parseInt(totalQuestions)-1);
	        
	        AsyncTaskRunner runner = new AsyncTaskRunner();
			// onPostExecute runs on the main thread only after onCreate returns, so db and the
			// cleared list below are ready by then even though they are set after execute.
			runner.execute();
	        	        
			db=new DbHelper(this);
			list.clear();
	                   
	        butNext.setOnClickListener(new View.OnClickListener(){
	            @Override
	             public void onClick(View v) {
	            	 try{	  
	            		 RadioGroup grp = (RadioGroup) findViewById(R.id.radioGroup1);
	            		 // setQuestionView checks the first option each time, so a checked button
	            		 // exists here.
	            		 RadioButton answer = (RadioButton) findViewById(grp.getCheckedRadioButtonId());
	            		 solutionlist = new HashMap<String, String>();	            		
	            		 solutionlist.put("question", currentQ.getQUESTION());
	            		 solutionlist.put("opt1", currentQ.getOPTA());
	            		 solutionlist.put("opt2", currentQ.getOPTB());
	            		 solutionlist.put("opt3", currentQ.getOPTC());
	            		 solutionlist.put("opt4", currentQ.getOPTD());
	            		 solutionlist.put("correctans", currentQ.getANSWER());
	            		 solutionlist.put("givenans", answer.getText().toString());
	            		 // Each click appends one map, so the list ends with one entry per
	            		 // answered question.
	            		 list.add(solutionlist);
	            		 if(currentQ.getANSWER().equals(answer.getText()))
	            	            {
	            	                score++;	            	                
	            	                Log.d("score", "Your score"+score);
	            	          }
	            	        // With 10 questions totalQuestions is 11, so this branch shows the
	            	        // next question while qid is below 10; the click on the tenth question
	            	        // goes to the result branch.
	            	        if(qid<Integer.parseInt(totalQuestions)-1){
	            	            currentQ=quesList.get(qid);
	            	            setQuestionView();
	            	            
	            	        } else {
	            	        	Intent intent = new Intent(activity_quiz.this,
	                                     activity_result_main.class);
	            	        	Bundle b = new Bundle();          	        	
	            	        	b.putInt("score", score); //Your score
	            	        	b.putInt("totalQuestions", Integer.parseInt(totalQuestions)-1);
	            	        	// qid equals the number of questions shown, 10 after all of them.
	            	        	b.putInt("questionsAttempted", qid); //Questions attempted
	            	        	b.putInt("correctAns", score);
	            	        	// wrongAns is count minus score, e.g. 10 - 7 = 3; skippedQuestions
	            	        	// is count minus qid, 0 once all 10 were shown.
	            	        	b.putInt("wrongAns", Integer.parseInt(totalQuestions)-score-1);
	            	        	b.putInt("skippedQuestions", Integer.parseInt(totalQuestions)-qid-1);
	            	        	b.putSerializable("solution", list);
	            	        	intent.putExtras(b); //Put your score to your next Intent
	            	        	startActivity(intent);
	            	        	finish();
	            	        }
	                }
				catch (Exception e) {
					MagicAppRestart mr = new MagicAppRestart();
					mr.doRestart(activity_quiz.this);
				}
	            }
	        });
		}
		
		catch (Exception e1) {	        
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
    }
    
    @Override
    public void onBackPressed() {
    	try{
	         // Back returns to the details screen, which loads the test from the service again.
	         Intent intent = new Intent(this,
	                     activity_main.class);
			startActivity(intent);
			finish();
    	}
		catch (Exception e) {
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
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows currentQ and advances qid; callers set currentQ to quesList.get(qid) first.
	 */
	private void setQuestionView()
	{
		try{
			// A field holding the word Default, in any letter case, is shown blank.
			if(!currentQ.getQUESTION().equalsIgnoreCase("Default")){
				txtQuestion.setText(currentQ.getQUESTION());
			}
			else{txtQuestion.setText("");}
	        
			if(!currentQ.getOPTA().equalsIgnoreCase("Default")){
				rda.setText(currentQ.getOPTA());
			}
			else{rda.setText("");}
			
			if(!currentQ.getOPTB().equalsIgnoreCase("Default")){
				rdb.setText(currentQ.getOPTB());
			}
			else{rdb.setText("");}
			
			if(!currentQ.getOPTC().equalsIgnoreCase("Default")){
				rdc.setText(currentQ.getOPTC());
			}
			else{rdc.setText("");}
			
			if(!currentQ.getOPTD().equalsIgnoreCase("Default")){
				rdd.setText(currentQ.getOPTD());
			}
			else{rdd.setText("");}
			
			// Resetting to the first option clears the previous choice and keeps one button
			// checked for the Next handler.
			radgrp.check(R.id.radio0);
			qid++;
		}
		catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}	
	
	/**
	 * Hides the question and options while loading; showControls in onPostExecute makes them
	 * visible again.
	 */
	private void hideControls()
	{
        try{
        mTextField.setVisibility(View.INVISIBLE);
        txtQuestion.setVisibility(View.INVISIBLE);
        rda.setVisibility(View.INVISIBLE);
        rdb.setVisibility(View.INVISIBLE);
        rdc.setVisibility(View.INVISIBLE);
        rdd.setVisibility(View.INVISIBLE);
        }
		catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	
	private void showControls()
	{
		try{
        mTextField.setVisibility(View.VISIBLE);
        txtQuestion.setVisibility(View.VISIBLE);
        rda.setVisibility(View.VISIBLE);
        rdb.setVisibility(View.VISIBLE); 
        rdc.setVisibility(View.VISIBLE);
        rdd.setVisibility(View.VISIBLE);
		}
		catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	
	private Context context;
	
	/**
	 * Formats a remaining time as two-digit minutes and seconds; e.g. 125000 ms gives second 5 and
	 * minute 2, shown as "02 : 05". Minutes are taken modulo 60, so 3723000 ms gives "02 : 03".
	 */
	public String formatTime(long millis) {		
			String formattedTime="";
	    try{
	    	long second = (millis / 1000) % 60;
	        long minute = (millis / (1000 * 60)) % 60;
	        long hour = (millis / (1000 * 60 * 60)) % 60;
	        	        
	        String sec = String.valueOf(second);
	        String min = String.valueOf(minute);
	        String hr = String.valueOf(hour);

	        if (second < 10) {
	        	sec = "0" + second;
	        }

	        if (minute < 10) {
	        	min = "0" + minute;
	        }

	        if (hour < 10) {
	        	hr = "0" + hour;
	        }
	        formattedTime = min + " : " + sec;
	    }
		catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	    
	    return formattedTime;
	}

	/**
	 * Loads the questions off the main thread, then fills the local store and starts the countdown
	 * on the main thread.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

        private SoapObject resp;

        @Override
        protected SoapObject doInBackground(String... params) {
		    publishProgress("");
		    try {	        
		        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		        SoapObject request;
		       		        
		        request = new SoapObject(NAMESPACE, METHOD);
		        request.addProperty("testId", testId);
		        // Sends the count plus one, the same string held in totalQuestions.
		        request.addProperty("NoOfQuestion", totalQuestions);
		        envelope.bodyOut = request;
		        envelope.dotNet = true;
		        
		        HttpTransportSE transport = new HttpTransportSE(URL);
		        
		        try {	            	
		        	transport.call(SOAP_ACTION, envelope);	            	
	            } catch (IOException e) {
	            	e.printStackTrace();	                    
	            } catch (XmlPullParserException e) {
	            	e.printStackTrace();
	            }
		        if (envelope.bodyIn != null) {
		            // The first child of the reply holds one property per field, each joining the
		            // values of all questions with |.
		            resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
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
		    try{
				super.onPostExecute(result);
							
				// The local store is emptied before each load, so quesList holds only this test's
				// questions.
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
					// The pipe is escaped because a bare | is regex alternation; index i in every
					// array belongs to the same question.
					String QuestionIdArr[] = QuestionId.split("\\|");					
					String QuestionArr[] = Question.split("\\|");
					String Op1Arr[] = Op1.split("\\|");
					String Op2Arr[] = Op2.split("\\|");
					String Op3Arr[] = Op3.split("\\|");
					String Op4Arr[] = Op4.split("\\|");
					String AnsArr[] = Ans.split("\\|");
					String QuestionImgArr[] = QuestionImg.split("\\|");
					String Op1ImgArr[] = Op1Img.split("\\|");
					String Op2ImgArr[] = Op2Img.split("\\|");
					String Op3ImgArr[] = Op3Img.split("\\|");
					String Op4ImgArr[] = Op4Img.split("\\|");
					
					// the answer comes as an option number; replace it with the option text
					for(int i=0; i<x-1; i++)
					{
						// The loop runs while i is below x - 1, the real count, so with
						// totalQuestions 11 it builds indices 0 to 9. An answer of "3" becomes the
						// text of option 3, so Next can compare it with the chosen button's text;
						// any other value is kept as it is.
						if(AnsArr[i].toString().equalsIgnoreCase("1"))
						{
							AnsArr[i] = Op1Arr[i].toString();
						}
						else if(AnsArr[i].toString().equalsIgnoreCase("2"))
						{
							AnsArr[i] = Op2Arr[i].toString();
						}
						else if(AnsArr[i].toString().equalsIgnoreCase("3"))
						{
							AnsArr[i] = Op3Arr[i].toString();
						}
						else if(AnsArr[i].toString().equalsIgnoreCase("4"))
						{
							AnsArr[i] = Op4Arr[i].toString();
						}
						Question q=new Question(QuestionArr[i].toString(), Op1Arr[i].toString(), Op2Arr[i].toString(), Op3Arr[i].toString(), Op4Arr[i].toString(), AnsArr[i].toString(), Op1ImgArr[i].toString(), Op2ImgArr[i].toString(), Op3ImgArr[i].toString(), Op4ImgArr[i].toString(),QuestionImgArr[i].toString());
						// Each question goes into the store, and quesList is read back from it
						// below rather than kept in memory.
						db.addQuestion(q);
					}					
		        }
		        quesList = db.getAllQuestions();
		        // qid is 0 here, so the first stored question is shown, and setQuestionView then
		        // raises qid to 1.
		        currentQ=quesList.get(qid);
		        
		        showControls();
		        setQuestionView();
		        
		        mDialog.dismiss();
		        // Back during the load has finished this screen: no countdown then
		        if (isFinishing())
		        	return;
		        // The bar's maximum is the total in seconds: totaltime 15 gives 15 × 60000 =
		        // 900000 ms, so 900.
		        bar.setMax((int) Math.round((Long.parseLong(totaltime)*60000)/1000.0));
		        // Ticks once a second; each tick shows the remaining time and sets the bar to the
		        // remaining seconds, so the bar empties as time runs out.
		        timer = new CountDownTimer((Long.parseLong(totaltime)*60000), 1000) {
				     public void onTick(long millisUntilFinished) {						        
				    	 mTextField.setText(formatTime(millisUntilFinished));
				    	 bar.setProgress( (int) Math.round(millisUntilFinished/1000.0));						        
				     }
				     public void onFinish() {
				         // Running out of time ends the quiz with the same bundle as the Next
				         // handler's last branch, so questions not reached count as skipped.
				         mTextField.setText("done!");
				         Intent intent = new Intent(activity_quiz.this,
			                     activity_result_main.class);	        	
		            	 Bundle b = new Bundle();				          	        	
		            	 b.putInt("score", score); //Your score	        	
		            	 b.putInt("totalQuestions", Integer.parseInt(totalQuestions)-1);
		            	 b.putInt("questionsAttempted", qid);//Questions attempted
		            	 b.putInt("correctAns", score);
		            	 b.putInt("wrongAns", Integer.parseInt(totalQuestions)-score-1);
		            	 b.putInt("skippedQuestions", Integer.parseInt(totalQuestions)-qid-1);
		            	 b.putSerializable("solution", list);
		            	 intent.putExtras(b); //Put your score to your next Intent
		            	 startActivity(intent);				         
		            	 finish();
				     }
				 }.start();
		    }
		    catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
		    }
       }        

        @Override
        protected void onPreExecute() {
        	try{
        		// Controls are hidden before the dialog appears, so no empty question shows while
        		// loading.
        		hideControls();
		        super.onPreExecute();
		        context = activity_quiz.this;
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon));
		        mDialog.setMessage("Loading...");
			    mDialog.show();
        	}
		    catch (Exception e) {
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
			}
        }

        @Override
        protected void onProgressUpdate(String... text) {
       }
    }
}
