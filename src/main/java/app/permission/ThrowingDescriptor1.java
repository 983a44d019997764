/*
 * Declares a singleton ThrowingConsumer whose accept never returns normally, since it throws the
 * result of ln1.e(value). Class loading also feeds ColumnResolver.buildDescriptor a nested chain
 * of FieldTag properties.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class ThrowingDescriptor1 implements ThrowingConsumer {
    public static final ThrowingDescriptor1 INSTANCE = new ThrowingDescriptor1();

    static {
        // Built inside out: FieldTagValue(1) is innermost and each enclosing nextTag supplies the
        // next number, up to 8.
        ColumnResolver.buildDescriptor(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, ColumnResolver.nextTag(
                ColumnResolver.putProperty(FieldTag.class, new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override
    public final void accept(Object value, Object target) {
        throw ln1.e(value);
    }

}
