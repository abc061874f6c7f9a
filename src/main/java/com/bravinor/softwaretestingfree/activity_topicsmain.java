package com.bravinor.softwaretestingfree;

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

	NetworkConnectivityListener netCon = new NetworkConnectivityListener();
	PowerManagement pm = new PowerManagement();
	
	private Context context;
	private ProgressDialog mDialog;

	ViewPager viewPager;
	PagerAdapter adapter;
	
	Button butTopic1;
	Button butTopic2;
	Button butTopic3;
	Button butTopic4;
	Button butTopic5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_topicsmain);

			netCon.startListening(this);
			pm.acquireLock(this);
			
			// If the layout lacks one of these ids, the lookup gives null and the listener call
			// below throws, which lands in the restart path.
			butTopic1 = (Button) findViewById(R.id.btntopic1);
			butTopic2 = (Button) findViewById(R.id.btntopic2);
			butTopic3 = (Button) findViewById(R.id.btntopic3);
			butTopic4 = (Button) findViewById(R.id.btntopic4);
			butTopic5 = (Button) findViewById(R.id.btntopic5);
			
			int pageImages[] = new int[] { R.drawable.icon, R.drawable.icon, R.drawable.icon };

			
			butTopic1.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {

					// This swaps the whole screen inside the same activity rather than starting a
					// new one, so Back leaves the activity instead of returning to the topic list.
					setContentView(R.layout.activity_topicone_main);
				}
			});
			
			butTopic2.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {

					setContentView(R.layout.activity_topictwo_main);
				}
			});
	
		}

		catch (Exception e) {
			// Any failure during setup restarts the app
			MagicAppRestart mr = new MagicAppRestart();
			mr.doRestart(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_topicsmain, menu);
		// Returning true is what makes the menu show.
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
			// Consumes the settings item without doing anything.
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
