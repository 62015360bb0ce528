/*
 * A grid of vertices in direct buffers: set() writes one vertex's position, texture coordinate and
 * optional colour, and draw() passes the buffers to GL 1.x as client arrays and draws the indices
 * built in the constructor.
 */
package com.wellelia.pixelengine.Graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A mesh of width x height vertices drawn as two triangles per cell. Vertex (i, j) is column i,
 * row j. Per-vertex colours are kept only when the grid is made with useColors.
 */
public class Grid {
	private final int mWidth;
	private final FloatBuffer mVertexBuffer;
	private final FloatBuffer mTexCoordBuffer;
	private final FloatBuffer mColorBuffer;
	private final ShortBuffer mIndexBuffer;
	private final int mIndexCount;

	public Grid(int width, int height, boolean useColors) {
		mWidth = width;
		int count = width * height;
		// Three floats of four bytes per vertex position; two per texture coordinate below.
		mVertexBuffer = allocate(count * 3 * 4).asFloatBuffer();
		mTexCoordBuffer = allocate(count * 2 * 4).asFloatBuffer();
		mColorBuffer = useColors ? allocate(count * 4 * 4).asFloatBuffer() : null;

		// Six indices per cell: a 2 x 2 grid has one cell and 6 indices.
		mIndexCount = (width - 1) * (height - 1) * 6;
		mIndexBuffer = allocate(mIndexCount * 2).asShortBuffer();
		for (int j = 0; j < height - 1; j++) {
			for (int i = 0; i < width - 1; i++) {
				// Indices are 16-bit and read as unsigned, so width times height must not exceed
				// 65536.
				short a = (short) (j * width + i);
				short b = (short) (a + 1);
				short c = (short) (a + width);
				short d = (short) (c + 1);
				// Triangles a-b-c and b-d-c, where a is the cell's corner, b the next column, c
				// the next row.
				mIndexBuffer.put(a).put(b).put(c).put(b).put(d).put(c);
			}
		}
		// The buffer is rewound so GL reads the indices from the first.
		mIndexBuffer.position(0);
	}

	private static ByteBuffer allocate(int bytes) {
		// GL reads client arrays from native-ordered direct buffers.
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}

	public void set(int i, int j, float x, float y, float z, float u, float v, float[] color) {
		int index = j * mWidth + i;
		// Absolute puts leave the buffer positions at 0, where draw() expects them.
		mVertexBuffer.put(index * 3, x).put(index * 3 + 1, y).put(index * 3 + 2, z);
		mTexCoordBuffer.put(index * 2, u).put(index * 2 + 1, v);
		// Colours are ignored when the grid was made without them or none are given.
		if (mColorBuffer != null && color != null) {
			for (int k = 0; k < 4; k++) {
				mColorBuffer.put(index * 4 + k, color[k]);
			}
		}
	}

	/** Draws with the current matrix, colour and bound texture. */
	void draw(GL10 gl, boolean useTexture) {
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
		if (useTexture) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoordBuffer);
		} else {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		if (mColorBuffer != null) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, mColorBuffer);
		}
		gl.glDrawElements(GL10.GL_TRIANGLES, mIndexCount, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
		// The colour array is switched off again so later draws use the colour from glColor4f.
		if (mColorBuffer != null) {
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
	}
}
