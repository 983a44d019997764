package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement) / Firebase Messaging / Play services, missing from this tree: only the members that FilterState uses.
 */
public class ServiceContext {
    public Object app;

    public ServiceContext() {
    }
}
