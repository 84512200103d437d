/* Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: a blank ad, no network. */
package com.facebook.ads;

import android.content.Context;

/** loadAd makes a blank ad ready at once; show() displays it and dismisses it. */
public class InterstitialAd implements Ad {
	private final String mPlacementId;
	private InterstitialAdListener mAdListener;

	public InterstitialAd(final Context context, final String placementId) {
		this.mPlacementId = placementId;
	}

	public void setAdListener(final InterstitialAdListener adListener) {
		this.mAdListener = adListener;
	}

	public void loadAd() {
		if (this.mAdListener != null) {
			// Loaded at once; the real load is asynchronous.
			this.mAdListener.onAdLoaded(this);
		}
	}

	public void show() {
		if (this.mAdListener != null) {
			this.mAdListener.onInterstitialDisplayed(this);
			this.mAdListener.onInterstitialDismissed(this);
		}
	}

	public void destroy() {
		this.mAdListener = null;
	}
}
