/*
 * Offers lock methods that activities call in onCreate and onDestroy; both do nothing.
 */
package com.bravinor.javascriptfree;

import android.content.Context;

public class PowerManagement {
	// No-op
	public void acquireLock(Context mContext) {
	}

	// No-op
	public void ReleaseLock(Context mContext) {
	}
}
