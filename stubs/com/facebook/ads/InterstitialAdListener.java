/* Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: a blank ad, no network. */
package com.facebook.ads;

public interface InterstitialAdListener {
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
