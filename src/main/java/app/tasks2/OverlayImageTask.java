package app.tasks2;

/** Background-image load of the ads overlay (merged code): controller is the OverlayController. */
public class OverlayImageTask {
    /**
     * Untyped and null until assigned, so nothing checks what it holds.
     */
    public Object controller;
}
