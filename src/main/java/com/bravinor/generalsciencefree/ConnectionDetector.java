/*
 * Holds a context and, on each isConnectingToInternet call, asks the connectivity service for the
 * active network; the answer is true only when one exists and is connected.
 */
package com.bravinor.generalsciencefree;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Asks the connectivity service whether a network is connected. */
public class ConnectionDetector {
	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
