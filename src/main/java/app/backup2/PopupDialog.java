package app.backup2;

import android.app.Activity;
import android.content.res.TypedArray;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /** Kind 24 (the customer-files screen): the screen and database of storePhoto. */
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
        // 8 dp in pixels, for example 22 px at density 2.75.
        int pad = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        titleView = new TextView(activity);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Stays hidden until setTitle gets a non-empty text.
        titleView.setVisibility(View.GONE);
        frame.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The frame is passed as root only so that the layout's layout_ attributes are read as
        // LinearLayout params. It is attached on the next line.
        View content = LayoutInflater.from(activity).inflate(layoutRes, frame, false);
        frame.addView(content);
        // Focusable, so the popup takes key input and the back key closes it.
        PopupWindow popup = new PopupWindow(frame, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(!modal);
        if (modal) {
            // Returning true consumes outside taps and taps beyond the bounds before the popup's
            // own handler, which would otherwise dismiss it.
            popup.setTouchInterceptor((v, e) -> e.getAction() == MotionEvent.ACTION_OUTSIDE
                    || (e.getAction() == MotionEvent.ACTION_DOWN && (e.getX() < 0 || e.getY() < 0
                    || e.getX() >= v.getWidth() || e.getY() >= v.getHeight())));
        }
        // The fields stay null until inflate has run, so callers must read them after it.
        contentView = content;
        popupWindow = popup;
    }

    /** The title line above the content; empty or null hides it. */
    public void setTitle(String title) {
        // Calling this before inflate does nothing.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the popup over the anchor's window, with the background of the theme's dialog style. */
    public void show(Activity activity, View anchor, int themeIndex) {
        PopupWindow popup = (PopupWindow) popupWindow;
        // Does nothing before inflate, and does not show into a finishing activity's window.
        if (popup == null || activity.isFinishing()) {
            return;
        }
        // An out-of-range index falls back to 4 (LIGHT_BLUE), for example -1 or 7.
        int style = DIALOG_STYLES[themeIndex >= 0 && themeIndex < DIALOG_STYLES.length ? themeIndex : 4];
        TypedArray attrs = new ContextThemeWrapper(activity, style)
                .obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        // White if the style defines no colorBackground.
        popup.setBackgroundDrawable(new ColorDrawable(attrs.getColor(0, 0xFFFFFFFF)));
        // The TypedArray must be recycled once the color has been read.
        attrs.recycle();
        popup.setElevation(8 * activity.getResources().getDisplayMetrics().density);
        // Without an anchor, the decor view supplies the window token.
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        // Always centered horizontally; gravity only sets the vertical placement.
        popup.showAtLocation(parent, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Kind 24, after the camera has written the photo into the capture file fileName (an absolute
     * path in the pictures folder, which the next capture empties): moves the photo into the photo
     * folder of the backup path, deletes the capture file and records the photo (file type 1) for
     * that parent (type and id), titled with its name.
     */
    public void storePhoto(int parentType, long parentId, String fileName) {
        File capture = new File(fileName);
        String root = app.config.AppDatabaseSetup.loadConfig(activity)
                .getAsString(activity.getString(R.string.app_cfg_param_bcp_path));
        // A missing or empty capture, or no backup path, records nothing. The capture is still
        // removed.
        if (!capture.isFile() || capture.length() == 0 || root == null || root.isEmpty()) {
            capture.delete();
            return;
        }
        File photoDir = new File(root + "/" + activity.getString(R.string.photo_dir));
        // If the folder cannot be made, opening the output below throws and the catch handles it.
        photoDir.mkdirs();
        // Keeps the capture's file name. An existing photo with that name is overwritten.
        File photo = new File(photoDir, capture.getName());
        try (InputStream in = new FileInputStream(capture); OutputStream out = new FileOutputStream(photo)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // Removes a partial copy so that no half-written photo is left, and no row is
            // recorded.
            photo.delete();
            return;
        } finally {
            // Runs after both streams are closed, on success and on failure alike.
            capture.delete();
        }
        ContentValues cv = new ContentValues();
        cv.put(activity.getString(R.string.tc_cufile_pid), parentId);
        cv.put(activity.getString(R.string.tc_cufile_p_type), parentType);
        cv.put(activity.getString(R.string.tc_cufile_fname), photo.getName());
        // The title starts as the file name.
        cv.put(activity.getString(R.string.tc_cufile_title), photo.getName());
        cv.put(activity.getString(R.string.tc_cufile_f_type), 1);
        cv.put(activity.getString(R.string.tc_cufile_ts), System.currentTimeMillis());
        AppUtils.insertCuFileValues(cv, activity, dbHelper);
    }
}
