/*
 * Declares a singleton ThrowingConsumer whose accept always throws the result of ln1.e(value);
 * class loading builds a descriptor from one FieldTag property holding FieldTagValue(1).
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class ThrowingDescriptor5 implements ThrowingConsumer {
    public static final ThrowingDescriptor5 INSTANCE = new ThrowingDescriptor5();

    static {
        ColumnResolver.buildDescriptor(ColumnResolver.putProperty(FieldTag.class, new FieldTagValue(1)));
    }

    @Override
    public final void accept(Object value, Object target) {
        throw ln1.e(value);
    }

}
