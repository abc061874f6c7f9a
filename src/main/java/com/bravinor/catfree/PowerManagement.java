/*
 * Both lock methods have empty bodies, so calling them does nothing.
 */
package com.bravinor.catfree;

import android.content.Context;

public class PowerManagement {
	public void acquireLock(Context mContext)
	{
	}
	
	public void ReleaseLock(Context mContext)
	{
	}


}
