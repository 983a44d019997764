// Stand-in for the UMP consent SDK's ConsentRequestParameters (not served), built by app.recycler.DelayedTask case 13.
package app.consent;

public class ConsentRequestParams {
}
