/*
 * Runs the ad banner through boot, a classic round and a rapid round, counting banner loads
 * through a proxy that wraps the game's own banner listener. The proxy counts each onReceiveAd and
 * forwards every call, so the game still reacts to each arrival. Checks that the first arrival
 * shifts Global.screenSpaceTop by the banner height and Global.top by that height over the game
 * scale, and that the fifth classic throw brings one more load.
 */
package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.ads.AdListener;
import com.wellelia.pixelengine.Graphics.ContextParameters;
import com.wellelia.pixelengine.Graphics.RenderSystem.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.Entity.EntityBall;
import com.wellelia.rapidtoss.Entity.MyEntityManager;
import com.wellelia.rapidtoss.Events.EventThrow;
import com.wellelia.rapidtoss.GameHarness;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.R;
import com.wellelia.rapidtoss.Start;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class AdsTest extends GameHarness {
	/**
	 * Banner arrivals seen by the proxy; JUnit makes a new instance per test, so it starts at
	 * zero.
	 */
	int loads;

	/**
	 * Mode button, then the first section button twice (first place, then first level), then three
	 * frames so the round starts.
	 */
	void play(String mode) {
		tapDrawn(mode);
		tapDrawn("section_button_up");
		tapDrawn("section_button_up");
		frames(3, 16);
	}

	void throwBall() {
		MyEntityManager em = (MyEntityManager) ObjectRegistry.entityManager;
		// Waits at most 500 frames of 32 ms for a ball that can be touched, and stops as soon as
		// one is.
		for (int n = 0; n < 500 && (em.availableBall == null || !em.availableBall.isTouchable); n++) frame(32);
		ContextParameters c = ObjectRegistry.contextParameters;
		// Throw origin: the horizontal centre, 50 view pixels above the bottom of the game area;
		// the swipe goes 300 pixels up.
		float x = c.viewWidth / 2f, y = c.gameHeight * c.gameScale - 50;
		// Held before the swipe, because availableBall goes null once the ball is thrown.
		EntityBall b = em.availableBall;
		swipe(x, y, x, y - 300);
		assertTrue(b.isInGame);
	}

	// Job 13: banner made at start, reloaded at round start/end and every five classic throws; its arrival moves the tops and shows Remove ads.
	@Test
	public void bannerReloadsAndMovesTheScreens() throws Exception {
		Global.isAdOn = true;
		try {
			boot();
			ViewGroup div = (ViewGroup) Start.mAdView.getParent();
			assertEquals(R.id.adview, div.getId());
			assertEquals(1, div.getChildCount());
			// The listener the game installed, read by reflection so the proxy can pass each call
			// on to it.
			Field f = Start.mAdView.getClass().getDeclaredField("mListener");
			f.setAccessible(true);
			AdListener real = (AdListener) f.get(Start.mAdView);
			Start.mAdView.setAdListener((AdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AdListener.class }, (p, m, a) -> {
				loads += m.getName().equals("onReceiveAd") ? 1 : 0;
				return m.invoke(real, a);
			}));
			// Values before any banner has arrived.
			float top = Global.top, sTop = Global.screenSpaceTop;
			int h = Start.mAdView.getHeight();
			assertTrue(h > 0);
			assertFalse(drawn().contains("remove_ad"));
			play("button_classic_up");
			assertEquals(1, loads);
			// For example, a 50-pixel banner lowers screenSpaceTop by 50 view pixels, and top by
			// 50 / gameScale game units.
			assertEquals(sTop - h, Global.screenSpaceTop, 0.01f);
			assertEquals(top - h / ObjectRegistry.contextParameters.gameScale, Global.top, 0.01f);
			// The throw counter is static and outlives earlier rounds, so it is zeroed to make the
			// fifth throw below the one that reloads.
			Field n = EventThrow.class.getDeclaredField("ballsThrown");
			n.setAccessible(true);
			n.setInt(null, 0);
			for (int i = 1; i <= 5; i++) {
				throwBall();
				assertEquals(i < 5 ? 1 : 2, loads);
			}
			back();
			RenderElement r = drawnElement("remove_ad");
			// Remove ads is centred on the lowered top, within one pixel.
			assertEquals(sTop - h, r.y + r.height / 2, 1);
			back();
			back();
			play("button_rapid_up");
			throwBall();
			assertEquals(3, loads);
			// A single frame of 45001 ms must bring exactly one more load.
			frame(45001);
			assertEquals(4, loads);
		} finally {
			// The flag is static and would otherwise stay on for later tests.
			Global.isAdOn = false;
		}
	}
}
