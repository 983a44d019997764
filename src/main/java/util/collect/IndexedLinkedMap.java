/*
 * Replaces the linear key scan with a lookup in a HashMap index.
 */
package util.collect;

import java.util.HashMap;

public final class IndexedLinkedMap extends IterableLinkedMap {
	public final HashMap index = new HashMap();


	@Override
	public final Node findNode(Object key) {
		return (Node) this.index.get(key);
	}


	@Override
	public final Object remove(Object key) {
		// super.remove runs first because it finds the node through the overridden findNode, which
		// needs the index entry to still be present.
		Object value = super.remove(key);
		this.index.remove(key);
		return value;
	}
}
