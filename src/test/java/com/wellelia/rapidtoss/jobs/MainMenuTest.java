package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellelia.rapidtoss.GameHarness;
import com.wellelia.rapidtoss.Global;

import org.junit.Test;

public class MainMenuTest extends GameHarness {
	@Test
	public void classicOpensThePlaceMenu() throws Exception {
		boot();
		assertTrue(drawn().toString(), drawn().contains("button_classic_up"));
		tapDrawn("button_classic_up");
		frame();
		assertTrue(Global.menuPlaceScreen.isActive());
		assertEquals(false, Global.menuScreen.isActive());
	}
}
