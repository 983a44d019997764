package app.permission;

/**
 * Internal of Firebase encoders (firebase-encoders / firebase-components), whose code is merged into this tree but lacks this class:
 * only the members that BareClassStub uses.
 */
public class ClassToken {

    public ClassToken() {
    }
}
