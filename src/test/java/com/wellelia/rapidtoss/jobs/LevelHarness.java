package com.wellelia.rapidtoss.jobs;

import com.wellelia.pixelengine.Graphics.RenderSystem.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Sound.SoundSystem;
import com.wellelia.rapidtoss.GameHarness;
import com.wellelia.rapidtoss.Level.LevelSettings;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the round jobs: menu paths, straight throws, a recording sound system. */
public abstract class LevelHarness extends GameHarness {
	static class Sounds extends SoundSystem {
		final List<String> log = new ArrayList<String>();
		public int load(int resId) { return resId; }
		public void play(int id, boolean loop, float volume, float rate) { log.add("play" + id); }
		public void pause() { log.add("pause"); }
		public void resume() { log.add("resume"); }
		public void stop() { log.add("stop"); }
		boolean on() { return mIsSoundOn; }
	}

	Sounds sounds() {
		Sounds s = new Sounds();
		ObjectRegistry.soundSystem = s;
		return s;
	}

	/** Taps the n-th (from 0) drawn element of that name. */
	void tapDrawn(String name, int n) {
		for (RenderElement e : ObjectRegistry.gameRenderer.drawQueue) {
			if (name.equals(e.name) && n-- == 0) {
				tap(e.x, ObjectRegistry.contextParameters.viewHeight - e.y);
				return;
			}
		}
		throw new AssertionError(name + " is not drawn");
	}

	/** From the main menu: mode button, place and level (1-based), until the round is on. */
	void play(String mode, int place, int level) {
		tapDrawn(mode);
		tapDrawn("section_button_up", place - 1);
		level(level);
	}

	/** From a level menu. */
	void level(int level) {
		tapDrawn("section_button_up", level - 1);
		frames(3, 16);
	}

	/** A windless throw from the throw origin, dx view pixels aside, then frames until it lands. */
	void toss(float dx, int frames) {
		frames(10, 16);
		LevelSettings.setWind(0);
		float x = ObjectRegistry.contextParameters.viewWidth / 2, y = ObjectRegistry.contextParameters.gameHeight * ObjectRegistry.contextParameters.gameScale - 50;
		swipe(x, y, x + dx, y - 300);
		frames(frames, 16);
	}

	/** What was drawn right after the first element of that name. */
	String after(String name) {
		List<String> d = drawn();
		return d.get(d.indexOf(name) + 1);
	}
}
