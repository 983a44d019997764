package app.permission;

/**
 * Internal of Guava, whose code is merged into this tree but lacks this class:
 * only the members that ImmutableObjectArray uses.
 */
public abstract class BaseImmutableList extends java.util.AbstractList {

    public BaseImmutableList() {
    }

    public int copyIntoArray(Object[] p0) {
        return 0;
    }

    public Object[] internalArray() {
        return null;
    }

    public int internalArrayEnd() {
        return 0;
    }

    public int internalArrayStart() {
        return 0;
    }
}
