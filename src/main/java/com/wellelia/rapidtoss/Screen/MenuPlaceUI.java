/*
 * Builds one place button for the place menu: the pressable section background plus an icon, a
 * place label, an optional holly image and a pressed-look image shown when selected. The children
 * hold absolute positions, so setPosition moves them by the same delta as the button, and
 * reposition puts them back at their offsets around the origin. set marks the button for the
 * stored place as selected and unpressable. update watches the button state and nudges the icon
 * and label down while pressed and back up on release.
 */
package com.wellelia.rapidtoss.Screen;

import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.ButtonCallback;
import com.wellelia.pixelengine.UI.ButtonUI;
import com.wellelia.pixelengine.Utility.DebugLog;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.Background;
import com.wellelia.rapidtoss.Level.LevelSettings;

public class MenuPlaceUI extends ButtonCallback {
	private int place;
	private UIObject title, icon, selected, holly;
	private boolean isSelected = false;
	/**
	 * Button state from the previous update, so shifts happen only when the state changes.
	 */
	private ButtonUI.ButtonState last = ButtonUI.ButtonState.UP;
	/**
	 * True while the icon, label and holly sit at their raised offsets; it guards shiftDown and
	 * shiftUp so each shift applies only once.
	 */
	private boolean isUp = true;
	
	public MenuPlaceUI(int place) {
		this.place = place;
		
		float scale = 0.85f;
		
		DrawableImage[] buttonImages;
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("section_button_up"));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("section_button_down"));
		buttonImages[2] = buttonImages[1];
		setButtonImageState(buttonImages);
	    imageScale.setBaseValue(scale);
	    
	    String res = "icon_office1";
	    if (place == 1) {
	    	res = "icon_office1";
	    } else if (place == 2) {
	    	res = "icon_stage2";
	    } else if (place == 3) {
	    	res = "icon_stage3";
	    } else if (place == 4) {
	    	res = "icon_stage44";
	    } else if (place == 5) {
	    	res = "icon_stage51";
	    }
	    
	    icon = new UIObject();
	    DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(res));
	    icon.setImage(image);
	    icon.imageScale.setBaseValue(scale);
	    // The icon's left edge sits 65 units in from the button's left edge, raised 4.
	    icon.setPosition(-(getScaledHalfWidth()) + icon.getScaledHalfWidth() + 65, 4, 0);
	    
	    title = new UIObject();
	    image = Background.getPlaceLabel(place);
	    title.setImage(image);
	    title.imageScale.setBaseValue(scale);
	    // The label's left edge overlaps the icon's right edge by 10 units.
	    title.setPosition(icon.position.X + icon.getScaledHalfWidth() + title.getScaledHalfWidth() - 10 ,4, 0);
	    
	    // holly stays null unless this is place 4 and Global.isSeasonal is set, and every later
	    // use checks for null.
	    if (place == 4 && Global.isSeasonal) {
	    	holly = new UIObject();
		    image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("holly"));
		    holly.setImage(image);
		    holly.imageScale.setBaseValue(scale);
		    holly.setPosition(icon.position.X + icon.getScaledHalfWidth() + title.getScaledHalfWidth() - 10 ,4, 0);
	    }
	    
	    selected = new UIObject();
	    image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture("section_button_down"));
	    selected.setImage(image);
	    selected.imageScale.setBaseValue(scale);
	    selected.setPosition(0, 0, 0);
	}
	
	public void reposition() {
		if (icon == null) {
			DebugLog.e("MenuPlaceUI",
					"Screen elements not initialized yet!");
		} else {
			icon.setPosition(-(getScaledHalfWidth()) + icon.getScaledHalfWidth() + 65, 4, 0);
			title.setPosition(icon.position.X + icon.getScaledHalfWidth() + title.getScaledHalfWidth() - 10 ,4, 0);
			if (holly != null) {
				holly.setPosition(icon.position.X + icon.getScaledHalfWidth() + title.getScaledHalfWidth() - 10 ,4, 0);
			}
			selected.setPosition(0, 0, 0);
			// The position is zeroed directly, without setPosition, so the children stay at their
			// origin offsets and the next setPosition shifts them by the full row position.
			position.X = 0;
			position.Y = 0;
		}
	}

	// Moves the child elements by the same offset as the button.
	@Override
	public void setPosition(float x, float y) {
		
		// The deltas are taken before super.setPosition overwrites position; moving from (0,0) to
		// (-65,125) shifts an icon at (x,4) to (x-65,129).
		float dx = x - position.X;
		float dy = y - position.Y;
		
		super.setPosition(x, y);
		
		icon.setPosition(icon.position.X + dx, icon.position.Y + dy);
		title.setPosition(title.position.X + dx, title.position.Y + dy);
		selected.setPosition(selected.position.X + dx, selected.position.Y + dy);
		
		if (holly != null) {
			holly.setPosition(holly.position.X + dx, holly.position.Y + dy);
		}
	}

	public void set() {
		if (LevelSettings.place == place) {
			isSelected = true;
			shiftDown();
			
			// The button for the stored place shows the selected image and cannot be pressed.
			isPressable = false;
		} else {
			isSelected = false;
			shiftUp();
		}
	}
	
	@Override
	public void update() {
		icon.update();
		title.update();
		super.update();		
		// Only a change of state shifts the parts: Down and Inactive both count as pressed, and
		// other states leave them where they are.
		if (mCurrentState != last) {
			if (mCurrentState.equals(ButtonUI.ButtonState.Down) 
					|| mCurrentState.equals(ButtonUI.ButtonState.Inactive)) {
				shiftDown();
			} else if (mCurrentState.equals(ButtonUI.ButtonState.UP)) {
				shiftUp();
			}
		}
		
		last = mCurrentState;
	}
	
	private void shiftDown() {
		if (isUp) {
			icon.setPosition(icon.position.X + 3, icon.position.Y - 6);
			title.setPosition(title.position.X + 3, title.position.Y - 6);
			
			if (holly != null) {
				holly.setPosition(holly.position.X + 3, holly.position.Y - 6);
			}
			
			isUp = false;
		}
	}
	
	private void shiftUp() {
		if (!isUp) {
			icon.setPosition(icon.position.X - 3, icon.position.Y + 6);
			title.setPosition(title.position.X - 3, title.position.Y + 6);
			
			if (holly != null) {
				holly.setPosition(holly.position.X - 3, holly.position.Y + 6);
			}
			
			isUp = true;
		}
	}
	
	@Override
	public void scheduleForDraw() {
		if (holly != null) {
			holly.scheduleForDraw();
		} 
		icon.scheduleForDraw();
		title.scheduleForDraw();
		// The selected image takes the place of the button's own image, while the icon, label and
		// holly are scheduled either way.
		if (isSelected) {
			selected.scheduleForDraw();
		} else {
			super.scheduleForDraw();			
		}
	}
	
	@Override
	public void reset() {
		// shiftUp must run while isUp still reflects the shift, so the parts move back before the
		// flags are forced to their up defaults.
		shiftUp();
		isSelected = false;

		isUp = true;
		last = ButtonUI.ButtonState.UP;

		super.reset();	
	}
}
