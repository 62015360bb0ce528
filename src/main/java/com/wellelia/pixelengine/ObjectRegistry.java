/*
 * Holds the engine's shared objects as static fields, so systems, threads and game code can reach
 * one another without passing references. Engine fills most fields in its constructor, bootstrap1
 * and bootstrap2. Engine does not assign others, such as gameActivity, entityManager, gameDatabase
 * and analytics, so the game must set them. checkValues checks the required entries and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.wellelia.pixelengine;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.wellelia.pixelengine.Analytics.PixelAnalytics;
import com.wellelia.pixelengine.Database.GameDatabase;
import com.wellelia.pixelengine.Entity.CameraEntity;
import com.wellelia.pixelengine.Events.EventManager;
import com.wellelia.pixelengine.Graphics.ContextParameters;
import com.wellelia.pixelengine.Graphics.GLSurfaceView;
import com.wellelia.pixelengine.Graphics.Grid;
import com.wellelia.pixelengine.Graphics.LibraryDrawableAnimation;
import com.wellelia.pixelengine.Graphics.LibraryDrawableImage;
import com.wellelia.pixelengine.Graphics.LibraryPrimative;
import com.wellelia.pixelengine.Graphics.RenderSystem;
import com.wellelia.pixelengine.Graphics.Renderer;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.Physics.PhysicsSystem;
import com.wellelia.pixelengine.Screens.ScreenManager;
import com.wellelia.pixelengine.Sound.LibrarySound;
import com.wellelia.pixelengine.Sound.SoundSystem;
import com.wellelia.pixelengine.Utility.FramesPerSecond;
import com.wellelia.pixelengine.Utility.ObjectManager;
import com.wellelia.pixelengine.Utility.TimeSystem;
import com.wellelia.pixelengine.VibrationSystem.VibrationSystem;

public class ObjectRegistry {
	// The registry of game objects designed as singletons for engine.
	// This registry is useful to keep tightly coupled objects aware of one another or keep them from having to do time consuming allocations.
	public static EngineThread engineThread;
	public static LoadThread loadthread;
	public static CameraEntity camera;
	public static ObjectManager entityManager;
	public static EventManager eventManager;
	public static RenderSystem renderSystem;
	public static PhysicsSystem physicsSystem;
	public static ScreenManager screenManager;
	public static ContextParameters contextParameters;
	public static FramesPerSecond framesPerSecond;
	public static FramesPerSecond updatesPerSecond;
	public static Context context;
	public static Resources resources;
	/**
	 * Engine's toggle methods swap this between the engine thread's and the load thread's
	 * TimeSystem.
	 */
	public static TimeSystem timeSystem;
	public static InputSystem inputSystem;
	public static LibraryPrimative libraryPrimative;
	public static LibraryDrawableAnimation libraryAnimation;
	public static LibraryDrawableImage libraryDrawableImage;
	public static VibrationSystem vibrationSystem;
	public static GLSurfaceView glSurfaceView;
	public static GameDatabase gameDatabase;
	public static Renderer gameRenderer;

	public static LibrarySound soundLibrary;
	public static SoundSystem soundSystem;
	public static SuperPool superPool;

	/**
	 * Must be assigned before Engine.bootstrap1, which uses it to set the volume control stream.
	 */
	public static Activity gameActivity;
	public static Grid grid;

	public static Engine engine;

	public static PixelAnalytics analytics;

	/**
	 * Checks run in a fixed order and stop at the first failure, so fixing one may reveal the
	 * next. An empty GameName is rejected, and a null GameName throws from length() before its
	 * message can be built.
	 */
	static public void checkValues() {
		if (gameActivity == null) {
			throw new NullPointerException("ObjectRegistry.gameActivity: Please set this in your Activity's OnCreate.");
		}
		
		if (PixelEngineSettings.GameName.length() == 0) {
			throw new NullPointerException("PixelEngineSettings: GameName needs to be set.");
		}
		
		if (PixelEngineSettings.Platform == null) {
			throw new NullPointerException("PixelEngineSettings: Platform needs to be set.");
		}
		
		if (context == null) {
			throw new NullPointerException("ObjectRegistry: context is null and needs to be set.");
		}
		
		if (resources == null) {
			throw new NullPointerException("ObjectRegistry: resources is null and needs to be set.");
		}
		
		if (entityManager == null) {
			throw new NullPointerException("ObjectRegistry: entityManager is null and needs to be set.");
		}
		
		if (superPool == null) {
			throw new NullPointerException("ObjectRegistry: superPool is null and needs to be set.");
		}
		
		if (gameDatabase == null) {
			throw new NullPointerException("ObjectRegistry: gameDatabase is null and needs to be set.");
		}
		
		if (soundSystem == null) {
			throw new NullPointerException("ObjectRegistry: soundSystem is null and needs to be set.");
		}
		
		if (analytics == null) {
			throw new NullPointerException("ObjectRegistry: analytics is null and needs to be set.");
		}
	}
}
