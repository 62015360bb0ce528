/*
 * Meets the PixelAnalytics contract without sending any data: onCreate only sets the shared flag,
 * and trackEvent throws while that flag is still false.
 */
package com.wellelia.pixelengine.Analytics;

public class GoogleAnalytics extends PixelAnalytics {
	
	public GoogleAnalytics(String APIKeyValue, String appVersion){
		this.APIKeyValue = APIKeyValue;
		this.appVersion = appVersion;
	}

	@Override
	public void onCreate() {
		onCreateCalled = true;
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void trackEvent(String msg) {
		if(!onCreateCalled){
			throw (new NullPointerException("PixelAnalytic onCreate needs to be called first."));
		}
	}
}
