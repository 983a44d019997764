// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement.service;

public class ConnectionManager {
    public IMeasurementService service;
    public AppController owner;

    public ConnectionManager(AppController owner) {
        this.owner = owner;
    }

    /**
     * Connected exactly when service is non-null; no method here assigns it.
     */
    public boolean isConnected() {
        return service != null;
    }

    public void initialize() {
    }

    public void checkOnWorkerThread() {
    }

    public void ensureInitialized() {
    }

    /**
     * Returns null whatever the flag.
     */
    public measurement.AppMeasurement getAppMetadata(boolean unused) {
        return null;
    }

    public void submit(Object a0) {
    }

    public void markServiceActive() {
    }

    public void disconnect() {
    }

    public void reinitialize() {
    }

    /**
     * Leaves the reference as it was; no id is written into it.
     */
    public void fetchAppInstanceId(java.util.concurrent.atomic.AtomicReference<String> result) {
    }
}
