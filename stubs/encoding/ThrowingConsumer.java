// Stand-in for encoding.ThrowingConsumer, an internal of Firebase encoders (firebase-encoders / firebase-components) (not served). Only the members that BareClassStub uses;
// it does nothing beyond holding what it is given.
package encoding;

public interface ThrowingConsumer {

    void accept(Object p0, Object p1);

    void encode(Object p0, Object p1);
}
