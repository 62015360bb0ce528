package com.wellelia.pixelengine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Free lists of released objects, one per exact class. It also counts, per class, the most
 * instances out at once and stores that peak in SuperPoolTable once the game database exists.
 */
public class SuperPool {
	private static class Pool {
		ArrayList<Object> free = new ArrayList<Object>();
		int out, peak, written;
	}

	private final HashMap<Class<?>, Pool> mPools = new HashMap<Class<?>, Pool>();

	private Pool getPool(Class<?> type) {
		Pool pool = mPools.get(type);
		if (pool == null) {
			pool = new Pool();
			mPools.put(type, pool);
		}
		return pool;
	}

	public synchronized <T> T get(Class<T> type) {
		Pool pool = getPool(type);
		T object;
		if (pool.free.isEmpty()) {
			try {
				object = type.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new RuntimeException("SuperPool cannot create " + type.getName(), e);
			}
		} else {
			object = type.cast(pool.free.remove(pool.free.size() - 1));
			if (object instanceof BaseObject) {
				((BaseObject) object).mInPool = false;
				((BaseObject) object).reset();
			}
		}

		pool.out++;
		if (pool.out > pool.peak) {
			pool.peak = pool.out;
		}
		// A peak reached before bootstrap2 is written by the first get after the database exists.
		if (pool.peak > pool.written && ObjectRegistry.gameDatabase != null) {
			pool.written = pool.peak;
			ObjectRegistry.gameDatabase.setResourceCount(PixelEngineSettings.GameName, type.getName(), pool.peak);
		}
		return object;
	}

	public synchronized void release(Object object) {
		if (object instanceof BaseObject) {
			BaseObject baseObject = (BaseObject) object;
			if (baseObject.mInPool) {
				return;
			}
			baseObject.mInPool = true;
		}
		Pool pool = getPool(object.getClass());
		pool.free.add(object);
		// Objects made with new and then recycled were never counted out.
		if (pool.out > 0) {
			pool.out--;
		}
	}
}
