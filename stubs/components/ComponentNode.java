// Stand-in for components.ComponentNode, an internal of firebase-components (not served): only the members that
// DependencyGraphSorter uses; it does nothing beyond holding what it is given.
package components;

public class ComponentNode {
    public components.ComponentDescriptor component;
    public java.util.HashSet dependencies;
    public java.util.HashSet dependents;

    public ComponentNode() {
    }

    public ComponentNode(Object p0) {
    }
}
