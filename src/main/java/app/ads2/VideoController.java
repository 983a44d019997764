package app.ads2;

/**
 * Internal of the Google Mobile Ads SDK, whose code is merged into this tree but lacks this class:
 * only the members that NoOpAdManager uses.
 */
public class VideoController {

    /**
     * Carries no fields; every instance is equivalent.
     */
    public VideoController() {
    }
}
