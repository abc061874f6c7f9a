package com.bravinor.javaprogrammingfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Follows the connectivity broadcasts once startListening has registered it. */
public class NetworkConnectivityListener {
	public enum State {
		UNKNOWN, CONNECTED, NOT_CONNECTED
	}

	private State mState = State.UNKNOWN;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			mState = noConnectivity ? State.NOT_CONNECTED : State.CONNECTED;
		}
	};

	public void startListening(Context context) {
		context.registerReceiver(mReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
