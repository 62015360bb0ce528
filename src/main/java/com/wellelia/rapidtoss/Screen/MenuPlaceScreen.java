/*
 * Shows the place-picking menu: a title, five place buttons stacked under it, and a page-flip back
 * button. Each button reports an integer through ScreenActionCallback into doScreenAction. Actions
 * 1 to 5 store the place in LevelSettings and open the classic or rapid level screen, depending on
 * LevelSettings.mode, and action 6 returns to Global.menuScreen. allocate must run before
 * reposition, and the hardware back key, read in update, behaves like action 6.
 */
package com.wellelia.rapidtoss.Screen;

import android.view.KeyEvent;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Input.InputEventKey;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.rapidtoss.Callbacks.ScreenActionCallback;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Sound.TossSound;

public class MenuPlaceScreen extends Screen
{
	private ButtonCallback backButton;
	private MenuPlaceUI[] places;
	private UIObject title;

	@Override
	public void activate()
	{
		if (isActive() == false)
		{
			// Guarded so repeated activation does not add the screen to the UI layer twice.
			ObjectRegistry.screenManager.addToUILayer(this);
		}

		reset();
		
		// Recorded on each activation, so lastScreen points here whenever this menu opens.
		Global.lastScreen = this;
	}

	@Override
	public void deactivate()
	{
		if (isActive() == true)
		{
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void doScreenAction(int action) 
	{
		if (isActive())
		{
			if (action >= 1 && action <= 5)
			{
				// The place is stored before the next screen is activated, so it is already set
				// when that screen's activate runs.
				LevelSettings.place = action;

				if (LevelSettings.mode == 0)
				{
					Global.menuClassicScreen.activate();
				}
				else
				{
					Global.menuRapidScreen.activate();
				}
				
				deactivate();
			}
			
			// Plays for every action handled while active, so action 6 plays this select sound and
			// then back()'s page-flip sound.
			TossSound.select();
			
			if (action == 6)
			{
				back();
			}
		}
	}

	@Override
	public void preloadTextures() 
	{
		ObjectRegistry.libraryPrimative.allocateTexture("label_choose_place");
	}

	@Override
	public void allocate() 
	{
		drawableObjectList.recycle();

		float gameScale = ObjectRegistry.contextParameters.gameScale;
		float scale = 0.85f;

		title = new UIObject();
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_choose_place"));
		title.setImage(image);
		title.imageScale.setBaseValue(1.3f);
		title.setPosition(0, Global.top - title.getScaledHalfHeight() - 10, 0);
		drawableObjectList.add(title);

		places = new MenuPlaceUI[5];
		
		for (int i=0; i<places.length; i++)
		{
			places[i] = new MenuPlaceUI(i+1);
			// Same layout as the level menu: the first row sits below the title by both half
			// heights plus 20, and each later row is one full row height plus 7 lower.
			places[i].setPosition(0, title.position.Y - title.getScaledHalfHeight() - places[i].getScaledHalfHeight() - 20 - ((places[i].getScaledHalfHeight() * 2 + 7) * i));
			places[i].setCallback(new ScreenActionCallback(this, i+1));
			drawableObjectList.add(places[i]);
		}

		backButton = new ButtonCallback();
		DrawableImage[] buttonImages;
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("page_flip"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("page_flip_down"));
		buttonImages[2] = buttonImages[1];
		backButton.setButtonImageState(buttonImages);
	    backButton.imageScale.setBaseValue(scale);
		backButton.setCallback(new ScreenActionCallback(this, 6));
		backButton.isScreenSpace = true;
		// Anchors the screen-space back button by half its scaled size times gameScale from x 0
		// and from Global.screenSpaceBottom.
		backButton.setPosition(backButton.getScaledHalfWidth() * gameScale, Global.screenSpaceBottom + (backButton.getScaledHalfHeight() * gameScale), 0);
		drawableObjectList.add(backButton);
	}
	
	public void reposition()
	{
		// A null title means allocate has not run, so there is nothing to move and only an error
		// is logged.
		if (title != null)
		{
			float gameScale = ObjectRegistry.contextParameters.gameScale;
			title.setPosition(0, Global.top - title.getScaledHalfHeight() + 10, 0);
			for (int i=0; i<places.length; i++)
			{
				// Each place button first restores its parts' offsets and zeroes its position, so
				// the setPosition that follows moves the whole group to its row.
				places[i].reposition();
				places[i].setPosition(0, title.position.Y - title.getScaledHalfHeight() - places[i].getScaledHalfHeight() - ((places[i].getScaledHalfHeight() * 2 + 7) * i));
			}
			backButton.setPosition(backButton.getScaledHalfWidth() * gameScale, Global.screenSpaceBottom + (backButton.getScaledHalfHeight() * gameScale), 0);
		}
		else
		{
			DebugLog.e("MenuPlaceScreen", "Screen elements not initialized yet!");
		}
	}

	@Override
	public void deallocate() 
	{
	}

	@Override
	public void reset()
	{
		
	}

	@Override
	public void update()
	{
		drawableObjectList.update();

		LinkedListNode next;
		for (LinkedListNode iterator = ObjectRegistry.inputSystem.inputEvents.getRoot(); iterator != null; iterator = next)
		{
			// Next is taken before back() runs; events are read, not removed, so each back-key
			// event in the list calls back() again.
			next = iterator.Next;
			if (iterator.object instanceof InputEventKey) 
			{
				InputEventKey key = (InputEventKey)iterator.object;	
				
				if (key.mKeyCode == KeyEvent.KEYCODE_BACK)
				{
					back();
				}
			}
		}
	}

	@Override
	public void scheduleForDraw()
	{
		drawableObjectList.scheduleForDraw();
	}

	private void back()
	{
		Global.menuScreen.activate();
		deactivate();
		
		TossSound.pageFlip();
	}
}
