/*
 * Singleton consumer whose accept always throws, with a class initializer that builds a
 * ChainTarget chain.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;

import encoding.ThrowingConsumer;
import app.util.ExtUtils;

public final class ThrowingHandler3 implements ThrowingConsumer {
    public static final ThrowingHandler3 INSTANCE = new ThrowingHandler3();

    /**
     * Throws the result of ln1.e on the first argument, and the second is unused.
     */
    @Override
    public final void accept(Object obj, Object obj2){
        throw ln1.e(obj);
    }

    static {
        // Runs once at class initialization, after INSTANCE is set: three nested field levels with
        // tags 2 and 3.
        ExtUtils.build(ExtUtils.field(ChainTarget.class, ExtUtils.tag(ExtUtils.field(ChainTarget.class, ExtUtils.tag(ExtUtils.field(ChainTarget.class, new ChainStep(1)), 2)), 3)));
    }
}
