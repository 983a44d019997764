/*
 * Singleton consumer whose accept always throws, with a class initializer that builds a deep
 * ChainTarget chain.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import app.util.ExtUtils;

public final class ThrowingHandler4 implements ThrowingConsumer {
    public static final ThrowingHandler4 INSTANCE = new ThrowingHandler4();

    /**
     * Throws the result of ln1.e on the first argument, and the second is unused.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        throw ln1.e(obj);
    }

    static {
        final Class<ChainTarget> CLAZZ = ChainTarget.class;
        // Eleven nested field calls on ChainTarget, the innermost wrapping ChainStep(1). Every
        // level except the outermost is tagged, from 2 on the inside up to 11. build runs once, at
        // class initialization after INSTANCE, and its result is discarded.
        ExtUtils.build(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ,
                ExtUtils.tag(ExtUtils.field(CLAZZ, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)),
                7)), 8)), 9)), 10)), 11)));
    }

}
