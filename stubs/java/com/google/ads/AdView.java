// Stand-in for the legacy AdMob SDK (com.google.ads): the banner view. loadAd answers at once with a blank banner.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize mSize;
	private AdListener mListener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		mSize = size;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (mListener != null)
			mListener.onReceiveAd(this);
	}

	public void destroy() {
		mListener = null;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (mSize.width * d), widthSpec), resolveSize((int) (mSize.height * d), heightSpec));
	}
}
