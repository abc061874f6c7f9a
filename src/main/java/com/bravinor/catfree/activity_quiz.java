/*
 * Runs a timed multiple-choice quiz: it takes the test id, question count and time limit from the
 * starting intent, fetches the questions over SOAP on a background task, stores them through
 * DbHelper and reads them back as the working list. Each Next click records the shown question and
 * the chosen option in the shared static list, scores it, and then either shows the next question
 * or opens the result screen. Once the questions are loaded, a countdown timer opens the same
 * screen with the same figures when time runs out. totalQuestions holds the question count plus
 * one, and qid counts the questions shown so far, so the stop test and the result figures subtract
 * one.
 */
package com.bravinor.catfree;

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
	Question currentQ;
	TextView txtQuestion;
	RadioButton rda, rdb, rdc, rdd;
	/**
	 * Number of Next clicks whose chosen option text equals the stored answer; it is sent as both
	 * score and correctAns.
	 */
	int score = 0;
	public static final String URL = Global.QuestionsURL;
	public static final String NAMESPACE = Global.NAMESPACE;
	public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;
	private static final String METHOD = Global.QuestionsMETHOD;
	private static final String SOAP_ACTION = Global.QuestionsSOAPACTION;
	List<Question> quesList;
	/**
	 * Count of questions shown so far; setQuestionView increments it after display, so while a
	 * question is on screen it equals that question's 1-based position and also the list index of
	 * the next question.
	 */
	int qid = 0;

	/**
	 * Static, so one list is shared by every instance and outlives the activity; onCreate clears
	 * it so earlier answers do not reach this run's result screen. Each entry maps question, opt1
	 * to opt4, correctans and givenans.
	 */
	static final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> solutionlist;
	/**
	 * After onCreate, totalQuestions is the question count plus one, and totaltime is the limit in
	 * minutes as text.
	 */
	String totaltime, totalQuestions, testId;
	RadioGroup radgrp;
	Button butNext;
	private Context context;
	private ProgressDialog mDialog; // progress dialog
	TextView mTextField;
	ProgressBar bar;
	CountDownTimer timer;
	DbHelper db;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A missing extra makes trim throw here, and like any other setup failure it ends in the
		// catch that calls doRestart.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_quiz);
			netCon.startListening(this);
			pm.acquireLock(this);
			Intent intent = getIntent();

			testId = intent.getStringExtra("testId");
			totalQuestions = intent.getStringExtra("totalQuestions");
			totalQuestions = totalQuestions.trim();
			totaltime = intent.getStringExtra("totaltime");
			totaltime = totaltime.trim();

			// Example: an extra of "10 " trims to "10" and is stored as "11"; Global.NoOfQuestion
			// gets "10" back by subtracting one.
			int temp = Integer.parseInt(totalQuestions);
			temp = temp + 1;
			totalQuestions = String.valueOf(temp);
			txtQuestion = (TextView) findViewById(R.id.textView1);
			rda = (RadioButton) findViewById(R.id.radio0);
			rdb = (RadioButton) findViewById(R.id.radio1);
			rdc = (RadioButton) findViewById(R.id.radio2);
			rdd = (RadioButton) findViewById(R.id.radio3);
			radgrp = (RadioGroup) findViewById(R.id.radioGroup1);
			mTextField = (TextView) findViewById(R.id.mTextField);
			butNext = (Button) findViewById(R.id.btnNext);
			bar = (ProgressBar) findViewById(R.id.progressbar);

			Global.NoOfQuestion = String.valueOf(Integer
					.parseInt(totalQuestions) - 1);
			// The task's onPostExecute runs on the UI thread only after onCreate returns, so db
			// and the cleared list are ready by the time it uses them.
			AsyncTaskRunner runner = new AsyncTaskRunner();
			runner.execute();

			db = new DbHelper(this);
			list.clear();
			butNext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// setQuestionView always checks the first option, so a click with no new
						// choice records and scores option A.
						RadioGroup grp = (RadioGroup) findViewById(R.id.radioGroup1);
						RadioButton answer = (RadioButton) findViewById(grp
								.getCheckedRadioButtonId());

						solutionlist = new HashMap<String, String>();

						solutionlist.put("question", currentQ.getQUESTION());
						solutionlist.put("opt1", currentQ.getOPTA());
						solutionlist.put("opt2", currentQ.getOPTB());
						solutionlist.put("opt3", currentQ.getOPTC());
						solutionlist.put("opt4", currentQ.getOPTD());
						solutionlist.put("correctans", currentQ.getANSWER());
						solutionlist.put("givenans", answer.getText()
								.toString());
						list.add(solutionlist);

						// The answer was turned into option text in onPostExecute, so this
						// compares the displayed text with that text.
						if (currentQ.getANSWER().equals(answer.getText())) {
							score++;
							Log.d("score", "Your score" + score);
						}
						// Example with 10 questions: totalQuestions is 11, so the next question is
						// shown while qid is below 10; after the tenth is answered qid is 10 and
						// the result screen opens. quesList.get(qid) yields the next question
						// because qid is already one ahead of the shown question's index.
						if (qid < Integer.parseInt(totalQuestions) - 1) {
							currentQ = quesList.get(qid);
							setQuestionView();

						} else {
							Intent intent = new Intent(activity_quiz.this,
									activity_result_main.class);
							Bundle b = new Bundle();
							b.putInt("score", score);
							// Example for 10 questions, 7 correct, finished by Next: attempted 10,
							// wrong 3, skipped 0.
							b.putInt("totalQuestions", Integer
									.parseInt(totalQuestions) - 1);
							b.putInt("questionsAttempted", qid);
							b.putInt("correctAns", score);
							b.putInt("wrongAns", Integer
									.parseInt(totalQuestions) - score - 1);
							b.putInt("skippedQuestions", Integer
									.parseInt(totalQuestions) - qid - 1);

							b.putSerializable("solution", list);
							intent.putExtras(b);
							startActivity(intent);
							finish();
						}
					}// Trying to catch the any errors while loading the page
					catch (Exception e) {

						// do restart method call here
						MagicAppRestart mr = new MagicAppRestart();
						mr.doRestart(activity_quiz.this);
					}

				}

			});

		}// Trying to catch the any errors while loading the page
		catch (Exception e1) {

			// do restart method call here
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);

		}
	}

	/**
	 * Back always returns to activity_main rather than the previous screen, and finish removes the
	 * quiz.
	 */
	@Override
	public void onBackPressed() {
		try {
			Intent intent = new Intent(activity_quiz.this, activity_main.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			// do restart method call here
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}// Trying to catch the any errors while loading the page

	}

	@Override
	protected void onDestroy() {
		// stop the countdown so it does not open the result screen after leaving
		if (timer != null) {
			timer.cancel();
		}
		// Pairs with startListening and acquireLock in onCreate.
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
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	} // menu bar settings

	/**
	 * Fills the question and options from currentQ, which callers must set first; a value equal to
	 * "Default" in any letter case is shown as blank text. It then resets the choice to the first
	 * option and advances qid.
	 */
	private void setQuestionView() {
		try {
			if (!currentQ.getQUESTION().equalsIgnoreCase("Default")) {
				txtQuestion.setText(currentQ.getQUESTION());
			} else {
				txtQuestion.setText("");
			}

			if (!currentQ.getOPTA().equalsIgnoreCase("Default")) {
				rda.setText(currentQ.getOPTA());
			} else {
				rda.setText("");
			}
			if (!currentQ.getOPTB().equalsIgnoreCase("Default")) {
				rdb.setText(currentQ.getOPTB());
			} else {
				rdb.setText("");
			}
			if (!currentQ.getOPTC().equalsIgnoreCase("Default")) {
				rdc.setText(currentQ.getOPTC());
			} else {
				rdc.setText("");
			}
			if (!currentQ.getOPTD().equalsIgnoreCase("Default")) {
				rdd.setText(currentQ.getOPTD());
			} else {
				rdd.setText("");
			}

			radgrp.check(R.id.radio0);
			qid++;
		}// Trying to catch the any errors while loading the page
		catch (Exception e) {
			// do restart method call here
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	/**
	 * Used by onPreExecute so the empty question area is hidden while loading; the Next button and
	 * progress bar are not touched.
	 */
	private void hideControls() {
		try {

			mTextField.setVisibility(View.INVISIBLE);
			txtQuestion.setVisibility(View.INVISIBLE);
			rda.setVisibility(View.INVISIBLE);
			rdb.setVisibility(View.INVISIBLE);
			rdc.setVisibility(View.INVISIBLE);
			rdd.setVisibility(View.INVISIBLE);
		}// Trying to catch the any errors while loading the page
		catch (Exception e) {
			// do restart method call here
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	/**
	 * Called from onPostExecute just before the first question is set.
	 */
	private void showControls() {
		try {

			mTextField.setVisibility(View.VISIBLE);
			txtQuestion.setVisibility(View.VISIBLE);
			rda.setVisibility(View.VISIBLE);
			rdb.setVisibility(View.VISIBLE);
			rdc.setVisibility(View.VISIBLE);
			rdd.setVisibility(View.VISIBLE);
		}// Trying to catch the any errors while loading the page
		catch (Exception e) {
			// do restart method call here
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

		private SoapObject resp;

		// get data from the server

		@Override
		protected SoapObject doInBackground(String... params) {

			// onProgressUpdate is empty, so this call has no visible effect.
			publishProgress(""); // Calls onProgressUpdate()

			try {
				// SoapObject Request
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				request.addProperty("testId", testId);
				// Sends the plus-one count held in totalQuestions.
				request.addProperty("NoOfQuestion", totalQuestions);

				envelope.bodyOut = request;
				envelope.dotNet = true;

				HttpTransportSE ht = new HttpTransportSE(URL);

				// Transport and parse errors are only printed; bodyIn then stays null, resp is
				// returned as null, and result.getPropertyCount() in onPostExecute throws into its
				// catch, which restarts.
				try {
					ht.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				if (envelope.bodyIn != null) {

					// The first property of the response body is taken as the record holding every
					// question.
					resp = (SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty(0);
				}

			}// Trying to catch the any errors while loading the page
			catch (Exception e) {

				e.printStackTrace();
				resp = null;
				// do restart method call here
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);

			}
			return resp;
		}

		// get data from the server end.

		// on post execute
		@Override
		protected void onPostExecute(SoapObject result) {
			try {

				super.onPostExecute(result);

				// Empties the stored questions before inserting, so an earlier test's questions
				// are not mixed into this one.
				db.deleteallquestions();

				if (result.getPropertyCount() > 0) {

					// the id and test id are read but not used
					result.getProperty("QuestionId").toString();
					String Question1 = result.getProperty("Question")
							.toString();
					result.getProperty("TestId").toString();
					String Op1 = result.getProperty("Op1").toString();
					String Op2 = result.getProperty("Op2").toString();
					String Op3 = result.getProperty("Op3").toString();
					String Op4 = result.getProperty("Op4").toString();

					String Ans = result.getProperty("Ans").toString();

					String QuestionImg = result.getProperty("QuestionImg")
							.toString();
					String Op1Img = result.getProperty("Op1Img").toString();
					String Op2Img = result.getProperty("Op2Img").toString();
					String Op3Img = result.getProperty("Op3Img").toString();
					String Op4Img = result.getProperty("Op4Img").toString();

					int x = Integer.parseInt(totalQuestions);

					// Each field is one pipe-separated string with one segment per question at the
					// same index; the pipe is escaped because split takes a regex. Example:
					// "A|B|C" gives ["A","B","C"].
					String[] QuestionArr = Question1.split("\\|");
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

					// Runs x - 1 times, which is the requested question count, so every array must
					// have at least that many segments.
					for (int i = 0; i < x - 1; i++) {

						// the answer comes as an option number; replace it with the option text
						if (AnsArr[i].toString().equalsIgnoreCase("1")) {
							AnsArr[i] = Op1Arr[i].toString();
						} else if (AnsArr[i].toString().equalsIgnoreCase("2")) {
							AnsArr[i] = Op2Arr[i].toString();
						} else if (AnsArr[i].toString().equalsIgnoreCase("3")) {
							AnsArr[i] = Op3Arr[i].toString();
						} else if (AnsArr[i].toString().equalsIgnoreCase("4")) {
							AnsArr[i] = Op4Arr[i].toString();
						}

						// Constructor order: question, four options, resolved answer, four option
						// images, and the question image last.
						Question q = new Question(QuestionArr[i].toString(),
								Op1Arr[i].toString(), Op2Arr[i].toString(),
								Op3Arr[i].toString(), Op4Arr[i].toString(),
								AnsArr[i].toString(), Op1ImgArr[i].toString(),
								Op2ImgArr[i].toString(),
								Op3ImgArr[i].toString(),
								Op4ImgArr[i].toString(),
								QuestionImgArr[i].toString());

						db.addQuestion(q);
					}

				}

				// The working list is read back from the database, not from the arrays; qid is
				// still 0 here, so the first stored question is shown.
				quesList = db.getAllQuestions();

				currentQ = quesList.get(qid);
				showControls();
				setQuestionView();
				mDialog.dismiss();
				// Back during the load has finished this screen: no countdown then
				if (isFinishing())
					return;

				// The bar's maximum is the limit in seconds. Example: "15" gives 900000 ms, so the
				// maximum is 900 and each one-second tick sets the progress to the seconds
				// remaining, draining the bar.
				bar.setMax((int) Math.round((Long.parseLong(totaltime) * 1000 * 60) / 1000.0));
				timer = new CountDownTimer(Long.parseLong(totaltime) * 1000 * 60,
						1000) {

					public void onTick(long millisUntilFinished) {
						mTextField.setText(formatTime(millisUntilFinished));
						bar.setProgress((int) Math
								.round(millisUntilFinished / 1000.0));
					}

					// Sends the same figures as the Next path; qid here includes the question on
					// screen when time ran out.
					public void onFinish() {
						mTextField.setText("done!");

						Intent intent = new Intent(activity_quiz.this,
								activity_result_main.class);

						Bundle b = new Bundle();
						b.putInt("score", score);
						b.putInt("totalQuestions",
								Integer.parseInt(totalQuestions) - 1);
						b.putInt("questionsAttempted", qid);
						b.putInt("correctAns", score);
						b.putInt("wrongAns",
								Integer.parseInt(totalQuestions) - score - 1);
						b.putInt("skippedQuestions",
								Integer.parseInt(totalQuestions) - qid - 1);
						b.putSerializable("solution", list);
						intent.putExtras(b);
						startActivity(intent);
						finish();
					}
				}.start();

			}// Trying to catch the any errors while loading the page
			catch (Exception e) {
				// do restart method call here
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);

			}
		}

		// on post execute Stop

		// set loading images and messages
		@Override
		protected void onPreExecute() {

			try {

				hideControls();
				super.onPreExecute();
				context = activity_quiz.this;
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();
			}// Trying to catch the any errors while loading the page
			catch (Exception e) {
				// do restart method call here
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);

			}

		}

		// set loading images and messages Stop

		@Override
		protected void onProgressUpdate(String... text) {

		}

	}

	/**
	 * Formats a remaining time as minutes and seconds, each padded to two digits. Example: 125000
	 * ms gives 125 seconds, 2 minutes, 5 seconds, so the result is "02 : 05". Minutes are taken
	 * modulo 60, so 3725000 ms also shows "02 : 05".
	 */
	public String formatTime(long millis) {
		String output = "";
		try {
			long seconds = millis / 1000;
			long minutes = seconds / 60;
			long hours = minutes / 60;
			seconds = seconds % 60;
			minutes = minutes % 60;
			hours = hours % 60;

			String sec = String.valueOf(seconds);
			String min = String.valueOf(minutes);
			String hrs = String.valueOf(hours);

			if (seconds < 10)
				sec = "0" + seconds;
			if (minutes < 10)
				min = "0" + minutes;
			if (hours < 10)
				hrs = "0" + hours;

			output = min + " : " + sec;

		} catch (Exception e) {
			// do restart method call here
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}// Trying to catch the any errors while loading the page

		return output;
	}
	
}
