/*
 * Shows a screen of five topic buttons, of which only the first two get click handlers, and each
 * handler swaps the whole content view for a topic layout inside the same activity. onCreate
 * starts the network listener and calls acquireLock, and onDestroy undoes both, so the pair spans
 * the activity's life. Any exception during setup goes to MagicAppRestart.doRestart instead of
 * crashing the screen.
 */
package com.bravinor.catfree;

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
	PagerAdapter adapter;
	Button butTopic1, butTopic2, butTopic3, butTopic4, butTopic5;
	ViewPager viewPager;
	NetworkConnectivityListener netCon = new NetworkConnectivityListener();	
	PowerManagement pm = new PowerManagement();
	 private Context context;
	 private  ProgressDialog mDialog;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_topicsmain);
			netCon.startListening(this);
			pm.acquireLock(this);
			 butTopic1=(Button)findViewById(R.id.btntopic1);
			 butTopic2=(Button)findViewById(R.id.btntopic2);
			 butTopic3=(Button)findViewById(R.id.btntopic3);
			 butTopic4=(Button)findViewById(R.id.btntopic4);
			 butTopic5=(Button)findViewById(R.id.btntopic5);
			 int[] i={R.drawable.icon,R.drawable.icon,R.drawable.icon};
			 
			 butTopic1.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	// setContentView replaces the whole view tree without starting a new
		            	// activity, so the listener and lock from onCreate stay in force and the
		            	// topic buttons leave the screen.
		            	setContentView(R.layout.activity_topicone_main);
		            }
		        });

			 butTopic2.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	setContentView(R.layout.activity_topictwo_main);
		            }
		        });
		}
	 	catch (Exception e1)
	 	{
	 		// This is the recovery path for any setup failure, for example findViewById returning
	 		// null so that setOnClickListener throws.
	 		MagicAppRestart mr = new MagicAppRestart();
     		mr.doRestart(activity_topicsmain.this);
	 	}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_topicsmain, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Settings is consumed by returning true and does nothing else; other items fall through
		// to the default handling.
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
