/*
 * An AI action that pins its owner's X position to another object's X on each step; setCopy must
 * run before the first execute.
 */
package com.wellelia.rapidtoss.Action;

import com.wellelia.pixelengine.AI.AIAction;
import com.wellelia.pixelengine.DrawableObject;

public class ActionCopyXMovement extends AIAction {
	private DrawableObject object;

	@Override
	public void execute() {
		mOwner.position.X = object.position.X;
	}
	
	public void setCopy(DrawableObject object){
		this.object = object;
	}
}
