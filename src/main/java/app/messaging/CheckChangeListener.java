package app.messaging;

/**
 * Internal of Firebase Messaging, whose code is merged into this tree but lacks this class:
 * only the members that ConfigHolder uses.
 */
public class CheckChangeListener {

    public CheckChangeListener() {
    }
}
