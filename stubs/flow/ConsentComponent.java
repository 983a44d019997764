// Stand-in for flow.ConsentComponent, an internal of Play services (Mobile Ads, UMP consent, Firebase Messaging) (not served). Only the members that ComponentFactory uses;
// it does nothing beyond holding what it is given.
package flow;

public class ConsentComponent {

    public ConsentComponent() {
    }
}
