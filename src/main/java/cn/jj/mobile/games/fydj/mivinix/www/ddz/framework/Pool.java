/*
 * Hands out reusable objects: newObject returns the most recently freed object, or asks the
 * factory for a new one when none is waiting. free keeps a returned object only while fewer than
 * maxSize are already stored.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycles objects: free keeps up to maxSize of them for the next newObject.
 */
public class Pool {

	public interface PoolObjectFactory {
		public Object createObject();
	}

	private final List freeObjects;
	private final PoolObjectFactory factory;
	private final int maxSize;

	public Pool(PoolObjectFactory factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		this.freeObjects = new ArrayList(maxSize);
	}

	public Object newObject() {
		if (freeObjects.isEmpty())
			return factory.createObject();
		return freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(Object object) {
		// At capacity the returned object is not kept, so a pool built with maxSize 0 stores
		// nothing and every newObject call reaches the factory.
		if (freeObjects.size() < maxSize)
			freeObjects.add(object);
	}
}
