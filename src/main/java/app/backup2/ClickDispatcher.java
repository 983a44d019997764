/*
 * Routes a click on a popup's view to the shared date-picker popup handler. The anchor view, popup
 * window and result callback it needs are captured at construction time. The handler gets them
 * together with the clicked view.
 */
package app.backup2;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The fields are fixed at construction and handed unchanged to DatePickerHelper.handlePopupClick
 * on each click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final DatePickerHelper owner;
    public final Activity activity;
    public final View anchor;
    public final PopupWindow popup;
    public final Handler.Callback callback;

    public ClickDispatcher(DatePickerHelper owner, Activity activity, View anchor, PopupWindow popup, Handler.Callback callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
        this.anchor = anchor;
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The switch has only a default branch, so any kind value takes the same path.
        switch (kind) {
            default: {
                DatePickerHelper.handlePopupClick(owner, activity, anchor, popup, callback, view);
                return;
            }
        }
    }
}
