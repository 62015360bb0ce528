/*
 * Declares an empty class with no fields or methods.
 */
package com.wellelia.rapidtoss.Action;

public class ActionBounce {}
