// Stand-in for the legacy AdMob SDK (com.google.ads): the ad callbacks.
package com.google.ads;

public interface AdListener {
	void onPresentScreen(Ad ad);
	void onLeaveApplication(Ad ad);
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
	void onDismissScreen(Ad ad);
	void onReceiveAd(Ad ad);
}
