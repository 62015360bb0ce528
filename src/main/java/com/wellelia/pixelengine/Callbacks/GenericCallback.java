/*
 * Interface for a parameterless callback, run through doCallback().
 */
package com.wellelia.pixelengine.Callbacks;

public interface GenericCallback {
	void doCallback();
}
