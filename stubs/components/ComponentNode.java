// Stand-in for components.ComponentNode, an internal of Firebase encoders (firebase-encoders / firebase-components) (not served). Only the members that DependencyGraphSorter uses;
// it does nothing beyond holding what it is given.
package components;

public class ComponentNode {
    public ComponentNode_component component;
    public ComponentNode_dependencies dependencies;
    public ComponentNode_dependents dependents;

    public ComponentNode() {
    }

    public ComponentNode(Object p0) {
    }
}
