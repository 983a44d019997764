// Stand-in for Google Mobile Ads: only the members that app.tasks3.DispatchTask calls.
package adclient;

public class AdView {
}
