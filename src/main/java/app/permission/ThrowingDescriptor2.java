/*
 * Declares a singleton ThrowingConsumer whose accept never returns normally, since it throws the
 * result of ln1.e(value); class loading passes ColumnResolver.buildDescriptor a chain of FieldTag
 * properties tagged 1 through 3.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class ThrowingDescriptor2 implements ThrowingConsumer {
    public static final ThrowingDescriptor2 INSTANCE = new ThrowingDescriptor2();

    static {
        ColumnResolver.buildDescriptor(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object target) {
        throw ln1.e(value);
    }

}
