package measurement.service;

/**
 * Internal of Google Analytics for Firebase (app measurement), whose code is merged into this tree but lacks this class:
 * only the members that MeasurementBridge uses.
 */
public interface MeasurementInterface {

    /**
     * Every method is abstract, so each implementation must supply all of them.
     */
    void clearUserId(String p0);

    long generateUniqueId();

    String getAppInstanceId();

    java.util.List getConditionalUserProperties(String p0, String p1);

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getGmpAppId();

    int getMaxUserProperties(String p0);

    java.util.Map getUserProperties(String p0, String p1, boolean p2);

    void logEvent(String p0, android.os.Bundle p1, String p2);

    void logEventInternal(String p0, android.os.Bundle p1, String p2);

    void setConditionalUserProperties(android.os.Bundle p0);

    void setUserId(String p0);
}
