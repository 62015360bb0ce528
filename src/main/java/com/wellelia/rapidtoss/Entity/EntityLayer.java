package com.wellelia.rapidtoss.Entity;

/**
 * A puff that MyEntityManager draws on the same side of the front bin as the ball it trails.
 */
public class EntityLayer extends EntityFake3D {
	public boolean isBehindBin;
}
