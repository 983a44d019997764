/*
 * Declares a singleton ThrowingConsumer whose accept never returns normally, since it throws the
 * result of ln1.e(value); class loading passes ColumnResolver.buildDescriptor a nested chain of
 * FieldTag properties, innermost tag 1, outermost tag 4.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class ThrowingDescriptor4 implements ThrowingConsumer {
    public static final ThrowingDescriptor4 INSTANCE = new ThrowingDescriptor4();

    static {
        ColumnResolver.buildDescriptor(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, new FieldTagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object value, Object target) {
        throw ln1.e(value);
    }

}
