/*
 * Shows a screen of topic buttons and, when the first or second is tapped, swaps the whole content
 * view to that topic's layout without leaving the activity. onCreate starts a connectivity
 * listener and takes the power lock, and onDestroy stops and releases them before calling super.
 * Any exception during setup goes to MagicAppRestart instead of letting the activity crash.
 */
package com.bravinor.javascriptfree;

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
	ViewPager viewPager;
   Button butTopic1,butTopic2,butTopic3,butTopic4,butTopic5;
   private Context context;
   private ProgressDialog mDialog;
   /**
    * Created per activity instance and used only in onCreate and onDestroy.
    */
   NetworkConnectivityListener netCon = new NetworkConnectivityListener();
   PowerManagement pm = new PowerManagement();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	 try
         {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicsmain);
        netCon.startListening(this);
        pm.acquireLock(this); //Inject Power Management
        butTopic1 = (Button)findViewById(R.id.btntopic1);
        butTopic2 = (Button)findViewById(R.id.btntopic2);
        butTopic3 = (Button)findViewById(R.id.btntopic3);
        butTopic4 = (Button)findViewById(R.id.btntopic4);
        butTopic5 = (Button)findViewById(R.id.btntopic5);
        
        int[] vals = new int[] {R.drawable.icon,R.drawable.icon,R.drawable.icon };
         
        butTopic1.setOnClickListener(new View.OnClickListener() {
        @Override
        	public void onClick(View v) {
    		 // Replaces the whole view hierarchy in place and starts no new activity, so Back
    		 // leaves this activity rather than returning to the topic buttons.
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
       catch(Exception e)
   	    {
   	    	// A failure in setup, such as a missing view id leaving a button null, restarts the
   	    	// app instead of crashing.
   	    	MagicAppRestart mr = new MagicAppRestart();
   	    	mr.doRestart(this);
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings item is consumed without doing anything; every other item falls through to
        // the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
   

	@Override
	protected void onDestroy() {
		// Undoes the two calls made in onCreate before the framework tears the activity down.
		netCon.stopListening(this);
		pm.ReleaseLock(this);
		super.onDestroy();
	}
}
