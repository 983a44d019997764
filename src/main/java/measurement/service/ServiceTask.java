package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement) / Firebase Messaging / Play services, missing from this tree: only the members that ServiceWatchdogTask uses.
 */
public class ServiceTask {

    public ServiceTask() {
    }

    public ServiceTask(Object p0) {
    }

    public void execute() {
    }
}
