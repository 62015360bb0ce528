package com.wellelia.rapidtoss.Entity;

/**
 * The front of the bin. binWidth is the opening between the walls and binHeight the rim's height,
 * both set by LevelSettings.startGame from the scaled size.
 */
public class EntityBin extends EntityFake3D {
	public float binWidth;
	public float binHeight;
}
