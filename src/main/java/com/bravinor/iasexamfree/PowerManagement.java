/*
 * Gives activities lock hooks whose bodies are empty, so calls to them do nothing.
 */
package com.bravinor.iasexamfree;

import android.content.Context;

public class PowerManagement {
	
	public PowerManagement(){
	}
	
	
	
	public void acquireLock(Context mContext){
	}
	
	public void ReleaseLock(Context mContext){
	}
	
}
