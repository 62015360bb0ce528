/*
 * Shows an overlay of tutorial images that point at the game screen's best score, current score,
 * bonus, clock and wind displays and at the throw area. allocate builds every image once, placing
 * the top labels from the game screen's UI x positions converted into this screen's coordinates,
 * and reposition repeats that placement for those four labels. activate flags the level as a
 * tutorial, adds the screen to the UI layer and dims the black screen, while deactivate undoes
 * these and hands the black screen a pooled lightening effect. set reads the objects allocate
 * creates, so it must run after allocate, and adapts the overlay to the current mode, wind
 * direction and level.
 */
package com.wellelia.rapidtoss.Screen;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.Graphics.PrimativeTexture;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.rapidtoss.Action.ActionCopyXMovement;
import com.wellelia.rapidtoss.Action.EffectLightenScreen;
import com.wellelia.rapidtoss.Entity.EntityFake3D;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Fake3DMagic.ProcessDepth;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.R;

public class TutorialScreen extends Screen {

	private UIObject best_score;
	private UIObject current_score;
	/**
	 * bonus and time_left are built by allocate but not added to the draw list there; only set
	 * adds them, and only when the mode is not 0.
	 */
	private UIObject bonus;
	private UIObject time_left;
	private UIObject wind;
	private UIObject arrow;
	private UIObject throwArrow;
	/**
	 * Unlike the other images this is an EntityFake3D, so set can give it the bin's depth, scale
	 * it for that depth and attach a movement action.
	 */
	private Entity target;
	private UIObject flick;
	
	@Override
	public void allocate() {
		DrawableImage image;
		
		best_score= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_best_score"));
		best_score.setImage(image);
		best_score.imageScale.setBaseValue(0.8f);
		// Dividing a game screen UI x by gameScale and subtracting halfViewWidthInGame gives an x
		// in this screen's centred units, e.g. x 300 with gameScale 2 and half width 240 gives 150
		// - 240 = -90; the label hangs 50 units below Global.top, measured from its scaled half
		// height.
		best_score.setPosition((Global.gameScreen.highScoreUI.position.X/ObjectRegistry.contextParameters.gameScale)-ObjectRegistry.contextParameters.halfViewWidthInGame, Global.top-best_score.getScaledHalfHeight()-50, 0);
		drawableObjectList.add(best_score);
		
		current_score= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_current_score"));
		current_score.setImage(image);
		current_score.imageScale.setBaseValue(0.8f);
		current_score.setPosition((Global.gameScreen.currentScoreUI.position.X/ObjectRegistry.contextParameters.gameScale)-ObjectRegistry.contextParameters.halfViewWidthInGame-10, Global.top-current_score.getScaledHalfHeight()-50, 0);
		drawableObjectList.add(current_score);
		
		bonus= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_bonus"));
		bonus.setImage(image);
		bonus.imageScale.setBaseValue(0.8f);
		bonus.setPosition((Global.gameScreen.starIcon.position.X/ObjectRegistry.contextParameters.gameScale)-ObjectRegistry.contextParameters.halfViewWidthInGame+15, Global.top-bonus.getScaledHalfHeight()-50, 0);
		
		time_left= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_time_left"));
		time_left.setImage(image);
		time_left.imageScale.setBaseValue(0.8f);
		time_left.setPosition((Global.gameScreen.clockIcon.position.X/ObjectRegistry.contextParameters.gameScale)-ObjectRegistry.contextParameters.halfViewWidthInGame, Global.top-time_left.getScaledHalfHeight()-50, 0);
		
		wind= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_wind"));
		wind.setImage(image);
		wind.imageScale.setBaseValue(0.8f);
		// Starts 10 units in from the left edge; set moves it to the side the wind blows from and
		// to a level-based height.
		wind.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame+wind.getScaledHalfWidth()+10,0,0);
		drawableObjectList.add(wind);

		arrow= new UIObject();
        // arrow and throwArrow each get their own PrimativeQuad over the same tutorial_arrow
        // texture.
        PrimativeQuad arrowQuad = new PrimativeQuad((PrimativeTexture)ObjectRegistry.libraryPrimative.allocateTexture("tutorial_arrow"));
		image= ObjectRegistry.libraryDrawableImage.getNewImage(arrowQuad);
		arrow.setImage(image);
		arrow.imageScale.setBaseValue(0.8f);
		arrow.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame+arrow.getScaledHalfWidth()+10,
						  			Global.bottom+arrow.getScaledHalfHeight()+10, 0);
		drawableObjectList.add(arrow);
		
		throwArrow =  new UIObject();
		PrimativeQuad throwArrowQuad = new PrimativeQuad((PrimativeTexture)ObjectRegistry.libraryPrimative.allocateTexture("tutorial_arrow"));
		image= ObjectRegistry.libraryDrawableImage.getNewImage(throwArrowQuad);
		throwArrow.setImage(image);
		throwArrow.imageScale.setBaseValue(0.8f);
		// Centred horizontally, 80 units above the bottom edge.
		throwArrow.setPosition(0, Global.bottom + 80 + throwArrow.getScaledHalfHeight(), 0); 
		drawableObjectList.add(throwArrow);
        
		target = new EntityFake3D();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_target"));
		target.setImage(image);
		target.imageScale.setBaseValue(0.8f);
		// Only the x starting point matters here: set replaces Z and Y and gives it an action that
		// copies the bin's horizontal movement.
		target.setPosition(0, 0, 0);
		drawableObjectList.add(target);
		
		flick= new UIObject();
		image= ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_flick"));
		flick.setImage(image);
		flick.imageScale.setBaseValue(0.8f);
		// flick sits in the bottom-left corner, the same spot arrow starts at before set moves
		// arrow beside the wind label.
		flick.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame+flick.getScaledHalfWidth()+10,
				  			Global.bottom+flick.getScaledHalfHeight()+10, 0);
		drawableObjectList.add(flick);
		
	}
	
	/**
	 * Reapplies allocate's placement of the four top labels using the game screen's current icon
	 * positions; only best_score is checked, so before allocate it just logs an error. Wind,
	 * arrow, flick, throwArrow and target are not moved here.
	 */
	public void reposition() {
		if(best_score==null) {
			DebugLog.e("TutorialScreen", "Screen elements not initialized yet!");
		} else {
			best_score.setPosition((Global.gameScreen.highScoreUI.position.X/ObjectRegistry.contextParameters.gameScale)-ObjectRegistry.contextParameters.halfViewWidthInGame, Global.top-best_score.getScaledHalfHeight()-50, 0);
			current_score.setPosition((Global.gameScreen.currentScoreUI.position.X/ObjectRegistry.contextParameters.gameScale)-ObjectRegistry.contextParameters.halfViewWidthInGame-10, Global.top-current_score.getScaledHalfHeight()-50, 0);
			bonus.setPosition((Global.gameScreen.starIcon.position.X/ObjectRegistry.contextParameters.gameScale)-ObjectRegistry.contextParameters.halfViewWidthInGame+15, Global.top-bonus.getScaledHalfHeight()-50, 0);
			time_left.setPosition((Global.gameScreen.clockIcon.position.X/ObjectRegistry.contextParameters.gameScale)-ObjectRegistry.contextParameters.halfViewWidthInGame, Global.top-time_left.getScaledHalfHeight()-50, 0);
		}
	}
	
	@Override
	public void activate() {
		// Acts only when isActive reports the screen inactive.
		if(!isActive()){
			LevelSettings.level.isTutorial= true;
			ObjectRegistry.screenManager.addToUILayer(this);
			DrawableObject blackScreen= ((MyEntityManager)ObjectRegistry.entityManager).blackScreen;
			// Index 3 is the alpha channel, so the game behind the overlay is dimmed to 0.75; with
			// no black screen only the flag and UI layer change.
			if(blackScreen!=null)
				blackScreen.color.color[3]=0.75f;
		}
	}

	@Override
	public void deactivate() {
		if(isActive()) {
			LevelSettings.level.isTutorial= false;
			ObjectRegistry.screenManager.removeFromUILayer(this);
			DrawableObject blackScreen= ((MyEntityManager)ObjectRegistry.entityManager).blackScreen;
			if(blackScreen!=null){
				// The effect comes from the shared pool and starts at percent 1 with the level's
				// blackScreenEffect, replacing the fixed 0.75 alpha set in activate.
				EffectLightenScreen flash= ObjectRegistry.superPool.get(EffectLightenScreen.class);
				flash.setBlackScreenEffect(LevelSettings.blackScreenEffect);
				flash.setPercent(1);
				blackScreen.addEffect(flash);
			}			
		}
		
	}

	@Override
	public void deallocate() {
	}

	@Override
	public void doScreenAction(int action) {
		// nothing for tutorial
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_arrow", R.array.d64x64);

		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_flick_rapid", R.array.d256x128);
		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_flick", R.array.d256x128);
		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_target", R.array.d256x128);
		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_wind", R.array.d256x128);
		
		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_best_score", R.array.d128x128);
		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_current_score", R.array.d128x128);
		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_bonus", R.array.d128x128);
		ObjectRegistry.libraryPrimative.allocateTexture("tutorial_time_left", R.array.d128x128);
		
	}

	@Override
	public void reset() {
		// Recycles every object in the draw list, including those allocate added.
		drawableObjectList.recycle();
	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();	
	}

	@Override
	public void update() {
		drawableObjectList.update();
	}

	public void set() {
		// Removing bonus and time_left first means they end up in the list only when the mode is
		// not 0, whatever an earlier call left there.
		drawableObjectList.remove(bonus);
		drawableObjectList.remove(time_left);
		
		if(LevelSettings.mode==0) {
			// Mode 0 shows the plain flick image; any other mode shows the rapid variant and also
			// the bonus and time-left labels.
			DrawableImage image= ObjectRegistry.libraryDrawableImage.getRecyclableImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_flick"));
			flick.setImage(image);
		} else {
			DrawableImage image= ObjectRegistry.libraryDrawableImage.getRecyclableImage(ObjectRegistry.libraryPrimative.allocateTexture("tutorial_flick_rapid"));
			flick.setImage(image);
			drawableObjectList.add(bonus);
			drawableObjectList.add(time_left);
		}
		
		// Negative wind puts the label 10 units in from the right edge with the arrow 35 units
		// further right, rotated 200; zero or positive wind mirrors this on the left, rotated 160.
		if(LevelSettings.windLevel<0) {
		    wind.position.X= ObjectRegistry.contextParameters.halfViewWidthInGame - wind.getScaledHalfWidth() - 10;
            arrow.position.X= wind.position.X + 35;
            arrow.rotation=200;
        }
		else {
			wind.position.X= -ObjectRegistry.contextParameters.halfViewWidthInGame + wind.getScaledHalfWidth() + 10;
            arrow.position.X= wind.position.X - 35;
            arrow.rotation=160;
        }
		// Height rises 25 units per level, e.g. level 3 gives (3 - 1) * 25 + 74 = 124; the arrow
		// sits at the label's lower edge.
		wind.position.Y=(LevelSettings.levelNumber-1)*25+74;
		arrow.position.Y= wind.position.Y-wind.getScaledHalfHeight();
		
		// make the target follow the bin's horizontal movement
		ActionCopyXMovement copyX= new ActionCopyXMovement();
		copyX.setCopy(LevelSettings.bin);
		// The AI manager is recycled before copyX is added, so actions from an earlier set call
		// are not kept alongside the new one.
		target.mAIManager.recycle();
		target.addAIAction(copyX);
		
		target.position.Z=LevelSettings.bin.position.Z;
		// Base scale 0.8 is divided by the depth factor at the bin's Z, so a factor of 2 gives
		// 0.4.
		target.imageScale.setBaseValue(0.8f/ProcessDepth.calculateDepthFactor(target.position.Z));
		// Level 2 gives 2 * 65 + 430 = 560.
		target.position.Y=(LevelSettings.levelNumber*65)+430;
	}
	
}
