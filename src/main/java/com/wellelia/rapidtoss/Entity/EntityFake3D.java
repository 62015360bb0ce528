package com.wellelia.rapidtoss.Entity;

import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.rapidtoss.Fake3DMagic.ProcessDepth;

/**
 * An entity placed in the fake 3D space: X and Y are taken before projection, with Y 0 on the
 * floor, and Z is the depth. Only drawing projects it.
 */
public class EntityFake3D extends Entity {

	/**
	 * ProcessDepth scales and moves the entity itself, and each call applies the factor again, so
	 * the entity is projected only while it is scheduled and then put back.
	 */
	@Override
	public void scheduleForDraw() {
		float x = position.X;
		float y = position.Y;
		float imageX = imageScale.getEffectValueX();
		float imageY = imageScale.getEffectValueY();
		float entityX = entityScale.getEffectValueX();
		float entityY = entityScale.getEffectValueY();

		ProcessDepth.scaleImageForDepth(this);
		ProcessDepth.repositionForDepth(this);
		super.scheduleForDraw();

		position.X = x;
		position.Y = y;
		imageScale.setBaseValueX(imageX);
		imageScale.setBaseValueY(imageY);
		entityScale.setBaseValueX(entityX);
		entityScale.setBaseValueY(entityY);
	}
}
