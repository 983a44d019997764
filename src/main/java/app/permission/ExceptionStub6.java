/*
 * Singleton ThrowingConsumer whose accept never completes normally; loading the class calls
 * ColumnResolver.build once on two ClassToken annotation layers tagged 1 and 2.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;

import util.ColumnResolver;

public final class ExceptionStub6 implements ThrowingConsumer {
    public static final ExceptionStub6 INSTANCE = new ExceptionStub6();

    static {
        ColumnResolver.build(ColumnResolver.annotate(ClassToken.class, ColumnResolver.withTag(ColumnResolver.annotate(ClassToken.class, new FieldTag(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The second argument is ignored.
        throw ln1.e(obj);
    }
}
