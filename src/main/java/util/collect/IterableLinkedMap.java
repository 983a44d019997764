/*
 * Keeps entries as a doubly linked chain of Node objects between head and tail, with a size count.
 * Every NodeIterator handed out by iterator() is stored in a WeakHashMap. remove notifies each
 * stored listener before it unlinks a node, so open iterators stay usable across removals. equals,
 * hashCode and toString all walk the chain through such iterators.
 */
package util.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap implements Iterable {

	/**
	 * Weak keys let iterators that are no longer referenced drop out of removal notification.
	 */
	public final WeakHashMap iterators = new WeakHashMap();
	public       Node        head;
	public       Node        tail;
	public       int         size      = 0;

	/**
	 * Scans from head using node.key.equals, so stored keys must be non-null; it returns null when
	 * no key matches.
	 */
	public Node findNode(Object key) {
		Node node;
		for (node = this.head;
			 node != null && !node.key.equals(key);
			 node = node.next) ;

		return node;
	}

	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof IterableLinkedMap)) {
			return false;
		} else {
			IterableLinkedMap otherMap = (IterableLinkedMap) other;
			// Maps of different size are unequal at once. Otherwise entries are compared pairwise
			// in chain order, so the same entries in a different order are unequal.
			if (this.size != otherMap.size) {
				return false;
			} else {
				Iterator ownIterator = this.iterator();

				Iterator otherIterator;
				for (otherIterator = otherMap.iterator(); ownIterator.hasNext() && otherIterator.hasNext(); ) {

					Map.Entry entry = (Map.Entry) ownIterator.next();
					Object otherEntry = otherIterator.next();
					if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
						return false;
					}
				}

				return !ownIterator.hasNext() && !otherIterator.hasNext();
			}
		}
	}


	/**
	 * Returns null when the key is absent, and otherwise the removed node's value.
	 */
	public Object remove(Object key) {
		Node node = this.findNode(key);
		if (node == null) {
			return null;
		} else {
			--this.size;
			// Listeners run while the node is still linked, so they can read node.prev and
			// node.next to reposition themselves.
			if (!this.iterators.isEmpty()) {
				Iterator listeners = this.iterators.keySet().iterator();

				while (listeners.hasNext()) {
					NodeListener listener = (NodeListener) listeners.next();
					listener.onNodeRemoved(node);
				}
			}

			Node prev = node.prev;
			Node next = node.next;
			if (prev != null) {
				prev.next = next;
			} else {
				this.head = next;
			}

			if (node.next != null) {
				node.next.prev = prev;
			} else {
				this.tail = prev;
			}

			node.next = null;
			node.prev = null;
			return node.value;
		}
	}


	public final int hashCode() {
		Iterator iterator = this.iterator();

		int hash;
		// Sums the Node hash codes, so unlike equals the result does not depend on order.
		for (hash = 0; iterator.hasNext(); hash += ((Map.Entry) iterator.next()).hashCode()) ;

		return hash;
	}


	@Override
	public final Iterator iterator() {
		NodeIterator iterator = new NodeIterator(this.head, this.tail, 0);
		this.iterators.put(iterator, false);
		return iterator;
	}


	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[");

		for (Iterator iterator = this.iterator(); iterator.hasNext(); ) {
			builder.append(((Map.Entry) iterator.next()).toString());
			if (iterator.hasNext()) {
				builder.append(", ");
			}
		}

		builder.append("]");
		return builder.toString();
	}
}
