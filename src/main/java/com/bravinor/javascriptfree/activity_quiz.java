/*
 * Runs a timed multiple-choice quiz for the test chosen in activity_main. onCreate reads the id,
 * count and minutes from the intent, keeps the count plus one in totalQuestions and starts
 * AsyncTaskRunner, which fetches all questions in one SOAP reply whose fields are pipe-separated
 * lists. onPostExecute rebuilds the DbHelper table from those lists, reads it back into quesList
 * and starts a countdown. Each Next click records the shown question and chosen answer in the
 * static list, scores it and advances through setQuestionView, which increments qid. Answering
 * every question or running out of time opens activity_result_main with the counts and the list.
 */
package com.bravinor.javascriptfree;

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

	/**
	 * Hides the quiz controls and shows a dialog before the request. Once the reply arrives, it
	 * fills the database and starts the quiz on the main thread.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {
		private SoapObject resp;

		@Override
		protected SoapObject doInBackground(String... params) {
			publishProgress("");
			try {
				SoapSerializationEnvelope envelope;
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				SoapObject request = new SoapObject(NAMESPACE, METHOD);
				// totalQuestions is already one above the count shown in activity_main, so the
				// service receives N + 1 for a test of N questions.
				request.addProperty("testId", testId);
				request.addProperty("NoOfQuestion", totalQuestions);
				envelope.setOutputSoapObject(request);// fetch all questions
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(URL);
				// As in activity_main, network and parse errors are only logged, leaving bodyIn
				// null and the returned resp null.
				try {
					transport.call(SOAP_ACTION, envelope);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				if (envelope.bodyIn != null) {
					resp = (SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty(0);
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
				// Clearing first means quesList holds only this reply's rows. It runs even for an
				// empty reply; an empty table then makes quesList.get throw into the restart
				// catch, as does a null result at getPropertyCount.
				db.deleteallquestions();
				if (result.getPropertyCount() > 0) {
					String QuestionId = result.getProperty("QuestionId")
							.toString();
					String Question = result.getProperty("Question").toString();
					String TestId = result.getProperty("TestId").toString();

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

					// x is the adjusted count N + 1, so the loop below runs for i from 0 to N - 1
					// and stores N questions. With 10 in activity_main, x is 11 and indices 0 to 9
					// are read from every array.
					int x = Integer.parseInt(totalQuestions);
					/*
					 * Gets the TestId array and the arrays samt length (testquestionid)
					 */

					String[] testquestionidarr = QuestionId.split("\\|");

					/*
					 * Gets the questions array and the arrays samt length
					 * (question)
					 */
					String[] QuestionArr = Question.split("\\|");

					/*
					 * Gets the QAns array and the arrays samt length
					 * (option(a,b,c or d))
					 */
					String[] Op1Arr = Op1.split("\\|");
					// The pipe is escaped because split takes a regex, so "a|b|c" becomes three
					// entries. Position i in every array belongs to question i.
					String[] Op2Arr = Op2.split("\\|");
					String[] Op3Arr = Op3.split("\\|");
					String[] Op4Arr = Op4.split("\\|");
					/*
					 * Gets the Answers array and the arrays samt length
					 * correctanswer(AnsArr)
					 */
					String[] AnsArr = Ans.split("\\|");

					/*
					 * images
					 */
					String[] QuestionImgArr = QuestionImg.split("\\|");
					// Each image array also needs at least N entries, or the index access in the
					// loop throws into the restart catch.
					String[] Op1ImgArr = Op1Img.split("\\|");
					String[] Op2ImgArr = Op2Img.split("\\|");
					String[] Op3ImgArr = Op3Img.split("\\|");
					String[] Op4ImgArr = Op4Img.split("\\|");

					/*
					 * Store all the questions to the database
					 */

					for (int i = 0; i < x - 1; i++) {
						// The correct option arrives as a number from 1 to 4. Replacing it with
						// that option's text lets the Next handler compare it with the checked
						// button's label. Any other value is stored unchanged.
						if (AnsArr[i].toString().equalsIgnoreCase("1"))
							AnsArr[i] = Op1Arr[i].toString();
						else if (AnsArr[i].toString().equalsIgnoreCase("2"))
							AnsArr[i] = Op2Arr[i].toString();
						else if (AnsArr[i].toString().equalsIgnoreCase("3"))
							AnsArr[i] = Op3Arr[i].toString();
						else if (AnsArr[i].toString().equalsIgnoreCase("4"))
							AnsArr[i] = Op4Arr[i].toString();
						Question q = new Question(QuestionArr[i].toString(),
								Op1Arr[i].toString(), Op2Arr[i].toString(),
								Op3Arr[i].toString(), Op4Arr[i].toString(),
								AnsArr[i].toString(), Op1ImgArr[i].toString(),
								Op2ImgArr[i].toString(), Op3ImgArr[i]
										.toString(), Op4ImgArr[i].toString(),
								QuestionImgArr[i].toString());
						db.addQuestion(q);
					}
				}

				// qid is 0 here, so currentQ is the first stored question, and setQuestionView
				// moves qid to 1.
				quesList = db.getAllQuestions();
				currentQ = quesList.get(qid);

				showControls();

				setQuestionView();

				mDialog.dismiss();
				// Back during the load has finished this screen: no countdown then
				if (isFinishing())
					return;

				// Max is the quiz length in seconds, matching the seconds-left progress set in
				// onTick. A totaltime of "5" gives 5 * 60000 / 1000 = 300, and the timer counts
				// 300000 ms down in 1000 ms ticks.
				bar.setMax((int) Math.round(Long.parseLong(totaltime) * 60000L / 1000.0));
				timer = new CountDownTimer(Long.parseLong(totaltime) * 60000, 1000) {

					public void onTick(long millisUntilFinished) {
						mTextField.setText(formatTime(millisUntilFinished));
						bar.setProgress((int) Math.round(millisUntilFinished / 1000.0));
					}

					// Reports the same fields as the last Next click. qid is the number of
					// questions shown, wrongAns is N - score and counts unanswered questions, and
					// totalQuestions - (qid + 1) equals N - qid. For N = 10, qid = 6 and score =
					// 4, this gives 6 attempted, 6 wrong and 4 skipped.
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
								(Integer.parseInt(totalQuestions) - score) - 1);
						b.putInt("skippedQuestions", (Integer.parseInt(totalQuestions)
								- (qid + 1)));
						b.putSerializable("solution", list);
						intent.putExtras(b);
						startActivity(intent);
						finish();
					}
				}.start();
				
			}catch(Exception e){
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			try {
				// Runs during execute() in onCreate, which is why runner.execute() comes after the
				// findViewById calls. showControls makes the controls visible again once the
				// questions load.
				hideControls();
				super.onPreExecute();
				context = activity_quiz.this;
				mDialog = new ProgressDialog(context);
				mDialog.setIndeterminateDrawable(getResources().getDrawable(
						R.drawable.icon));
				mDialog.setMessage("Loading...");
				mDialog.show();
			}catch(Exception e){
				MagicAppRestart mr = new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
			}
		}

		@Override
		protected void onProgressUpdate(String... text) {

		}
	}

	public static final String URL = Global.QuestionsURL;

	// Namespace of the Webservice - can be found in WSDL
	public static final String NAMESPACE =Global.NAMESPACE;
	

	public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;

	private static final String METHOD =Global.QuestionsMETHOD; // method of the wsdl

	private static final String SOAP_ACTION =Global.QuestionsSOAPACTION;

	TextView txtQuestion;
	RadioButton rda, rdb, rdc, rdd;
	Button butNext;
	private ProgressDialog mDialog;
	ProgressBar bar;
	CountDownTimer timer;

	TextView mTextField;

	RadioGroup radgrp;

	private Context context;
	List<Question> quesList;
	/**
	 * score counts correct answers; qid counts questions shown so far and is also the index of the
	 * next question to load.
	 */
	int score = 0;
	int qid = 0;
	/**
	 * All three arrive as strings from activity_main and are parsed again wherever they are used.
	 */
	String testId, totalQuestions, totaltime;
	Question currentQ;
	DbHelper db;

	/**
	 * Static, so it outlives this activity. onCreate clears it before each quiz, and it is passed
	 * to the result screen as a Serializable.
	 */
	static final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	HashMap<String, String> solutionlist;

	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm=new PowerManagement();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_quiz);

			netCon.startListening(this);
			pm.acquireLock(this);
			Intent intent = getIntent();
			testId = intent.getStringExtra("testId");
			// trim removes the trailing space that activity_main appends. A missing extra throws
			// and leads to the restart catch.
			totalQuestions = intent.getStringExtra("totalQuestions").trim();
			totaltime = intent.getStringExtra("totaltime").trim();
			// Kept as N + 1; the loop bound, the Next check and the result counts each subtract 1
			// again.
			totalQuestions = String
					.valueOf(Integer.parseInt(totalQuestions) + 1);

			txtQuestion = (TextView) findViewById(R.id.textView1);
			rda = (RadioButton) findViewById(R.id.radio0);
			rdb = (RadioButton) findViewById(R.id.radio1);
			rdc = (RadioButton) findViewById(R.id.radio2);
			rdd = (RadioButton) findViewById(R.id.radio3);
			radgrp = (RadioGroup) findViewById(R.id.radioGroup1);

			mTextField = (TextView) findViewById(R.id.mTextField);
			butNext = (Button) findViewById(R.id.btnNext);
			bar = (ProgressBar) findViewById(R.id.progressbar);

			Global.NoOfQuestion = String.valueOf(Integer.parseInt(totalQuestions) - 1);

			AsyncTaskRunner runner = new AsyncTaskRunner();
			runner.execute();

			// Creating db after execute() still works because onPostExecute is posted to the main
			// thread and cannot run until onCreate returns.
			db = new DbHelper(this);

			list.clear();
			butNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try {
						// setQuestionView checks the first option for every question, so this
						// lookup finds a checked button.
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
						// One map per answered question records the question, its four options,
						// the correct text and the chosen text for the result screen.
						list.add(solutionlist);

						if (currentQ.getANSWER().equals(answer.getText())) {
							score++;
							Log.d("score", "Your score" + score);
						}
						// With N = 3, the clicks after questions one and two load indices 1 and 2.
						// The click after the third, with qid 3, opens the result screen.
						if (qid < Integer.parseInt(totalQuestions) - 1) {
							currentQ = quesList.get(qid);
							setQuestionView();
						} else {
							Intent intent = new Intent(activity_quiz.this,
									activity_result_main.class);
							Bundle b = new Bundle();
							b.putInt("score", score);
							b.putInt("totalQuestions",
									Integer.parseInt(totalQuestions) - 1);
							b.putInt("questionsAttempted", qid);
							b.putInt("correctAns", score);
							b.putInt("wrongAns",
									(Integer.parseInt(totalQuestions) - score) - 1);
							// Here qid equals N, so skippedQuestions is 0 and questionsAttempted
							// is N.
							b.putInt("skippedQuestions", (Integer
									.parseInt(totalQuestions) - qid) - 1);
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
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	public void onBackPressed() {
			try {
				// Back discards the quiz and starts a new activity_main, which fetches the test
				// details again.
				Intent intent = new Intent(this, activity_main.class);
				startActivity(intent);
				finish();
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
		getMenuInflater().inflate(R.menu.menu_activity_quiz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setQuestionView() {
		try {
			// A text equal to "Default", ignoring case, is shown as blank.
			if (!(currentQ.getQUESTION().equalsIgnoreCase("Default"))) {
				txtQuestion.setText(currentQ.getQUESTION());
			} else
				txtQuestion.setText("");

			if (!(currentQ.getOPTA().equalsIgnoreCase("Default"))) {
				rda.setText(currentQ.getOPTA());
			} else
				rda.setText("");
			if (!(currentQ.getOPTB().equalsIgnoreCase("Default"))) {
				rdb.setText(currentQ.getOPTB());
			} else
				rdb.setText("");
			if (!(currentQ.getOPTC().equalsIgnoreCase("Default"))) {
				rdc.setText(currentQ.getOPTC());
			} else
				rdc.setText("");
			if (!(currentQ.getOPTD().equalsIgnoreCase("Default"))) {
				rdd.setText(currentQ.getOPTD());
			} else
				rdd.setText("");

			// Checking the first option clears the previous choice, so the Next handler always
			// finds a checked button.
			radgrp.check(R.id.radio0);

			// Incrementing after display makes qid both the count of questions shown and the index
			// of the next one.
			qid++;
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	private void hideControls() {
		try {
			mTextField.setVisibility(View.INVISIBLE);
			txtQuestion.setVisibility(View.INVISIBLE);
			rda.setVisibility(View.INVISIBLE);
			rdb.setVisibility(View.INVISIBLE);
			rdc.setVisibility(View.INVISIBLE);
			rdd.setVisibility(View.INVISIBLE);
		}catch(Exception e){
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
		}catch(Exception e){
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	public String formatTime(long millis) {
		String output = "";
		try {
			// Only minutes, wrapped at 60, and seconds appear in the output, each padded to two
			// digits. For example, 125000 ms gives second 5 and minute 2, so the output is "02 :
			// 05".
			long second = (millis / 1000) % 60;
			long minute = (millis / (1000 * 60)) % 60;
			long hour = (millis / (1000 * 60 * 60)) % 60;

			String fixsec = String.valueOf(second);
			String fixmin = String.valueOf(minute);
			String fixhour = String.valueOf(hour);
			if (second < 10)
				fixsec = "0" + second;
			if (minute < 10)
				fixmin = "0" + minute;
			if (hour < 10)
				fixhour = "0" + hour;

			output = fixmin + " : " + fixsec;
		} catch (Exception e) {
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
		return output;
	}
}
