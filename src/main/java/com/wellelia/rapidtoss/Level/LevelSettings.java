/*
 * Holds the state of one toss game in static fields and runs its lifecycle. setLevel picks the air
 * time, target distance and gravity from place and level number, and setWind then derives wind and
 * throw force from those values. startGame builds the bin and the entities that follow it, records
 * analytics, resumes the engine and shows the game screens. endGame saves and submits the score,
 * brings back the menu screens and calls reset. The field place is read here but not assigned, so
 * it must be set before setLevel and startGame run.
 */
package com.wellelia.rapidtoss.Level;

import com.wellelia.pixelengine.Entity.EnvironmentObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Action.ActionCopyXMovement;
import com.wellelia.rapidtoss.Action.ActionMoveLeftRight;
import com.wellelia.rapidtoss.Action.EffectFadeWithMultiplier;
import com.wellelia.rapidtoss.Entity.EntityBin;
import com.wellelia.rapidtoss.Entity.EntityFake3D;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Fake3DMagic.ProcessDepth;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.OpenFeint.OF;
import com.wellelia.rapidtoss.Sound.TossSound;
import com.wellelia.rapidtoss.Spawner.SnowSpawner;
import com.wellelia.rapidtoss.Start;
import com.google.ads.AdRequest;

public class LevelSettings {

	public static boolean classicReady;
	
	public static int mode;
	public static int place;
	public static int levelNumber;
	/**
	 * Flight time factor chosen by place in setLevel. Gravity, wind and throw force are all
	 * divided by it, so setLevel must run before setWind.
	 */
	public static float airTime;
	public static Level level;
	
	public static float targetDistance;
	public static float gravityForce;
	public static float throwForce;
	
	public static float windLevel;
	public static float wind;
	public static EffectFadeWithMultiplier blackScreenEffect;
	public static boolean gameStarted = false;
	public static EntityBin bin;
	
	/**
	 * Both values scale with the game width shrunk by the depth factor at the target. When airTime
	 * is 1.2, the factors cancel: 1.44/(1.2*1.2) = 1 and 1.2/1.2 = 1. In that case wind =
	 * width/depth/4.5*windLevel and throwForce = width/depth/2. Place 3 (airTime 0.7) multiplies
	 * wind by about 2.94 and throw force by about 1.71.
	 */
	public static void setWind(float windLevel) {
		wind = ObjectRegistry.contextParameters.gameWidth / ProcessDepth.calculateDepthFactor(targetDistance) / 4.5f * windLevel;
		wind = wind * 1.44f / (airTime * airTime);
		
		throwForce = ObjectRegistry.contextParameters.gameWidth / ProcessDepth.calculateDepthFactor(targetDistance) / 6f * 3f;
		throwForce = throwForce * 1.2f / airTime;
		
		LevelSettings.windLevel = windLevel;
	}
	
	/**
	 * Clears pooled entities, the level, the classic flag and all Score counters, including the
	 * high score. For this reason, callers save the score before calling this.
	 */
	public static void reset() {
		ObjectRegistry.entityManager.recycle();
		level.reset();
		classicReady = false;
		Score.reset();
		TossSound.crumple();
	}
	
	/**
	 * The int parameter level hides the static Level field inside this method, so every use of
	 * level here means the level number.
	 */
	public static void setLevel(int mode, int level) {
		airTime = 1.2f;
		
		// Place 2 gives a slow, floating flight and place 3 gives a fast one. Any other place
		// keeps 1.2.
		if (place == 2) {
			airTime = 2.7f;
		} else if (place == 3) {
			airTime = 0.7f;
		}
		
		LevelSettings.mode = mode;
		levelNumber = level;
		
		// The high-score lookup reads mode, place and levelNumber, so it has to come after they
		// are assigned.
		Score.loadHighScore();
		
		Global.achievedHighScore = false;

		
		// Level 1 is set to 600 rather than 500, and each later level adds 500 per step. For
		// example, level 3 gives a distance of 1500.
		if (level == 1) {
			targetDistance = 600;
		} else {
			targetDistance = 500 * level;
		}
		
		// Farther targets get stronger gravity. Level 1 with airTime 1.2 gives 2200*(1+600/850) ≈
		// 3752.9, and dividing by 1.44 gives ≈ 2606.2.
		gravityForce = 2200f * (1f + targetDistance / 850f);
		gravityForce = gravityForce / (airTime * airTime);
		
		Background.loadBackground(level);
	}
	
	public static void startGame() {
		if (mode == 0) {
			ObjectRegistry.analytics.trackEvent("Start Classic Game");
		} else {
			ObjectRegistry.analytics.trackEvent("Start Rapid Game");
		}
		ObjectRegistry.analytics.trackEvent("Start:" + mode + "-" + place + "-" + levelNumber);
		
		EnvironmentObject blackScreen = ObjectRegistry.superPool.get(EnvironmentObject.class);
		DrawableImage recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("black_screen");
		blackScreen.setImage(recyclableImage);
		blackScreen.color.setColor(0.0f, 0.0f, 0.0f, 0f);
		
		// Scales the black image so its height matches the in-game view height. It starts fully
		// transparent.
		blackScreen.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewHeightInGame / (float) blackScreen.getHeight());
		blackScreen.setPosition(0, 0, 0);

		// Only rapid mode outside place 2 gets a fade effect on the black screen. In other cases
		// blackScreenEffect is not assigned here.
		if (mode == 1 && place != 2) {
			EffectFadeWithMultiplier fade = ObjectRegistry.superPool.get(EffectFadeWithMultiplier.class);
			blackScreen.addEffect(fade);
			blackScreenEffect = fade;
		}
		
		((MyEntityManager) ObjectRegistry.entityManager).blackScreen = blackScreen;
		
		// Bin
		EntityBin bin = ObjectRegistry.superPool.get(EntityBin.class);
		if (place == 4) {
			recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("frontbinchristmas");
		} else {
			recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("frontbin");
		}
		bin.setImage(recyclableImage);
		bin.entityScale.setBaseValue(1.85f);
		bin.imageScale.setBaseValue(1.85f);
		// Setting y to the scaled half height puts the bin's bottom at 0. The z value places it at
		// the target distance.
		bin.setPosition(0f, bin.getScaledHalfHeight(), targetDistance);
	
		// These place and level pairs get a bin that moves sideways at speed 150.
		if ((place == 1 && levelNumber == 2) || (place == 2 && levelNumber == 3) || (place == 3 && levelNumber == 5) || (place == 4 && levelNumber == 1) || (place == 5 && levelNumber == 4)) {
			ActionMoveLeftRight move = ObjectRegistry.superPool.get(ActionMoveLeftRight.class);
			move.setSpeed(150);
			bin.addAIAction(move);
		}

		
		((MyEntityManager) ObjectRegistry.entityManager).setFrontBin(bin);

		
		// The catch area is 1.4 times the scaled half width and sits 100 units below the scaled
		// top. It is set only after the scale above has been applied.
		bin.binWidth = bin.getScaledHalfWidth() * 1.4f;
		bin.binHeight = bin.getScaledHeight() - 100f;
		
		
		EntityFake3D entity = ObjectRegistry.superPool.get(EntityFake3D.class);
		if (place == 4) {
			recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("backbinchristmas");
		} else {
			recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("backbin");
		}
		entity.setImage(recyclableImage);
		entity.entityScale.setBaseValue(1.85f);
		entity.imageScale.setBaseValue(1.85f);
		entity.setPosition(0f, entity.getScaledHalfHeight(), targetDistance);
		// The back bin copies the front bin's x position, so the two halves stay together when the
		// bin moves. The shadow, the reflection and the glow below do the same.
		ActionCopyXMovement copyX = ObjectRegistry.superPool.get(ActionCopyXMovement.class);
		copyX.setCopy(bin);
		entity.addAIAction(copyX);
	
		
		ObjectRegistry.entityManager.add(entity);

		// Shadow
		entity = ObjectRegistry.superPool.get(EntityFake3D.class);
		recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("bin_shadow");
		entity.setImage(recyclableImage);
		entity.entityScale.setBaseValue(1.85f);
		entity.imageScale.setBaseValue(1.85f);
		// This uses bin.position.Y, which was set above, so the shadow sits 15 units below the
		// bin's bottom.
		entity.setPosition(0f, bin.position.Y - bin.getScaledHalfHeight() - 15f, targetDistance);
		
		entity.color.color[3] = .70f;

		copyX = ObjectRegistry.superPool.get(ActionCopyXMovement.class);
		copyX.setCopy(bin);
		entity.addAIAction(copyX);
		
		ObjectRegistry.entityManager.add(entity);

		
		// Reflection
		
		if (Background.isBinReflectionOn) {
			entity = ObjectRegistry.superPool.get(EntityFake3D.class);
			entity.entityScale.setBaseValue(1.85f);
			entity.imageScale.setBaseValue(1.85f);
			if (place == 4) {
				recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("bin_reflectionchristmas");
			} else {
				recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("bin_reflection");
			}
			
			entity.color.color[3] = .70f;
			entity.setImage(recyclableImage);
			// Places the reflection just under the bin's bottom, raised by 43 units so the two
			// overlap.
			entity.setPosition(0f, bin.position.Y - bin.getScaledHalfHeight() - entity.getScaledHalfHeight() + 43, targetDistance);
	
			copyX = ObjectRegistry.superPool.get(ActionCopyXMovement.class);
			copyX.setCopy(bin);
			entity.addAIAction(copyX);
			
			ObjectRegistry.entityManager.add(entity);
		}
	
		
		// Fire glow
		if (mode == 1) {
			entity = ObjectRegistry.superPool.get(EntityFake3D.class);
			recyclableImage = ObjectRegistry.libraryDrawableImage.getRecyclableImage("fire_glow");
			entity.setImage(recyclableImage);
			// The fire glow starts fully transparent and is widened to 2.2 on x. Its visibility
			// comes from the attached fade effect.
			entity.color.setColor(1f, 1f, 1f, 0f);

			entity.entityScale.setBaseValue(1.85f);
			entity.imageScale.setBaseValue(1.85f);
			entity.imageScale.setBaseValueX(2.2f);
			entity.setPosition(0f, bin.position.Y + bin.getScaledHalfHeight() - 50, targetDistance);
			
			EffectFadeWithMultiplier fade = ObjectRegistry.superPool.get(EffectFadeWithMultiplier.class);
			entity.addEffect(fade);
			
			copyX = ObjectRegistry.superPool.get(ActionCopyXMovement.class);
			copyX.setCopy(bin);
			entity.addAIAction(copyX);
			
			ObjectRegistry.entityManager.add(entity);
		}
	
		LevelSettings.bin = bin;
		
		ProcessDepth.setCameraAngle(33);
		
		// Snow init
		if (place == 4) {
			SnowSpawner.initialize(SnowSpawner.SNOW, 50);
		}
		if (place == 5) {
			SnowSpawner.initialize(SnowSpawner.LEAF, 35);
		}
		
		// The high score is loaded again, from the mode, place and level set earlier.
		Score.loadHighScore();

		ObjectRegistry.engineThread.resumeGame();
		
		level.set();
		Global.gameScreen.set();
		
		Global.tutorialScreen.set();
		Global.tutorialScreen.activate();
		Global.menuBackgroundScreen.deactivate();
		
		gameStarted = true;
		classicReady = false;
		
		if(Global.isAdOn) {
			// The ad view belongs to the Android UI, so the ad load is posted to the UI thread
			// instead of the game thread.
			ObjectRegistry.gameActivity.runOnUiThread(new Runnable() {
				  public void run() {
				      Start.mAdView.loadAd(new AdRequest());
				  }
			});
		}		
	}
	
	public static void endRapidRound() {
		Score.saveHighScore();
		Global.rapidOverScreen.set();
		TossSound.crumple();
	}
	
	public static void endGame() {
		// The score is saved and submitted before reset, because reset sets highScore back to 0.
		Score.saveHighScore();
		
		if (Global.isOpenFeintOn) {
			OF.submitScore(Score.highScore, mode, place, levelNumber);
		}
		
		Global.tutorialScreen.deactivate();
		Global.menuBackgroundScreen.activate();
		Global.lastScreen.activate();
		Background.deleteBackground();

		gameStarted = false;
		LevelSettings.reset();
		
		if (!Global.isGenericPlatform) {
			Global.showRateMe();
		}
	}
}
