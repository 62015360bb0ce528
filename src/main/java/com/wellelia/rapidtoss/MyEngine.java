package com.wellelia.rapidtoss;

import android.content.Context;

import com.wellelia.pixelengine.Analytics.FlurryAnalytics;
import com.wellelia.pixelengine.Engine;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.Entity.MyEntityManager;

public class MyEngine extends Engine {

	public MyEngine(Context context) {
		super(context);
	}

	/**
	 * Runs first in bootstrap2, on the load thread, so it may use nothing bootstrap2 creates after
	 * it.
	 */
	@Override
	public void onBootstrap() {
		ObjectRegistry.entityManager = new MyEntityManager();
		ObjectRegistry.gameDatabase = new TossDatabase(ObjectRegistry.context);
		ObjectRegistry.analytics = new FlurryAnalytics("YOUR_FLURRY_API_KEY", "1.0");
		ObjectRegistry.analytics.onCreate();
	}
}
