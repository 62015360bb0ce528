/*
 * The load and delete flags, the callback lists and drawQueue live in Renderer and are shared with
 * the engine thread, so they are read or changed only while holding this object's lock. GL work
 * happens outside that lock except for the draw itself, which holds it so the queue cannot be
 * swapped mid-frame.
 */
package com.wellelia.pixelengine.Graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Graphics.RenderSystem.RenderElement;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 1.x renderer. Each frame: load requested textures and fire their callbacks, fire the
 * frame callbacks, delete deallocated textures, then draw the queue through the grid, in view
 * pixels with the origin at the bottom left. Bitmaps are premultiplied, so colours are too.
 */
public class GameRenderer2 extends Renderer {
	private final Context mContext;

	// No caller states what the flag means; it is not used.
	public GameRenderer2(Context context, boolean flag) {
		mContext = context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glEnable(GL10.GL_BLEND);
		// Source ONE with ONE_MINUS_SRC_ALPHA is the blend for premultiplied colour, matching the
		// premultiplied bitmaps and the colour in draw().
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// MODULATE multiplies each texel by the current glColor4f, which is how element colours
		// tint textures.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The projection is in view pixels, so element positions and sizes from the render system
		// are used unchanged.
		gl.glOrthof(0, ObjectRegistry.contextParameters.viewWidth, 0, ObjectRegistry.contextParameters.viewHeight, -1f, 1f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		setFocus(true);
		ArrayList<GenericCallback> loaded = null;
		boolean load, delete;
		// Flags are read and cleared under the lock; a request made after this point sets them
		// again and is served next frame.
		synchronized (this) {
			load = mLoadRequested;
			mLoadRequested = false;
			if (load) {
				loaded = take(mTextureCallbacks);
			}
			delete = mDeleteRequested;
			mDeleteRequested = false;
		}
		if (load) {
			loadTextures(gl);
			synchronized (this) {
				// A request made during the load is served next frame, so not ready yet.
				if (!mLoadRequested) {
					TexturesReady = true;
				}
			}
			// Texture callbacks fire after TexturesReady is set, so they see the textures as
			// loaded.
			fire(loaded);
		}
		fire(take(mCallbacks));
		if (delete) {
			deleteTextures(gl);
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Finishing the draw sets mFrameDone and wakes any thread waiting on this object for the
		// frame to end.
		synchronized (this) {
			for (RenderElement element : drawQueue) {
				draw(gl, element);
			}
			mFrameDone = true;
			notifyAll();
		}
	}

	private void loadTextures(GL10 gl) {
		int[] id = new int[1];
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Low quality decodes at half width and height, a quarter of the memory.
		options.inSampleSize = PixelEngineSettings.TEXTUREQUALITY == PixelEngineSettings.TextureQuality.Low ? 2 : 1;
		for (PrimativeTexture texture : ObjectRegistry.libraryPrimative.getTextures()) {
			// Textures already on the GPU are skipped, so a load pass only uploads new ones.
			if (texture.loaded) {
				continue;
			}
			Bitmap bitmap = LibraryPrimativeTexture.decode(mContext, texture.name, options);
			// A texture that fails to decode stays unloaded and is tried again on the next load
			// request.
			if (bitmap == null) {
				continue;
			}
			gl.glGenTextures(1, id, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			if (texture.width == 0) {
				// The size is scaled back to full resolution so layout does not depend on quality:
				// a 256-pixel image decoded at 128 still records 256.
				texture.width = bitmap.getWidth() * options.inSampleSize;
				texture.height = bitmap.getHeight() * options.inSampleSize;
			}
			// GL holds its own copy after texImage2D, so the bitmap's pixels can be freed.
			bitmap.recycle();
			texture.glId = id[0];
			texture.loaded = true;
		}
	}

	private void deleteTextures(GL10 gl) {
		int[] id = new int[1];
		for (PrimativeTexture texture : ObjectRegistry.libraryPrimative.takeDeallocated()) {
			// Only textures with a GL id are deleted; unloaded ones are dropped from the list as
			// they are.
			if (texture.loaded) {
				id[0] = texture.glId;
				gl.glDeleteTextures(1, id, 0);
				texture.loaded = false;
			}
		}
	}

	private void draw(GL10 gl, RenderElement element) {
		float[] c = element.color;
		// RGB is multiplied by alpha to keep the colour premultiplied for the blend function.
		gl.glColor4f(c[0] * c[3], c[1] * c[3], c[2] * c[3], c[3]);
		if (element.text == null) {
			// A negative width or height mirrors the quad through the scale.
			drawQuad(gl, element.texture, element.x, element.y, element.horzFlip ? -element.width : element.width,
					element.vertFlip ? -element.height : element.height, element.rotation);
			return;
		}
		// A number: its glyphs side by side from the left edge.
		float left = element.x - element.width / 2;
		for (int i = 0; i < element.text.length(); i++) {
			PrimativeImage glyph = DrawableNumber.getGlyph(element.glyphs, element.text.charAt(i));
			if (glyph != null) {
				float width = glyph.getWidth() * element.scaleX;
				drawQuad(gl, glyph.getTexture(), left + width / 2, element.y, width, glyph.getHeight() * element.scaleY, 0);
				left += width;
			}
		}
	}

	/** The unit quad scaled to width x height (negative flips), turned by degrees, at x, y. */
	private void drawQuad(GL10 gl, PrimativeTexture texture, float x, float y, float width, float height, float degrees) {
		if (texture != null) {
			// A texture not yet loaded draws nothing rather than an untextured quad.
			if (!texture.loaded) {
				return;
			}
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.glId);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		// Each quad sets its whole model view; transforms apply to vertices in reverse order, so
		// scale, then rotate, then move.
		gl.glLoadIdentity();
		gl.glTranslatef(x, y, 0f);
		gl.glRotatef(degrees, 0f, 0f, 1f);
		gl.glScalef(width, height, 1f);
		ObjectRegistry.grid.draw(gl, texture != null);
	}
}
