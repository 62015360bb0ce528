package com.wellelia.pixelengine.UI;

import com.wellelia.pixelengine.Callbacks.GenericCallback;

/**
 * A button that calls its callback once for each press released over it while pressable.
 */
public class ButtonCallback extends ButtonUI {
	private GenericCallback mCallback;

	public void setCallback(GenericCallback callback) {
		mCallback = callback;
	}

	@Override
	public void update() {
		super.update();
		if (mIsReleased && mCallback != null) {
			mIsReleased = false;
			mCallback.doCallback();
		}
	}
}
