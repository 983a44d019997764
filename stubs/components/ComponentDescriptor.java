// Stand-in for components.ComponentDescriptor, an internal of Firebase encoders (firebase-encoders / firebase-components) (not served). Only the members that DependencyGraphSorter uses;
// it does nothing beyond holding what it is given.
package components;

public class ComponentDescriptor {
    public Object dependencies;
    public int kind;
    public Object provided;

    public ComponentDescriptor() {
    }
}
