// Stand-in for flow.ConsentComponent, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package flow;

public class ConsentComponent {

    public ConsentComponent() {
    }
}
