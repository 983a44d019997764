// Stand-in for Google Analytics for Firebase (app measurement): a batch of events for the
// measurement service; IMeasurementService only names the type.
package measurement.service;

/**
 * Has no members; instances carry no data.
 */
public class EventBatch {
}
