package com.wellelia.pixelengine.Utility;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.ObjectRegistry;

import java.util.ArrayList;

/**
 * A list of drawable objects updated and scheduled in the order they were added. Members may be
 * removed (an Entity removes itself when recycled) during a pass: they are skipped for the rest of
 * it. Members added during a pass join from the next one.
 */
public class ObjectManager {
	private final ArrayList<DrawableObject> mObjects = new ArrayList<DrawableObject>();
	private DrawableObject[] mPass = new DrawableObject[16];
	private int mPassCount = 0;

	public void add(DrawableObject object) {
		mObjects.add(object);
	}

	public void remove(DrawableObject object) {
		if (mObjects.remove(object)) {
			for (int i = 0; i < mPassCount; i++) {
				if (mPass[i] == object) {
					mPass[i] = null;
				}
			}
		}
	}

	public void update() {
		startPass();
		for (int i = 0; i < mPassCount; i++) {
			if (mPass[i] != null) {
				mPass[i].update();
			}
		}
		endPass();
	}

	public void scheduleForDraw() {
		startPass();
		for (int i = 0; i < mPassCount; i++) {
			if (mPass[i] != null) {
				ObjectRegistry.renderSystem.beginGroup(true);
				mPass[i].scheduleForDraw();
			}
		}
		ObjectRegistry.renderSystem.beginGroup(false);
		endPass();
	}

	public void recycle() {
		DrawableObject[] members = mObjects.toArray(new DrawableObject[mObjects.size()]);
		mObjects.clear();
		for (int i = 0; i < mPassCount; i++) {
			mPass[i] = null;
		}
		for (DrawableObject object : members) {
			object.recycle();
		}
	}

	public int getCount() {
		return mObjects.size();
	}

	/**
	 * For subclasses that walk the members themselves; removing a member shifts the later ones
	 * down by one.
	 */
	protected DrawableObject get(int index) {
		return mObjects.get(index);
	}

	private void startPass() {
		mPassCount = mObjects.size();
		if (mPass.length < mPassCount) {
			mPass = new DrawableObject[mPassCount * 2];
		}
		mObjects.toArray(mPass);
	}

	private void endPass() {
		for (int i = 0; i < mPassCount; i++) {
			mPass[i] = null;
		}
		mPassCount = 0;
	}
}
