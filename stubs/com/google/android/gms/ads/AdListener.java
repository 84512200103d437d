/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: a blank ad, no network. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(final int errorCode) {
	}
}
