/*
 * An input-only screen used during play: it draws nothing. Each frame it scans the shared input
 * list. A pointer release becomes a pooled EventThrow posted to the event manager, and the back
 * key pauses the engine thread and ends the game. Both kinds of event are removed from the list
 * once handled, so later consumers don't see them. Unlike DialogScreen, activate and deactivate
 * set mIsActive themselves.
 */
package com.wellelia.rapidtoss.Screen;

import android.view.KeyEvent;

import com.wellelia.pixelengine.Input.InputEventKey;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.Input.InputEventPointer.InputState;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.rapidtoss.Events.EventThrow;
import com.wellelia.rapidtoss.Level.LevelSettings;

public class GameControlScreen extends Screen {
	
	@Override
	public void activate() {
		if (!mIsActive){
			ObjectRegistry.screenManager.addToUILayer(this);
			mIsActive=true;
		}
	}

	@Override
	public void allocate() {
		
	}

	@Override
	public void deactivate() {
		if (mIsActive){
			mIsActive=false;
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void deallocate() {
		
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void scheduleForDraw() {
		
	}

	@Override
	public void update() {
		
		LinkedListNode c=ObjectRegistry.inputSystem.inputEvents.getRoot();
		LinkedListNode toDelete=null;
		EventThrow throwEvent;
		// The next node is read before the current one is handled, so removing the current node
		// does not break the walk.
		while (c!=null){
			toDelete=c;
			c=c.Next;
			
			if (toDelete.object instanceof InputEventPointer){
				InputEventPointer e=(InputEventPointer)toDelete.object;
				
				// Only releases count as throws; press and move events stay in the list.
				if (e.state.equals(InputState.UpEvent)){
					//add throw event.
					throwEvent=ObjectRegistry.superPool.get(EventThrow.class);
					throwEvent.set(e);
					// The event is set from the input event before the node is removed from the
					// list.
					ObjectRegistry.eventManager.add(throwEvent);
					
					ObjectRegistry.inputSystem.inputEvents.remove(toDelete);
				}

			}
			
			//back key press to pause.
			if (toDelete.object instanceof InputEventKey){
				InputEventKey e=(InputEventKey)toDelete.object;
				
				if (e.mKeyCode==KeyEvent.KEYCODE_BACK){
					ObjectRegistry.inputSystem.inputEvents.remove(toDelete);
					// The engine is paused before endGame runs.
					ObjectRegistry.engineThread.pauseGame();
					LevelSettings.endGame();
				}
				
			}

		}
		
	}
	
	public void preloadTextures(){

	}

	@Override
	public void doScreenAction(int i) {

		
	}


}
