package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.Level.Score;
import com.wellelia.rapidtoss.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RapidRoundTest extends LevelHarness {
	// Job 7: clock, rising and decaying multiplier, buzzer, round-over panel, Restart and Menu.
	@Test
	public void rapidRoundEndsWithPanelRestartAndMenu() throws Exception {
		boot();
		Sounds sounds = sounds();
		play("button_rapid_up", 1, 1);
		assertTrue(drawn().containsAll(Arrays.asList("45", "x1", "tutorial_time_left")));
		toss(0, 110);
		toss(0, 110);
		toss(0, 110);
		assertEquals(4, Score.score);
		assertTrue(drawn().contains("x2"));
		frame(1600);
		assertTrue(drawn().contains("x1"));
		toss(240, 200);
		assertEquals(4, Score.score);
		frames(50, 1000);
		assertTrue(sounds.log.contains("play" + ObjectRegistry.soundLibrary.getSound(R.raw.buzzer)));
		assertFalse(LevelSettings.gameStarted);
		assertTrue(Global.rapidOverScreen.isActive());
		List<String> d = drawn();
		int i = d.indexOf("label_score");
		assertEquals(Arrays.asList("label_score", "4", "label_best", "4", "label_accuracy", "75%"), d.subList(i, i + 6));
		tapDrawn("button_restart_up");
		assertTrue(LevelSettings.gameStarted);
		assertFalse(Global.rapidOverScreen.isActive());
		assertEquals(0, Score.score);
		toss(0, 110);
		frames(50, 1000);
		assertTrue(Global.rapidOverScreen.isActive());
		tapDrawn("button_menu_up");
		assertTrue(Global.menuRapidScreen.isActive());
		assertFalse(Global.rapidOverScreen.isActive());
		assertEquals("4", after("trophy_icon"));
	}
}
