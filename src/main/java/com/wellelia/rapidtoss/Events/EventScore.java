/*
 * Scores a ball that landed in the bin and starts reward effects sized by the ball's accuracy.
 * setBall must be called before the event is queued, so that evaluate sees that ball's accuracy
 * and fire state. reset zeroes both fields so the object can be reused.
 */
package com.wellelia.rapidtoss.Events;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Events.Event;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Action.EffectLightenScreen;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Level.Score;
import com.wellelia.rapidtoss.Spawner.PaperSpawner;

public class EventScore extends Event 
{
	private float accuracy;
	private boolean isOnFire = false;
	public EventScore()
	{
		
	}
	
	public void setBall(EntityBall b)
	{
		accuracy = b.accuracy;
		isOnFire = b.isOnFire;
	}

	@Override
	public void evaluate()
	{		
		Score.incrementScore();
		float base = 20.0f;
		if (LevelSettings.mode == 0)
		{
			base = 40.0f;
		}
		
		// The count is quadratic in accuracy and then truncated: accuracy 0.5 gives (int)(40 *
		// 0.25) = 10 in mode 0, and (int)(20 * 0.25) = 5 in the other modes.
		int toCreate = (int)(base * accuracy * accuracy);
		if (LevelSettings.mode == 0)
		{
			PaperSpawner.spawnPapers(toCreate);
		}
		else 
		{
			if (isOnFire)
			{	
				PaperSpawner.spawnAmbers(toCreate);
				PaperSpawner.spawnExplosion();
				DrawableObject blackScreen = ((MyEntityManager)ObjectRegistry.entityManager).blackScreen;
				if (blackScreen != null)
				{
					EffectLightenScreen screen = ObjectRegistry.superPool.get(EffectLightenScreen.class);
					screen.setBlackScreenEffect(LevelSettings.blackScreenEffect);
					// Passes half the accuracy, so a shot with accuracy 1.0 passes 0.5.
					screen.setPercent(accuracy / 2);
					blackScreen.addEffect(screen);
				}
			}
		}
	}

	@Override
	public void reset() 
	{
		isOnFire = false;
		accuracy = 0;
	}

}
