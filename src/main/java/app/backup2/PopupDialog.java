package app.backup2;

import android.app.Activity;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import gmin.app.reservations.ts.free.R;

/**
 * The app's popup dialog: a PopupWindow around an inflated layout with a title line above it.
 * Callers inflate a layout, take the content view and the PopupWindow from the public fields, set
 * the title and show it over an anchor view with the theme index of the app (AppUtils.getThemeIndex).
 */
public class PopupDialog {

    /** Dialog styles by theme index, in the order AppUtils.applyTheme uses. */
    private static final int[] DIALOG_STYLES = {R.style.Local_CUSTOM_BLACK_DLG, R.style.Local_CUSTOM_DARK_BLUE_DLG,
            R.style.Local_CUSTOM_GRAPHITE_DLG, R.style.Local_CUSTOM_DARK_PURPLE_DLG, R.style.Local_CUSTOM_LIGHT_BLUE_DLG,
            R.style.Local_CUSTOM_LIGHT_BLUE2_DLG, R.style.Local_CUSTOM_LIGHT_BLUE3_DLG};

    /** Gravity of the popup on the screen (callers pass Gravity.CENTER_VERTICAL). */
    public final int gravity;
    /** When true, a touch outside the popup does not close it. */
    public final boolean modal;

    /** The inflated layout (a View). */
    public Object contentView;
    /** The PopupWindow. */
    public Object popupWindow;

    private LinearLayout frame;
    private TextView titleView;

    /** Kind 24 (the customer-files screen): the screen and database of deleteFile. */
    public AppCompatActivity activity;
    public DbHelper dbHelper;

    public PopupDialog(int gravity, boolean modal) {
        this.gravity = gravity;
        this.modal = modal;
    }

    /** Inflates layoutRes into a new PopupWindow and fills the public fields. */
    public void inflate(Activity activity, int layoutRes) {
        frame = new LinearLayout(activity);
        frame.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        titleView = new TextView(activity);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setVisibility(View.GONE);
        frame.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = LayoutInflater.from(activity).inflate(layoutRes, frame, false);
        frame.addView(content);
        PopupWindow popup = new PopupWindow(frame, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(!modal);
        contentView = content;
        popupWindow = popup;
    }

    /** The title line above the content; empty or null hides it. */
    public void setTitle(String title) {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the popup over the anchor's window, with the background of the theme's dialog style. */
    public void show(Activity activity, View anchor, int themeIndex) {
        PopupWindow popup = (PopupWindow) popupWindow;
        if (popup == null || activity.isFinishing()) {
            return;
        }
        int style = DIALOG_STYLES[themeIndex >= 0 && themeIndex < DIALOG_STYLES.length ? themeIndex : 4];
        TypedArray attrs = new ContextThemeWrapper(activity, style)
                .obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        popup.setBackgroundDrawable(new ColorDrawable(attrs.getColor(0, 0xFFFFFFFF)));
        attrs.recycle();
        popup.setElevation(8 * activity.getResources().getDisplayMetrics().density);
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        popup.showAtLocation(parent, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Deletes the stored file record of that parent (type and id) and file name, and the file
     * itself when no other record uses it (AppUtils.deleteFile).
     */
    public void deleteFile(int parentType, long parentId, String fileName) {
        String[] projection = {"_id"};
        String selection = activity.getString(R.string.tc_cufile_p_type) + " = ? and "
                + activity.getString(R.string.tc_cufile_pid) + " = ? and "
                + activity.getString(R.string.tc_cufile_fname) + " = ?";
        String[] args = {"" + parentType, "" + parentId, fileName};
        Cursor cursor = dbHelper.getWritableDatabase().query(activity.getString(R.string.db_tbl_cufile), projection,
                selection, args, null, null, null);
        long fileId = -1L;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fileId = cursor.getLong(0);
            }
            cursor.close();
        }
        if (fileId != -1L) {
            AppUtils.deleteFile(fileId, activity, dbHelper);
        }
    }
}
