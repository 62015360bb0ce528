// Stand-in for the phone's GL surface: a Robolectric shadow of android.opengl.GLSurfaceView whose own thread drives
// the renderer (onSurfaceCreated, onSurfaceChanged, then onDrawFrame about 60 times a second) with a GL proxy.
package com.wellelia.rapidtoss.device;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
	private static final List<GlThread> sThreads = new ArrayList<GlThread>();
	private static final AtomicInteger sNextId = new AtomicInteger(1);

	@RealObject
	private GLSurfaceView mView;
	private GlThread mThread;

	/** A GL10 (also GL11, GL11Ext) that returns defaults and hands out increasing ids from glGenTextures/glGenBuffers. */
	public static GL10 newGl() {
		return (GL10) Proxy.newProxyInstance(ShadowGLSurfaceView.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class },
				(proxy, m, a) -> {
					String n = m.getName();
					if (m.getDeclaringClass() == Object.class)
						return n.equals("equals") ? proxy == a[0] : n.equals("hashCode") ? System.identityHashCode(proxy) : "GL stand-in";
					if (n.equals("glGenTextures") || n.equals("glGenBuffers")) {
						for (int i = 0; i < (Integer) a[0]; i++) {
							if (a[1] instanceof int[])
								((int[]) a[1])[(Integer) a[2] + i] = sNextId.getAndIncrement();
							else
								((IntBuffer) a[1]).put(((IntBuffer) a[1]).position() + i, sNextId.getAndIncrement());
						}
					}
					Class<?> t = m.getReturnType();
					return t.isPrimitive() && t != void.class ? Array.get(Array.newInstance(t, 1), 0) : null;
				});
	}

	/** Stops every GL thread this shadow started (a @Resetter is never called for it). */
	public static void stopAll() {
		List<GlThread> threads;
		synchronized (sThreads) {
			threads = new ArrayList<GlThread>(sThreads);
			sThreads.clear();
		}
		for (GlThread t : threads) {
			t.finish();
			try {
				t.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		mThread = new GlThread(renderer);
		synchronized (sThreads) {
			sThreads.add(mThread);
		}
		mThread.start();
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void onPause() {
		if (mThread != null)
			mThread.setPaused(true);
	}

	@Implementation
	protected void onResume() {
		if (mThread != null)
			mThread.setPaused(false);
	}

	private class GlThread extends Thread {
		private final GLSurfaceView.Renderer mRenderer;
		private boolean mPaused, mRunning = true, mFresh = true;

		GlThread(GLSurfaceView.Renderer renderer) {
			super("GLThread");
			setDaemon(true);
			mRenderer = renderer;
		}

		synchronized void setPaused(boolean paused) {
			// a surface paused and resumed is created anew, as on a phone
			if (mPaused && !paused)
				mFresh = true;
			mPaused = paused;
			notifyAll();
		}

		synchronized void finish() {
			mRunning = false;
			notifyAll();
			interrupt();
		}

		@Override
		public void run() {
			GL10 gl = newGl();
			try {
				while (true) {
					boolean fresh;
					synchronized (this) {
						while (mRunning && mPaused)
							wait();
						if (!mRunning)
							return;
						fresh = mFresh;
						mFresh = false;
					}
					if (fresh) {
						DisplayMetrics dm = mView.getResources().getDisplayMetrics();
						int w = mView.getWidth(), h = mView.getHeight();
						mRenderer.onSurfaceCreated(gl, null);
						mRenderer.onSurfaceChanged(gl, w > 0 ? w : dm.widthPixels, h > 0 ? h : dm.heightPixels);
					}
					mRenderer.onDrawFrame(gl);
					Thread.sleep(16);
				}
			} catch (InterruptedException e) {
				// stopped
			} catch (Throwable e) {
				System.err.println("GLThread died:");
				e.printStackTrace();
			}
		}
	}
}
