/*
 * Turns a pointer swipe into a throw of the ball that the entity manager holds as available. set
 * copies the swipe's start and release points. evaluate then drops the gesture unless a touchable
 * ball is available, the swipe starts near a fixed start point, is longer than a scaled minimum
 * and does not have a falling Y. Otherwise it launches the ball with speeds derived from
 * LevelSettings. Every fifth throw in mode 0 with ads on reloads the banner ad on the UI thread.
 */
package com.wellelia.rapidtoss.Events;

import com.wellelia.pixelengine.Events.Event;
import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Vector2;
import com.wellelia.rapidtoss.Action.AffectFire;
import com.wellelia.rapidtoss.Action.TestAction;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Sound.TossSound;
import com.wellelia.rapidtoss.Start;
import com.google.ads.AdRequest;

public class EventThrow extends Event 
{
	/**
	 * Static, so the count spans every EventThrow instance and sets how often the ad reloads.
	 */
	private static int ballsThrown = 0;
	Vector2 down = new Vector2();
	Vector2 up = new Vector2();
	/**
	 * Static and reassigned by every constructor call, so all instances share the position built
	 * last: the horizontal centre of the view, at view height minus scaled game height plus 50.
	 */
	private static Vector2 startPosition;
	
	public EventThrow()
	{
		startPosition = new Vector2(ObjectRegistry.contextParameters.viewWidth / 2.0f, ObjectRegistry.contextParameters.viewHeight - ObjectRegistry.contextParameters.gameHeight * ObjectRegistry.contextParameters.gameScale + 50.0f);
	}
	
	public void set(InputEventPointer p)
	{
		down.X = p.origin.X;
		down.Y = p.origin.Y;
		up.X = p.up.X;
		up.Y = p.up.Y;
	}
	
	@Override
	public void evaluate()
	{
		if (((MyEntityManager)ObjectRegistry.entityManager).availableBall == null)
		{
			return;
		}
		
		// With gameScale 1, the swipe must start within 200 units of the start point and, by the
		// next check, travel more than 80.
		if (Vector2.getDistance(down, startPosition) > 200 * ObjectRegistry.contextParameters.gameScale)
		{
			return;
		}
		
		float distance = Vector2.getDistance(down, up);
		if (distance <= 80 * ObjectRegistry.contextParameters.gameScale)
		{
			return;
		}
		
		EntityBall b = ((MyEntityManager)ObjectRegistry.entityManager).availableBall;
		if (!b.isTouchable)
		{
			return;
		}
		
		// Only swipes whose release Y is at or above their start Y count as throws.
		if (up.Y - down.Y < 0)
		{
			return;
		}
		
		Global.tutorialScreen.deactivate();
		
		b.playAnimation();
		b.isTouchable = false;
		b.isInGame = true;
		((MyEntityManager)ObjectRegistry.entityManager).availableBall = null;
		
		b.color.color[3] = 1.0f;
		b.addAIAction(new TestAction());		
		// Under constant gravity, a vertical speed of g*t/2 brings the ball back to its launch
		// height after airTime. Adding binHeight/airTime makes it finish raised by the bin height,
		// and the Z speed covers targetDistance in the same airTime.
		b.velocity.Y = LevelSettings.gravityForce * LevelSettings.airTime / 2;
		b.velocity.Y += (LevelSettings.bin.binHeight / LevelSettings.airTime);
		b.velocity.Z = LevelSettings.targetDistance / LevelSettings.airTime;

		// Turns up into the unit direction of the swipe, so only the swipe's X direction, not its
		// length, sets the sideways speed.
		up.addXY(-down.X, -down.Y);
		up.getUnitVector(up);
		
		b.velocity.X = up.X * LevelSettings.throwForce;

		if (LevelSettings.mode == 1)
		{
			AffectFire f = ObjectRegistry.superPool.get(AffectFire.class);
			b.addAffect(f);
			b.isOnFire = true;
		}
		TossSound.ballThrow(b);

		ballsThrown++;
		if (Global.isAdOn && ballsThrown % 5 == 0 && LevelSettings.mode == 0) // Reload the ad every 5 balls thrown
	    {
	        ObjectRegistry.gameActivity.runOnUiThread(new Runnable()
	        {
	            public void run()
	            {
	            	Start.mAdView.loadAd(new AdRequest());
	            }
	        });
	    }
	}

	@Override
	public void reset() 
	{
	}
}
