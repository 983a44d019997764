/*
 * Declares a singleton ThrowingConsumer whose accept always ends by throwing the result of
 * ln1.e(value); class loading builds a descriptor from FieldTag properties tagged 1 and 2.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class ThrowingDescriptor3 implements ThrowingConsumer {
    public static final ThrowingDescriptor3 INSTANCE = new ThrowingDescriptor3();

    static {
        ColumnResolver.buildDescriptor(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, new FieldTagValue(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object target) {
        throw ln1.e(value);
    }

}
