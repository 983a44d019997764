/*
 * Singleton ThrowingConsumer whose accept never completes normally; loading the class calls
 * ColumnResolver.build once on ClassToken annotations layered with tags 1 through 4.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;

import util.ColumnResolver;

public final class ExceptionStub2 implements ThrowingConsumer {
    public static final ExceptionStub2 INSTANCE = new ExceptionStub2();

    static {
        ColumnResolver.build(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // obj2 is ignored; only obj is passed to ln1.e, whose result is thrown.
        throw ln1.e(obj);
    }
}
