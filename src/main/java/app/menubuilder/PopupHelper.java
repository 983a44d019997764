package app.menubuilder;

/** A menu popup of merged appcompat code; only what BackgroundTask uses. */
public class PopupHelper {
    public boolean showing;

    public boolean isShowing() {
        return showing;
    }
}
