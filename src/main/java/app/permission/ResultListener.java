/*
 * Single-method callback interface that hands a PopupDialog to its implementer.
 */
package app.permission;

import app.backup2.PopupDialog;

public interface ResultListener {
    void onResult(PopupDialog dialog);
}
