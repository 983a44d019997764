/*
 * A singleton consumer whose accept always throws the result of ln1.e for the instance. Loading
 * the class registers a ColumnResolver chain of two startChain levels around FieldTag(1), joined
 * by nextStep index 2.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;
import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class ChainedClassStubSingle implements ThrowingConsumer {
    public static final ChainedClassStubSingle INSTANCE = new ChainedClassStubSingle();
    static { ColumnResolver.register(ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(ColumnResolver.startChain(ClassToken.class, new FieldTag(1)), 2))); }
    @Override
    public final void accept(Object instance, Object value) { throw ln1.e(instance); }
}
