package com.wellelia.rapidtoss.Entity;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Utility.ObjectManager;
import com.wellelia.rapidtoss.Fake3DMagic.ExtraPhysics;
import com.wellelia.rapidtoss.Fake3DMagic.FakeCollision;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;

/**
 * The entities of a round. blackScreen and the front bin are held apart from the members, and a
 * round is on while there is a front bin.
 */
public class MyEntityManager extends ObjectManager {
	/** The ball waiting at the bottom to be thrown; null once it is thrown. */
	public EntityBall availableBall;
	public DrawableObject blackScreen;

	private EntityBin mFrontBin;
	private final FakeCollision mFakeCollision = new FakeCollision();

	public void setFrontBin(EntityBin bin) {
		mFrontBin = bin;
	}

	public boolean isLevelOn() {
		return mFrontBin != null;
	}

	/**
	 * The bin moves first, so what copies its X follows it in the same frame. Balls in play meet the
	 * bin and the floor after their physics step.
	 */
	@Override
	public void update() {
		if (mFrontBin != null) {
			mFrontBin.update();
		}
		if (blackScreen != null) {
			blackScreen.update();
		}
		super.update();

		// Walked from the end, as a ball that lands may recycle itself out of the list.
		for (int i = getCount() - 1; i >= 0; i--) {
			DrawableObject object = get(i);
			if (object instanceof EntityBall && ((EntityBall) object).isInGame) {
				EntityBall ball = (EntityBall) object;
				mFakeCollision.fakeCollision(ball, LevelSettings.bin);
				ExtraPhysics.applyPhysics(ball);
			}
		}
	}

	/**
	 * Stage, what is behind the front bin, the front bin, the balls and puffs in front of it, the
	 * black screen, then the HUD. The UI layer draws over all of it.
	 */
	@Override
	public void scheduleForDraw() {
		if (mFrontBin == null) {
			return;
		}
		LevelSettings.level.scheduleForDraw();
		for (int i = 0; i < getCount(); i++) {
			if (!isInFront(get(i))) {
				get(i).scheduleForDraw();
			}
		}
		mFrontBin.scheduleForDraw();
		for (int i = 0; i < getCount(); i++) {
			if (isInFront(get(i))) {
				get(i).scheduleForDraw();
			}
		}
		if (blackScreen != null) {
			blackScreen.scheduleForDraw();
		}
		Global.gameScreen.scheduleForDraw();
	}

	private static boolean isInFront(DrawableObject object) {
		if (object instanceof EntityBall) {
			return !((EntityBall) object).isBehindBin;
		}
		return object instanceof EntityLayer && !((EntityLayer) object).isBehindBin;
	}

	@Override
	public void recycle() {
		super.recycle();
		availableBall = null;
		if (blackScreen != null) {
			blackScreen.recycle();
			blackScreen = null;
		}
		if (mFrontBin != null) {
			mFrontBin.recycle();
			mFrontBin = null;
		}
	}
}
