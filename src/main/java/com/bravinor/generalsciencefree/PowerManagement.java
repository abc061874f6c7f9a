/*
 * Both lock methods take a Context and have empty bodies.
 */
package com.bravinor.generalsciencefree;

import android.content.Context;

public class PowerManagement {
	
	public void acquireLock(Context mContext){
    }

    public void ReleaseLock(Context mContext){
    }

}
