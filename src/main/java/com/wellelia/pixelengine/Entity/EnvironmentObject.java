package com.wellelia.pixelengine.Entity;

import com.wellelia.pixelengine.DrawableObject;

/**
 * A drawable object of the scenery, such as a backdrop.
 */
public class EnvironmentObject extends DrawableObject {
}
