/* Plain stand-in for the ads SDK: banner sizes. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
