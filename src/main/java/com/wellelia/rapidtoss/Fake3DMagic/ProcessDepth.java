package com.wellelia.rapidtoss.Fake3DMagic;

import com.wellelia.pixelengine.Entity.Entity;
import com.wellelia.pixelengine.ObjectRegistry;

public class ProcessDepth 
{
	private static float cameraAngle;
	private static float depthFactor = 400.0f;
	
	/**
	 * Sets an angle for the camera.
	 * 
	 * @param c - camera angle in degrees, between 0 and 90
	 */
	public static void setCameraAngle(float c)
	{
		if (c < 0.0f || c > 90.0f)
		{
			throw new NullPointerException("ProcessDepth, angle must be between and 0 and 90 degrees.");
		}
		cameraAngle = c;
	}
	
	/**
	 * Scales an image for depth
	 * 
	 * @param e - entity to scale
	 */
	public static void scaleImageForDepth(Entity e)
	{
		// Use the entity scale or else z entity scale overrides
		e.imageScale.setBaseValue(e.imageScale.getBase() * calculateDepthFactor(e.position.Z));			
		// Multiplies the base value, so each call applies the factor again.
		e.entityScale.setBaseValue(e.entityScale.getBase() * calculateDepthFactor(e.position.Z));			
	}
	
	/**
	 * Adjusts for depth	
	 * @param e - entity to reposition
	 */
	public static void repositionForDepth(Entity e)
	{
		e.position.X = e.position.X * calculateDepthFactor(e.position.Z);
		
		// Raise Y with depth by cameraAngle/90 of Z, using the factor at a quarter of Z, then
		// recentre by half the game height.
		e.position.Y = (e.position.Y * calculateDepthFactor(e.position.Z)) +  (e.position.Z * (cameraAngle / 90) * calculateDepthFactor(e.position.Z / 4));
		
		e.position.Y -= (ObjectRegistry.contextParameters.gameHeight / 2);
	}	
	
	public static float calculateDepthFactor(float depthOfField)
	{
		// Perspective factor 1/(z/400 + 1): z 0 gives 1, z 400 gives 0.5, z 1200 gives 0.25.
		return (1.0f / ((depthOfField / depthFactor) + 1.0f));
	}
}
