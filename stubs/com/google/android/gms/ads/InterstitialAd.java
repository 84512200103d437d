/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: a blank ad, no network. */
package com.google.android.gms.ads;

import android.content.Context;

/** loadAd makes a blank ad ready at once; show() uses it up and closes it. */
public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
		this.mAdUnitId = adUnitId;
	}

	public void setAdListener(final AdListener adListener) {
		this.mAdListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		// Ready at once; the real load is asynchronous.
		this.mLoaded = true;
		if (this.mAdListener != null) {
			this.mAdListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void show() {
		if (this.mLoaded) {
			this.mLoaded = false;
			if (this.mAdListener != null) {
				this.mAdListener.onAdClosed();
			}
		}
	}
}
