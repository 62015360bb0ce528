/*
 * Sends sessions and events to the Flurry agent through the PixelAnalytics contract. onCreate must
 * run with a non-empty key before onFinish or trackEvent do anything.
 */
package com.wellelia.pixelengine.Analytics;

import com.wellelia.pixelengine.ObjectRegistry;
import com.flurry.android.FlurryAgent;

public class FlurryAnalytics extends PixelAnalytics {
	public FlurryAnalytics(String APIKeyValue, String appVersion){
		this.APIKeyValue = APIKeyValue;
		this.appVersion = appVersion;
	}
	
	@Override
	public void onCreate() {
		// An empty key skips setup and leaves onCreateCalled false, so later onFinish and
		// trackEvent calls do nothing.
		if("".equals(APIKeyValue)){
			return;
		}
		
		onCreateCalled = true;
		FlurryAgent.onStartSession(ObjectRegistry.context, APIKeyValue);
		FlurryAgent.setVersionName(appVersion);
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onFinish() {
		if(onCreateCalled){
			FlurryAgent.onEndSession(ObjectRegistry.context);
		}
		
	}

	@Override
	public void trackEvent(String msg) {
		if(onCreateCalled){
			FlurryAgent.onEvent(msg);
		}
		
	}

}
