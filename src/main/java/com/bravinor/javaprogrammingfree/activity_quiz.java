/*
 * Runs a timed multiple-choice quiz for the test chosen on activity_main. onCreate reads testId,
 * question count and minutes from the intent and starts AsyncTaskRunner. That task fetches the
 * questions over SOAP, splits the pipe-delimited fields into Question rows, replaces the stored
 * questions in DbHelper and reads them back into quesList. onPostExecute shows the first question
 * and starts a CountDownTimer. Each Next click records the shown question and the chosen answer in
 * the static list and advances. The last click or the timer's onFinish opens activity_result_main
 * with the score counts and that list.
 */
package com.bravinor.javaprogrammingfree;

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

public class activity_quiz extends Activity 
{
	public static final String NAMESPACE = Global.NAMESPACE;
	public static final String URL = Global.QuestionsURL;
	public static final String SOAP_ACTION_PREFIX=Global.SOAPACTIONPREFIX;
	private static final String METHOD=Global.QuestionsMETHOD;
	private static final String SOAP_ACTION=Global.QuestionsSOAPACTION;
	Button butNext;
	TextView txtQuestion;
	RadioButton rda, rdb, rdc, rdd;
	RadioGroup radgrp;
	List<Question> quesList;
	HashMap<String, String> solutionlist;
	/**
	 * Incremented once per correct Next click; sent as both score and correctAns.
	 */
	int score=0;
	/**
	 * Number of questions shown so far; setQuestionView increments it after each display, so it is
	 * also the index of the next question in quesList.
	 */
	int qid=0;
	Question currentQ;
	String testId;
	/**
	 * After onCreate this holds the intent count plus one, and each use subtracts one again; for
	 * example, 10 questions are stored as "11".
	 */
	String totalQuestions;
	String totaltime;
	TextView mTextField;
	ProgressBar bar;
	CountDownTimer timer;
	private Context context;
	private ProgressDialog mDialog;
	DbHelper db;
	/**
	 * Static, so it outlives any single instance; onCreate clears it and each Next click appends
	 * one map before the list is sent as the solution extra.
	 */
	static final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	NetworkConnectivityListener netCon=new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_quiz);
			netCon.startListening(this);
			pm.acquireLock(this);
			Intent intent = getIntent();
			testId = intent.getStringExtra("testId");
			// trim removes the trailing space that activity_main appended to these values.
			totalQuestions = intent.getStringExtra("totalQuestions").trim();
			totaltime = intent.getStringExtra("totaltime").trim();
			// Example: the extra "10 " trims to "10" and becomes "11"; the fetch loop then stores
			// 10 questions, and the Next check ends the quiz after the tenth.
			totalQuestions=String.valueOf(Integer.parseInt(totalQuestions)+1);
			txtQuestion = (TextView) findViewById(R.id.textView1);
			rda = (RadioButton) findViewById(R.id.radio0);
			rdb = (RadioButton) findViewById(R.id.radio1);
			rdc = (RadioButton) findViewById(R.id.radio2);
			rdd = (RadioButton) findViewById(R.id.radio3);
			radgrp=(RadioGroup) findViewById(R.id.radioGroup1);
			mTextField = (TextView)findViewById(R.id.mTextField);
			butNext=(Button)findViewById(R.id.btnNext);
			bar = (ProgressBar)findViewById(R.id.progressbar);
			// Global.NoOfQuestion gets the original count, "10" in the example.
			Global.NoOfQuestion=String.valueOf(Integer.parseInt(totalQuestions)-1);
			AsyncTaskRunner runner = new AsyncTaskRunner();
			runner.execute();
			db=new DbHelper(this);
			// Clears answers left from an earlier quiz, since the list is static.
			list.clear();
			butNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					try{
						RadioGroup grp = (RadioGroup)findViewById(R.id.radioGroup1);
						// setQuestionView always checks radio0, so a checked button exists when
						// this runs.
						RadioButton answer = (RadioButton)findViewById(grp.getCheckedRadioButtonId());
						// A new map for each click, so the entries in list share no state.
						solutionlist=new HashMap<String,String>();
						solutionlist.put("question", currentQ.getQUESTION());
						solutionlist.put("opt1",currentQ.getOPTA());
						solutionlist.put("opt2",currentQ.getOPTB());
						solutionlist.put("opt3",currentQ.getOPTC());
						solutionlist.put("opt4",currentQ.getOPTD());
						solutionlist.put("correctans",currentQ.getANSWER());
						solutionlist.put("givenans",answer.getText().toString());
						list.add(solutionlist);
						if(currentQ.getANSWER().equals(answer.getText()))
						{    
							score++;
							Log.d("score", "Your score"+score);
						}
						// Trace for 10 questions: qid is 1 after the first display, so clicks 1 to
						// 9 load quesList.get(1) to get(9); on the tenth click qid is 10, not
						// below 11-1, and the results open.
						if(qid<Integer.parseInt(totalQuestions)-1){
							currentQ=quesList.get(qid);
							setQuestionView();
						}
						else{
							Intent myIntent = new Intent(activity_quiz.this, activity_result_main.class);
							Bundle b = new Bundle();
							b.putInt("score", score);
							b.putInt("totalQuestions", Integer.parseInt(totalQuestions)-1);
							// After the full run qid is 10, so skippedQuestions is 11-10-1 = 0.
							b.putInt("questionsAttempted", qid);
							b.putInt("correctAns", score);
							// Counts every question not answered correctly, shown or not; for
							// example, 11-7-1 = 3 with a score of 7.
							b.putInt("wrongAns", (Integer.parseInt(totalQuestions)-score)-1);
							b.putInt("skippedQuestions", (Integer.parseInt(totalQuestions)-qid)-1);
							b.putSerializable("solution", list);
							myIntent.putExtras(b);
							activity_quiz.this.startActivity(myIntent);
							activity_quiz.this.finish();
						}
					}
					catch(Exception e){
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_quiz.this);
					}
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
			// Back returns to activity_main, which loads the test details again.
			Intent intent = new Intent(activity_quiz.this, activity_main.class);
			startActivity(intent);
			finish();
		}
		catch(Exception e){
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
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	private void setQuestionView()
	{
		try{
			// A field equal to "Default", in any case, is shown blank; each option below follows
			// the same rule.
			if(!currentQ.getQUESTION().equalsIgnoreCase("Default"))
			{
				txtQuestion.setText(currentQ.getQUESTION());
			}
			else
			{
				txtQuestion.setText("");
			}
			if(!currentQ.getOPTA().equalsIgnoreCase("Default"))
			{
				rda.setText(currentQ.getOPTA());
			}
			else
			{
				rda.setText("");
			}
			if(!currentQ.getOPTB().equalsIgnoreCase("Default"))
			{
				rdb.setText(currentQ.getOPTB());
			}
			else
			{
				rdb.setText("");
			}
			if(!currentQ.getOPTC().equalsIgnoreCase("Default"))
			{
				rdc.setText(currentQ.getOPTC());
			}
			else
			{
				rdc.setText("");
			}
			if(!currentQ.getOPTD().equalsIgnoreCase("Default"))
			{
				rdd.setText(currentQ.getOPTD());
			}
			else
			{
				rdd.setText("");
			}
			// Preselecting the first option means the Next handler always finds a checked button.
			radgrp.check(R.id.radio0);
			// Incrementing after display leaves qid as the index of the next question for the Next
			// handler.
			qid++;
		}
		catch(Exception e)
		{
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(activity_quiz.this);
		}
	}
	private void hideControls() {
		try{
			mTextField.setVisibility(View.INVISIBLE);
			txtQuestion.setVisibility(View.INVISIBLE);
			rda.setVisibility(View.INVISIBLE);
			rdb.setVisibility(View.INVISIBLE);
			rdc.setVisibility(View.INVISIBLE);
			rdd.setVisibility(View.INVISIBLE);
		}
		catch(Exception e){
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	private void showControls() {
		try{
			mTextField.setVisibility(View.VISIBLE);
			txtQuestion.setVisibility(View.VISIBLE);
			rda.setVisibility(View.VISIBLE);
			rdb.setVisibility(View.VISIBLE);
			rdc.setVisibility(View.VISIBLE);
			rdd.setVisibility(View.VISIBLE);
		}
		catch(Exception e){
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}
	/**
	 * Splits millis into whole minutes and seconds, each zero-padded; for example, 125000 ms is
	 * 125 s, giving "02 : 05".
	 */
	public String formatTime(long millis) {
		String output="";
		try{
			long seconds = millis / 1000;
			long minutes = seconds / 60;
			long hours = minutes / 60;
			seconds = seconds % 60;
			minutes = minutes % 60;
			hours = hours % 60;
			String secondsD = String.valueOf(seconds);
			String minutesD = String.valueOf(minutes);
			String hoursD = String.valueOf(hours);
			if (seconds < 10)
				secondsD = "0" + seconds;
			if (minutes < 10)
				minutesD = "0" + minutes;
			if (hours < 10)
				hoursD = "0" + hours;
			output = minutesD + " : " + secondsD;
		}
		catch(Exception e){
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		return output;
	}
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject>
	{
		private SoapObject resp;
		@Override
		protected SoapObject doInBackground(String... params) {
			publishProgress("");
			try{
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				request.addProperty("testId", testId);
				// Sends the incremented count, "11" for a 10-question test.
				request.addProperty("NoOfQuestion", totalQuestions);
				envelope.setOutputSoapObject(request);
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				try {
					// Transport and parse errors are only logged; the bodyIn check below still
					// runs.
					androidHttpTransport.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				if(envelope.bodyIn != null)
				{
					this.resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
				}
				return resp;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				this.resp=null;
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
			}
			return this.resp;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			try{
				super.onPostExecute(result);
				// Stored questions are cleared before the new ones are added, so getAllQuestions
				// returns only this fetch.
				db.deleteallquestions();
				if(result.getPropertyCount() > 0)
				{
					String QuestionId=result.getProperty("QuestionId").toString();
					String Question=result.getProperty("Question").toString();
					String TestId=result.getProperty("TestId").toString();
					String Op1=result.getProperty("Op1").toString();
					String Op2=result.getProperty("Op2").toString();
					String Op3=result.getProperty("Op3").toString();
					String Op4=result.getProperty("Op4").toString();
					String Ans=result.getProperty("Ans").toString();
					String QuestionImg=result.getProperty("QuestionImg").toString();
					String Op1Img=result.getProperty("Op1Img").toString();
					String Op2Img=result.getProperty("Op2Img").toString();
					String Op3Img=result.getProperty("Op3Img").toString();
					String Op4Img=result.getProperty("Op4Img").toString();
					int x=Integer.parseInt(totalQuestions);
					// Each field joins one value per question with "|"; split takes a regex, hence
					// the escape. Index i of every array describes the same question.
					String[] QuestionIdArr=QuestionId.split("\\|");
					String[] QuestionArr=Question.split("\\|");
					String[] Op1Arr=Op1.split("\\|");
					String[] Op2Arr=Op2.split("\\|");
					String[] Op3Arr=Op3.split("\\|");
					String[] Op4Arr=Op4.split("\\|");
					String[] AnsArr=Ans.split("\\|");
					String[] QuestionImgArr=QuestionImg.split("\\|");
					String[] Op1ImgArr=Op1Img.split("\\|");
					String[] Op2ImgArr=Op2Img.split("\\|");
					String[] Op3ImgArr=Op3Img.split("\\|");
					String[] Op4ImgArr=Op4Img.split("\\|");
					// The answer arrives as the option number; replace it with that option's text
					for(int i=0;i<x-1;i++){
						// Answer values other than "1" to "4" are left unchanged.
						if(AnsArr[i].toString().equalsIgnoreCase("1"))
						{
							AnsArr[i]=Op1Arr[i].toString();
						}
						else if(AnsArr[i].toString().equalsIgnoreCase("2"))
						{
							AnsArr[i]=Op2Arr[i].toString();
						}
						else if(AnsArr[i].toString().equalsIgnoreCase("3"))
						{
							AnsArr[i]=Op3Arr[i].toString();
						}
						else if(AnsArr[i].toString().equalsIgnoreCase("4"))
						{
							AnsArr[i]=Op4Arr[i].toString();
						}
						// Argument order: question, four options, answer, four option images, and
						// the question image last.
						Question q=new Question(QuestionArr[i].toString(),Op1Arr[i].toString(),Op2Arr[i].toString(),Op3Arr[i].toString(),Op4Arr[i].toString(),AnsArr[i].toString(),Op1ImgArr[i].toString(),Op2ImgArr[i].toString(),Op3ImgArr[i].toString(),Op4ImgArr[i].toString(),QuestionImgArr[i].toString());
						db.addQuestion(q);
					}
				}
				// qid is still 0 here, so the first stored question is shown, and setQuestionView
				// moves qid to 1.
				quesList = db.getAllQuestions();
				currentQ = quesList.get(qid);
				showControls();
				setQuestionView();
				mDialog.dismiss();
				// Back during the load has finished this screen: no countdown then
				if (isFinishing())
					return;
				// The maximum is the total in seconds: "30" minutes gives 1800000 ms, which
				// divided by 1000.0 and rounded is 1800.
				bar.setMax((int) Math.round(((Long.parseLong(totaltime)*60)*1000)/1000.0));
				// Ticks once a second; keeping it in timer lets onDestroy cancel it.
				timer = new CountDownTimer(Long.parseLong(totaltime)*60*1000, 1000) {
					public void onTick(long millisUntilFinished) {
						mTextField.setText(formatTime(millisUntilFinished));
						// Progress is the remaining seconds, so the bar runs down from its maximum
						// toward 0.
						bar.setProgress((int) Math.round(millisUntilFinished/1000.0));
					}
					// When time runs out, this builds the same bundle as the last Next click, and
					// qid counts only the questions shown so far.
					public void onFinish() {
						mTextField.setText("done!");
						Intent myIntent = new Intent(activity_quiz.this, activity_result_main.class);
						Bundle b = new Bundle();
						b.putInt("score", score);
						b.putInt("totalQuestions", Integer.parseInt(totalQuestions)-1);
						b.putInt("questionsAttempted", qid);
						b.putInt("correctAns", score);
						b.putInt("wrongAns", Integer.parseInt(totalQuestions)-score-1);
						b.putInt("skippedQuestions", (Integer.parseInt(totalQuestions)-qid)-1);
						b.putSerializable("solution", list);
						myIntent.putExtras(b);
						activity_quiz.this.startActivity(myIntent); 
						activity_quiz.this.finish();
					}
				}.start();
			}
			catch(Exception e)
			{
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				// The question and options stay hidden until onPostExecute has a question to show.
				hideControls();
				super.onPreExecute();
				context = activity_quiz.this;
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();
			}
			catch(Exception e)
			{
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
			}
		}

		@Override
		protected void onProgressUpdate(String... text) {
		}
	}
}
