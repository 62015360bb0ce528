/*
 * Shared sizes, densities and scale factors relating view pixels to game units, read by the
 * renderers through ObjectRegistry.
 */
package com.wellelia.pixelengine.Graphics;

/**
 * View and game sizes, filled by Engine.bootstrap1 and Engine.setViewSize.
 */
public class ContextParameters {
	public float density;
	public float densityScale;
	public int viewWidth, viewHeight;
	public float halfViewWidth, halfViewHeight;
	public int gameWidth, gameHeight;
	public float viewRatio;
	public float viewScaleX, viewScaleY;
	public float gameScale;
	public int viewWidthInGame, viewHeightInGame;
	public float halfViewWidthInGame, halfViewHeightInGame;
}
