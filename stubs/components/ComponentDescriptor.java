// Stand-in for components.ComponentDescriptor, an internal of firebase-components (not served): only the members that
// DependencyGraphSorter uses; it does nothing beyond holding what it is given.
package components;

public class ComponentDescriptor {
    public Object dependencies;
    public int kind;
    public Object provided;

    public ComponentDescriptor() {
    }
}
