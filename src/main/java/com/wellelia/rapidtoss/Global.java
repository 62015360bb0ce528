package com.wellelia.rapidtoss;

import com.wellelia.pixelengine.Graphics.PrimativeImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Screen.DialogScreen;
import com.wellelia.rapidtoss.Screen.GameControlScreen;
import com.wellelia.rapidtoss.Screen.GameScreen;
import com.wellelia.rapidtoss.Screen.MenuBackgroundScreen;
import com.wellelia.rapidtoss.Screen.MenuClassicScreen;
import com.wellelia.rapidtoss.Screen.MenuPlaceScreen;
import com.wellelia.rapidtoss.Screen.MenuRapidScreen;
import com.wellelia.rapidtoss.Screen.MenuScreen;
import com.wellelia.rapidtoss.Screen.RapidOverScreen;
import com.wellelia.rapidtoss.Screen.TutorialScreen;

/**
 * The game's shared screens, number glyphs, platform flags and layout edges.
 */
public class Global {
	public static GameScreen gameScreen;
	public static TutorialScreen tutorialScreen;
	public static RapidOverScreen rapidOverScreen;
	public static MenuBackgroundScreen menuBackgroundScreen;
	public static MenuScreen menuScreen;
	public static MenuPlaceScreen menuPlaceScreen;
	public static MenuClassicScreen menuClassicScreen;
	public static MenuRapidScreen menuRapidScreen;
	public static DialogScreen dialogScreen;
	public static GameControlScreen gameControlScreen;
	public static Screen lastScreen;

	/**
	 * 0 to 9, then dot, comma, x and percent.
	 */
	public static PrimativeImage[] mBlackNumberTextures;
	public static PrimativeImage[] mWhiteNumberTextures;

	// These defaults are the amazon platform's, which Start leaves as they are.
	public static boolean isOpenFeintOn = false;
	public static boolean isAdOn = false;
	public static boolean isGenericPlatform = false;
	public static boolean showPromo = false;
	public static boolean isSeasonal = false;
	public static boolean isNewPromo = false;
	public static boolean achievedHighScore = false;
	public static boolean isSoundOn = true;

	public static float top;
	public static float bottom;
	public static float screenSpaceTop;
	public static float screenSpaceBottom;
	public static int adHeight;

	/**
	 * Runs on the UI thread each time a banner arrives. Only the change in banner height moves the
	 * tops, so a reloaded banner does not lower them again. gameScreen goes before tutorialScreen,
	 * whose callouts follow the HUD.
	 */
	public static void reposition() {
		int height = Start.mAdView != null ? Start.mAdView.getHeight() : 0;
		top -= (height - adHeight) / ObjectRegistry.contextParameters.gameScale;
		screenSpaceTop -= height - adHeight;
		adHeight = height;

		if (gameScreen != null) gameScreen.reposition();
		if (tutorialScreen != null) tutorialScreen.reposition();
		if (menuBackgroundScreen != null) menuBackgroundScreen.reposition();
		if (menuScreen != null) menuScreen.reposition();
		if (menuPlaceScreen != null) menuPlaceScreen.reposition();
		if (menuClassicScreen != null) menuClassicScreen.reposition();
		if (menuRapidScreen != null) menuRapidScreen.reposition();
	}

	/**
	 * Asks for a rating after a good round, until the player has rated (numRateAsked 10) or put it
	 * off ten times.
	 */
	public static void showRateMe() {
		if (achievedHighScore && ((TossDatabase) ObjectRegistry.gameDatabase).getNumRateAsked() < 10) {
			dialogScreen.setMessage(DialogScreen.RATE_GAME, 0, LevelSettings.place);
			dialogScreen.activate();
		}
	}
}
