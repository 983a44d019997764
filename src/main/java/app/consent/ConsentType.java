package app.consent;

/**
 * The kinds of storage that consent can be recorded for.
 */
public enum ConsentType {
    /** Ad storage consent. */
    AD_STORAGE,
    /** Analytics storage consent. */
    ANALYTICS_STORAGE
}
