/*
 * One receiver sets mState from each connectivity broadcast while it is registered. mListening
 * records whether startListening has registered it, so that stopListening pairs each registration
 * with a single unregister.
 */
package com.bravinor.catfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Follows the connectivity broadcasts from startListening until stopListening. */
public class NetworkConnectivityListener {
	public enum State {
		UNKNOWN, CONNECTED, NOT_CONNECTED
	}

	/**
	 * Stays UNKNOWN until the first broadcast arrives.
	 */
	private State mState = State.UNKNOWN;
	private boolean mListening;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the extra counts as CONNECTED, because the default here is
			// false.
			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			mState = noConnectivity ? State.NOT_CONNECTED : State.CONNECTED;
		}
	};

	public void startListening(Context context) {
		context.registerReceiver(mReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		mListening = true;
	}

	/** Unregisters what startListening registered, once, if it ran. */
	public void stopListening(Context context) {
		// Unregistering a receiver that is not registered throws, so the flag guards the call.
		if (mListening)
			context.unregisterReceiver(mReceiver);
		mListening = false;
	}
}
