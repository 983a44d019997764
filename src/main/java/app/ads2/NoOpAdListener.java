/*
 * An ad listener whose every callback ignores its arguments and does nothing, letting callers hold
 * a listener that never reacts.
 */
package app.ads2;

import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.gn;

import dynamic.ObjectWrapper;

public final class NoOpAdListener extends gn {
    @Override
    public final synchronized void I1(ObjectWrapper wrapper) {
    }

    @Override
    public final void J2(ObjectWrapper wrapper) {
    }

    /**
     * No wrapped object exists for any name, so the result is always null.
     */
    @Override
    public final ObjectWrapper L(String str) {
        return null;
    }

    @Override
    public final void S2(ObjectWrapper wrapper) {
    }

    @Override
    public final void U0(ObjectWrapper wrapper) {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void c0(ObjectWrapper wrapper, int i) {
    }

    @Override
    public final void j1(String str, ObjectWrapper wrapper) {
    }

    @Override
    public final void s1(bn bnVar) {
    }
}
