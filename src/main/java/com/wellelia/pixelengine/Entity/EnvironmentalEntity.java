package com.wellelia.pixelengine.Entity;

/**
 * A moving part of the scenery, such as a snow flake or a leaf.
 */
public class EnvironmentalEntity extends Entity {
}
