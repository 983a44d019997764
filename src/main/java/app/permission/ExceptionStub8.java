/*
 * Singleton ThrowingConsumer whose accept never completes normally; loading the class builds one
 * ColumnResolver value from a single ClassToken annotation carrying FieldTag(1).
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;

import util.ColumnResolver;

public final class ExceptionStub8 implements ThrowingConsumer {
    public static final ExceptionStub8 INSTANCE = new ExceptionStub8();

    static {
        ColumnResolver.build(ColumnResolver.annotate(ClassToken.class, new FieldTag(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw ln1.e(obj);
    }
}
