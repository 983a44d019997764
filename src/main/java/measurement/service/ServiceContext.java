package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that FilterState uses.
 */
public class ServiceContext {
    /**
     * Null until assigned, since the constructor sets nothing.
     */
    public Object app;

    public ServiceContext() {
    }
}
