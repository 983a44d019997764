package app.messaging;

/**
 * Internal of Google Analytics for Firebase (app measurement) / Firebase Messaging / Play services, missing from this tree: only the members that ConfigHolder uses.
 */
public class CheckChangeListener {

    public CheckChangeListener() {
    }
}
