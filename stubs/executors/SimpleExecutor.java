// Stand-in for executors.SimpleExecutor, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package executors;

public class SimpleExecutor {

    public SimpleExecutor() {
    }

    public SimpleExecutor(int p0) {
    }
}
