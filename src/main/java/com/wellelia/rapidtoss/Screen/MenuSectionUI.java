/*
 * Draws a pressable level-select button that carries its own child widgets: a level icon, a level
 * label with the level number, and a trophy with that level's stored high score. The constructor
 * lays the children out around the button's centre. setPosition then drags them along by the same
 * delta, and update nudges them down and right while the button is held. set must run before the
 * high score shows anything, since the constructor never gives that number a value, and reset
 * undoes a held nudge.
 */
package com.wellelia.rapidtoss.Screen;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.DrawableNumber;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.UI.ButtonUI;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.Background;
import com.wellelia.rapidtoss.Level.LevelSettings;

public class MenuSectionUI extends ButtonCallback
{
	private UIObject icon;
	private UIObject title;
	private UIObject trophyIcon;
	private UIObject highScoreUI;
	private UIObject levelNumber;
	
	/**
	 * Button state seen on the previous update; the children are shifted only when the current
	 * state differs from it, so each press moves them once rather than every frame.
	 */
	private ButtonUI.ButtonState last;
	
	/**
	 * mode and level select which stored high score set reads; level is also drawn as the number
	 * beside the title.
	 */
	private int mode;
	private int level;
	
	/**
	 * Child positions are computed as offsets from the button's centre without adding its own
	 * position, matching the (0,0) origin that reposition restores; later moves go through
	 * setPosition, which carries the children along.
	 */
	public MenuSectionUI(int mode, int level)
	{
		float scale = 0.85f;
		
		this.mode = mode;
		this.level = level;
		
		// Slot 2 reuses the pressed image, and slot 3 stays null.
		DrawableImage[] image = new DrawableImage[4];
		
		image[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("section_button_up"));
		image[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("section_button_down"));
		image[2] = image[1];

		setButtonImageState(image);
		
		// Scale is set before any layout because every offset below reads the button's scaled half
		// sizes; with the flag on, only the width is narrowed further, to 0.65.
		imageScale.setBaseValue(scale);
		if (Global.isOpenFeintOn)
		{
			imageScale.setBaseValueX(0.65f);
		}
		
		icon = new UIObject();
		DrawableImage iconImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_office1"));
		icon.setImage(iconImage);
		icon.imageScale.setBaseValue(scale);
		// Left-aligns the icon 55 units in from the button's left edge; e.g. a scaled half width
		// of 200 and an icon half width of 40 give -200 + 40 + 55 = -105, or -95 after the 65-unit
		// override below.
		icon.setPosition(-getScaledHalfWidth() + icon.getScaledHalfWidth() + 55, 4, 0);
		
		if (!Global.isOpenFeintOn)
		{
			icon.position.X = -getScaledHalfWidth() + icon.getScaledHalfWidth() + 65;
		}

		title = new UIObject();
		DrawableImage titleImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_level"));
		title.setImage(titleImage);
		title.imageScale.setBaseValue(scale);
		// The title starts just right of the icon, overlapping it by 10, and its top edge meets
		// the button's top edge.
		title.setPosition(icon.position.X + icon.getScaledHalfWidth() + title.getScaledHalfWidth() - 10, getScaledHalfHeight() - title.getScaledHalfHeight(), 0);
		
		trophyIcon = new UIObject();
		DrawableImage trophyImage = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("trophy_icon"));
		trophyIcon.setImage(trophyImage);
		// 0.85 / 1.2 is about 0.71, so the trophy draws smaller than the icon.
		trophyIcon.imageScale.setBaseValue(scale / 1.2f);
		// Sits under the title, 17 units into the icon's right edge, with its bottom 15 units
		// above the button's bottom edge.
		trophyIcon.setPosition(icon.position.X + icon.getScaledHalfWidth() + trophyIcon.getScaledHalfWidth() - 17, -getScaledHalfHeight() + trophyIcon.getScaledHalfHeight() + 15, 0);	
		
		highScoreUI = new UIObject();
		// No number is set here; set fills it in from the database.
		DrawableNumber highScoreNumber = ObjectRegistry.superPool.get(DrawableNumber.class);
		highScoreNumber.setStyle(Global.mBlackNumberTextures);
		highScoreNumber.setAlignment(DrawableNumber.AlignLeft);
		highScoreNumber.showComma = true;
		highScoreUI.setImage(highScoreNumber);
		highScoreUI.imageScale.setBaseValue(0.80f);
		highScoreUI.color.color[3] = 1f;
		// Placed immediately right of the trophy, on its row.
		highScoreUI.setPosition(trophyIcon.position.X + trophyIcon.getScaledHalfWidth()+ highScoreUI.getScaledHalfWidth(), trophyIcon.position.Y, 0);
		
		levelNumber = new UIObject();
		DrawableNumber levelNumberImage = ObjectRegistry.superPool.get(DrawableNumber.class);
		levelNumberImage.setStyle(Global.mBlackNumberTextures);
		levelNumberImage.setAlignment(DrawableNumber.AlignLeft);
		levelNumberImage.showComma = true;
		levelNumberImage.setNumber(level);
		levelNumber.setImage(levelNumberImage);
		levelNumber.imageScale.setBaseValue(0.80f);
		levelNumber.color.color[3] = 1f;
		// The level number shares the title's row, starting 7 units left of the title's centre.
		levelNumber.setPosition(title.position.X - 7, title.position.Y, 0);
		
	}
	
	/**
	 * Puts the button back at (0,0) by writing its position directly, skipping setPosition so the
	 * children are not dragged along. It then recomputes every child from the constructor's
	 * formulas, discarding any press offset. The null check only guards a call made before the
	 * children exist.
	 */
	public void reposition()
	{
		if (icon == null)
		{
			DebugLog.e("MenuSectionUI", "Screen elements not initialized yet!");
			return;
		}
		
		position.X = 0;
		position.Y = 0;
		icon.setPosition(-getScaledHalfWidth() + icon.getScaledHalfWidth() + 55, 4, 0);
		
		if (!Global.isOpenFeintOn)
		{
			icon.position.X = -getScaledHalfWidth() + icon.getScaledHalfWidth() + 65;
		}
		title.setPosition(icon.position.X + icon.getScaledHalfWidth() + title.getScaledHalfWidth() - 10, getScaledHalfHeight() - title.getScaledHalfHeight(), 0);
		trophyIcon.setPosition(icon.position.X + icon.getScaledHalfWidth() + trophyIcon.getScaledHalfWidth() - 17, -getScaledHalfHeight() + trophyIcon.getScaledHalfHeight() + 15, 0);	
		highScoreUI.setPosition(trophyIcon.position.X + trophyIcon.getScaledHalfWidth()+ highScoreUI.getScaledHalfWidth(), trophyIcon.position.Y, 0);
		levelNumber.setPosition(title.position.X - 7, title.position.Y, 0);
	}
	
	@Override
	public void setPosition(float x, float y)
	{
		// Deltas must be taken before super.setPosition overwrites position; e.g. moving from
		// (0,0) to (120,-40) shifts every child by 120 and -40, keeping any press offset they
		// carry.
		float xDelta = x - position.X;
		float yDelta = y - position.Y;
		super.setPosition(x, y);
		
		icon.setPosition(icon.position.X + xDelta, icon.position.Y + yDelta);
		title.setPosition(title.position.X + xDelta, title.position.Y + yDelta);
		trophyIcon.setPosition(trophyIcon.position.X + xDelta, trophyIcon.position.Y + yDelta);
		highScoreUI.setPosition(highScoreUI.position.X + xDelta, highScoreUI.position.Y + yDelta);
		levelNumber.setPosition(levelNumber.position.X + xDelta, levelNumber.position.Y + yDelta);
	}
	
	public void set()
	{
		((DrawableNumber)highScoreUI.getImage()).setNumber(((TossDatabase)ObjectRegistry.gameDatabase).getHighScore(mode, LevelSettings.place, level));
		icon.setImage(Background.getLevelIcon(LevelSettings.place, level));
	}
	
	public void update()
	{
		icon.update();
		trophyIcon.update();
		highScoreUI.update();
		title.update();
		// The comparison below reads mCurrentState only after super.update has run for this frame.
		super.update();
		
		// Acts only on a transition: entering Down shifts every child by (+3, -7) and entering UP
		// shifts them back, so a press and release leaves them where they started; entering any
		// other state moves nothing.
		if (mCurrentState != last)
		{
			if (mCurrentState.equals(ButtonUI.ButtonState.Down))
			{
				icon.setPosition(icon.position.X + 3, icon.position.Y - 7);
				title.setPosition(title.position.X + 3, title.position.Y - 7);
				trophyIcon.setPosition(trophyIcon.position.X + 3, trophyIcon.position.Y - 7);
				highScoreUI.setPosition(highScoreUI.position.X + 3, highScoreUI.position.Y - 7);
				levelNumber.setPosition(levelNumber.position.X + 3, levelNumber.position.Y - 7);
			}
			else if (mCurrentState.equals(ButtonUI.ButtonState.UP))
			{
				icon.setPosition(icon.position.X - 3, icon.position.Y + 7);
				title.setPosition(title.position.X - 3, title.position.Y + 7);
				trophyIcon.setPosition(trophyIcon.position.X - 3, trophyIcon.position.Y + 7);
				highScoreUI.setPosition(highScoreUI.position.X - 3, highScoreUI.position.Y + 7);
				levelNumber.setPosition(levelNumber.position.X - 3, levelNumber.position.Y + 7);
			}
		}
		last = mCurrentState;
	}
	
	public void scheduleForDraw()
	{
		icon.scheduleForDraw();
		title.scheduleForDraw();
		trophyIcon.scheduleForDraw();
		highScoreUI.scheduleForDraw();
		levelNumber.scheduleForDraw();
		super.scheduleForDraw();
	}
	
	public void reset()
	{
		// If the button is reset while held, the press offset is undone here; mCurrentState is
		// read before super.reset runs.
		if (mCurrentState.equals(ButtonUI.ButtonState.Down))
		{
			icon.setPosition(icon.position.X - 3, icon.position.Y + 7);
			title.setPosition(title.position.X - 3, title.position.Y + 7);
			trophyIcon.setPosition(trophyIcon.position.X - 3, trophyIcon.position.Y + 7);
			highScoreUI.setPosition(highScoreUI.position.X - 3, highScoreUI.position.Y + 7);
			levelNumber.setPosition(levelNumber.position.X - 3, levelNumber.position.Y + 7);
		}
		
		// Marks last as UP so the next update does not shift the children a second time when it
		// sees the UP state.
		last = ButtonUI.ButtonState.UP;
		super.reset();
	}
}
