// Stand-in for components.ProvidedKey, an internal of firebase-components (not served): only the members that
// DependencyGraphSorter uses; it does nothing beyond holding what it is given.
package components;

public class ProvidedKey {

    public ProvidedKey() {
    }

    public ProvidedKey(Object p0, boolean p1) {
    }
}
