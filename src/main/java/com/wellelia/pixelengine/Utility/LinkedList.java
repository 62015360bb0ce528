package com.wellelia.pixelengine.Utility;

/**
 * Singly linked list, synchronized so another thread may add while one walks it. remove() keeps
 * the removed node's Next, so a walker that already holds the node carries on.
 */
public class LinkedList {
	private LinkedListNode mRoot;
	private LinkedListNode mTail;

	public synchronized LinkedListNode getRoot() {
		return mRoot;
	}

	public synchronized void add(Object object) {
		LinkedListNode node = new LinkedListNode();
		node.object = object;
		if (mTail == null) {
			mRoot = node;
		} else {
			mTail.Next = node;
		}
		mTail = node;
	}

	public synchronized void remove(LinkedListNode node) {
		LinkedListNode previous = null;
		for (LinkedListNode current = mRoot; current != null; current = current.Next) {
			if (current == node) {
				if (previous == null) {
					mRoot = node.Next;
				} else {
					previous.Next = node.Next;
				}
				if (mTail == node) {
					mTail = previous;
				}
				return;
			}
			previous = current;
		}
	}

	public synchronized void clear() {
		mRoot = null;
		mTail = null;
	}
}
