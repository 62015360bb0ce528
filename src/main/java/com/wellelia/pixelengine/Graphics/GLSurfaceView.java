package com.wellelia.pixelengine.Graphics;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The engine's GL view, inflated from the pixelengine layout. Touches are left to the activity.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {
	public GLSurfaceView(Context context) {
		super(context);
	}

	public GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
