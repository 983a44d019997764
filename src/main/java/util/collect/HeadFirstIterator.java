/*
 * Walks an IterableLinkedMap from head along next, starting before the head so the first next()
 * yields head. When its current node is removed it steps back to that node's prev, so the
 * following next() still reaches the removed node's successor.
 */
package util.collect;

import java.util.Iterator;

public final class HeadFirstIterator extends NodeListener implements Iterator {
	public final IterableLinkedMap map;
	public       boolean           atStart = true;

	public Node current;

	public HeadFirstIterator(IterableLinkedMap map) {
		super();
		this.map = map;
	}


	public final void onNodeRemoved(Node node) {
		if (node == this.current) {
			this.current = this.current.prev;
			// With no previous node it returns to the start state, and next() then reads the new
			// head.
			this.atStart = this.current == null;
		}

	}


	public final boolean hasNext() {
		if (this.atStart) {
			return this.map.head != null;
		} else {
			return this.current != null && this.current.next != null;
		}
	}


	public final Object next() {
		if (this.atStart) {
			this.atStart = false;
			this.current = this.map.head;
		} else {
			this.current = this.current != null ? this.current.next : null;
		}

		return this.current;
	}
}
