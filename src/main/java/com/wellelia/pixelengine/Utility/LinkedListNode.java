/*
 * A LinkedList link: its object and the next node, null at the tail.
 */
package com.wellelia.pixelengine.Utility;

public class LinkedListNode {
	public LinkedListNode Next;
	public Object object;
}
