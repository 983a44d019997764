/*
 * Declares the Binder calls a client makes on the measurement service: registering and resetting
 * the app, sessions, events, user properties, conditional properties and default event parameters.
 * Most calls take a ResultCallback. The ByOrigin lookups, getEventBatch and logUserEvent do not,
 * and only logUserEvent declares RemoteException.
 */
package measurement.service;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void addConditionalProperty(ConditionalProperty conditionalProperty, ResultCallback resultCallback);

    void disconnect(ResultCallback resultCallback);

    void endSession(ResultCallback resultCallback);

    List getConditionalProperties(String str, String str2, ResultCallback resultCallback);

    /**
     * Counterpart of getConditionalProperties with one more string argument and no ResultCallback.
     */
    List getConditionalPropertiesByOrigin(String str, String str2, String str3);

    /**
     * Returns its result as raw bytes rather than through a callback.
     */
    byte[] getEventBatch(EventBatch eventBatch, String str);

    String getAppInstanceId(ResultCallback resultCallback);

    List getUserProperties(String str, String str2, boolean z, ResultCallback resultCallback);

    /**
     * Counterpart of getUserProperties with one more string argument and no ResultCallback.
     */
    List getUserPropertiesByOrigin(String str, String str2, String str3, boolean z);

    void logUserEvent(long j, String str, String str2, String str3) throws android.os.RemoteException;

    void registerApp(ResultCallback resultCallback);

    void resetAnalyticsData(ResultCallback resultCallback);

    void setDefaultEventParameters(Bundle bundle, ResultCallback resultCallback);

    void setUserProperty(UserProperty userProperty, ResultCallback resultCallback);

    void uploadEvent(EventBatch eventBatch, ResultCallback resultCallback);
}
