package app.host;

/**
 * Marker handed to the settings' store-page button; its kind is kept, the listener it is given to
 * does not read it.
 */
public final class ActivityHost {
    public final int kind;

    public ActivityHost(int kind) {
        this.kind = kind;
    }
}
