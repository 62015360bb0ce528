/*
 * Runs the texture library and GameRenderer2 under Robolectric with a GL10 from
 * ShadowGLSurfaceView. It checks texture allocation, loading, callbacks and deletion, then
 * DrawableNumber text and widths and the order and placement of queued draws. setUp puts the
 * context, a 480 x 800 view, a camera with GameScale 2, a grid and GameRenderSystem2 into
 * ObjectRegistry, which the renderer and objects read globally.
 */
package com.wellelia.pixelengine.Graphics;

import static org.junit.Assert.*;

import com.wellelia.pixelengine.Entity.CameraEntity;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.RenderSystem.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.R;
import com.wellelia.pixelengine.UI.ButtonUI;
import com.wellelia.pixelengine.Utility.ObjectManager;
import com.wellelia.rapidtoss.device.ShadowGLSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {
	LibraryPrimativeTexture lib = new LibraryPrimativeTexture();
	GL10 gl = ShadowGLSurfaceView.newGl();
	GameRenderer2 r;
	PrimativeImage[] glyphs = new PrimativeImage[14];

	@Before
	public void setUp() {
		ObjectRegistry.context = RuntimeEnvironment.getApplication();
		ObjectRegistry.resources = ObjectRegistry.context.getResources();
		ObjectRegistry.libraryPrimative = lib;
		ContextParameters c = ObjectRegistry.contextParameters = new ContextParameters();
		c.viewWidth = 480;
		c.viewHeight = 800;
		c.halfViewWidth = 240;
		c.halfViewHeight = 400;
		ObjectRegistry.camera = new CameraEntity();
		ObjectRegistry.camera.GameScale = 2;
		ObjectRegistry.grid = new Grid(2, 2, false);
		ObjectRegistry.renderSystem = new GameRenderSystem2();
		r = new GameRenderer2(ObjectRegistry.context, false);
		// Glyphs 0 to 9 are 10 wide and glyphs 10 to 13 are 1, 2, 3 and 4 wide, all 20 high. The
		// width checks below show the number style uses the narrow ones for point, comma,
		// multiplier and percent.
		for (int i = 0; i < 14; i++) {
			glyphs[i] = new PrimativeTexture("g" + i, i < 10 ? 10 : i - 9, 20);
		}
	}

	// Textures: allocation by name once, sized at allocation; the renderer loads, calls back once, deletes, frees waiters.
	@Test
	public void texturesLoadCallBackAndDelete() throws Exception {
		PrimativeImage bin = lib.allocateTexture("frontbin");
		// A later allocation under the same name returns the first object and ignores the new size
		// or array.
		assertSame(bin, lib.allocateTexture("frontbin", 5, 5));
		assertSame(bin, lib.allocateTexture("frontbin", R.array.d16x32));
		PrimativeImage arr = lib.allocateTexture("clear", R.array.d16x32);
		PrimativeImage wh = lib.allocateTexture("black_0", 7, 9);
		int[] fired = new int[2];
		// Both callbacks are registered before any surface exists. Each of the two draw frames
		// below keeps the counts at 1, so each callback runs once.
		r.requestTextureLoadCallback(() -> fired[0]++);
		r.requestCallback(() -> fired[1]++);
		assertFalse(r.TexturesReady);
		r.onSurfaceCreated(gl, null);
		r.onSurfaceChanged(gl, 480, 800);
		for (int i = 0; i < 2; i++) {
			r.onDrawFrame(gl);
			assertTrue(r.TexturesReady);
			assertArrayEquals(new int[] { 1, 1 }, fired);
		}
		for (PrimativeTexture t : lib.getTextures()) {
			assertTrue(t.name, t.loaded && t.glId > 0);
		}
		// frontbin was first allocated with no size, so the 5 x 5 and array sizes above had no
		// effect. The array gives 16 x 32, and 7 x 9 is kept as given.
		assertArrayEquals(new int[] { 256, 256, 16, 32, 7, 9 },
				new int[] { bin.getWidth(), bin.getHeight(), arr.getWidth(), arr.getHeight(), wh.getWidth(), wh.getHeight() });

		lib.deallocateTexture("frontbin");
		r.requestDeleteTextures();
		r.onDrawFrame(gl);
		// Only the deallocated texture is unloaded when the delete request runs in the next frame,
		// while the others stay loaded.
		assertFalse(((PrimativeTexture) bin).loaded);
		assertTrue(((PrimativeTexture) wh).loaded);
		// After deallocation the name is free, so allocating it again makes a new texture.
		assertNotSame(bin, lib.allocateTexture("frontbin"));

		r.unlockDrawQueue();
		ObjectRegistry.renderSystem.swap(r, ObjectRegistry.camera);
		Thread waiter = new Thread(r::waitDrawingComplete);
		waiter.start();
		long end = System.currentTimeMillis() + 5000;
		// Spins until the waiter is blocked in WAITING, or up to 5 s, so that onPause is known to
		// wake a thread that really waited.
		while (waiter.isAlive() && waiter.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertTrue(waiter.isAlive());
		r.onPause();
		waiter.join(5000);
		assertFalse(waiter.isAlive());
	}

	void check(DrawableNumber n, String text, int width) {
		assertEquals(text, n.getText());
		assertEquals(text, width, n.getWidth());
	}

	// Numbers (score, best, accuracy, multiplier) show their text; a button face draws beneath its children; a new image draws at its size.
	@Test
	public void numbersAndDrawOrder() {
		DrawableNumber n = new DrawableNumber();
		n.setStyle(glyphs);
		n.showComma = true;
		n.setNumber(1234567);
		// Seven digits at 10 plus two commas at 2 give 74.
		check(n, "1,234,567", 74);
		n.showComma = false;
		n.showMult = true;
		n.setNumber(3);
		// x at 3 plus one digit gives 13, and 45% is 10 + 10 + 4 = 24.
		check(n, "x3", 13);
		n.showMult = false;
		n.showPercent = true;
		n.setNumber(45);
		check(n, "45%", 24);
		n.showPercent = false;
		n.setNumber(2.5f);
		// A float shows two decimal places: three digits at 10 plus a point at 1 give 31. A later
		// whole number goes back to no decimals.
		check(n, "2.50", 31);
		n.setNumber(12);
		check(n, "12", 20);

		LibraryDrawableImage li = new LibraryDrawableImage();
		UIObject bg = new UIObject(), top = new UIObject(), child = new UIObject();
		bg.setImage(li.getNewImage(lib.allocateTexture("bg", 8, 8)));
		bg.setPosition(10, 20);
		top.setImage(li.getNewImage(lib.allocateTexture("top", 8, 8)));
		top.isScreenSpace = true;
		top.setPosition(10, 20);
		child.setImage(n);
		ButtonUI face = new ButtonUI() {
			// The child is scheduled before the face, yet the expected queue puts the face first,
			// so draw order here does not simply follow scheduling order.
			public void scheduleForDraw() {
				child.scheduleForDraw();
				super.scheduleForDraw();
			}
		};
		face.setImage(li.getNewImage(lib.allocateTexture("face", 8, 8)));
		ObjectManager om = new ObjectManager();
		om.add(bg);
		om.add(face);
		om.add(top);
		om.scheduleForDraw();
		ObjectRegistry.renderSystem.swap(r, ObjectRegistry.camera);
		r.onDrawFrame(gl);
		List<String> names = new ArrayList<String>();
		for (RenderElement e : r.drawQueue) {
			names.add(e.text != null ? e.text : e.name);
		}
		// top is screen space and added last, and it ends the queue after the face and its child.
		assertEquals(Arrays.asList("bg", "face", "12", "top"), names);
		RenderElement b = r.drawQueue.get(0), t = r.drawQueue.get(3), c = r.drawQueue.get(2);
		// bg in game space: x = 240 + 10 × 2 = 260, y = 400 + 20 × 2 = 440, width 8 × 2 = 16. top,
		// in screen space, keeps (10, 20) but is still drawn 16 wide. The number is 20 wide in
		// glyphs and 40 drawn.
		assertArrayEquals(new float[] { 260, 440, 16, 10, 20, 16, 260, 40 }, new float[] { b.x, b.y, b.width, t.x, t.y, t.width, c.x, c.width }, 1e-4f);
		bg.setImage(li.getNewImage(lib.allocateTexture("wide", 24, 8)));
		// The scaled width follows the new 24-wide image, not the previous 8.
		assertEquals(24, bg.getScaledWidth(), 0);
	}
}
