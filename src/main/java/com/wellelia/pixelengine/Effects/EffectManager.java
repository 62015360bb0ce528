package com.wellelia.pixelengine.Effects;

import java.util.ArrayList;

import com.wellelia.pixelengine.Affects.Affect;
import com.wellelia.pixelengine.DrawableObject;

/**
 * Runs the effects (or an entity's affects) of one owner. New ones are activated on the next
 * update; deactivated ones are dropped and recycled in the update that sees them inactive.
 */
public class EffectManager {
	private ArrayList<Affect> mNew;
	private ArrayList<Affect> mActive;
	private ArrayList<Affect> mScratch;

	public EffectManager(DrawableObject owner, int capacity) {
		mNew = new ArrayList<Affect>(capacity);
		mActive = new ArrayList<Affect>(capacity);
		mScratch = new ArrayList<Affect>(capacity);
	}

	public void add(Affect effect) {
		if (effect.onDuplicateType == Affect.Return && (hasClass(mActive, effect) || hasClass(mNew, effect))) {
			effect.recycle();
			return;
		}
		mNew.add(effect);
	}

	private static boolean hasClass(ArrayList<Affect> list, Affect effect) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getClass() == effect.getClass()) {
				return true;
			}
		}
		return false;
	}

	public void remove(Affect effect) {
		mNew.remove(effect);
		mActive.remove(effect);
	}

	/**
	 * Walks a copy, skipping effects removed meanwhile, so an effect may deactivate itself or
	 * recycle its owner (which empties this manager) from update().
	 */
	public void update() {
		while (!mNew.isEmpty()) {
			Affect effect = mNew.remove(0);
			mActive.add(effect);
			effect.mIsActive = true;
			effect.activate();
		}

		mScratch.addAll(mActive);
		for (int i = 0; i < mScratch.size(); i++) {
			Affect effect = mScratch.get(i);
			if (!mActive.contains(effect)) {
				continue;
			}
			if (effect.mIsActive) {
				effect.update();
			}
			if (!effect.mIsActive && mActive.remove(effect)) {
				effect.recycle();
			}
		}
		mScratch.clear();
	}

	public void recycle() {
		while (!mNew.isEmpty()) {
			mNew.remove(mNew.size() - 1).recycle();
		}
		while (!mActive.isEmpty()) {
			mActive.remove(mActive.size() - 1).recycle();
		}
	}

	public int getCount() {
		return mNew.size() + mActive.size();
	}
}
