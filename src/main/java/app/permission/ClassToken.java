package app.permission;

/**
 * Internal of Firebase encoders (firebase-encoders / firebase-components), missing from this tree: only the members that BareClassStub uses.
 */
public class ClassToken {

    public ClassToken() {
    }
}
