package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class BestScoresPersistTest extends LevelHarness {
	// Job 8: a best saved in one run shows in the level menu and the HUD of the next run.
	@Test
	public void bestShowsAgainAfterTheProgramStartsAnew() throws Exception {
		boot();
		play("button_classic_up", 1, 3);
		toss(0, 110);
		toss(0, 110);
		back();
		boot();
		tapDrawn("button_classic_up");
		tapDrawn("section_button_up");
		List<String> d = drawn();
		assertEquals("[0, 2, 3]", List.of(d.get(d.indexOf("icon_office1") + 3), d.get(d.indexOf("icon_office3") + 3), d.get(d.indexOf("icon_office3") + 4)).toString());
		level(3);
		d = drawn();
		assertEquals("2", d.get(d.indexOf("tutorial_best_score") - 1));
	}
}
