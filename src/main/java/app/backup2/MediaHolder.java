package app.backup2;

/**
 * The state of the volume popup of the settings screen: the player that plays the reminder tone,
 * its completion listener, the settings screen, and the music volume saved before the preview
 * (-1 = none saved) so that it can be restored.
 */
public class MediaHolder {

    public final int kind;
    /** android.media.MediaPlayer */
    public Object player;
    public int selectedIndex;
    /** app.background.MediaPlayerCallback */
    public Object listener;
    /** The settings screen (AppConfigActivity). */
    public Object context;
    /**
     * A value of 0 or more is a saved music volume to restore. Stream volumes are never negative,
     * so -1 can mark "none".
     */
    public int savedVolume = -1;

    public MediaHolder(int kind) {
        this.kind = kind;
    }
}
