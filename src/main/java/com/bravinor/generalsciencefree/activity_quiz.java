/*
 * Runs a timed multiple-choice quiz for the test id, question count and minutes passed in from
 * activity_main. An AsyncTask fetches all questions in one SOAP call, where each field holds every
 * question's value joined by pipes, splits them, rebuilds the local question table through
 * DbHelper and reads it back into quesList. setQuestionView shows quesList entries one by one
 * while qid counts how many have been shown; each Next click stores the question and chosen option
 * in the static list and raises score on a match. The last Next click or the end of the
 * CountDownTimer opens activity_result_main with the counts and that list.
 */
package com.bravinor.generalsciencefree;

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
    TextView txtQuestion;

    TextView mTextField;
     RadioButton rda;
    RadioButton rdb;
     RadioButton rdc;
     RadioButton rdd;
    RadioGroup radgrp;
     Button butNext;
    List<Question> quesList;
    Question currentQ;
    HashMap<String, String> solutionlist;
    String testId;
    String totalQuestions;
    String totaltime;
    private ProgressDialog mDialog;
    /**
     * Shared by every instance of this activity because it is static; onCreate clears it, and it
     * is passed whole to the result screen as the solution extra.
     */
    static final ArrayList<HashMap<String, String>>
            list = new ArrayList<HashMap<String, String>>();
    public static final String URL = Global.QuestionsURL;

    public static final String NAMESPACE = Global.NAMESPACE;
    public static final String SOAP_ACTION_PREFIX = Global.SOAPACTIONPREFIX;

    private static final String METHOD = Global.QuestionsMETHOD;
    private static final String SOAP_ACTION = Global.QuestionsSOAPACTION;
    private Context context;
    DbHelper  db;
    NetworkConnectivityListener netCon = new NetworkConnectivityListener();
    PowerManagement      pm = new PowerManagement();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		try{
        super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_quiz);
        netCon.startListening(this);
        pm.acquireLock(this);
        Intent intent = getIntent();
        testId = intent.getStringExtra("testId");
        // Extras are trimmed because activity_main appends a space; a missing extra throws here
        // and the catch restarts the app.
        totalQuestions = intent.getStringExtra("totalQuestions").trim();
        totaltime = intent.getStringExtra("totaltime").trim();
        // From here on totalQuestions holds the count plus one, and every use subtracts 1: an
        // extra of "10 " becomes "11".
        totalQuestions = String.valueOf(Integer.parseInt(totalQuestions) + 1);
        txtQuestion = (TextView) findViewById(R.id.textView1);
         rda = (RadioButton) findViewById(R.id.radio0);
         rdb = (RadioButton) findViewById(R.id.radio1);
         rdc = (RadioButton) findViewById(R.id.radio2);
         rdd = (RadioButton) findViewById(R.id.radio3);
         radgrp = (RadioGroup) findViewById(R.id.radioGroup1);
        mTextField = (TextView) findViewById(R.id.mTextField);
         butNext = (Button) findViewById(R.id.btnNext);
        bar = (ProgressBar) findViewById(R.id.progressbar);
        // Global.NoOfQuestion gets the real count, "10" in that example.
        Global.NoOfQuestion = String.valueOf(Integer.parseInt(totalQuestions) - 1);
        AsyncTaskRunner runner = new AsyncTaskRunner();


        // execute returns at once; the rest of onCreate, including creating db and clearing list,
        // runs before onPostExecute, which needs db.
        runner.execute();

        db = new DbHelper(this);
        list.clear();


        butNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    RadioGroup grp = (RadioGroup) findViewById(R.id.radioGroup1);
                    // setQuestionView checks the first option for each question, so a checked
                    // button exists here once a question is shown.
                    RadioButton answer = (RadioButton) findViewById(grp.getCheckedRadioButtonId());

                    solutionlist = new HashMap<String, String>();
                    solutionlist.put("question", currentQ.getQUESTION());
                    solutionlist.put("opt1", currentQ.getOPTA());
                    solutionlist.put("opt2", currentQ.getOPTB());
                    solutionlist.put("opt3", currentQ.getOPTC());
                    solutionlist.put("opt4", currentQ.getOPTD());
                    solutionlist.put("correctans", currentQ.getANSWER());
                    solutionlist.put("givenans", answer.getText().toString());
                    // Each click adds one map, so list ends up with one entry per answered
                    // question in the order they were shown.
                    list.add(solutionlist);

                    // When the answer was sent as an option number, onPostExecute already replaced
                    // it with that option's text, so it is compared here with the chosen button's
                    // text.
                    if (currentQ.getANSWER().equals(answer.getText())) {
                        score++;
                        Log.d("score", "Your score" + score);
                    }


                    // qid is the number of questions shown so far, which is also the index of the
                    // next one in quesList. With 10 questions the test is qid < 10; on the tenth
                    // question qid is 10, so this click goes to the result.
                    if (qid < (Integer.parseInt(totalQuestions) - 1)) {
                        currentQ = quesList.get(qid);
                        setQuestionView();
                    } else {
                        Intent intent = new Intent(activity_quiz.this, activity_result_main.class);
                        Bundle b = new Bundle();
                        b.putInt("score", score); //Your score
                        b.putInt("totalQuestions", (Integer.parseInt(totalQuestions) - 1));
                        b.putInt("questionsAttempted", qid);
                        b.putInt("correctAns", score);
                        // Worked case: 10 questions, score 7, reached after the tenth click:
                        // wrongAns is 11 - 7 - 1 = 3 and skipped is 11 - 10 - 1 = 0.
                        b.putInt("wrongAns", (Integer.parseInt(totalQuestions) - score) - 1);

                        b.putInt("skippedQuestions", (Integer.parseInt(totalQuestions) - qid) - 1);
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
		}
		catch(Exception e1){
			MagicAppRestart mr =new MagicAppRestart();
			mr.doRestart(this);
		}
    }

    @Override
    public void onBackPressed() {
		try{
			// Back reopens activity_main, which loads the test details again, and finishes the
			// quiz; onDestroy then cancels the timer.
			Intent intent = new Intent(this, activity_main.class);
		startActivity(intent);
		finish();
		}
		catch(Exception e){
			MagicAppRestart mr =new MagicAppRestart();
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
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * score counts matching answers; qid counts questions shown and doubles as the index of the
     * next question; both start at 0 for each activity instance.
     */
    int score = 0;
    int qid = 0;
    private void setQuestionView()
    {
		try{
        // A field equal to Default, in any letter case, is a placeholder and is shown as an empty
        // string; the same rule is applied to the question and each of the four options.
        if (!currentQ.getQUESTION().equalsIgnoreCase("Default")) {

            txtQuestion.setText(currentQ.getQUESTION());
        }
        else
        {
            txtQuestion.setText("");
        }


        if (!currentQ.getOPTA().equalsIgnoreCase("Default")) {
            rda.setText(currentQ.getOPTA());
        }
        else
        {
            rda.setText("");
        }

        if (!currentQ.getOPTB().equalsIgnoreCase("Default")) {
            rdb.setText(currentQ.getOPTB());
        }
        else
        {
            rdb.setText("");
        }

        if (!currentQ.getOPTC().equalsIgnoreCase("Default")) {
            rdc.setText(currentQ.getOPTC());
        }
        else
        {
            rdc.setText("");
        }


        if (!currentQ.getOPTD().equalsIgnoreCase("Default")) {
            rdd.setText(currentQ.getOPTD());
        }
        else
        {
            rdd.setText("");
        }

        // Each new question starts with the first option checked, so the previous choice does not
        // carry over and the Next handler finds a checked button.
        radgrp.check(R.id.radio0);
        // Incremented after display, so qid equals the number of questions shown, 1 after the
        // first.
        qid++;
		}
		catch(Exception e){
			MagicAppRestart mr =new MagicAppRestart();
			mr.doRestart(this);
		}
    }

    private void hideControls(){
		try{
        // Hidden while loading and shown again in onPostExecute once the questions are read back.
        mTextField.setVisibility(View.INVISIBLE);
        txtQuestion.setVisibility(View.INVISIBLE);
        rda.setVisibility(View.INVISIBLE);
        rdb.setVisibility(View.INVISIBLE);
        rdc.setVisibility(View.INVISIBLE);
        rdd.setVisibility(View.INVISIBLE);
		}
		catch(Exception e){
			MagicAppRestart mr =new MagicAppRestart();
			mr.doRestart(this);
		}
    }

    private void showControls(){
		try{
        mTextField.setVisibility(View.VISIBLE);
        txtQuestion.setVisibility(View.VISIBLE);
        rda.setVisibility(View.VISIBLE);
        rdb.setVisibility(View.VISIBLE);
        rdc.setVisibility(View.VISIBLE);
        rdd.setVisibility(View.VISIBLE);
		}
		catch(Exception e){
			MagicAppRestart mr =new MagicAppRestart();
			mr.doRestart(this);
		}
    }

    // formatting of time format
    public String formatTime(long millis) {


        // Returns minutes and seconds, each padded to two digits, as "mm : ss": 125000 ms gives
        // 125 s, 2 min and 5 s, so "02 : 05". If anything throws, the empty string is returned
        // after the restart call.
        String output ="";
        try{
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        seconds = seconds % 60;
        minutes = minutes % 60;
        hours = hours % 60;

        String sec = String.valueOf(seconds);
        String min = String.valueOf(minutes);
        String hou = String.valueOf(hours);

        if (seconds < 10)
            sec = "0" + seconds;
        if (minutes < 10)
            min = "0" + minutes;
        if (hours < 10)
            hou = "0" + hours;


         output = min + " : "
                + sec ;
                }
                catch(Exception e){
                    MagicAppRestart mr =new MagicAppRestart();
                    mr.doRestart(this);
                }
        return output;
    }

    /**
     * Fetches all questions for testId in one request and returns the first child of the response
     * body, or null when the call failed or returned nothing.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, SoapObject> {

        private SoapObject resp;

        @Override
        protected SoapObject doInBackground(String... params) {
            // onProgressUpdate is empty, so nothing is shown for this.
            publishProgress(""); // Calls onProgressUpdate()
            try {

                SoapSerializationEnvelope envelope =
                        new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                SoapObject request = new SoapObject(NAMESPACE, METHOD);
                request.addProperty("testId", testId);
                // NoOfQuestion is sent as totalQuestions, which is the count plus one, e.g. "11"
                // for ten questions.
                request.addProperty("NoOfQuestion", totalQuestions);

                envelope.bodyOut = request;
                envelope.dotNet = true;

                HttpTransportSE transport = new HttpTransportSE(URL);
                try {
                    // Errors here are only printed; bodyIn stays null and null is returned.
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                if(envelope.bodyIn!=null) {

                    resp = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);



                }

            } catch (Exception e) {

                e.printStackTrace();
                resp = null;
                MagicAppRestart mr =new MagicAppRestart();
                mr.doRestart(activity_quiz.this);
            }

            return resp;

        }

        @Override
        protected void onPostExecute(SoapObject result) {
		try{
            // The next call empties the local question table, so quesList holds only this fetch;
            // with a null result the table is still emptied and getPropertyCount then throws,
            // leading to a restart.
            super.onPostExecute(result);
            //Code to insert into local database
            db.deleteallquestions();



                // With no properties nothing is inserted, quesList comes back empty and
                // quesList.get(0) throws, which also ends in a restart.
                if(result.getPropertyCount() > 0) {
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
                    // a key can be a pipe delemitted for spliting the data


                    int x = Integer.parseInt(totalQuestions);

                    // Each property holds one value per question joined by | characters, and index
                    // i of every array belongs to question i; the pipe is escaped because split
                    // takes a regular expression, so "A|B|C" gives three entries.
                    String[] QuestionIdArr = QuestionId.split("\\|");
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


                    // x - 1 is the real question count, so i runs from 0 to 9 for ten questions;
                    // an array shorter than that throws and the app restarts.
                    for (int i = 0; i <x-1; i++) {
                        
                        // Answer codes 1 to 4 are replaced by the text of that option so the Next
                        // handler can compare it with the chosen button's text; any other value is
                        // kept as sent.
                        if(AnsArr[i].toString().equalsIgnoreCase("1")) {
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

                        // The constructor takes the question, the four options, the answer, the
                        // four option images and, last, the question image.
                        Question q=new Question(QuestionArr[i].toString(),Op1Arr[i].toString(),Op2Arr[i].toString(),Op3Arr[i].toString(),Op4Arr[i].toString(),AnsArr[i].toString(),
                                                 Op1ImgArr[i].toString(),Op2ImgArr[i].toString(),Op3ImgArr[i].toString(),Op4ImgArr[i].toString(),QuestionImgArr[i].toString());
                        db.addQuestion(q);
                    }
                }

            // The questions are read back from the table rather than taken from the arrays.
            quesList = db.getAllQuestions();


            // qid is 0 on this first load, so the first entry is shown; setQuestionView then
            // raises qid to 1.
            currentQ = quesList.get(qid);
            showControls();
            setQuestionView();
            mDialog.dismiss();
            // Back during the load has finished this screen: no countdown then
            if (isFinishing())
            	return;

            // The bar's maximum is the total time in seconds: totaltime "5" gives 5 * 60 * 1000 =
            // 300000 ms and a maximum of 300; each tick sets progress to the seconds left, so the
            // bar empties as time runs out.
            bar.setMax((int) Math.round((Long.parseLong(totaltime) * 60 * 1000) / 1000.0)); // Sets the maximum value the progress bar. 100% is
            // specified in integer form
            timer = new CountDownTimer((Long.parseLong(totaltime) * 60 * 1000), 1000) {
                // First argument indicates total time in mlliseconds, second
                // parameter indicates intervals mlliseconds

                @Override
                public void onTick(long millisUntilFinished) {
                    // Called about once a second with the remaining time, e.g. 59000 ms shows "00
                    // : 59".
                    mTextField.setText(formatTime(millisUntilFinished));
                    // Setting value in TextView. It will show formatted time
                    bar.setProgress((int) Math
                            .round(millisUntilFinished / 1000.0));
                    // To get value in integer and also setting the current value
                    // in progress bar

                }

                @Override
                public void onFinish() {
                    // When time runs out the same counts are sent as after the last question.
                    // Worked case: 10 questions, 6 shown, score 4 gives wrongAns 11 - 4 - 1 = 6
                    // and skipped 11 - 6 - 1 = 4.
                    mTextField.setText("done!");

                    Intent intent = new Intent(activity_quiz.this, activity_result_main.class);
                    Bundle b = new Bundle();
                    b.putInt("score", score); //Your score
                    // attempted is qid, the number of questions shown.
                    b.putInt("totalQuestions", Integer.parseInt(totalQuestions) - 1);
                    b.putInt("questionsAttempted", qid);
                    b.putInt("correctAns", score);
                    b.putInt("wrongAns", Integer.parseInt(totalQuestions) - score - 1);

                    b.putInt("skippedQuestions", (Integer.parseInt(totalQuestions) - qid) - 1);
                    b.putSerializable("solution", list);

                    intent.putExtras(b);
                    startActivity(intent);
                    finish();

                }

            }.start();
			}
			catch(Exception e){
				MagicAppRestart mr =new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
			}
			}
			

        @Override
        protected void onPreExecute() {
		try{
            // Question and option views are hidden until onPostExecute has loaded the questions;
            // the dialog covers the screen meanwhile.
            hideControls();
            super.onPreExecute();
            context = activity_quiz.this;
            mDialog = new ProgressDialog(context);
            mDialog.setIndeterminateDrawable(getResources().getDrawable(
                    R.drawable.icon));
            mDialog.setMessage("Loading...");
            mDialog.show();
			}
			catch(Exception e){
				MagicAppRestart mr =new MagicAppRestart();
				mr.doRestart(activity_quiz.this);
			}
		}

        @Override
        protected void onProgressUpdate(String... text) {
        }

    }

}
