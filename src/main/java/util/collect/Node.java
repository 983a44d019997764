/*
 * Immutable key/value entry that also serves as a chain link; prev and next are rewired by
 * IterableLinkedMap.
 */
package util.collect;

import java.util.Map;

public final class Node implements Map.Entry {
	public final Object key;
	public final Object value;
	public Node prev;
	public Node next;

	public Node(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof Node)) {
			return false;
		} else {
			Node node = (Node) other;
			// Key and value must be non-null here and in hashCode. Equality compares both, and the
			// hash XORs their hashes, matching Map.Entry's rule.
			return this.key.equals(node.key) && this.value.equals(node.value);
		}
	}


	public final Object getKey() {
		return this.key;
	}


	public final Object getValue() {
		return this.value;
	}

	@Override
	public final int hashCode() {
		return this.key.hashCode() ^ this.value.hashCode();
	}


	public final Object setValue(Object newValue) {
		throw new UnsupportedOperationException("An entry modification is not supported");
	}


	public final String toString() {
		return this.key + "=" + this.value;
	}
}
