// Stand-in for components.DependencyCycleException, an internal of firebase-components (not served): only the members that
// DependencyGraphSorter uses; it does nothing beyond holding what it is given.
package components;

public class DependencyCycleException extends RuntimeException {

    public DependencyCycleException() {
    }

    public DependencyCycleException(String p0) {
    }
}
