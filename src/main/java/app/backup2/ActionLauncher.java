package app.backup2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.R;

/**
 * The options popup of the search screens: the search-in-title, search-in-description and
 * highlight options (shown for a text search), and the save-to-file and delete actions. Each
 * choice reaches the screen's callback as a Message whose arg1 is the id of the option or action.
 */
public class ActionLauncher {

    public final int kind;

    public ActionLauncher(int kind) {
        this.kind = kind;
    }

    /** Shows the popup; textMode shows the text search options. */
    public void show(Activity activity, Handler.Callback callback, boolean textMode) {
        PopupDialog popup = new PopupDialog(16, false);
        popup.inflate(activity, R.layout.search_options_dlg);
        View content = (View) popup.contentView;
        PopupWindow window = (PopupWindow) popup.popupWindow;
        popup.setTitle(activity.getString(R.string.app_options_label_text));
        // This is the same preferences file that holds the backup password set by
        // AppConfigCallback.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        CheckBox titleCb = (CheckBox) content.findViewById(R.id.opt_title_cb);
        // Each option counts as on until a value is stored for it.
        titleCb.setChecked(prefs.getBoolean(activity.getString(R.string.appShPref_searchInTitle), true));
        // Options report the ids 0, 1 and 2, and actions report R.id values. App resource ids are
        // far above 2, so the callback can tell them apart.
        titleCb.setOnCheckedChangeListener(new CheckedChangeListener(this, activity, window, callback, 0));
        CheckBox descrCb = (CheckBox) content.findViewById(R.id.opt_descr_cb);
        descrCb.setChecked(prefs.getBoolean(activity.getString(R.string.appShPref_searchInDescr), true));
        descrCb.setOnCheckedChangeListener(new CheckedChangeListener(this, activity, window, callback, 1));
        CheckBox highlightCb = (CheckBox) content.findViewById(R.id.opt_highlight_cb);
        highlightCb.setChecked(prefs.getBoolean(activity.getString(R.string.appShPref_highlightText), true));
        highlightCb.setOnCheckedChangeListener(new CheckedChangeListener(this, activity, window, callback, 2));
        // With textMode off the options are hidden but keep their listeners.
        content.findViewById(R.id.srch_opt_text_ll).setVisibility(textMode ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.srch_opt_save).setOnClickListener(
                new ActionClickListener2(this, R.id.srch_opt_save, window, callback));
        content.findViewById(R.id.srch_opt_del).setOnClickListener(
                new ActionClickListener2(this, R.id.srch_opt_del, window, callback));
        // The popup is anchored to the decor view of the activity's window.
        popup.show(activity, activity.getWindow().getDecorView(), AppUtils.getThemeIndex(activity));
    }

    /** An action was picked: closes the popup and tells the callback (arg1 = actionId). */
    public static void launch(ActionLauncher owner, int actionId, PopupWindow window, Handler.Callback callback) {
        // Dismissed before sending; the message is posted to the looper, so the callback runs
        // after this returns.
        window.dismiss();
        send(callback, actionId);
    }

    /** An option changed (it is already stored): tells the callback (arg1 = optionId); the popup stays. */
    public static void onOptionChanged(ActionLauncher owner, int optionId, PopupWindow window, Handler.Callback callback) {
        // The popup stays open so several options can be toggled in one visit.
        send(callback, optionId);
    }

    private static void send(Handler.Callback callback, int id) {
        // With no callback nothing is sent, although launch has already closed the popup.
        if (callback == null) {
            return;
        }
        Message message = new Message();
        message.arg1 = id;
        // The Handler uses the calling thread's Looper, so this must run on a thread that has one,
        // such as the main thread.
        new Handler(callback).sendMessage(message);
    }
}
