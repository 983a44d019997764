package app.consent;

/**
 * Two consent states, GRANTED and DENIED, with no third undecided value.
 */
public enum ConsentStatus {
    /** Consent granted. */
    GRANTED,
    /** Consent denied. */
    DENIED
}
