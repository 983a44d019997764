package app.menupopup;

import android.view.View;

import app.menubuilder.PopupHelper;

/** The overflow popup of merged appcompat code; only what BackgroundTask uses. */
public class OverflowPopup extends PopupHelper {
    public View anchorView;

    public void show(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        // True only with an anchor view. A later call without one sets it back to false.
        showing = anchorView != null;
    }
}
