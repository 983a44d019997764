// Stand-in for executors.SimpleExecutor, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package executors;

public class SimpleExecutor {

    public SimpleExecutor() {
    }

    public SimpleExecutor(int p0) {
    }
}
