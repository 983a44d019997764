/*
 * Singleton consumer whose accept always throws, with a class initializer that builds a
 * ChainTarget chain.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import app.util.ExtUtils;

public final class ThrowingHandler9 implements ThrowingConsumer {
    public static final ThrowingHandler9 INSTANCE = new ThrowingHandler9();

    /**
     * Throws the result of ln1.e on the first argument, and the second is unused.
     */
    @Override
    public final void accept(Object obj, Object obj2){
        throw ln1.e(obj);
    }

    static {
        final Class<ChainTarget> CLAZZ = ChainTarget.class;
        // Runs once at class initialization, after INSTANCE is set: two nested field levels, the
        // inner one tagged 2.
        ExtUtils.build(ExtUtils.field(CLAZZ, ExtUtils.tag(ExtUtils.field(CLAZZ, new ChainStep(1)), 2)));
    }

}
