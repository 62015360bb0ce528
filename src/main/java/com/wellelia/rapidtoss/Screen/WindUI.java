/*
 * Draws the wind indicator: the object itself shows the wind strength as a number, with a wind
 * icon and a two-part arrow held as children. update calls setWind each frame, which stretches the
 * arrow body by the wind's magnitude, mirrors icon and arrow to the right side when the wind is
 * negative and shows the magnitude as the number. set places everything vertically for the level
 * and is called separately. scheduleForDraw skips icon and arrow when there is no wind but still
 * draws the number.
 */
package com.wellelia.rapidtoss.Screen;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.DrawableNumber;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;

public class WindUI extends UIObject {

	UIObject windIcon;
	UIObject arrowBody;
	UIObject arrowHead;
	float windIconPos;
	
	public WindUI() {
		DrawableImage image;
		
		windIcon= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("wind_icon"));
		windIcon.setImage(image);
		windIcon.imageScale.setBaseValue(1);
		
		// Icon x for the right side, inset by its half width plus 8; setWind negates it for the
		// left side.
		windIconPos=ObjectRegistry.contextParameters.viewWidthInGame/2f-windIcon.getScaledHalfWidth()-8f;

		DrawableNumber windLevel= ObjectRegistry.superPool.get(DrawableNumber.class);
		windLevel.setStyle(Global.mWhiteNumberTextures);
		// Placeholder value, replaced by the wind magnitude on the first setWind.
		windLevel.setNumber(2.34f);
		windLevel.setAlignment(DrawableNumber.AlignCenter);
		windLevel.showComma=true;
		setImage(windLevel);
		imageScale.setBaseValue(0.8f);
		// Text shouldn't be see-through
		color.color[3]=1;
		
		arrowBody= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("arrow_body"));
		arrowBody.setImage(image);
		arrowBody.imageScale.setBaseValue(1);
		
		arrowHead= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("arrow_head"));
		arrowHead.setImage(image);
		arrowHead.imageScale.setBaseValue(1);
	}
	
	public void scheduleForDraw() {
		if(LevelSettings.windLevel!=0) {
			windIcon.scheduleForDraw();
			arrowBody.scheduleForDraw();
			arrowHead.scheduleForDraw();
		}
		super.scheduleForDraw();
	}
	
	public void update() {
		super.update();
		setWind();
	}
	
	public void setWind() {
		// Only the x scale changes, so the body stretches sideways, e.g. wind -2 gives 2 * 0.65 =
		// 1.3.
		arrowBody.imageScale.setBaseValueX(Math.abs(LevelSettings.windLevel)*.65f);
		if(LevelSettings.windLevel<0) {
			arrowBody.horzFlip=true;
			arrowHead.horzFlip=true;
			windIcon.horzFlip=true;
			
			windIcon.position.X=windIconPos;
			position.X=windIcon.position.X;
			
			// Chains leftward from the icon: body 8 units from it, then the head just past the
			// body's far edge, both using scaled half widths.
			arrowBody.position.X=windIcon.position.X-arrowBody.getScaledHalfWidth()-8f;
			arrowHead.position.X=arrowBody.position.X-arrowBody.getScaledHalfWidth()-arrowHead.getScaledHalfWidth();
		} else {
			arrowBody.horzFlip=false;
			arrowHead.horzFlip=false;
			windIcon.horzFlip=false;
			
			windIcon.position.X=-windIconPos;
			position.X=windIcon.position.X;
			
			arrowBody.position.X=windIcon.position.X+arrowBody.getScaledHalfWidth()+8f;
			arrowHead.position.X=arrowBody.position.X+arrowBody.getScaledHalfWidth()+arrowHead.getScaledHalfWidth();
		}
		
		((DrawableNumber)getImage()).setNumber(Math.abs(LevelSettings.windLevel));
	}
	
	public void set() {
		// Level 3 gives (3 - 1) * 25 - 10 = 40; the number sits below the icon with a 5 unit gap
		// between their scaled edges.
		windIcon.position.Y=(LevelSettings.levelNumber-1)*25-10;
		position.Y= windIcon.position.Y - windIcon.getScaledHalfHeight()-getScaledHalfHeight()-5;
		arrowBody.position.Y= windIcon.position.Y;
		arrowHead.position.Y= windIcon.position.Y;
	}
	
	public void reset() {
		super.reset();
	}
}
