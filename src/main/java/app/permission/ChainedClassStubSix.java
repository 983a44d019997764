/*
 * A singleton consumer whose accept always throws the result of ln1.e for the instance. Loading
 * the class registers one ColumnResolver chain of seven nested startChain levels around
 * FieldTag(1).
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;
import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class ChainedClassStubSix implements ThrowingConsumer {
    /**
     * Static initializers run in source order, so this instance exists before the chain is
     * registered in the same class initialization.
     */
    public static final ChainedClassStubSix INSTANCE = new ChainedClassStubSix();
    static { ColumnResolver.register(
            ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(
            ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(
            ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(
            ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(
            ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(
            ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(
            ColumnResolver.startChain(ClassToken.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7))); }
    @Override
    public final void accept(Object instance, Object value) { throw ln1.e(instance); }
}
