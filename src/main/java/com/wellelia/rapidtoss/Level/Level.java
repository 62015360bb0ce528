/*
 * Runs one rapid-mode or classic-mode round: it drives the wind, spawns paper balls and ends the
 * round on timers. update is called every frame. It spawns weather particles for places 4 and 5.
 * In classic mode it spawns one ball each time LevelSettings.classicReady is set. In rapid mode it
 * ramps the wind toward random targets and keeps a ball available until the 45000 round timer
 * expires. Then a waiting phase runs on endGameTimer before LevelSettings.endRapidRound and the
 * rapid-over screen.
 */
package com.wellelia.rapidtoss.Level;

import com.wellelia.pixelengine.AI.ActionMovToPosTime;
import com.wellelia.pixelengine.Entity.EnvironmentObject;
import com.wellelia.pixelengine.Graphics.DrawableAnimation;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.TimeSystem;
import com.wellelia.pixelengine.Utility.Timer;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.rapidtoss.Action.ActionActivateTouch;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.R;
import com.wellelia.rapidtoss.Sound.TossSound;
import com.wellelia.rapidtoss.Spawner.SnowSpawner;
import com.wellelia.rapidtoss.Start;
import com.google.ads.AdRequest;

public class Level
{
	/**
	 * Hold time between wind ramps; when it expires a new wind target is chosen.
	 */
	private Timer windTimer = new Timer(3000);
	/**
	 * Length of one wind ramp; while it is not yet up, the wind moves by windIncrement each frame.
	 */
	private Timer changeTimer = new Timer(WIND_CHANGE);
	/**
	 * Length of a rapid round; other code can read and reset it because it is public.
	 */
	public Timer rapidTimer = new Timer(45000);
	/**
	 * Delay between the buzzer and the round-over screen; set() makes it 5000 for place 2 and 3000
	 * for every other place.
	 */
	private Timer endGameTimer = new Timer(3000);
	
	/**
	 * Wind change per unit of TimeSystem.ElapsedTime during the current ramp.
	 */
	private float windIncrement=0f;
	public boolean isTutorial=false;
	/**
	 * True from the moment rapidTimer expires until endGameTimer ends the round.
	 */
	private boolean isWaiting=false;
	private static final long WIND_CHANGE = 5000;
	
	EnvironmentObject background;
	
	public Level()
	{
		// 1 = rapid mode
		LevelSettings.mode=1;
		LevelSettings.classicReady=true;
		rapidTimer.reset();
		endGameTimer.reset();
		
		LevelSettings.setWind(Utility.getRandomFloat(-6f, 6f));
		
		background = new EnvironmentObject();
		
		// Elapsed is pushed far past the duration so the timer starts expired; no ramp runs until
		// windTimer first fires.
		changeTimer.setElapsed(999999);
	}

	public void set()
	{
		// place 2 (moon) waits longer before the round ends
		if(LevelSettings.place==2)
		{
			endGameTimer.set(5000);
		}
		else
		{
			endGameTimer.set(3000);
		}
		LevelSettings.setWind(Utility.getRandomFloat(-6f, 6f));
		spawnBall();
	}
	
	public void setBackgroundImage(String resID)
	{
		background.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(resID));
		background.position.setVector(0f,0f,0f);
		background.imageScale.setBaseValue(.86f);
		background.position.Y=12f;
	}
	
	public void update()
	{
		// places 4 (winter) and 5 (autumn) spawn falling particles
		if(LevelSettings.gameStarted && LevelSettings.place==4)
		{
			// Uses the shared timer275 from the time system, so particles spawn at its rate, not
			// at the frame rate.
			if(ObjectRegistry.timeSystem.timer275.isTimeUp())
			{
				SnowSpawner.spawn(SnowSpawner.SNOW);
			}
		}
		else if(LevelSettings.gameStarted && LevelSettings.place==5)
		{
			if(ObjectRegistry.timeSystem.timer275.isTimeUp())
			{
				SnowSpawner.spawn(SnowSpawner.LEAF);
			}
		}
		
		
		
		if(!isTutorial)
		{
			// Checked before the gameStarted block, so the waiting phase starts counting on the
			// frame after the buzzer.
			if(isWaiting)
			{
				endGameTimer.update();
				if(endGameTimer.isTimeUp())
				{
					isWaiting=false;
					
					rapidTimer.reset();
					endGameTimer.reset();
					
					LevelSettings.endRapidRound();
					Global.rapidOverScreen.activate();
				}
			}
			
			if(LevelSettings.gameStarted)
			{
				// 0 = classic mode, 1 = rapid mode
				if(LevelSettings.mode==0)
				{
					// classicReady is cleared right after the spawn, so only one ball is spawned
					// each time the flag is set.
					if(LevelSettings.classicReady)
					{
						LevelSettings.setWind(Utility.getRandomFloat(-6f, 6f));
						spawnBall();
						LevelSettings.classicReady=false;
					}
				}
				else if(LevelSettings.mode==1)
				{
					// While a ramp is running, windTimer is frozen; it starts counting only after
					// the ramp ends, so holds and ramps alternate.
					if(changeTimer.isTimeUp())
					{						
						windTimer.update();
					}
					else
					{
						changeTimer.update();
						LevelSettings.setWind(LevelSettings.windLevel+windIncrement*TimeSystem.ElapsedTime);
					}
				
					
					
					rapidTimer.update();
					if(rapidTimer.isTimeUp())
					{
						LevelSettings.gameStarted=false;
						isWaiting=true;
						TossSound.buzzer();
	        			// The ad view is loaded on the UI thread through runOnUiThread, not on the
	        			// game thread that runs update.
	        			if(Global.isAdOn)
	        			{
	        				ObjectRegistry.gameActivity.runOnUiThread(new Runnable() {
		        				   public void run() {
		        					   Start.mAdView.loadAd(new AdRequest());
		        					   
		        				   }
		        				});
	        			}
					}
					
					if(windTimer.isTimeUp())
					{
						float ran = Utility.getRandomFloat(-6f, 6f);
						// For example, with wind 2 and ran -4 the increment is (-4-2)/5000 =
						// -0.0012, so 5000 units of elapsed time take the wind from 2 to -4.
						windIncrement = (ran-LevelSettings.windLevel)/WIND_CHANGE;
						changeTimer.reset();
						windTimer.reset();
					}
					
					// Skipped on the frame the round ends, so no new ball appears once the buzzer
					// has sounded.
					if(!isWaiting)
					{
						spawnBall();
					}
				}
			}
		}
	}
	
	private void spawnBall()
	{
		MyEntityManager entityManager = (MyEntityManager) ObjectRegistry.entityManager;
		// A new ball is built only when no ball is stored as available, which keeps a single ball
		// ready at a time.
		if(entityManager!=null && entityManager.availableBall==null)
		{
			EntityBall entity = ObjectRegistry.superPool.get(EntityBall.class);
			DrawableAnimation anime = ObjectRegistry.libraryAnimation.getAnimationNew(R.drawable.paper_ball_1);
			anime.isLoopReverse=false;
			anime.setTimePerFrame(70);
			anime.pause();
			entity.setImage(anime);
			entity.entityScale.setBaseValue(.75f);
			entity.imageScale.setBaseValue(.75f);
			// Starts the ball half its height below the origin; the move action then raises it to
			// sit on the screen bottom in 100 time units.
			entity.setPosition(0f, -entity.getScaledHalfHeight(), 0f);
			entity.color.color[3]=.75f;
			
			ActionMovToPosTime moveAction = new ActionMovToPosTime();
			moveAction.setTarget(0f, Global.screenSpaceBottom+entity.getScaledHalfHeight());
			moveAction.setDuration(100);
			entity.addAIAction(moveAction);

			ActionActivateTouch touchAction = new ActionActivateTouch();
			touchAction.setTarget(0f,  Global.screenSpaceBottom+entity.getScaledHalfHeight());
			entity.addAIAction(touchAction);
			
			// Recording the ball here blocks further spawns until availableBall becomes null
			// again.
			entityManager.availableBall=entity;
			
			ObjectRegistry.entityManager.add(entity);
		}
	}

	public void reset()
	{
		windTimer.reset();
		rapidTimer.reset();
		endGameTimer.reset();
		isWaiting=false;
		// Same expired start as in the constructor, so after a reset the wind holds before the
		// next ramp.
		changeTimer.setElapsed(999999);
		LevelSettings.setWind(Utility.getRandomFloat(-6f, 6f));
	}
	
	public void scheduleForDraw()
	{
		if(background!=null)
		{
			background.scheduleForDraw();
		}
	}
}
