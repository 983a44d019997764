// Stand-in for components.DependencyEntry, an internal of firebase-components (not served): only the members that
// DependencyGraphSorter uses; it does nothing beyond holding what it is given.
package components;

public class DependencyEntry {
    public int kind;
    public int mode;
    public Object target;

    public DependencyEntry() {
    }
}
