/*
 * Read-only list view over an Object array in which only the first length slots count. Reads are
 * bounds-checked against length, and the array is exposed through the BaseImmutableList hooks.
 */
package app.permission;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class ImmutableObjectArray extends BaseImmutableList {
    /**
     * Shared empty instance over a zero-length array.
     */
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectArray(Object[] objArr, int i) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        // A null slot makes get throw NullPointerException instead of returning null.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    /**
     * Copies the first length elements to the start of objArr and returns that count, so objArr
     * must hold at least length slots.
     */
    @Override
    public final int copyIntoArray(Object[] objArr) {
        int i = this.length;
        System.arraycopy(this.elements, 0, objArr, 0, i);
        return i;
    }
}
