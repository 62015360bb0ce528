/*
 * Approximates a ball hitting a bin in a scene with faked depth. Once the ball's Z reaches the
 * bin's Z, the method copies the ball's motion into a reusable scratch ball and advances that copy
 * one physics step to predict the next position. It tests that prediction against the two rim
 * edges, the bin opening and the outer walls. A hit adjusts the real ball's velocity and position,
 * marks the ball as in when it falls inside, turns off further collision, and for inside hits sets
 * accuracy from the predicted distance to the bin centre.
 */
package com.wellelia.rapidtoss.Fake3DMagic;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.EntityBin;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Sound.TossSound;

public class FakeCollision 
{
	/**
	 * A scratch ball reused across calls for the one-step prediction.
	 */
	private EntityBall mBall = new EntityBall();
	
	/**
	 * 
	 * @param ball - Entity Ball
	 * @param bin - Entity Bin
	 */
	public void fakeCollision(EntityBall ball, EntityBin bin)
	{		
		float leftSide = bin.position.X - bin.binWidth / 2.0f;
		float rightSide = bin.position.X + bin.binWidth / 2.0f;
		// Shrinking by 5 units lets the ball overlap the bin slightly before it counts as
		// touching.
		float ballOffsetHeight = ball.getScaledHalfHeight() - 5;
		float ballOffsetWidth = ball.getScaledHalfWidth() - 5;
		float centeringSpeed = 850;
				
		if (ball.position.Z >= LevelSettings.targetDistance)
		{
			ball.velocity.Z = 0;
		}

		// A hit clears mIsCollidable further down, so later calls for that ball return here.
		if (ball.position.Z < bin.position.Z || !ball.mIsCollidable)
		{
			return;
		}
				
		mBall.position.X = ball.position.X;
		mBall.position.Y = ball.position.Y;
		mBall.velocity.X = ball.velocity.X;
		mBall.velocity.Y = ball.velocity.Y;
		mBall.velocity.Z = ball.velocity.Z;
		mBall.force.Y = -LevelSettings.gravityForce;
		mBall.force.Z = ball.force.Z;
		// The collision tests below use this predicted next position, with gravity as the only
		// vertical force, rather than the ball's current position.
		ObjectRegistry.physicsSystem.applyPhysics(mBall);
		
		boolean wallCollision = false;
		boolean topCollision = false;
		// Sideways speed after a rim hit scales inversely with airTime; for example, 180 / 1.5 =
		// 120.
		float sides = 180 / LevelSettings.airTime;
		
		if (ball.position.Y > bin.binHeight)
		{
			// Check for top collision
			if (mBall.position.Y - ballOffsetHeight <= bin.binHeight)
			{
				// The ball straddles the left rim edge when its span, widened by 15 on each side,
				// contains leftSide. A centre to the right of the edge means it drops inward.
				if (mBall.position.X - ballOffsetWidth - 15 <= leftSide && mBall.position.X + ballOffsetWidth + 15 >= leftSide)
				{
					topCollision = true;
					// Figure out which side of the rim
					if (mBall.position.X > leftSide)
					{
						ball.velocity.X = sides; 
						ball.isIn = true;
					}
					else 
					{
						ball.velocity.X = -sides;
					}
				}
				else if (mBall.position.X - ballOffsetWidth - 15 <= rightSide && mBall.position.X + ballOffsetWidth + 15 >= rightSide)
				{
					topCollision = true;
					if (mBall.position.X < rightSide)
					{
						ball.velocity.X = -sides; 
						ball.isIn = true;
					}
					else
					{
						ball.velocity.X = sides;
					}						
				}			
				if (topCollision)
				{
					ball.position.Y = bin.binHeight + ballOffsetHeight;
					// Dividing by -1.5 reverses and damps the vertical speed, so -30 becomes 20.
					ball.velocity.Y /= -1.5f;
					TossSound.hitRim();
					ball.velocity.X += bin.velocity.X;
				}
			}
		}		

		if (ball.position.X > leftSide && ball.position.X < rightSide &&	(mBall.position.Y - ballOffsetHeight <= bin.binHeight) && (!topCollision))
		{
			wallCollision = true;
			if (mBall.position.X - ballOffsetWidth < leftSide)
			{
				ball.position.X = leftSide + ballOffsetWidth;
			}
			else if (mBall.position.X + ballOffsetWidth > rightSide)
			{
				ball.position.X = rightSide - ballOffsetWidth;
			}
			
			float center = 0;
			if (ball.position.X < bin.position.X)
			{
				center = bin.position.X - ball.position.X;
			}
			else 
			{
				center = ball.position.X - bin.position.X;
			}

			// Centering speed grows with the distance from the bin centre. With binWidth 100,
			// airTime 1.5 and the ball 20 off centre, 850 * 20 / 100 * 1.2 / 1.5 = 136, pointed
			// back toward the centre.
			center = centeringSpeed * center / bin.binWidth * 1.2f / LevelSettings.airTime;
			ball.velocity.X = ball.position.X > bin.position.X ? -center : center;
			
			ball.velocity.Y /= 3;
			ball.velocity.X += bin.velocity.X;
			
			ball.isIn = true;
		}
		else if (mBall.position.Y - ball.getScaledHalfHeight() <= bin.binHeight &&	(!topCollision))
		{
			if (ball.position.X < leftSide && mBall.position.X + ballOffsetWidth > leftSide)
			{
				ball.position.X = leftSide - ballOffsetWidth;
				ball.velocity.Y *= -.35f;
				ball.velocity.X *= -.35f;
				wallCollision = true;
			}
			else if (ball.position.X > rightSide && mBall.position.X - ballOffsetWidth < rightSide)
			{
				ball.position.X = rightSide + ballOffsetWidth;
				ball.velocity.Y *= -.35f;				
				ball.velocity.X *= -.35f;
				wallCollision = true;
			}
		}
		
		if (wallCollision || topCollision)
		{
			ball.isWind = false;

			if (ball.position.Y - ball.getScaledHalfHeight() < 0)
			{
				// The extra 0.001 leaves the bottom edge just above zero, so ExtraPhysics' ground
				// test (bottom <= 0) is not met by this placement.
				ball.position.Y = 0 + ball.getScaledHalfHeight()+.001f;
			}
			
			ball.mIsCollidable = false;
			ball.numBounces++;
			
			if (ball.isIn)
			{
				// Accuracy is 1 at the bin centre and 0 at the scaled half width. For example, a
				// predicted offset of 15 with a half width of 60 gives 0.75.
				ball.accuracy = 1 - Math.abs(mBall.position.X - bin.position.X) / (bin.getScaledHalfWidth());
				ball.isBehindBin = true;
			}
		}
		
		if (wallCollision)
		{			
			TossSound.hitBinWall();
			ball.velocity.Z = 0;
		}		
	}
}
