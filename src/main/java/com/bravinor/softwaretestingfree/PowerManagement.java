/*
 * Provides the acquire and release hooks that activities call in onCreate and onDestroy; both
 * bodies are empty.
 */
package com.bravinor.softwaretestingfree;

import android.content.Context;

public class PowerManagement {

	public void acquireLock(Context mContext)
	{
	}
	
	public void ReleaseLock(Context mContext)
	{
	}
	
}
