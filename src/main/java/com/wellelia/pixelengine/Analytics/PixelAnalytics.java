/*
 * Declares the lifecycle and event calls each analytics backend implements, plus the key, version
 * and created flag that subclasses share.
 */
package com.wellelia.pixelengine.Analytics;

public abstract class PixelAnalytics {
	
	protected Boolean onCreateCalled = false;
	protected String APIKeyValue = "";
	protected String appVersion = "";
	
	public abstract void onCreate();
	public abstract void onResume();
	public abstract void onFinish();
	public abstract void trackEvent(String msg);
}
