/*
 * A PixelColor subtype that adds no members, so it behaves exactly like PixelColor.
 */
package com.wellelia.pixelengine.Graphics;

public class PixelColor16 extends PixelColor {
}
