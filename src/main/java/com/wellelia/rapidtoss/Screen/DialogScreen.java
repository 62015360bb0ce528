/*
 * A pop-up dialog on the UI layer that asks the player to rate the game and opens the store page
 * for the current platform. allocate builds a panel, two message images, a number display and five
 * buttons, and setMessage picks which of them are in the draw list for the message kind. It needs
 * allocate first because it uses points and the buttons. Buttons report back through
 * ScreenActionCallback as doScreenAction(0) to close or doScreenAction(1) to confirm, and the
 * stored message decides what a confirm does. update polls the input list for the back key.
 */
package com.wellelia.rapidtoss.Screen;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.DrawableNumber;
import com.wellelia.pixelengine.Input.InputEventKey;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.PixelEngineSettings.PlatformType;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.rapidtoss.Callbacks.ScreenActionCallback;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.R;
import com.wellelia.rapidtoss.Sound.TossSound;

public class DialogScreen extends Screen{
	/**
	 * Background image that every other element is positioned against; it stays in the draw list
	 * permanently.
	 */
	private UIObject panel;
	private UIObject msg1;
	private UIObject msg2;
	private UIObject points;
	public ButtonCallback okButton;
	private ButtonCallback noButton;
	private ButtonCallback yesButton;
	private ButtonCallback laterButton;
	private ButtonCallback rateButton;

	/**
	 * Message kinds passed to setMessage; only RATE_GAME changes what is drawn or what a confirm
	 * does.
	 */
	public static final int OFFER_MSG=0;
	public static final int SPEND_MSG=1;
	public static final int POINTS_EARNED_MSG=2;
	public static final int INTERNET_MSG=3;
	public static final int OFFER_AD_MSG=4;
	public static final int DISABLE_AD_MSG=5;
	public static final int BUY_GAME=6;
	public static final int RATE_GAME=7;
	public static final int PREVIEW_MSG=8;
	

	/**
	 * Current message state; setMessage copies these into the prev fields before overwriting them.
	 */
	private int place;
	private int amount;
	private int message;
	/**
	 * Values as they were before the most recent setMessage call.
	 */
	public int prevPlace;
	public int prevAmount;
	public int prevMsg;
	
	public void allocate() {
		panel=new UIObject();
		DrawableImage d=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("dialog"));
		panel.setImage(d);
		panel.setPosition(0, 0, 0);
		panel.imageScale.setBaseValue(1f);
		drawableObjectList.add(panel);
		
		msg1=new UIObject();
		msg1.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("review_msg")));
		msg1.position.X=0;
		// Puts msg1's top edge 70 units below the panel's top edge, since both are measured from
		// their centers.
		msg1.position.Y=panel.getScaledHalfHeight()-msg1.getScaledHalfHeight()-70;
		
		msg2=new UIObject();
		msg2.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("review_msg")));
		msg2.position.X=0;
		// Stacks msg2 directly under msg1 with a 10 unit gap between their edges.
		msg2.position.Y=msg1.position.Y-msg1.getScaledHalfHeight()-10-msg2.getScaledHalfHeight();

		points=new UIObject();
		DrawableNumber dn=ObjectRegistry.superPool.get(DrawableNumber.class);
		dn.setStyle(Global.mBlackNumberTextures);
		dn.setNumber(0);
		dn.setAlignment(DrawableNumber.AlignLeft);
		dn.showComma=true;
		points.setImage(dn);
		points.imageScale.setBaseValue(1f);
		points.position.X=msg1.position.X+47;
		// Left-aligned number that starts 47 units right of msg1's center, with its top 3 units
		// below msg1's top.
		points.position.Y=msg1.position.Y+msg1.getScaledHalfHeight()-points.getHalfHeight()-3;
		
		noButton=new ButtonCallback();
		// Four slots, but only the first three are filled; the third reuses the second image.
		DrawableImage[] states=new DrawableImage[4];
		states[0]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_later_up"));
		states[1]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_later_up"));
		states[2]=states[1];
		noButton.setButtonImageState(states);
		noButton.setCallback(new ScreenActionCallback(this, 0));
		// Left edge 30 units in from the panel's left edge, bottom edge 70 units up from the
		// panel's bottom.
		noButton.setPosition(-panel.getScaledHalfWidth()+noButton.getScaledHalfWidth()+30,-panel.getScaledHalfHeight()+70+noButton.getScaledHalfHeight(),0);
		// The buttons added here all sit in the list until the next setMessage removes them and
		// re-adds only the pair it needs.
		drawableObjectList.add(noButton);

		yesButton=new ButtonCallback();
		states=new DrawableImage[4];
		states[0]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_later_down"));
		states[1]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_later_down"));
		states[2]=states[1];
		yesButton.setButtonImageState(states);
		yesButton.setCallback(new ScreenActionCallback(this, 1));
		// Mirrors noButton on the right side, using noButton's height for the vertical position.
		yesButton.setPosition(panel.getScaledHalfWidth()-yesButton.getScaledHalfWidth()-30,-panel.getScaledHalfHeight()+70+noButton.getScaledHalfHeight(),0);
		
		drawableObjectList.add(yesButton);
		
		laterButton=new ButtonCallback();
		states=new DrawableImage[4];
		states[0]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_later_up"));
		states[1]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_later_down"));
		states[2]=states[1];
		laterButton.setButtonImageState(states);
		// Same spot and close action as noButton; this one is shown for RATE_GAME.
		laterButton.setCallback(new ScreenActionCallback(this, 0));
		laterButton.setPosition(-panel.getScaledHalfWidth()+laterButton.getScaledHalfWidth()+30,-panel.getScaledHalfHeight()+70+laterButton.getScaledHalfHeight(),0);
		drawableObjectList.add(laterButton);
		
		rateButton=new ButtonCallback();
		states=new DrawableImage[4];
		states[0]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_rate_up"));
		states[1]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_rate_down"));
		states[2]=states[1];
		rateButton.setButtonImageState(states);
		// Same spot as yesButton with the confirm action, which opens the store page when message
		// is RATE_GAME.
		rateButton.setCallback(new ScreenActionCallback(this, 1));
		rateButton.setPosition(panel.getScaledHalfWidth()-rateButton.getScaledHalfWidth()-30,-panel.getScaledHalfHeight()+70+rateButton.getScaledHalfHeight(),0);
		drawableObjectList.add(rateButton);
		
		//ok button
		okButton=new ButtonCallback();
		states=new DrawableImage[4];
		states[0]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_later_down"));
		states[1]=ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("button_later_down"));
		states[2]=states[1];
		okButton.setButtonImageState(states);
		okButton.setCallback(new ScreenActionCallback(this, 0));
		// Centered horizontally with a depth of 100 instead of 0.
		okButton.setPosition(0,-panel.getScaledHalfHeight()+70+okButton.getScaledHalfHeight(),100);
		drawableObjectList.add(okButton);

	}
	
	/**
	 * Does nothing when the dialog is not active. Action 1 with RATE_GAME opens the store page and
	 * writes the numRateAsked setting. Any other action plays the select sound and, for RATE_GAME,
	 * increments the ask count. Action 1 with another message skips both. Every accepted call then
	 * closes the dialog.
	 */
	public void doScreenAction(int action) {
		//0=close, 1=confirm (rate now)
		if (isActive()){
			
			if (action==1){
				
				//rate now: open the store page for the current platform
				if (message==RATE_GAME){
					if (PixelEngineSettings.Platform.equals(PlatformType.android)){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.wellelia.rapidtoss"));
						ObjectRegistry.context.startActivity(intent);
					}else if (PixelEngineSettings.Platform.equals(PlatformType.amazon)){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.wellelia.rapidtoss"));
						ObjectRegistry.context.startActivity(intent);						
					}else if (PixelEngineSettings.Platform.equals(PlatformType.nook)){
						Intent intent = new Intent();
						intent.setAction("com.bn.sdk.shop.details");
						intent.putExtra("product_details_ean", "2940043859907");
						ObjectRegistry.context.startActivity(intent);
					}else if (PixelEngineSettings.Platform.equals(PlatformType.slideme)){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// On SlideME, the store app's own URI is used only when its manager
						// package is installed; otherwise the web page opens.
						if (Utility.isApplicationInstalledByPackageName("com.slideme.sam.manager")){
							intent.setData(Uri.parse("sam://details?bundleId=4a7b05c2-3e29-11e1-a703-00505690390e"));							
						}else{
							intent.setData(Uri.parse("http://slideme.org/application/rapid-toss-0#fivestar-form-node-176473"));
						}
						
						ObjectRegistry.context.startActivity(intent);						
					}
					
					// Written after the platform branches, so it is stored even when no branch
					// matched and nothing was opened.
					ObjectRegistry.gameDatabase.updateSetting("numRateAsked", "10");
				}
			}else{
				TossSound.select();
				if (message==RATE_GAME){
					((TossDatabase)ObjectRegistry.gameDatabase).incrementNumRateAsked();
				}
			}
			
			deactivate();
		}
	}
	
	public void update() {
		drawableObjectList.update();
		
		//back key pressed
		LinkedListNode walker=ObjectRegistry.inputSystem.inputEvents.getRoot();
		LinkedListNode current=null;
		while (walker!=null){
			current=walker;
			walker=walker.Next;
			
			if (current.object instanceof InputEventKey){
				InputEventKey e=(InputEventKey)current.object;
				if (e.mKeyCode==KeyEvent.KEYCODE_BACK){
					// Each back key event in the list ends the game; deactivate does nothing after
					// the first one because the screen is already inactive.
					LevelSettings.endGame();
					deactivate();
				}
			}

		}
	}
	
	public void activate(){
		// The active check keeps the screen from being added to the UI layer twice.
		if (!isActive()){
			ObjectRegistry.screenManager.addToUILayer(this);
		}
	}
	
	public void deactivate(){
		if (isActive()){
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void deallocate() {

	}
	

	
	/**
	 * Allocates every texture that allocate and setMessage request by name, so those later lookups
	 * find them loaded. The dialog texture gets the extra R.array.d512x512 argument.
	 */
	public void preloadTextures(){
		ObjectRegistry.libraryPrimative.allocateTexture("review_msg");
		ObjectRegistry.libraryPrimative.allocateTexture("button_later_up");
		ObjectRegistry.libraryPrimative.allocateTexture("button_later_down");
		
		ObjectRegistry.libraryPrimative.allocateTexture("button_rate_up");
		ObjectRegistry.libraryPrimative.allocateTexture("button_rate_down");
		
		ObjectRegistry.libraryPrimative.allocateTexture("dialog", R.array.d512x512);
		ObjectRegistry.libraryPrimative.allocateTexture("smile_face");

	}

	/**
	 * Example: setMessage(RATE_GAME, 5, 2) moves the old message, amount and place into the prev
	 * fields and sets the number to 5. It then shows review_msg, smile_face and the later and rate
	 * buttons. points is not re-added, so the 5 is not drawn.
	 */
	public void setMessage(int msg, int n, int _place) {
		
		prevPlace=place;
		prevAmount=amount;
		prevMsg=message;
		
		place=_place;
		amount=n;
		message=msg;
		((DrawableNumber)points.getImage()).setNumber(amount);
		//remove all graphics, readd on case statement below
		drawableObjectList.remove(msg1);
		drawableObjectList.remove(msg2);
		drawableObjectList.remove(points);
		drawableObjectList.remove(yesButton);
		drawableObjectList.remove(noButton);
		drawableObjectList.remove(okButton);
		drawableObjectList.remove(laterButton);
		drawableObjectList.remove(rateButton);
		
		//show different graphics depending on the given message
		switch (message){
		case RATE_GAME:
				msg1.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("review_msg")));
				msg2.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("smile_face")));
				drawableObjectList.add(msg1);
				drawableObjectList.add(msg2);
				drawableObjectList.add(laterButton);
				drawableObjectList.add(rateButton);
				break;
		}
	}
	

}
