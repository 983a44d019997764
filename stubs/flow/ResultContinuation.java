// Stand-in for flow.ResultContinuation, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package flow;

public class ResultContinuation {

    public ResultContinuation() {
    }

    public ResultContinuation(Object p0) {
    }
}
