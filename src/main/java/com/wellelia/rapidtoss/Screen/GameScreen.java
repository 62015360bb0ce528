/*
 * Builds and runs the in-game heads-up display: a stretched panel across the top with
 * icon-and-number pairs for high score, current score, multiplier and countdown, plus a wind
 * indicator. allocate creates every element and lays them out in four evenly spaced slots.
 * reposition repeats the same layout math on the existing elements, so it only works after
 * allocate. Each frame, update copies the shared Score values and the level timer into the number
 * images and turns the clock hand, and scheduleForDraw draws the multiplier and timer group only
 * in mode 1. preloadTextures registers, by name, every texture this screen allocates along with
 * many more.
 */
package com.wellelia.rapidtoss.Screen;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.DrawableNumber;
import com.wellelia.pixelengine.Graphics.PrimativeImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.Graphics.PrimativeTexture;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Level.Score;
import com.wellelia.rapidtoss.R;

public class GameScreen extends Screen{
	public UIObject hudPanel;
	public UIObject binIcon;
	public UIObject trophyIcon;
	/**
	 * Has its own update, set and draw calls, which this screen forwards.
	 */
	public WindUI windUI;
	/**
	 * The four number fields hold DrawableNumber images, and update casts getImage() back to that
	 * type, so their images must stay DrawableNumber.
	 */
	public UIObject highScoreUI;
	public UIObject currentScoreUI;
	
	public UIObject clockIcon;
	public UIObject clockHand;
	public UIObject timerUI;
	
	public UIObject starIcon;
	public UIObject multiplierUI;
	
	@Override
	public void activate() {}

	@Override
	public void allocate() {
		// ====================
		// Allocate assets
		// ====================
		float gameScale = ObjectRegistry.contextParameters.gameScale;
		// Four horizontal slots start 32 scaled units from the left edge and are spaced viewWidth
		// / 3.75 apart; with viewWidth 1200 and gameScale 1, areaSize is 320 and the slots sit at
		// 32, 352, 672 and 992.
		float area1X = 32 * gameScale;
		float areaSize = ObjectRegistry.contextParameters.viewWidth / 3.75f;
		float area2X = area1X + areaSize;
		float area3X = area1X + 2 * areaSize;
		float area4X = area1X + 3 * areaSize;
		// Every icon and number shares this row, 30 scaled units below the top of screen space.
		float imageY = Global.screenSpaceTop - 30 * gameScale;
		
		hudPanel = new UIObject();
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("hud_panel"));
		hudPanel.setImage(image);
		// Stretches the panel to the in-game view width but never below its native size: a panel
		// 512 wide keeps scale 1 on a 400-wide view and gets scale 2 on a 1024-wide one.
		hudPanel.imageScale.setBaseValue(Math.max( (float) ObjectRegistry.contextParameters.viewWidthInGame / hudPanel.getWidth(), 1.0f));
		hudPanel.isScreenSpace = true;
		// Centers the panel horizontally and lowers it by its scaled half height so that its top
		// edge meets the top of screen space.
		hudPanel.setPosition( ObjectRegistry.contextParameters.viewWidth / 2.0f, Global.screenSpaceTop - hudPanel.getScaledHalfHeight() * gameScale, 0.0f);
		
		trophyIcon = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage( ObjectRegistry.libraryPrimative.allocateTexture( "trophy_icon" ));
		trophyIcon.setImage(image);
		trophyIcon.isScreenSpace = true;
		trophyIcon.imageScale.setBaseValue(0.85f);
		trophyIcon.setPosition( area1X, imageY);
		
		highScoreUI = new UIObject();
		DrawableNumber digitalnumber = ObjectRegistry.superPool.get( DrawableNumber.class );
		digitalnumber.setStyle( Global.mBlackNumberTextures );
		digitalnumber.setNumber( 0 );
		digitalnumber.setAlignment( DrawableNumber.AlignLeft );
		digitalnumber.showComma = true;
		highScoreUI.setImage( digitalnumber );
		highScoreUI.imageScale.setBaseValue( 0.80f );
		highScoreUI.isScreenSpace = true;
		// Forces the digits to full opacity.
		highScoreUI.color.color[3] = 1.0f;
		// Places the number to the right of its icon: adding the two half widths puts their edges
		// together, and the small constant pulls the number back toward the icon; every label
		// below uses this rule with its own constant.
		highScoreUI.position.X = trophyIcon.position.X + ( ( trophyIcon.getScaledHalfWidth() )
		+ highScoreUI.getScaledHalfWidth() - 9.0f ) * gameScale;
		highScoreUI.position.Y = trophyIcon.position.Y;
		
		binIcon = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage( ObjectRegistry.libraryPrimative.allocateTexture( "bin_icon" ));
		binIcon.setImage(image);
		binIcon.isScreenSpace = true;
		binIcon.imageScale.setBaseValue(0.8f);
		binIcon.setPosition( area2X, imageY, 0.0f);
		
		windUI = new WindUI();
		
		currentScoreUI = new UIObject();
		digitalnumber = ObjectRegistry.superPool.get( DrawableNumber.class );
		digitalnumber.setStyle( Global.mBlackNumberTextures );
		digitalnumber.setNumber( 0 );
		digitalnumber.setAlignment( DrawableNumber.AlignLeft );
		digitalnumber.showComma = true;
		currentScoreUI.setImage( digitalnumber );
		currentScoreUI.imageScale.setBaseValue( 0.80f );
		currentScoreUI.isScreenSpace = true;
		currentScoreUI.color.color[3] = 1.0f;
		currentScoreUI.position.X = binIcon.position.X + ( ( binIcon.getScaledHalfWidth() )
		+ currentScoreUI.getScaledHalfWidth() - 12.0f ) * gameScale;
		currentScoreUI.position.Y = binIcon.position.Y;
		
		starIcon = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage( ObjectRegistry.libraryPrimative.allocateTexture( "star" ));
		starIcon.setImage(image);
		starIcon.isScreenSpace = true;
		starIcon.imageScale.setBaseValue(0.8f);
		starIcon.setPosition( area3X, imageY, 0.0f);
		
		multiplierUI = new UIObject();
		digitalnumber = ObjectRegistry.superPool.get( DrawableNumber.class );
		digitalnumber.setStyle( Global.mBlackNumberTextures );
		digitalnumber.setAlignment( DrawableNumber.AlignLeft );
		digitalnumber.showComma = true;
		digitalnumber.showMult = true;
		// Unlike the other numbers, the multiplier starts at 1 and has showMult enabled.
		digitalnumber.setNumber( 1 );
		multiplierUI.setImage( digitalnumber );
		multiplierUI.imageScale.setBaseValue( 0.80f );
		multiplierUI.isScreenSpace = true;
		multiplierUI.color.color[3] = 1.0f;
		multiplierUI.position.X = starIcon.position.X + ( ( starIcon.getScaledHalfWidth() )
		+ multiplierUI.getScaledHalfWidth() - 10.0f ) * gameScale;
		multiplierUI.position.Y = starIcon.position.Y;
		
		clockIcon = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage( ObjectRegistry.libraryPrimative.allocateTexture( "clock_icon" ));
		clockIcon.setImage(image);
		clockIcon.isScreenSpace = true;
		clockIcon.imageScale.setBaseValue(0.8f);
		clockIcon.setPosition( area4X, imageY);
		
		clockHand = new UIObject();
		// The hand gets a quad built around its texture and is centered on the same point as the
		// clock icon, so the rotation set in update turns it over the icon.
		PrimativeQuad quad = new PrimativeQuad((PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture("clock_hand"));
		image = ObjectRegistry.libraryDrawableImage.getNewImage(quad);
		clockHand.setImage(image);
		clockHand.isScreenSpace = true;
		clockHand.imageScale.setBaseValue(0.8f);
		clockHand.setPosition( area4X, imageY);
		
		timerUI = new UIObject();
		digitalnumber = ObjectRegistry.superPool.get( DrawableNumber.class );
		digitalnumber.setStyle( Global.mBlackNumberTextures );
		digitalnumber.setNumber( 0 );
		digitalnumber.setAlignment( DrawableNumber.AlignLeft );
		digitalnumber.showComma = true;
		timerUI.setImage( digitalnumber );
		timerUI.imageScale.setBaseValue( 0.80f );
		timerUI.isScreenSpace = true;
		timerUI.color.color[3] = 1.0f;
		timerUI.position.X = clockIcon.position.X + ( ( clockIcon.getScaledHalfWidth() )
		+ timerUI.getScaledHalfWidth() - 10.0f ) * gameScale;
		// Y comes straight from the shared row value, which equals the clock icon's Y because both
		// use imageY.
		timerUI.position.Y = imageY;
	}
	
	/**
	 * Reapplies the allocate layout to the existing elements using the current view width, scale
	 * and screen-space top; these formulas must stay identical to those in allocate, or elements
	 * shift when this runs.
	 */
	public void reposition(){
		float gameScale = ObjectRegistry.contextParameters.gameScale;
		float area1X = 32 * gameScale;
		float areaSize = ObjectRegistry.contextParameters.viewWidth / 3.75f;
		float area2X = area1X + areaSize;
		float area3X = area1X + 2 * areaSize;
		float area4X = area1X + 3 * areaSize;
		float imageY = Global.screenSpaceTop - 30 * gameScale;
		
		// Only hudPanel is checked; it is the first element allocate creates, so null means there
		// is nothing to move yet.
		if( hudPanel == null){
			DebugLog.e("GameScreen", "Screen elements not initialized yet!");
			return;
		}
		
		hudPanel.setPosition( ObjectRegistry.contextParameters.viewWidth / 2.0f, Global.screenSpaceTop - hudPanel.getScaledHalfHeight() * gameScale, 0.0f);
		trophyIcon.setPosition( area1X, imageY);
		highScoreUI.position.X = trophyIcon.position.X + ( ( trophyIcon.getScaledHalfWidth() )
		+ highScoreUI.getScaledHalfWidth() - 9.0f ) * gameScale;
		highScoreUI.position.Y = trophyIcon.position.Y;
		binIcon.setPosition( area2X, imageY, 0.0f);
		currentScoreUI.position.X = binIcon.position.X + ( ( binIcon.getScaledHalfWidth() )
		+ currentScoreUI.getScaledHalfWidth() - 12.0f ) * gameScale;
		currentScoreUI.position.Y = binIcon.position.Y;
		starIcon.setPosition( area3X, imageY, 0.0f);
		multiplierUI.position.X = starIcon.position.X + ( ( starIcon.getScaledHalfWidth() )
		+ multiplierUI.getScaledHalfWidth() - 10.0f ) * gameScale;
		multiplierUI.position.Y = starIcon.position.Y; 
		clockIcon.setPosition( area4X, imageY );
		clockHand.setPosition( area4X, imageY);
		timerUI.position.X = clockIcon.position.X + ( ( clockIcon.getScaledHalfWidth() )
		+ timerUI.getScaledHalfWidth() - 10.0f ) * gameScale;
		timerUI.position.Y = imageY;
	}

	@Override
	public void deactivate() {}

	@Override
	public void deallocate() {}

	@Override
	public void doScreenAction(int what) {}

	@Override
	public void preloadTextures() {
		// Each texture is registered by name, with its size taken from a resource array or from an
		// explicit width and height.
		ObjectRegistry.libraryPrimative.allocateTexture("hud_panel", R.array.d512x128);
		
		ObjectRegistry.libraryPrimative.allocateTexture("bin_icon", R.array.d64x64);
		ObjectRegistry.libraryPrimative.allocateTexture("star", R.array.d64x64);
		ObjectRegistry.libraryPrimative.allocateTexture("trophy_icon", R.array.d64x64);
		ObjectRegistry.libraryPrimative.allocateTexture("clock_icon", R.array.d64x64);
		ObjectRegistry.libraryPrimative.allocateTexture("clock_hand", R.array.d64x64);
		ObjectRegistry.libraryPrimative.allocateTexture("wind_icon", R.array.d64x64);
		
		ObjectRegistry.libraryPrimative.allocateTexture("confetti");
		ObjectRegistry.libraryPrimative.allocateTexture("fire_ball");
		ObjectRegistry.libraryPrimative.allocateTexture("fire_glow");
		ObjectRegistry.libraryPrimative.allocateTexture("ripped_paper", R.array.d512x512 );
		ObjectRegistry.libraryPrimative.allocateTexture("arrow_body", R.array.d16x32);
		ObjectRegistry.libraryPrimative.allocateTexture("arrow_head", R.array.d32x32);
		
		ObjectRegistry.libraryPrimative.allocateTexture("black_screen");
		ObjectRegistry.libraryPrimative.allocateTexture("bin_shadow", R.array.d256x256);

		// The eight paper ball frames are collected in order and registered as one animation keyed
		// by the first frame's drawable id.
		PrimativeImage paperBall[] = {
				ObjectRegistry.libraryPrimative.allocateTexture("paper_ball_1"),
				ObjectRegistry.libraryPrimative.allocateTexture("paper_ball_2"),
				ObjectRegistry.libraryPrimative.allocateTexture("paper_ball_3"),
				ObjectRegistry.libraryPrimative.allocateTexture("paper_ball_4"),
				ObjectRegistry.libraryPrimative.allocateTexture("paper_ball_5"),
				ObjectRegistry.libraryPrimative.allocateTexture("paper_ball_6"),
				ObjectRegistry.libraryPrimative.allocateTexture("paper_ball_7"),
				ObjectRegistry.libraryPrimative.allocateTexture("paper_ball_8")
		};
		ObjectRegistry.libraryAnimation.addAnimation(R.drawable.paper_ball_1, paperBall);
		
		ObjectRegistry.libraryPrimative.allocateTexture("frontbinchristmas", R.array.d256x256);
		ObjectRegistry.libraryPrimative.allocateTexture("backbinchristmas", R.array.d256x256);
		ObjectRegistry.libraryPrimative.allocateTexture("bin_reflectionchristmas", R.array.d256x256);
		ObjectRegistry.libraryPrimative.allocateTexture("holly", 156, 79);
		
		ObjectRegistry.libraryPrimative.allocateTexture("frontbin", R.array.d256x256);
		ObjectRegistry.libraryPrimative.allocateTexture("backbin", R.array.d256x256);
		ObjectRegistry.libraryPrimative.allocateTexture("bin_reflection", R.array.d256x256);
		
		ObjectRegistry.libraryPrimative.allocateTexture("snow");
		ObjectRegistry.libraryPrimative.allocateTexture("snow_blurry");
		ObjectRegistry.libraryPrimative.allocateTexture("snow_mid_blur");
		
		ObjectRegistry.libraryPrimative.allocateTexture("leaf1");
		ObjectRegistry.libraryPrimative.allocateTexture("leaf2");
	}

	@Override
	public void reset() {}

	@Override
	public void scheduleForDraw() {
		hudPanel.scheduleForDraw();
		binIcon.scheduleForDraw();
		trophyIcon.scheduleForDraw();
		windUI.scheduleForDraw();
		
		currentScoreUI.scheduleForDraw();
		highScoreUI.scheduleForDraw();
		
		// The star, multiplier, clock and timer group is drawn only when the level mode is 1; in
		// other modes their numbers still update each frame but stay hidden.
		if (LevelSettings.mode == 1) {
			starIcon.scheduleForDraw();
			multiplierUI.scheduleForDraw();
			timerUI.scheduleForDraw();
			clockIcon.scheduleForDraw();
			clockHand.scheduleForDraw();
		}
	}

	@Override
	public void update() {
		// After the wind indicator, the following lines copy the shared scores into the number
		// images and show the remaining time as (target - elapsed + 999) / 1000, which rounds up:
		// a target of 60000 with 1500 elapsed gives 59499 / 1000 = 59, and the display reaches 0
		// only when elapsed reaches the target.
		windUI.update();
		
		((DrawableNumber)currentScoreUI.getImage()).setNumber(Score.score);
		((DrawableNumber)highScoreUI.getImage()).setNumber(Score.highScore);
		((DrawableNumber)multiplierUI.getImage()).setNumber(Score.multiplier);
		
		((DrawableNumber)timerUI.getImage()).setNumber((int)(LevelSettings.level.rapidTimer.getTargetTime() - LevelSettings.level.rapidTimer.getElapsed()+999)/1000);
		
		// Sweeps the hand through a full -360 degrees over the timer's span: 15000 elapsed of a
		// 60000 target gives -90.
		clockHand.rotation = -360f * ((float)LevelSettings.level.rapidTimer.getElapsed()/(float)LevelSettings.level.rapidTimer.getTargetTime());
	}

	/**
	 * Forwards only to the wind indicator; no other element is touched.
	 */
	public void set(){
		windUI.set();
	}
	
}
