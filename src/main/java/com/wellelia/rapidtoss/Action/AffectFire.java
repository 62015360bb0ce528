/*
 * An affect that, while its EntityBall owner is in game, spawns fire around it through
 * PaperSpawner each time the shared 50 timer fires, using a random count.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.Affects.Affect;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Spawner.PaperSpawner;

public class AffectFire extends Affect {

	public AffectFire() {

	}

	@Override
	public void activate() {
		
	}

	@Override
	public void update() {
		if (((EntityBall) mOwner).isInGame) {
			if (ObjectRegistry.timeSystem.timer50.isTimeUp()) {
				// At place 2 the random range passed shifts down by one, from 1..4 to 0..3.
				if(LevelSettings.place != 2){
					PaperSpawner.spawnFire(((EntityBall) mOwner), Utility.getRandomInt(1, 4));	
				}else{
					PaperSpawner.spawnFire(((EntityBall) mOwner), Utility.getRandomInt(0, 3));	
				}
			}
		}
	}
}
