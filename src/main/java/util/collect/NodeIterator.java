/*
 * Iterates Nodes from first to last inclusive, along next when direction is 0 and along prev
 * otherwise. end marks the last node to return; reaching it, or a null end, stops further
 * advancing.
 */
package util.collect;

import java.util.Iterator;

public final class NodeIterator extends NodeListener implements Iterator {
	public final int  direction;
	public       Node end;
	public       Node nextNode;

	public NodeIterator(Node first, Node last, int direction) {
		super();
		this.direction = direction;
		this.end = last;
		this.nextNode = first;
	}

	/**
	 * Keeps this iterator valid when a node is removed from the map.
	 */
	public final void onNodeRemoved(Node node) {
		// Removing a node that is both end and next ends iteration. A removed end moves one step
		// back toward the start, and a removed nextNode is skipped unless it was end.
		if (this.end == node && node == this.nextNode) {
			this.nextNode = null;
			this.end = null;
		}

		if (this.end == node) {
			switch (this.direction) {
				case 0:
					this.end = node.prev;
					break;
				default:
					this.end = node.next;
					break;
			}
		}

		if (this.nextNode == node) {
			this.nextNode = this.nextNode == this.end || this.end == null ? null : this.advance(this.nextNode);
		}

	}


	public final Node advance(Node node) {
		switch (this.direction) {
			case 0:
				return node.next;
			default:
				return node.prev;
		}
	}

	@Override
	public final boolean hasNext() {
		return this.nextNode != null;
	}


	public final Object next() {
		Node current = this.nextNode;
		// Example: first A, end C, direction 0. next() yields A, B, C, and after C nextNode
		// becomes null.
		this.nextNode = current != this.end && this.end != null ? this.advance(current) : null;
		return current;
	}
}
