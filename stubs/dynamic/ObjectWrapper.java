// Stand-in for dynamic.ObjectWrapper, an internal of the Google Mobile Ads SDK (not served): only the members that
// NoOpAdListener uses; it does nothing beyond holding what it is given.
package dynamic;

public class ObjectWrapper {

    public ObjectWrapper() {
    }
}
