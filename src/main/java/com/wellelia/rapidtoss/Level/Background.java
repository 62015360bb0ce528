/*
 * Manages per-place, per-level background and icon textures, and sets which bin effects each level
 * uses. preloadTextures fills a static name table indexed by place and level. loadBackground,
 * setBackground and deleteBackground read that table for LevelSettings.place, so preloadTextures
 * has to run first. loadBackground allocates the texture and sets MyGameThread.startGame only
 * after the renderer reports the textures are loaded. The label and icon getters allocate a new
 * texture and image on every call.
 */
package com.wellelia.rapidtoss.Level;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.MyGameThread;
import com.wellelia.rapidtoss.R;

public class Background
{
	/**
	 * Row is the place and column is the level, both 1 to 5; row 0 and column 0 are never filled
	 * and stay null.
	 */
	public static String backgrounds[][];
	public static boolean isBinShadowOn=false;
	public static boolean isBinReflectionOn=false;
	
	public static void preloadTextures()
	{
		// Sized 6 by 6 so place and level numbers 1 to 5 can be used directly as indices without
		// subtracting one.
		backgrounds = new String[6][6];
		
		for(int place=1;place<=5;place++)
		{
			for(int level=1;level<=5;level++)
			{
				// Default name; places 2 and 3 ignore the level and use one name for every level.
				String name = "stage11";
				switch(place)
				{
					case 1:
						switch(level)
						{
							case 1:
								name="stage11";
								break;
							case 2:
								name="stage12";
								break;
							case 3:
								name="stage13";
								break;
							case 4:
								name="stage14";
								break;
							case 5:
								name="stage15";
								break;
						}
						break;
					case 2:
						name="stage2";
						break;
					case 3:
						name="stage3";
						break;
					case 4:
						switch(level)
						{
							case 1:
								name="stage41";
								break;
							case 2:
								name="stage42";
								break;
							case 3:
								name="stage43";
								break;
							case 4:
								name="stage44";
								break;
							case 5:
								name="stage45";
								break;
						}
						break;
					case 5:
						switch(level)
						{
							case 1:
								name="stage51";
								break;
							case 2:
								name="stage52";
								break;
							case 3:
								name="stage53";
								break;
							case 4:
								name="stage54";
								break;
							case 5:
								name="stage55";
								break;
						}
						break;
				}
				// For example, place 4 level 2 stores "stage42", while place 2 level 3 stores
				// "stage2".
				backgrounds[place][level]=name;
			}
		}
	}
	
	public static DrawableImage getPlaceLabel()
	{
		return getPlaceLabel(LevelSettings.place);
	}	

	/**
	 * Returns null for any place outside 1 to 5, because no case assigns the image.
	 */
	public static DrawableImage getPlaceLabel(int place)
	{
		DrawableImage image=null;
		switch(place)
		{
			case 1:
				image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_office"));
				break;
			case 2:
				image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_moon"));
				break;
			case 3:
				image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_gravity"));
				break;
			case 4:
				image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_winter"));
				break;
			case 5:
				image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("label_autumn"));
				break;
		}
		return image;
	}
	
	/**
	 * The row comes from LevelSettings.place, and the column comes from levelNumber, which must be
	 * 1 to 5. R.array.d1024x1024 is passed along with the texture name.
	 */
	public static void loadBackground(int levelNumber)
	{
		ObjectRegistry.libraryPrimative.allocateTexture(backgrounds[LevelSettings.place][levelNumber], R.array.d1024x1024);
		// TexturesReady is cleared before the callback is requested, so the renderer treats
		// textures as pending until the new background is loaded.
		ObjectRegistry.gameRenderer.TexturesReady = false;
		ObjectRegistry.gameRenderer.requestTextureLoadCallback(new GenericCallback() 
		{
			@Override
			public void doCallback() 
			{
				 // Runs once the renderer has loaded the requested textures, so the game thread
				 // does not start before the background is available.
				 MyGameThread.startGame=true;
			}
		});
	}
	
	public static void deleteBackground()
	{
		// Picks the texture from LevelSettings.levelNumber rather than from a parameter, so it
		// frees whichever background matches the current place and level settings.
		ObjectRegistry.libraryPrimative.deallocateTexture(backgrounds[LevelSettings.place][LevelSettings.levelNumber]);
		ObjectRegistry.gameRenderer.requestDeleteTextures();
	}
	
	public static void setBackground(int levelNumber)
	{
		// Both flags are cleared first so no setting carries over from the previous level; this
		// method only ever turns reflection on, never shadow.
		isBinShadowOn=false;
		isBinReflectionOn=false;
		LevelSettings.level.setBackgroundImage(backgrounds[LevelSettings.place][levelNumber]);
		// Reflection is enabled only for place 1 levels 4 and 5 and for every level of place 3.
		switch(LevelSettings.place)
		{
			case 1:
				switch(levelNumber)
				{
					case 4:
					case 5:
						isBinReflectionOn=true;
						break;
						
				}
				break;
			case 3:
				isBinReflectionOn=true;
				break;
		}
	}
	
	/**
	 * Only places 1, 4 and 5 use a separate icon for each level; places 2 and 3 have one icon
	 * each.
	 */
	public static DrawableImage getLevelIcon(int place, int level)
	{
		DrawableImage image = null;
		switch(place)
		{
			case 1:
				switch(level)
				{
					case 1:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_office1"));
						break;
					case 2:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_office2"));
						break;
					case 3:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_office3"));
						break;
					case 4:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_office4"));
						break;
					case 5:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_office5"));
						break;
				}
				break;
			case 2:
				image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage2"));
				break;
			case 3:
				image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage3"));
				break;
			case 4:
				switch(level)
				{
					case 1:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage41"));
						break;
					case 2:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage42"));
						break;
					case 3:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage43"));
						break;
					case 4:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage44"));
						break;
					case 5:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage45"));
						break;
				}
				break;
			case 5:
				switch(level)
				{
					case 1:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage51"));
						break;
					case 2:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage52"));
						break;
					case 3:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage53"));
						break;
					case 4:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage54"));
						break;
					case 5:
						image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_stage55"));
						break;
				}
				break;
		}
		// Fallback when no case matched, for example place 0 or place 1 level 6, so the method
		// never returns null.
		if(image==null)
		{
			image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("icon_office1"));
		}
		return image;
	}
}
