package measurement.service;

/**
 * measurement.service.t0_2: stands in for the download listener of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public interface t0_2 {
}
