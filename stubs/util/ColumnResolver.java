// Stand-in for util.ColumnResolver, an internal of Firebase encoders (firebase-encoders / firebase-components) (not served): only the members that
// BareClassStub uses; it does nothing beyond holding what it is given.
package util;

public class ColumnResolver {

    public ColumnResolver() {
    }

    public static Object annotate(Class p0, Object p1) {
        return null;
    }

    public static Object build(Object p0) {
        return null;
    }

    public static Object buildDescriptor(Object p0) {
        return null;
    }

    public static Object mapOf(Class p0, Object p1) {
        return null;
    }

    public static Object nextStep(Object p0, int p1) {
        return null;
    }

    public static Object nextTag(Object p0, int p1) {
        return null;
    }

    public static Object putProperty(Class p0, Object p1) {
        return null;
    }

    public static Object register(Object p0) {
        return null;
    }

    public static Object startChain(Class p0, Object p1) {
        return null;
    }

    public static Object withTag(Object p0, int p1) {
        return null;
    }

    public static Object wrap(Object p0, int p1) {
        return null;
    }
}
