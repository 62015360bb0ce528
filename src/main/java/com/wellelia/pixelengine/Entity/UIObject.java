package com.wellelia.pixelengine.Entity;

import com.wellelia.pixelengine.DrawableObject;

/**
 * A drawable object of a screen's interface.
 */
public class UIObject extends DrawableObject {
}
