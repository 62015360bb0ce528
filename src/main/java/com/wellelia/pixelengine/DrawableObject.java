/*
 * Holds the drawing state of a game object: its Drawable, color, flip and rotation flags,
 * position, and an effect manager that update runs on every call. setImage swaps in a new drawable
 * and takes its size. setWidth and setHeight store the unscaled size, divided by the density scale
 * when isDensityScale is set, and refresh the scaled sizes at once. The scaled getters recheck the
 * image scale's effect values before returning, so a scale change made by effects appears on the
 * next read. scheduleForDraw passes the object to the registry's render system only while it has a
 * drawable.
 */
package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Effects.Effect;
import com.wellelia.pixelengine.Effects.EffectManager;
import com.wellelia.pixelengine.Graphics.Drawable;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PixelColor;
import com.wellelia.pixelengine.Graphics.PixelColor16;
import com.wellelia.pixelengine.Utility.ObjScale;
import com.wellelia.pixelengine.Utility.Vector3;

/**
 * Base for objects drawn through a Drawable. Scaled sizes are cached and recomputed when the size
 * is set or the image scale's effect value changes.
 */
public abstract class DrawableObject extends BaseObject {
	protected Drawable drawable;

	public PixelColor color;
	public ObjScale imageScale;
	public EffectManager mEffectManager;

	public boolean isScreenSpace;
	public boolean isEnvironmentSpace;
	public boolean isDensityScale;

	protected int width, height;
	protected float halfWidth, halfHeight;
	/**
	 * Cached products of the unscaled sizes and the image scale's effect values, kept current by
	 * setWidth, setHeight and updateScaleValue.
	 */
	private float scaledWidth, scaledHeight;
	private float scaledHalfWidth, scaledHalfHeight;

	public boolean horzFlip, vertFlip;
	public float rotation, scrollFactor;
	public Vector3 position;

	/**
	 * Effect values the cached scaled sizes were last computed from; -1 makes the first check
	 * recompute unless the effect value is exactly -1.
	 */
	private float imageScaleCheckX;
	private float imageScaleCheckY;

	public DrawableObject() {
		position = new Vector3();
		mEffectManager = new EffectManager(this, 5);
		color = new PixelColor16();
		color.color[3] = 1f;
		drawable = new DrawableImage();

		imageScale = new ObjScale();
		// A base value of 1 is the neutral factor for the multiplications in setWidth, setHeight
		// and updateScaleValue.
		imageScale.setBaseValue(1f);

		scrollFactor = 1;

		horzFlip = false;
		vertFlip = false;

		isScreenSpace = false;
		isEnvironmentSpace = false;
		isDensityScale = false;

		rotation = 0;

		imageScaleCheckX = -1;
		imageScaleCheckY = -1;
	}

	public void update() {
		mEffectManager.update();

		if (drawable != null) {
			drawable.update();
		}
	}

	@Override
	public void recycle() {
		mEffectManager.recycle();
		if (drawable != null) {
			drawable.recycle();
			// Nulling the field makes update, scheduleForDraw and a later setImage skip the
			// released drawable.
			drawable = null;
		}
		super.recycle();
	}

	@Override
	public void reset() {
		// Position, scrollFactor, the drawable and the stored sizes are left as they are.
		isDensityScale = false;
		isScreenSpace = false;
		horzFlip = false;
		vertFlip = false;
		isEnvironmentSpace = false;

		mEffectManager.recycle();
		imageScale.reset();
		rotation = 0;
		color.reset();

		// Forces the next scaled getter to recompute from the reset image scale.
		imageScaleCheckX = -1;
		imageScaleCheckY = -1;
	}

	public void scheduleForDraw() {
		// An object without a drawable, such as a recycled one, is skipped silently.
		if (drawable != null) {
			ObjectRegistry.renderSystem.scheduleForDraw(this);
		}
	}

	public void clearEffects() {
		mEffectManager.recycle();
	}

	public int effectCount() {
		return mEffectManager.getCount();
	}

	public void addEffect(Effect effect) {
		effect.setOwner(this);
		mEffectManager.add(effect);
	}

	public void removeEffect(Effect effect) {
		mEffectManager.remove(effect);
	}

	/**
	 * Recomputes each axis only when its effect value differs from the one last used; width 32
	 * with X value 1.5 gives scaledWidth 48 and scaledHalfWidth 24, and a later read at 1.5 skips
	 * the work.
	 */
	private void updateScaleValue() {
		if (imageScale.getEffectValueX() != imageScaleCheckX) {
			imageScaleCheckX = imageScale.getEffectValueX();
			scaledHalfWidth = halfWidth * imageScaleCheckX;
			scaledWidth = width * imageScaleCheckX;
		}
		if (imageScale.getEffectValueY() != imageScaleCheckY) {
			imageScaleCheckY = imageScale.getEffectValueY();
			scaledHalfHeight = halfHeight * imageScaleCheckY;
			scaledHeight = height * imageScaleCheckY;
		}
	}

	public void setImage(Drawable image) {
		// The old drawable is recycled even when image is null, leaving no drawable but the
		// previous width and height.
		if (drawable != null) {
			drawable.recycle();
			drawable = null;
		}
		if (image != null) {
			drawable = image;
			setWidth(image.getWidth());
			setHeight(image.getHeight());
		}
	}

	public void setPosition(Vector3 position) {
		this.position.setVector(position);
	}

	public void setPosition(float x, float y) {
		position.setVector(x, y, position.Z);
	}

	public void setPosition(float x, float y, float z) {
		position.setVector(x, y, z);
	}

	public void setWidth(int width) {
		// With isDensityScale set and densityScale 2, width 64 becomes 32 and 33 becomes 16 after
		// the int cast; the flag only has effect if it is set before this call.
		this.width = (int) (isDensityScale ? width / ObjectRegistry.contextParameters.densityScale : width);
		halfWidth = this.width / 2.0f;
		// These assignments do not update imageScaleCheckX, so a later getter may compute the same
		// values again.
		scaledHalfWidth = halfWidth * imageScale.getEffectValueX();
		scaledWidth = this.width * imageScale.getEffectValueX();
	}

	public void setHeight(int height) {
		this.height = (int) (isDensityScale ? height / ObjectRegistry.contextParameters.densityScale : height);
		halfHeight = this.height / 2.0f;
		scaledHalfHeight = halfHeight * imageScale.getEffectValueY();
		scaledHeight = this.height * imageScale.getEffectValueY();
	}

	public Drawable getImage() {
		return drawable;
	}

	/**
	 * Half sizes returned here are unscaled.
	 */
	public float getHalfWidth() {
		return halfWidth;
	}

	public float getHalfHeight() {
		return halfHeight;
	}

	public float getScaledWidth() {
		updateScaleValue();
		return scaledWidth;
	}

	public float getScaledHeight() {
		updateScaleValue();
		return scaledHeight;
	}

	public float getScaledHalfWidth() {
		updateScaleValue();
		return scaledHalfWidth;
	}

	public float getScaledHalfHeight() {
		updateScaleValue();
		return scaledHalfHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
