/*
 * Shows a topics screen with five buttons, where the first two swap this same activity's whole
 * content view to a topic layout instead of starting another activity. On creation it starts the
 * network listener and asks the power helper for its lock, and onDestroy stops and releases them
 * before the superclass teardown. Any exception during setup passes this activity to
 * MagicAppRestart.doRestart.
 */
package com.bravinor.generalsciencefree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class activity_topicsmain extends Activity {

	ViewPager viewPager;
	PagerAdapter adapter;
	private Context context;
	private ProgressDialog mDialog;
	Button butTopic1;
	Button butTopic2;
	Button butTopic3;
	Button butTopic4;
	Button butTopic5;
	

	/**
	 * Created along with the activity; startListening in onCreate and stopListening in onDestroy
	 * bracket its use.
	 */
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
    PowerManagement pm = new PowerManagement();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicsmain);
		netCon.startListening(this);
    	pm.acquireLock(this);
		butTopic1 = (Button) findViewById(R.id.btntopic1);
		butTopic2 = (Button) findViewById(R.id.btntopic2);
		butTopic3 = (Button) findViewById(R.id.btntopic3);
		butTopic4 = (Button) findViewById(R.id.btntopic4);
		butTopic5 = (Button) findViewById(R.id.btntopic5);
		
		int[] icons = {R.drawable.icon, R.drawable.icon, R.drawable.icon};
		
		
		butTopic1.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// Replaces the layout in place, so the five topic buttons leave the screen and
	        	// later findViewById calls see only the topic layout's views.
	        	setContentView(R.layout.activity_topicone_main);
	        }
	    });
		butTopic2.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	setContentView(R.layout.activity_topictwo_main);
	        }
	    });
	}catch (Exception e)
     {
         MagicAppRestart mr = new MagicAppRestart();
         mr.doRestart(this);
     }
	
	}

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_topicsmain, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement

		if (id == R.id.action_settings) {			
			return true;
			 
		}
		return super.onOptionsItemSelected(item);
		
	}

	@Override
	protected void onDestroy() {
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
