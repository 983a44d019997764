// Stand-in for encoding.FieldDescriptor, an internal of Firebase encoders (firebase-encoders / firebase-components) (not served): only the members that
// PageMetricsEncoder uses; it does nothing beyond holding what it is given.
package encoding;

public class FieldDescriptor {

    public FieldDescriptor(String name, Object properties) {
    }

    public FieldDescriptor() {
    }
}
