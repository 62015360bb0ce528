package com.wellelia.rapidtoss;

import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.Graphics.PrimativeImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Level.Background;
import com.wellelia.rapidtoss.Level.Level;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Level.Score;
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
import com.wellelia.rapidtoss.Sound.TossSound;

/**
 * The game's side of the engine thread. The constructor runs before bootstrap1, so it touches no
 * ObjectRegistry field.
 */
public class MyGameThread extends EngineThread {
	/**
	 * Set by the renderer once a level's background has loaded; the next update starts the round.
	 */
	public static volatile boolean startGame = false;

	private static final String[] GLYPHS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "dot", "comma", "x", "percent" };

	/**
	 * Every screen, gameScreen before tutorialScreen, whose allocate reads the HUD's positions.
	 */
	private Screen[] mScreens;

	@Override
	public void preload() {
		Global.gameScreen = new GameScreen();
		Global.tutorialScreen = new TutorialScreen();
		Global.rapidOverScreen = new RapidOverScreen();
		Global.menuBackgroundScreen = new MenuBackgroundScreen();
		Global.menuScreen = new MenuScreen();
		Global.menuPlaceScreen = new MenuPlaceScreen();
		Global.menuClassicScreen = new MenuClassicScreen();
		Global.menuRapidScreen = new MenuRapidScreen();
		Global.dialogScreen = new DialogScreen();
		Global.gameControlScreen = new GameControlScreen();
		mScreens = new Screen[] { Global.gameScreen, Global.tutorialScreen, Global.rapidOverScreen, Global.menuBackgroundScreen, Global.menuScreen,
				Global.menuPlaceScreen, Global.menuClassicScreen, Global.menuRapidScreen, Global.dialogScreen, Global.gameControlScreen };

		// The glyphs come first, as allocate() hands them to every number.
		Global.mBlackNumberTextures = allocateGlyphs("black_");
		Global.mWhiteNumberTextures = allocateGlyphs("white_");

		for (Screen screen : mScreens) {
			screen.preloadTextures();
		}
		Background.preloadTextures();
		TossSound.preload();
	}

	private static PrimativeImage[] allocateGlyphs(String prefix) {
		PrimativeImage[] glyphs = new PrimativeImage[GLYPHS.length];
		for (int i = 0; i < GLYPHS.length; i++) {
			glyphs[i] = ObjectRegistry.libraryPrimative.allocateTexture(prefix + GLYPHS[i]);
		}
		return glyphs;
	}

	@Override
	public void allocate() {
		LevelSettings.level = new Level();
		for (Screen screen : mScreens) {
			screen.allocate();
		}
		TossSound.allocate();
	}

	@Override
	public void initialize() {
		ObjectRegistry.soundSystem.setSound(Global.isSoundOn);
		Global.menuBackgroundScreen.activate();
		Global.menuScreen.activate();
	}

	@Override
	public void update() {
		if (startGame) {
			startGame = false;
			// setBackground decides the bin reflection that startGame reads.
			Background.setBackground(LevelSettings.levelNumber);
			LevelSettings.startGame();
		}

		// Level keeps running after gameStarted clears, for the count down to the round-over panel.
		if (((MyEntityManager) ObjectRegistry.entityManager).isLevelOn()) {
			LevelSettings.level.update();
			Score.update();
			Global.gameScreen.update();
		}

		// Throws and BACK belong to the control screen only while a round is being played.
		if (LevelSettings.gameStarted) {
			Global.gameControlScreen.activate();
		} else {
			Global.gameControlScreen.deactivate();
		}
	}

	/**
	 * The screen that stops the engine ends analytics itself.
	 */
	@Override
	public void stop() {
		ObjectRegistry.gameDatabase.close();
	}

	@Override
	public void showPauseScreenAndPause() {
		pauseGame();
	}

	/**
	 * A replay goes back to initialize(), which opens the menus, so a round still waiting for its
	 * background is not started.
	 */
	@Override
	public void reset() {
		startGame = false;
	}
}
