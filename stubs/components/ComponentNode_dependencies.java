// Stand-in for components.ComponentNode_dependencies, an internal of Firebase encoders (firebase-encoders / firebase-components) (not served). Only the members that DependencyGraphSorter uses;
// it does nothing beyond holding what it is given.
package components;

public class ComponentNode_dependencies {

    public ComponentNode_dependencies() {
    }
}
