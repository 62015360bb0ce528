/*
 * Registers every game sound with the shared sound library, keyed by its raw resource id, and
 * groups scene-specific miss sounds into arrays. Each play method looks up the handle loaded for a
 * resource id and passes it to the sound system with a volume. preload has to run before any play
 * method: the arrays are null until then, and lookups depend on the library entries it adds.
 * wayOff picks a random miss sound for the current place and level. hitGround scales its volume by
 * the ball's vertical speed.
 */
package com.wellelia.rapidtoss.Sound;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.EntityFake3D;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.R;

public class TossSound {
	/**
	 * These arrays hold raw resource ids, not loaded handles. Each id is also the key that preload
	 * passes to soundLibrary.addSound, so the play methods look it up with getSound. All seven
	 * arrays stay null until preload runs.
	 */
	private static int[] officeMissSound;
	private static int[] garageMissSound;
	private static int[] gravityMissSound;
	private static int[] hitGroundSound;
	private static int[] moonMissSound;
	private static int[] winterMissSound;
	private static int[] autumnMissSound;
	
	
	/**
	 * Each addSound call pairs a resource id with the handle returned by soundSystem.load for that
	 * same id. Any id later stored in one of the arrays below, or passed directly to getSound,
	 * must be registered here first, or the lookup has nothing to return.
	 */
	public static void preload() {
		//ball bounce off the floor
		ObjectRegistry.soundLibrary.addSound(R.raw.ball_floor, ObjectRegistry.soundSystem.load(R.raw.ball_floor)); 
		ObjectRegistry.soundLibrary.addSound(R.raw.ball_floor2, ObjectRegistry.soundSystem.load(R.raw.ball_floor2));
		ObjectRegistry.soundLibrary.addSound(R.raw.ball_floor3, ObjectRegistry.soundSystem.load(R.raw.ball_floor3));
				
		//ball hitting the trash basket wall
		ObjectRegistry.soundLibrary.addSound(R.raw.ball_bin, ObjectRegistry.soundSystem.load(R.raw.ball_bin));
		
		//ball hitting the rim of the basket
		ObjectRegistry.soundLibrary.addSound(R.raw.ball_bin_rim, ObjectRegistry.soundSystem.load(R.raw.ball_bin_rim)); 
		
		//ball hitting the bottom after coming through the rim
		ObjectRegistry.soundLibrary.addSound(R.raw.ball_bin_bottom, ObjectRegistry.soundSystem.load(R.raw.ball_bin_bottom)); 
		
		// Page flip
		ObjectRegistry.soundLibrary.addSound(R.raw.page_flip, ObjectRegistry.soundSystem.load(R.raw.page_flip));
		// Button press
		ObjectRegistry.soundLibrary.addSound(R.raw.press, ObjectRegistry.soundSystem.load(R.raw.press));
		
		// Crumple
		ObjectRegistry.soundLibrary.addSound(R.raw.crumple, ObjectRegistry.soundSystem.load(R.raw.crumple));
		
		ObjectRegistry.soundLibrary.addSound(R.raw.buzzer, ObjectRegistry.soundSystem.load(R.raw.buzzer));
		ObjectRegistry.soundLibrary.addSound(R.raw.applause, ObjectRegistry.soundSystem.load(R.raw.applause));

		ObjectRegistry.soundLibrary.addSound(R.raw.group_aww, ObjectRegistry.soundSystem.load(R.raw.group_aww)); 

		
		//garage missed sound
		ObjectRegistry.soundLibrary.addSound(R.raw.car_alarm, ObjectRegistry.soundSystem.load(R.raw.car_alarm));
		ObjectRegistry.soundLibrary.addSound(R.raw.car_breaks, ObjectRegistry.soundSystem.load(R.raw.car_breaks));
		ObjectRegistry.soundLibrary.addSound(R.raw.car_horn, ObjectRegistry.soundSystem.load(R.raw.car_horn));
		
		//office missed sound
		ObjectRegistry.soundLibrary.addSound(R.raw.ouch_female, ObjectRegistry.soundSystem.load(R.raw.ouch_female));
		ObjectRegistry.soundLibrary.addSound(R.raw.ouch_male, ObjectRegistry.soundSystem.load(R.raw.ouch_male));
		ObjectRegistry.soundLibrary.addSound(R.raw.female_sarcastic, ObjectRegistry.soundSystem.load(R.raw.female_sarcastic));
		ObjectRegistry.soundLibrary.addSound(R.raw.female_unlucky, ObjectRegistry.soundSystem.load(R.raw.female_unlucky));

		//moon missed sound
		ObjectRegistry.soundLibrary.addSound(R.raw.houston_problem, ObjectRegistry.soundSystem.load(R.raw.houston_problem));
		ObjectRegistry.soundLibrary.addSound(R.raw.alien1, ObjectRegistry.soundSystem.load(R.raw.alien1));
		ObjectRegistry.soundLibrary.addSound(R.raw.alien2, ObjectRegistry.soundSystem.load(R.raw.alien2));
		ObjectRegistry.soundLibrary.addSound(R.raw.alien3, ObjectRegistry.soundSystem.load(R.raw.alien3));


		//ball thrown - normal
		ObjectRegistry.soundLibrary.addSound(R.raw.woosh, ObjectRegistry.soundSystem.load(R.raw.woosh)); 


		//ball on fire
		ObjectRegistry.soundLibrary.addSound(R.raw.fire_ball, ObjectRegistry.soundSystem.load(R.raw.fire_ball)); 
		ObjectRegistry.soundLibrary.addSound(R.raw.fire_impact, ObjectRegistry.soundSystem.load(R.raw.fire_impact)); 
		
		//winter missed 
		ObjectRegistry.soundLibrary.addSound(R.raw.sleigh_bells, ObjectRegistry.soundSystem.load(R.raw.sleigh_bells)); 
		ObjectRegistry.soundLibrary.addSound(R.raw.footstep_snow, ObjectRegistry.soundSystem.load(R.raw.footstep_snow));
		ObjectRegistry.soundLibrary.addSound(R.raw.moose, ObjectRegistry.soundSystem.load(R.raw.moose));

		// Select sound
		ObjectRegistry.soundLibrary.addSound(R.raw.select, ObjectRegistry.soundSystem.load(R.raw.select));
		
		//gravity
		ObjectRegistry.soundLibrary.addSound(R.raw.siren, ObjectRegistry.soundSystem.load(R.raw.siren)); 
		ObjectRegistry.soundLibrary.addSound(R.raw.fire_alarm, ObjectRegistry.soundSystem.load(R.raw.fire_alarm)); 
		ObjectRegistry.soundLibrary.addSound(R.raw.robot, ObjectRegistry.soundSystem.load(R.raw.robot)); 
		
		
		//autumn
		ObjectRegistry.soundLibrary.addSound(R.raw.bird_chirp, ObjectRegistry.soundSystem.load(R.raw.bird_chirp)); 
		ObjectRegistry.soundLibrary.addSound(R.raw.wind_leaf, ObjectRegistry.soundSystem.load(R.raw.wind_leaf)); 
		ObjectRegistry.soundLibrary.addSound(R.raw.leaf_rake, ObjectRegistry.soundSystem.load(R.raw.leaf_rake)); 
				 
		// The array lengths must match the upper bounds that wayOff and hitGround pass to
		// getRandomInt. The office and moon sets have 4 entries and are drawn with bound 4. The
		// garage, floor, winter, autumn and gravity sets have 3 entries and use bound 3. Adding a
		// sound to a set means changing both the array and its matching bound.
		officeMissSound = new int[4];
		officeMissSound[0] = R.raw.ouch_female;
		officeMissSound[1] = R.raw.ouch_male;
		officeMissSound[2] = R.raw.female_sarcastic;
		officeMissSound[3] = R.raw.female_unlucky;
	
		garageMissSound = new int[3];
		garageMissSound[0] = R.raw.car_alarm;
		garageMissSound[1] = R.raw.car_horn;
		garageMissSound[2] = R.raw.car_breaks;
	

		//moon
		moonMissSound = new int[4];
		moonMissSound[0] = R.raw.alien1;
		moonMissSound[1] = R.raw.alien2;
		moonMissSound[2] = R.raw.alien3;
		moonMissSound[3] = R.raw.houston_problem;
		
		//ball hitting the floor
		hitGroundSound = new int[3];
		hitGroundSound[0] = R.raw.ball_floor;
		hitGroundSound[1] = R.raw.ball_floor2;
		hitGroundSound[2] = R.raw.ball_floor3;
		
		
		//winter
		winterMissSound = new int[3];
		winterMissSound[0] = R.raw.moose;
		winterMissSound[1] = R.raw.footstep_snow;
		winterMissSound[2] = R.raw.sleigh_bells;
		
		autumnMissSound = new int[3];
		autumnMissSound[0] = R.raw.bird_chirp;
		autumnMissSound[1] = R.raw.wind_leaf;
		autumnMissSound[2] = R.raw.leaf_rake;
				
		gravityMissSound = new int[3];
		gravityMissSound[0] = R.raw.siren;
		gravityMissSound[1] = R.raw.fire_alarm;
		gravityMissSound[2] = R.raw.robot;
		
	}
	
	public static void allocate() {

	}
	
	public static void hitGround(EntityFake3D ball) {
		// The bound 3 matches the length of hitGroundSound, so one of the three floor bounces is
		// chosen at random for each impact.
		int rand = Utility.getRandomInt(0, 3);
		// The volume is |velocity.Y| / 2600, capped at 1. For example, a ball falling at -1300
		// plays at 0.5, while -5200 is clamped to 1. A ball with zero vertical speed plays at
		// volume 0.
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(hitGroundSound[rand]), false, Math.min(Math.abs(ball.velocity.Y / 2600), 1), 1);
	}
	
	public static void hitBinBottom(EntityBall ball) {
		// A burning ball landing in the bin plays the fire impact at 0.75 volume in place of the
		// normal bottom thud, which plays at full volume.
		if (ball.isOnFire) {
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.fire_impact), false, .75f, 1);
		} else {
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.ball_bin_bottom), false, 1f, 1);
		}
	}
	
	public static void hitRim() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.ball_bin_rim), false, 1f, 1);
	}


	public static void hitBinWall() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.ball_bin), false, 1, 1);
	}
	

	public static void pageFlip() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.page_flip), false, 1, 1);
	}

	public static void buttonPress() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.press), false, 1f, 1);
	}


	public static void crumple() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.crumple), false, 1f, 1);
	}


	public static void buzzer() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.buzzer), false, .65f, 1);
	}
	
	
	public static void applause() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.applause), false, .8f, 1);
	}	

	public static void aww() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.group_aww), false, .8f, 1);
	}
	
	
	public static void wayOff() {
		// Place 1 has two sound sets. Level 5 uses the garage sounds and every other level uses
		// the office sounds. The inner else-if test is always true when it is reached. A place
		// value outside 1 to 5 matches no branch, so no sound plays.
		if (LevelSettings.place == 1) {
			if (LevelSettings.levelNumber != 5) {
				int rand = Utility.getRandomInt(0, 4); 
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(officeMissSound[rand]), false, .7f, 1);
			} else if (LevelSettings.levelNumber == 5) {
				int rand = Utility.getRandomInt(0, 3);
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(garageMissSound[rand]), false, .7f, 1);
			}
		} else if (LevelSettings.place == 2) {
			// The moon set has four entries, so the bound here is 4 rather than the 3 used by the
			// other scenes.
			int rand = Utility.getRandomInt(0, 4);
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(moonMissSound[rand]), false, .7f, 1);
		} else if (LevelSettings.place == 3) {
			int rand = Utility.getRandomInt(0, 3);
			// All scene miss sounds play at the same 0.7 volume. Only the array and its bound
			// change between branches.
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(gravityMissSound[rand]), false, .7f, 1);
		} else if (LevelSettings.place == 4) {
			int rand = Utility.getRandomInt(0, 3);
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(winterMissSound[rand]), false, .7f, 1);			
		} else if (LevelSettings.place == 5) {
			int rand = Utility.getRandomInt(0, 3);
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(autumnMissSound[rand]), false, .7f, 1);						
		}
		
	}

	
	
	public static void ballThrow(EntityBall ball) {
		// The throw sound depends on the ball's fire state at the moment of the throw, in the same
		// way as hitBinBottom.
		if (ball.isOnFire) {
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.fire_ball), false, 1, 1);
		} else {
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.woosh), false, 1, 1);
		}
	}
	
	
	public static void select() {
		ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.select), false, .7f, 1);
	}


}
