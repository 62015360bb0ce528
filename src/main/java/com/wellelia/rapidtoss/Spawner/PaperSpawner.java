/*
 * Spawns short-lived, non-colliding particle entities taken from the object pool: confetti and
 * embers that burst up from the bin, fire trailing a moving ball, and a single explosion that
 * follows the bin sideways. Each particle is set up with its position, velocity and effects, given
 * an effect or timer that ends its life, and then added to the entity manager. All methods except
 * spawnFire read LevelSettings.bin, so the bin must be set before they are called. The static
 * color is a shared scratch value that the methods overwrite before handing it to a color effect.
 */
package com.wellelia.rapidtoss.Spawner;

import com.wellelia.pixelengine.AI.ActionRecycleTimer;
import com.wellelia.pixelengine.Effects.ChangeColorEffect;
import com.wellelia.pixelengine.Effects.ChangeJustColorEffect;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.Effects.ResizeGrowFloatEffect;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PixelColor;
import com.wellelia.pixelengine.Graphics.PixelColor16;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.Graphics.PrimativeTexture;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.rapidtoss.Action.ActionCopyXMovement;
import com.wellelia.rapidtoss.Action.EffectFlicker;
import com.wellelia.rapidtoss.Action.EffectPulse;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.EntityFake3D;
import com.wellelia.rapidtoss.Entity.EntityLayer;
import com.wellelia.rapidtoss.Fake3DMagic.ProcessDepth;
import com.wellelia.rapidtoss.Level.LevelSettings;

public class PaperSpawner {
	/**
	 * This scratch color is rewritten on every loop pass just before it is passed to an effect's
	 * setColor, so each effect receives the value set for its own particle.
	 */
	private static PixelColor color = new PixelColor16();

	
	/**
	 * Spawns num confetti pieces. A num of zero or less spawns nothing.
	 */
	public static void spawnPapers(int num) {
		for (int i = 0; i < num; i++) {
			EntityFake3D paper = ObjectRegistry.superPool.get(EntityFake3D.class);
			// Unlike the other spawners, which ask for an image by name, each paper builds a new
			// quad around the confetti texture.
			PrimativeQuad primativeQuad = new PrimativeQuad((PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture("confetti"));
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage(primativeQuad);
			paper.setImage(image);
			paper.rotation = Utility.getRandomFloat(0, 90);
			paper.color.setColor(Utility.getRandomFloat(.01f, 1), Utility.getRandomFloat(.01f, 1), Utility.getRandomFloat(.01f, 1), 1);
			paper.frictionX.setBaseValue(0);
			paper.frictionY.setBaseValue(.001f);
			// Both collision flags are cleared so the particles stay out of collision handling.
			paper.mIsCollidable = false;
			paper.isInCollisionList = false;
			// X is spread across the middle half of the bin (plus or minus half its scaled
			// half-width around the centre), and Y starts 30 units above the bin position.
			paper.position.X = LevelSettings.bin.position.X + Utility.getRandomFloat(-LevelSettings.bin.getScaledHalfWidth() / 2, LevelSettings.bin.getScaledHalfWidth() / 2);
			paper.position.Y = LevelSettings.bin.position.Y + 30;
			paper.position.Z = LevelSettings.bin.position.Z;
					
			// Pieces further from the centre rise more slowly, and faster risers spread less
			// sideways. For example, a random base of 1000 at 50 units off-centre gives vy = 900.
			// vx is then the random spread times (2030 - 900) / 2030, which is about 0.56 of it. A
			// piece near 2030 gets almost no sideways speed.
			paper.velocity.Y = Utility.getRandomFloat(300, 2030) - Math.abs(paper.position.X - LevelSettings.bin.position.X) * 2;
			paper.velocity.X = Utility.getRandomFloat(-350, 350) * (2030 - paper.velocity.Y) / 2030;
			paper.velocity.Z = Utility.getRandomFloat(-550, 150);
			paper.imageScale.setBaseValue(Utility.getRandomFloat(.8f, 1f));
			
			ActionRecycleTimer recycler = ObjectRegistry.superPool.get(ActionRecycleTimer.class);
			// The 1000 ms recycle time equals the color change duration, so each piece reaches its
			// target color exactly when it is recycled.
			recycler.setTime(1000);
			paper.addAIAction(recycler);
			
			ChangeColorEffect changeColor = ObjectRegistry.superPool.get(ChangeColorEffect.class);
			// The target alpha is 0, so the piece fades out as its color drifts. Each RGB target
			// is the piece's own channel shifted by up to 0.5 either way, so it can fall outside 0
			// to 1.
			color.setColor(paper.color.color[0] + Utility.getRandomFloat(-.5f, .5f), paper.color.color[1] + Utility.getRandomFloat(-.5f, .5f), paper.color.color[2] + Utility.getRandomFloat(-.5f, .5f), 0);
			changeColor.setColor(color);
			changeColor.setTimeToFinish(1000);
			paper.addEffect(changeColor);
			
			ObjectRegistry.entityManager.add(paper);
		}
	}


	/**
	 * Embers use the same launch formula as the papers, with a fire image and a random alpha from
	 * 0.5 to 1. They get no recycle timer. Their only end-of-life setup is the fade effect, which
	 * waits 650 ms, fades for 400 ms and has removeOnDeactivate set.
	 */
	public static void spawnAmbers(int num) {
		for (int i = 0; i < num; i++) {
			EntityFake3D amber = ObjectRegistry.superPool.get(EntityFake3D.class);
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage("fire_ball");
			amber.setImage(image);
			amber.color.color[3] = Utility.getRandomFloat(.5f, 1);
			amber.frictionX.setBaseValue(0);
			amber.frictionY.setBaseValue(.001f);
			amber.mIsCollidable = false;
			amber.isInCollisionList = false;
			amber.position.X = LevelSettings.bin.position.X + Utility.getRandomFloat(-LevelSettings.bin.getScaledHalfWidth() / 2, LevelSettings.bin.getScaledHalfWidth() / 2);
			amber.position.Y = LevelSettings.bin.position.Y + 30;
			amber.position.Z = LevelSettings.bin.position.Z;
					
			amber.velocity.Y = Utility.getRandomFloat(300, 2030) - Math.abs(amber.position.X - LevelSettings.bin.position.X) * 2;
			amber.velocity.X = Utility.getRandomFloat(-350, 350) * (2030 - amber.velocity.Y) / 2030;
			amber.velocity.Z = Utility.getRandomFloat(-550, 150);
			
			amber.imageScale.setBaseValue(Utility.getRandomFloat(.6f, 1f));
			
			FadeEffect fadeEffect = ObjectRegistry.superPool.get(FadeEffect.class);
			fadeEffect.setWaitTime(650);
			fadeEffect.setTimeToFinish(400);
			fadeEffect.removeOnDeactivate = true;
			amber.addEffect(fadeEffect);
			
			
			ObjectRegistry.entityManager.add(amber);
		}
	}
	
	public static void spawnFire(EntityBall ball, int num) {
		for (int i = 0; i < num; i++) {
			EntityLayer fire = ObjectRegistry.superPool.get(EntityLayer.class);
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage("fire_ball");
			fire.setImage(image);
			fire.frictionX.setBaseValue(.001f);
			fire.frictionY.setBaseValue(.001f);
			fire.mIsCollidable = false;
			fire.isInCollisionList = false;
			// The burning ball's behind-bin flag is copied so the flames draw on the same side of
			// the bin as the ball.
			fire.isBehindBin = ball.isBehindBin;
				
			fire.imageScale.setBaseValue(Utility.getRandomFloat(3f, 3.5f));
			
			fire.position.X = ball.position.X + Utility.getRandomFloat(-15, 15);
			// Flames are placed behind the ball's vertical motion. With the ball's vy = 1000, the
			// offset ranges from 0 to -60. Their velocity is 1 to 5 percent of the ball's, in the
			// opposite direction.
			fire.position.Y = ball.position.Y + Utility.getRandomFloat(0, .06f) * -ball.velocity.Y;
			fire.position.Z = ball.position.Z;
						
			fire.velocity.X = Utility.getRandomFloat(.01f, .05f) * -ball.velocity.X;
			fire.velocity.Y = Utility.getRandomFloat(.01f, .05f) * -ball.velocity.Y;
			
			FadeEffect waitAndFadeAction = ObjectRegistry.superPool.get(FadeEffect.class);
			waitAndFadeAction.setWaitTime(200);
			waitAndFadeAction.setTimeToFinish(400);
			// The fade waits 200 ms, then runs 400 ms and stops at 0.7 opacity. This totals 600
			// ms, the same as the shrink and the recycle timer.
			waitAndFadeAction.setEndOpacity(.7f);
			fire.addEffect(waitAndFadeAction);
			
			ResizeGrowFloatEffect shrink = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
			shrink.setEndSize(-2.2f, fire.imageScale);
			shrink.setTimeToFinish(600);
			fire.addEffect(shrink);
			
			ChangeJustColorEffect changeColor = ObjectRegistry.superPool.get(ChangeJustColorEffect.class);
			// A single random value is used for all three channels, so each flame shifts toward a
			// grey between black and 0.2 over 500 ms while staying fully opaque.
			float randomRGB = Utility.getRandomFloat(0, .2f);
			
			color.setColor(randomRGB, randomRGB, randomRGB, 1);
			changeColor.setColor(color);
			changeColor.setTimeToFinish(500);
			fire.addEffect(changeColor);

			
			ActionRecycleTimer recyclable = ObjectRegistry.superPool.get(ActionRecycleTimer.class);
			recyclable.setTime(600);
			fire.addAIAction(recyclable);
			
			EffectFlicker flicker = ObjectRegistry.superPool.get(EffectFlicker.class);
			fire.addEffect(flicker);
			
	
			ObjectRegistry.entityManager.add(fire);
		}
	}
	
	/**
	 * Spawns a single explosion at the bin's centre, 30 units up, rising at 245. Its target size
	 * is 10.2 times the depth factor for the bin's Z. ActionCopyXMovement, given the bin, is added
	 * to its AI actions alongside the 600 ms recycle timer.
	 */
	public static void spawnExplosion() {
		
		
			EntityFake3D explosion = ObjectRegistry.superPool.get(EntityFake3D.class);
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage("fire_ball");
			explosion.setImage(image);
			explosion.frictionX.setBaseValue(.01f);
			explosion.frictionY.setBaseValue(.01f);
			explosion.mIsCollidable = false;
			explosion.isInCollisionList = false;
			
			
			explosion.imageScale.setBaseValue(4.5f);
			
			explosion.position.X = LevelSettings.bin.position.X;
			explosion.position.Y = LevelSettings.bin.position.Y + 30;
			explosion.position.Z = LevelSettings.bin.position.Z;
						
			explosion.velocity.Y =  245;
			
			EffectPulse pulse = ObjectRegistry.superPool.get(EffectPulse.class);
			explosion.addEffect(pulse);

			
			ResizeGrowFloatEffect shrink = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
			float depth = ProcessDepth.calculateDepthFactor(explosion.position.Z);
			shrink.setEndSize(depth * 10.2f, explosion.imageScale);
			shrink.setTimeToFinish(600);
			explosion.addEffect(shrink);
			
				
			ActionRecycleTimer recyclable = ObjectRegistry.superPool.get(ActionRecycleTimer.class);
			recyclable.setTime(600);
			explosion.addAIAction(recyclable);
			
			EffectFlicker flicker = ObjectRegistry.superPool.get(EffectFlicker.class);
			explosion.addEffect(flicker);
			
			ActionCopyXMovement copyX = ObjectRegistry.superPool.get(ActionCopyXMovement.class);
			copyX.setCopy(LevelSettings.bin);
			explosion.addAIAction(copyX);
			
			ObjectRegistry.entityManager.add(explosion);
		
	}
	

	public static void spawnSnow() {
		
	}
}
