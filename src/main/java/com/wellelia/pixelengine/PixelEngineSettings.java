package com.wellelia.pixelengine;

/**
 * Settings the game sets before bootstrap1.
 */
public class PixelEngineSettings {
	public enum PlatformType {
		android, amazon, meep, others, nook, slideme, tstore
	}

	public enum TextureQuality {
		High, Low
	}

	public static String GameName = "";
	public static PlatformType Platform;
	public static TextureQuality TEXTUREQUALITY = TextureQuality.High;
	public static boolean isLandscape;

	// The game area, portrait; Engine.setViewSize swaps them for landscape.
	public static int DefaultDisplayWidth = 480;
	public static int DefaultDisplayHeight = 800;

	// The Grid quad is 1x1 unit around the origin; the renderer scales it by the object's size.
	public static int SPRITE_SIZE = 1;
}
