/*
 * A singleton consumer whose accept always throws the result of ln1.e for the instance. Loading
 * the class registers one ColumnResolver chain of three nested startChain levels around
 * FieldTag(1), joined by nextStep indices 2 and then 3.
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;
import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class ChainedClassStubA implements ThrowingConsumer {
    public static final ChainedClassStubA INSTANCE = new ChainedClassStubA();
    static { ColumnResolver.register(ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(ColumnResolver.startChain(ClassToken.class, ColumnResolver.nextStep(ColumnResolver.startChain(ClassToken.class, new FieldTag(1)), 2)), 3))); }
    @Override
    public final void accept(Object instance, Object value) { throw ln1.e(instance); }
}
