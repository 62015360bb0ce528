/*
 * An event that, when evaluated, records a missed throw in Score; its reset clears nothing.
 */
package com.wellelia.rapidtoss.Events;

import com.wellelia.pixelengine.Events.Event;
import com.wellelia.rapidtoss.Level.Score;

public class EventMiss extends Event
{
	@Override
	public void evaluate()
	{
		Score.missed();
	}

	@Override
	public void reset() 
	{
	}
}
