/*
 * Handles a ball in play whose bottom edge reaches the ground plane at zero. A ball marked as in
 * the bin is scored through a queued EventScore and recycled at once. Any other ball bounces with
 * damped velocity and cleared forces, and in mode 0 it gets a separate sound and a screen pulse if
 * it lands far outside the play width on its first fall. After its second ground contact the ball
 * leaves play, queues an EventMiss if it is not in, and fades out over 1000.
 */
package com.wellelia.rapidtoss.Fake3DMagic;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.FadeEffect;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Action.EffectPulse;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Events.EventMiss;
import com.wellelia.rapidtoss.Events.EventScore;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Sound.TossSound;

public class ExtraPhysics 
{
	public static void applyPhysics(EntityBall ball)
	{
		if (ball.isInGame && ball.position.Y - ball.getScaledHalfHeight() <= 0.0f)
		{
			// Rests the ball's bottom edge exactly on the ground.
			ball.position.Y = ball.getScaledHalfHeight();
			ball.isBehindBin = true;
			
			if (ball.isIn)
			{				
				TossSound.hitBinBottom(ball);
				
				EventScore e = ObjectRegistry.superPool.get(EventScore.class);
				e.setBall(ball);
				ObjectRegistry.eventManager.add(e);
				LevelSettings.classicReady = true;
				// Returning here skips the bounce-count check, so a scored ball never queues an
				// EventMiss.
				ball.recycle();	
				return;
			}			
			else
			{			
				// The X offset is scaled by the same depth factor that ProcessDepth uses to place
				// entities, so the far-off test compares the projected offset against half the
				// game width plus 30.
				if (Math.abs(ball.position.X * ProcessDepth.calculateDepthFactor(ball.position.Z)) > ObjectRegistry.contextParameters.gameWidth / 2.0f + 30.0f && LevelSettings.mode == 0 && ball.numBounces == 0)
				{
					TossSound.wayOff();
					if (LevelSettings.mode == 0)
					{
						DrawableObject blackScreen = ((MyEntityManager)ObjectRegistry.entityManager).blackScreen;
						if (blackScreen != null)
						{
							blackScreen.addEffect(ObjectRegistry.superPool.get(EffectPulse.class));
						}
					}
				}
				else
				{
					TossSound.hitGround(ball);
				}
				
				// The first bounce keeps a fifth of the sideways speed and reverses a quarter of
				// the vertical speed; later contacts stop the ball. For example, a Y velocity of
				// -40 becomes 10, then 0.
				ball.velocity.X = (ball.numBounces == 0) ? ball.velocity.X / 5 : 0 ;
				ball.velocity.Y = (ball.numBounces == 0) ? -ball.velocity.Y / 4 : 0;
				ball.velocity.Z = 0.0f;
				ball.numBounces++;
				ball.force.X = 0;
				ball.force.Y = 0;
				ball.force.Z = 0;
				
				ball.isWind = false;				
			}
			
			// Turn off the ball if it has bounced twice
			if (ball.numBounces > 1)
			{
				LevelSettings.classicReady = true;
				ball.isInGame = false;
				ball.mIsCollidable = false;
				if (!ball.isIn)
				{
					ObjectRegistry.eventManager.add(ObjectRegistry.superPool.get(EventMiss.class));
				}
				FadeEffect e = ObjectRegistry.superPool.get(FadeEffect.class);
				e.setTimeToFinish(1000);
				e.removeOnDeactivate = true;
				ball.addEffect(e);
			}
		}
	}
}
