package app.permission;

/**
 * Internal of Firebase encoders (firebase-encoders / firebase-components), missing from this tree: only the members that ThrowingDescriptor1 uses.
 */
public class FieldTagValue {

    public FieldTagValue() {
    }

    public FieldTagValue(int p0) {
    }
}
