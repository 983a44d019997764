// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class MeasurementStore {
    public void ensureReady() {
    }

    /**
     * Null for every app id, so callers must handle a missing record.
     */
    public AppMeasurement getAppMetadata(String appId) {
        return null;
    }

    public void clearConditionalProperty(Object a0, Object a1) {
    }

    public void setConditionalProperty(Object a0, Object a1) {
    }

    public void resetData() {
    }
}
