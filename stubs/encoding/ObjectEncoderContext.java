// Stand-in for encoding.ObjectEncoderContext, an internal of Firebase encoders (firebase-encoders / firebase-components) (not served): only the members that
// PageMetricsEncoder uses; it does nothing beyond holding what it is given.
package encoding;

public class ObjectEncoderContext {

    public ObjectEncoderContext() {
    }

    public void add(Object p0, Object p1) {
    }
}
