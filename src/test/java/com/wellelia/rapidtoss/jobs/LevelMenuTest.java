package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellelia.pixelengine.Graphics.RenderSystem.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Database.TossDatabase;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;
import com.wellelia.rapidtoss.MyGameThread;
import com.wellelia.rapidtoss.PlayHarness;
import com.wellelia.rapidtoss.Screen.MenuSectionUI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LevelMenuTest extends PlayHarness {
	private void touch(int action, RenderElement e) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, e.x, 800 - e.y, 0));
		frame();
	}

	@Test // job 5: five levels with icon and stored best of (mode, place, level); BACK to the place menu; a level starts after its background loads; a row goes where it is placed
	public void levelMenuShowsBestsAndStartsTheRound() throws Exception {
		boot();
		TossDatabase db = (TossDatabase) ObjectRegistry.gameDatabase;
		db.saveHighScore(0, 1, 3, 4321);
		db.saveHighScore(1, 1, 3, 7);
		db.saveHighScore(0, 2, 3, 9);
		tapDrawn("button_classic_up");
		tapDrawn("label_office");
		List<String> d = drawn(), bests = new ArrayList<String>();
		for (int i = 0; i < d.size(); i++) {
			if (d.get(i).equals("trophy_icon")) {
				bests.add(d.get(i + 1));
			}
		}
		assertEquals(List.of("0", "0", "4,321", "0", "0"), bests);
		assertTrue(d.containsAll(List.of("icon_office1", "icon_office2", "icon_office3", "icon_office4", "icon_office5")));
		back();
		assertTrue(Global.menuPlaceScreen.isActive());
		assertFalse(Global.menuClassicScreen.isActive() || Global.menuScreen.isActive());
		tapDrawn("label_office");
		RenderElement level3 = drawnElement("icon_office3");
		touch(MotionEvent.ACTION_DOWN, level3);
		touch(MotionEvent.ACTION_UP, level3);
		// That frame drew, so the texture callback fired; the next update starts the round.
		assertTrue(MyGameThread.startGame);
		assertFalse(LevelSettings.gameStarted);
		frame();
		assertTrue(LevelSettings.gameStarted);
		assertEquals(3, LevelSettings.levelNumber);
		assertEquals("stage13", drawn().get(0));
		MenuSectionUI row = new MenuSectionUI(0, 1);
		row.setPosition(10, 20);
		row.setPosition(30, 50);
		assertEquals(30, row.position.X, 0);
		assertEquals(50, row.position.Y, 0);
	}
}
