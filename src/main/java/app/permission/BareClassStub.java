/*
 * A shared singleton consumer whose accept never completes normally; loading the class registers
 * one ColumnResolver chain started from ClassToken with FieldTag(1).
 */
package app.permission;

import com.google.android.gms.internal.ads.ln1;
import encoding.ThrowingConsumer;
import util.ColumnResolver;

public final class BareClassStub implements ThrowingConsumer {
    public static final BareClassStub INSTANCE = new BareClassStub();
    static { ColumnResolver.register(ColumnResolver.startChain(ClassToken.class, new FieldTag(1))); }
    @Override
    public final void accept(Object instance, Object value) { throw ln1.e(instance); }
}
