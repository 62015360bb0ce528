/*
 * Each update runs the entity's AI actions, then its affects, then the physics system, then
 * DrawableObject's own update. recycle() empties both managers, removes the entity from the entity
 * manager and returns it to the pool; reset() restores the physics defaults for reuse.
 */
package com.wellelia.pixelengine.Entity;

import com.wellelia.pixelengine.AI.AIAction;
import com.wellelia.pixelengine.AI.AIManager;
import com.wellelia.pixelengine.Affects.Affect;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Effects.EffectManager;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.ObjScale;
import com.wellelia.pixelengine.Utility.Vector3;

/**
 * A drawable object that moves: each update runs its AI actions, its affects, one physics step and
 * then its effects and image.
 */
public class Entity extends DrawableObject {
	public Vector3 velocity;
	public Vector3 force;
	public ObjScale entityScale;
	public ObjScale frictionX, frictionY;
	public ObjScale minForce, maxForce;
	public boolean mIsCollidable;
	public boolean isInCollisionList;
	public AIManager mAIManager;

	private EffectManager mAffects;

	public Entity() {
		velocity = new Vector3();
		force = new Vector3();
		entityScale = new ObjScale();
		// A base scale of 1 leaves the entity at its natural size; the friction and force limits
		// start at 0.
		entityScale.setBaseValue(1f);
		frictionX = new ObjScale();
		frictionX.setBaseValue(0);
		frictionY = new ObjScale();
		frictionY.setBaseValue(0);
		minForce = new ObjScale();
		minForce.setBaseValue(0);
		maxForce = new ObjScale();
		maxForce.setBaseValue(0);
		mIsCollidable = true;
		isInCollisionList = true;
		mAIManager = new AIManager();
		// Affects run through an EffectManager; 1 is only the initial list capacity.
		mAffects = new EffectManager(this, 1);
	}

	public void addAIAction(AIAction action) {
		action.setOwner(this);
		mAIManager.add(action);
	}

	public void removeAIAction(AIAction action) {
		mAIManager.remove(action);
	}

	public void addAffect(Affect affect) {
		affect.setOwner(this);
		mAffects.add(affect);
	}

	@Override
	public void update() {
		// Actions run first so the affects and physics see any position or force they set in this
		// frame.
		mAIManager.update();
		mAffects.update();
		ObjectRegistry.physicsSystem.applyPhysics(this);
		super.update();
	}

	/**
	 * Takes the entity out of play: it leaves the entity manager and drops its actions and affects.
	 */
	@Override
	public void recycle() {
		// The actions and affects go back to the pool before the entity does, so none is left
		// pointing at an entity that is handed out again.
		mAIManager.recycle();
		mAffects.recycle();
		if (ObjectRegistry.entityManager != null) {
			ObjectRegistry.entityManager.remove(this);
		}
		super.recycle();
	}

	@Override
	public void reset() {
		super.reset();
		// These are already empty when the entity came back through recycle(); the calls cover
		// reset reached any other way.
		mAIManager.recycle();
		mAffects.recycle();
		velocity.setVector(0, 0, 0);
		force.setVector(0, 0, 0);
		entityScale.setBaseValue(1f);
		frictionX.setBaseValue(0);
		frictionY.setBaseValue(0);
		minForce.setBaseValue(0);
		maxForce.setBaseValue(0);
		mIsCollidable = true;
		isInCollisionList = true;
	}
}
