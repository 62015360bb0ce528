/*
 * Shows the end-of-round panel with the round's score, best score and accuracy from balls in over
 * total balls, plus buttons to return to the menu or play again. allocate builds every widget once
 * and stacks them in drawableObjectList, which update and scheduleForDraw then drive as a whole.
 * set copies the figures from Score into the number widgets and must follow allocate. activate and
 * deactivate add and remove the screen from the UI layer, and both the buttons and the back key
 * end up in LevelSettings to leave or restart play.
 */
package com.wellelia.rapidtoss.Screen;

import android.view.KeyEvent;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.DrawableNumber;
import com.wellelia.pixelengine.Input.InputEventKey;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.rapidtoss.Callbacks.ScreenActionCallback;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Level.Score;
import com.wellelia.rapidtoss.OpenFeint.OF;
import com.wellelia.rapidtoss.R;

public class RapidOverScreen extends Screen
{
	private UIObject panel;
	private UIObject titleUI;
	private UIObject labelScoreUI;
	private UIObject currentScoreUI;
	private UIObject labelHighScoreUI;
	private UIObject highScoreUI;
	private UIObject labelAccuracyUI;
	private UIObject accuracyUI;
	
	/**
	 * Both buttons call back into doScreenAction through ScreenActionCallback, the menu with
	 * action 0 and restart with action 1.
	 */
	private ButtonCallback menuButton;
	private ButtonCallback restartButton;

	/**
	 * Widgets are placed top to bottom, each label's Y derived from the one above it, so moving
	 * one row also moves every row created after it.
	 */
	@Override
	public void allocate() 
	{
		panel = new UIObject();
		DrawableImage panelImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("ripped_paper"));
		panel.setImage(panelImage);
		panel.setPosition(0,0, 0);
		panel.imageScale.setBaseValue(1);
		drawableObjectList.add(panel);

		titleUI = new UIObject();
		DrawableImage titleImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("round_over"));
		titleUI.setImage(titleImage);
		titleUI.imageScale.setBaseValue(1);
		// Top-aligns the title 85 units below the panel's top edge.
		titleUI.setPosition(0, panel.getScaledHalfHeight() - titleUI.getScaledHalfHeight() - 85, 0);
		drawableObjectList.add(titleUI);
		
		labelScoreUI = new UIObject();
		DrawableImage labelScoreImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_score"));
		labelScoreUI.setImage(labelScoreImage);
		labelScoreUI.position.X = 0;
		// This label stacks 15 units below the title's bottom edge; the two labels after it use
		// 10-unit gaps.
		labelScoreUI.position.Y = titleUI.position.Y - titleUI.getScaledHalfHeight() - labelScoreUI.getScaledHalfHeight() - 15;
		drawableObjectList.add(labelScoreUI);
		
		currentScoreUI = new UIObject();
		DrawableNumber currentScoreNumber = ObjectRegistry.superPool.get(DrawableNumber.class);
		currentScoreNumber.setStyle(Global.mBlackNumberTextures);
		// Starts at 0; set writes the real figure.
		currentScoreNumber.setNumber(0);
		currentScoreNumber.setAlignment(DrawableNumber.AlignLeft);
		currentScoreNumber.showComma = true;
		currentScoreUI.setImage(currentScoreNumber);
		currentScoreUI.imageScale.setBaseValue(0.85f);
		// Each number sits 60 units right of its label's centre, on the same row.
		currentScoreUI.position.X = labelScoreUI.position.X + 60;
		currentScoreUI.position.Y =  labelScoreUI.position.Y;
		drawableObjectList.add(currentScoreUI);

		labelHighScoreUI = new UIObject();
		DrawableImage highScoreImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_best"));
		labelHighScoreUI.setImage(highScoreImage);
		labelHighScoreUI.position.X = 0;
		labelHighScoreUI.position.Y =  labelScoreUI.position.Y - labelScoreUI.getScaledHalfHeight() - 10 - labelHighScoreUI.getScaledHalfHeight();
		drawableObjectList.add(labelHighScoreUI);
		
		highScoreUI = new UIObject();
		DrawableNumber highScoreNumber = ObjectRegistry.superPool.get(DrawableNumber.class);
		highScoreNumber.setStyle(Global.mBlackNumberTextures);
		highScoreNumber.setNumber(0);
		highScoreNumber.setAlignment(DrawableNumber.AlignLeft);
		highScoreNumber.showComma = true;
		highScoreUI.setImage(highScoreNumber);
		highScoreUI.imageScale.setBaseValue(0.85f);
		highScoreUI.position.X = labelHighScoreUI.position.X + 60;
		highScoreUI.position.Y =  labelHighScoreUI.position.Y;
		drawableObjectList.add(highScoreUI);
		
		labelAccuracyUI = new UIObject();
		DrawableImage labelAccuracyImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_accuracy"));
		labelAccuracyUI.setImage(labelAccuracyImage);
		labelAccuracyUI.position.X = 0;
		labelAccuracyUI.position.Y =  labelHighScoreUI.position.Y - labelHighScoreUI.getScaledHalfHeight() - 10 - labelAccuracyUI.getScaledHalfHeight();
		drawableObjectList.add(labelAccuracyUI);
		
		accuracyUI = new UIObject();
		DrawableNumber accuracyNumber = ObjectRegistry.superPool.get(DrawableNumber.class);
		accuracyNumber.setStyle(Global.mBlackNumberTextures);
		accuracyNumber.setNumber(0);
		accuracyNumber.setAlignment(DrawableNumber.AlignLeft);
		accuracyNumber.showComma = true;
		// Only this field adds a percent sign.
		accuracyNumber.showPercent = true;
		accuracyUI.setImage(accuracyNumber);
		accuracyUI.imageScale.setBaseValue(0.85f);
		accuracyUI.position.X = labelAccuracyUI.position.X + 60;
		accuracyUI.position.Y =  labelAccuracyUI.position.Y;
		drawableObjectList.add(accuracyUI);
		
		// Slot 2 of each button reuses the pressed image; slot 3 stays null.
		menuButton = new ButtonCallback();		
		DrawableImage[] menuImages = new DrawableImage[4];
		menuImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_menu_up"));
		menuImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_menu_down"));
		menuImages[2] = menuImages[1];
		menuButton.setButtonImageState(menuImages);
		menuButton.setCallback(new ScreenActionCallback(this, 0));
		// The menu button hugs the panel's left edge with a 30-unit margin; e.g. a panel half
		// width of 250 and a button half width of 40 put it at -250 + 40 + 30 = -180.
		menuButton.setPosition(-panel.getScaledHalfWidth() + menuButton.getScaledHalfWidth() + 30, -panel.getScaledHalfHeight() + 70 + menuButton.getScaledHalfHeight(), 0);
		drawableObjectList.add(menuButton);

		restartButton = new ButtonCallback();		
		DrawableImage[] restartImages = new DrawableImage[4];
		restartImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_restart_up"));
		restartImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_restart_down"));
		restartImages[2] = restartImages[1];
		restartButton.setButtonImageState(restartImages);
		restartButton.setCallback(new ScreenActionCallback(this, 1));
		// Mirrors the menu button on the right (180 in that example) and takes its Y from the menu
		// button's height, so both share one row.
		restartButton.setPosition(panel.getScaledHalfWidth() - restartButton.getScaledHalfWidth() - 30, -panel.getScaledHalfHeight() + 70 + menuButton.getScaledHalfHeight(), 0);
		drawableObjectList.add(restartButton);
	}

	@Override
	public void activate() 
	{
		// Guarded so repeated calls add the screen to the UI layer only once.
		if (!isActive())
		{
			ObjectRegistry.screenManager.addToUILayer(this);			
		}
	}

	@Override
	public void deactivate() 
	{
		if (isActive())
		{
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}		
	}

	@Override
	public void deallocate() 
	{
	
	}

	@Override
	public void doScreenAction(int iAction) 
	{
		// Ignored unless active, and the screen is deactivated before either action runs; action
		// values other than 0 and 1 only deactivate it.
		if (isActive())
		{
			deactivate();
			
			if (iAction == 0)
			{
				LevelSettings.endGame();
			}
			
			if (iAction == 1)
			{			
				// Restart runs LevelSettings.reset ahead of startGame, while the menu action only
				// ends the game.
				LevelSettings.reset();
				LevelSettings.startGame();
			}
		}
	}

	@Override
	public void preloadTextures() 
	{
		// Gives these two textures explicit size arrays; allocate requests them again by name
		// only.
		ObjectRegistry.libraryPrimative.allocateTexture("ripped_paper",R.array.d512x512);
		ObjectRegistry.libraryPrimative.allocateTexture("round_over",R.array.d512x64);
	}

	@Override
	public void reset() 
	{
		
	}

	@Override
	public void scheduleForDraw() 
	{
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void update() 
	{
		drawableObjectList.update();

		// Scans this frame's pending input events without removing them; walker advances before
		// the current node is examined.
		LinkedListNode walker = ObjectRegistry.inputSystem.inputEvents.getRoot();
		while (walker != null)
		{
			LinkedListNode current = walker;
			walker = walker.Next;

			if (current.object instanceof InputEventKey)
			{
				InputEventKey key = (InputEventKey)current.object;

				// Check back button
				if (key.mKeyCode == KeyEvent.KEYCODE_BACK)
				{
					// Back is handled like the menu button, but unlike doScreenAction it does not
					// check isActive first, and endGame runs before deactivate.
					LevelSettings.endGame();
					deactivate();
				}
			}
		}
	}
	
	public void set()
	{
		((DrawableNumber)currentScoreUI.getImage()).setNumber(Score.score);
		((DrawableNumber)highScoreUI.getImage()).setNumber(Score.highScore);
		
		// Accuracy is a truncated percentage: 7 balls in out of 9 gives 100 × 7 / 9 ≈ 77.8, drawn
		// as 77. With no balls thrown it shows 0 rather than dividing by zero.
		if (Score.totalBalls == 0)
		{
			((DrawableNumber)accuracyUI.getImage()).setNumber(0);

		}
		else
		{
			((DrawableNumber)accuracyUI.getImage()).setNumber((int) (100f * Score.ballsIn / Score.totalBalls));
		}
		
		// Passes the best score, with mode, place and level number, to OF.submitScore only when
		// the flag is on and this round's score equals the best and is above zero.
		if (Global.isOpenFeintOn && Score.score == Score.highScore && Score.highScore > 0)
		{
			OF.submitScore(Score.highScore, LevelSettings.mode, LevelSettings.place, LevelSettings.levelNumber);
		}
	}
}
