package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that ServiceWatchdogTask uses.
 */
public class ServiceTask {

    public ServiceTask() {
    }

    /**
     * The argument is not kept, and execute() does nothing either way.
     */
    public ServiceTask(Object p0) {
    }

    public void execute() {
    }
}
