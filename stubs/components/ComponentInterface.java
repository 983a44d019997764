// Stand-in for components.ComponentInterface, an internal of firebase-components (not served): only the members that
// DependencyGraphSorter uses; it does nothing beyond holding what it is given.
package components;

public class ComponentInterface {

    public ComponentInterface() {
    }
}
