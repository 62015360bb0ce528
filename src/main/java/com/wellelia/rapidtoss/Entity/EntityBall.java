package com.wellelia.rapidtoss.Entity;

import com.wellelia.pixelengine.Graphics.DrawableAnimation;

/**
 * The paper ball. It holds no FakeCollision, because FakeCollision builds an EntityBall of its own.
 */
public class EntityBall extends EntityFake3D {
	public boolean isTouchable;
	public boolean isInGame;
	public boolean isOnFire;
	public boolean isIn;
	public boolean isWind = true;
	public boolean isBehindBin;
	public int numBounces;
	public float accuracy;

	/**
	 * Starts the crumpling animation that Level.spawnBall set up paused.
	 */
	public void playAnimation() {
		((DrawableAnimation) getImage()).play();
	}

	@Override
	public void reset() {
		super.reset();
		isTouchable = false;
		isInGame = false;
		isOnFire = false;
		isIn = false;
		isWind = true;
		isBehindBin = false;
		numBounces = 0;
		accuracy = 0;
	}
}
