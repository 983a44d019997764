package app.appset;

/** Failure to store the app set id (merged GMS code). */
public class AppSetIdException extends Exception {
    /**
     * The message is the only detail; no cause is attached.
     */
    public AppSetIdException(String message) {
        super(message);
    }
}
