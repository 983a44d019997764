/*
 * Singleton ThrowingConsumer whose accept never completes normally; loading the class calls
 * ColumnResolver.build once on six nested ClassToken annotation layers, tagged from FieldTag(1)
 * innermost up to 6 outermost.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;

import util.ColumnResolver;

public final class ExceptionStub7 implements ThrowingConsumer {
    public static final ExceptionStub7 INSTANCE = new ExceptionStub7();

    static {
        ColumnResolver.build(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // obj2 is ignored; only obj is passed to ln1.e, and whatever it returns is thrown.
        throw ln1.e(obj);
    }
}
