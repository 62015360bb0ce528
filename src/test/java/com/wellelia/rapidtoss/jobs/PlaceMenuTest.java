/*
 * Checks the place menu: it shows five places, and a place opens the level menu of the chosen mode
 * titled with that place, and two BACKs return to the main menu.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.*;

import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.PlayHarness;

import java.util.List;

import org.junit.Test;

public class PlaceMenuTest extends PlayHarness {
	@Test // job 4: five places; a place opens the level menu of the chosen mode titled with it; BACK returns to the main menu
	public void placeOpensTheLevelMenuOfTheMode() throws Exception {
		boot();
		tapDrawn("button_classic_up");
		assertTrue(drawn().containsAll(List.of("label_office", "label_moon", "label_gravity", "label_winter", "label_autumn")));
		tapDrawn("label_winter");
		// Places count from 1 in menu order, so winter is 4 and autumn is 5.
		assertEquals(4, LevelSettings.place);
		assertTrue(Global.menuClassicScreen.isActive());
		assertFalse(Global.menuPlaceScreen.isActive() || Global.menuRapidScreen.isActive());
		// The title is drawn second, right after the first element.
		assertEquals("label_winter", drawn().get(1));
		// One BACK to the place menu, a second to the main menu.
		back();
		back();
		assertTrue(Global.menuScreen.isActive());
		assertFalse(Global.menuPlaceScreen.isActive());
		tapDrawn("button_rapid_up");
		tapDrawn("label_autumn");
		assertEquals(5, LevelSettings.place);
		assertTrue(Global.menuRapidScreen.isActive());
		assertFalse(Global.menuClassicScreen.isActive());
		assertEquals("label_autumn", drawn().get(1));
	}
}
