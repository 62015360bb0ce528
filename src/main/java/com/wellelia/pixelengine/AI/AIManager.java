package com.wellelia.pixelengine.AI;

import java.util.ArrayList;

/**
 * An entity's actions, executed in the order they were added.
 */
public class AIManager {
	private ArrayList<AIAction> mActions = new ArrayList<AIAction>();
	private ArrayList<AIAction> mScratch = new ArrayList<AIAction>();

	public void add(AIAction action) {
		mActions.add(action);
	}

	public void remove(AIAction action) {
		mActions.remove(action);
	}

	/**
	 * Walks a copy and skips actions removed meanwhile, so an action may remove itself, or recycle
	 * its owner, from execute().
	 */
	public void update() {
		mScratch.addAll(mActions);
		for (int i = 0; i < mScratch.size(); i++) {
			AIAction action = mScratch.get(i);
			if (mActions.contains(action)) {
				action.execute();
			}
		}
		mScratch.clear();
	}

	public void recycle() {
		while (!mActions.isEmpty()) {
			mActions.remove(mActions.size() - 1).recycle();
		}
	}
}
