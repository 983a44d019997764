/*
 * Implements MeasurementInterface by passing each call to the wrapped delegate. Setters and
 * loggers build a t0_2, r0_2, q0_2 or w0_2 object from the delegate and the arguments and hand it
 * to delegate.b. Getters that return a single value first create a d0_2, pass it to delegate.b
 * inside a v0_2 with a different integer for each getter, then read it back through W and d0_2.j0,
 * which checks it against the expected class before the cast. The three list, map and count
 * queries call the delegate's e, f and c directly and return their results unchanged.
 */
package app.consent;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

import measurement.service.MeasurementInterface;

/**
 * Forwards measurement calls to the wrapped SDK instance.
 */
public final class MeasurementBridge implements MeasurementInterface {
    /**
     * Every method routes through this one instance, and generateUniqueId also pre-increments its
     * c field.
     */
    public final c1_2 delegate;

    public MeasurementBridge(c1_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setUserId(String userId) {
        // Only the last t0_2 argument differs from clearUserId: 1 here, 0 there.
        delegate.b(new t0_2(delegate, userId, 1));
    }

    @Override
    public void clearUserId(String userId) {
        delegate.b(new t0_2(delegate, userId, 0));
    }

    @Override
    public void logEvent(String name, Bundle bundle, String origin) {
        // logEventInternal sends the same name, origin and bundle, but in a w0_2 with a true flag
        // instead of this r0_2 with 0.
        delegate.b(new r0_2(delegate, name, origin, bundle, 0));
    }

    @Override
    public List getConditionalUserProperties(String origin, String clear) {
        return delegate.e(origin, clear);
    }

    @Override
    public String getAppInstanceId() {
        d0_2 taskCompletionSource = new d0_2();
        delegate.b(new v0_2(delegate, taskCompletionSource, 1));
        // This getter passes 50 to W, where the other getters pass 500.
        String nullableValue = (String) d0_2.j0(taskCompletionSource.W(50), String.class);
        return nullableValue;
    }

    @Override
    public Map getUserProperties(String origin, String clear, boolean nonText) {
        return delegate.f(origin, clear, nonText);
    }

    @Override
    public String getCurrentScreenName() {
        d0_2 atomicReference = new d0_2();
        delegate.b(new v0_2(delegate, atomicReference, 3));
        return (String) d0_2.j0(atomicReference.W(500), String.class);
    }

    @Override
    public String getGmpAppId() {
        d0_2 atomicReference = new d0_2();
        delegate.b(new v0_2(delegate, atomicReference, 4));
        return (String) d0_2.j0(atomicReference.W(500), String.class);
    }

    @Override
    public void setConditionalUserProperties(Bundle bundle) {
        delegate.b(new q0_2(delegate, bundle, 0));
    }

    @Override
    public String getCurrentScreenClass() {
        d0_2 atomicReference = new d0_2();
        delegate.b(new v0_2(delegate, atomicReference, 0));
        return (String) d0_2.j0(atomicReference.W(500), String.class);
    }

    @Override
    public int getMaxUserProperties(String origin) {
        return delegate.c(origin);
    }

    @Override
    public void logEventInternal(String name, Bundle bundle, String origin) {
        delegate.b(new w0_2(delegate, name, origin, bundle, true));
    }

    @Override
    public long generateUniqueId() {
        d0_2 atomicReference = new d0_2();
        // The integer 2 is used only here, so this v0_2 differs from those of the string getters.
        delegate.b(new v0_2(delegate, atomicReference, 2));

        Long result = (Long) d0_2.j0(atomicReference.W(500), Long.class);
        // With no value back, an id is made locally. A Random seeded with currentTimeMillis XOR
        // nanoTime gives a long, and the delegate's counter c is pre-incremented and added to it.
        // For example, nextLong 1000 with c at 4 sets c to 5 and returns 1005.
        if (result == null) {
            long nanoTime = System.nanoTime();
            long millis = System.currentTimeMillis();
            long num = new Random(millis ^ nanoTime).nextLong();
            int localAppId = ++delegate.c;
            return num + localAppId;
        } else {
            return result;
        }
    }
}
