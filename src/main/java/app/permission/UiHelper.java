/*
 * Gathers static Activity helpers for screen size, the theme's header colour, system bar colours
 * with window insets, and a hint dialog. setupWindowInsets relies on getHeaderBgColor for both bar
 * colours and on a stored preference to choose between two colour lookups. The helpers keep no
 * fields between calls. showHintDialog reports its closing to the caller through the given
 * Handler.Callback.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.DialogButtonListener;
import app.ui.TitleDialog;
import callbacks.InsetsCallback;
import gmin.app.lib.modcsappcommon.ActHtmlViewerCL;
import gmin.app.reservations.ts.free.R;
import androidx.core.view.ViewCompat;
import insets.InsetsTable;
import theme.ResourceLookup;
import theme.SystemBarColors;

public abstract class UiHelper {

    /**
     * Returns the y size in pixels from the default display's getSize, read through the
     * application context's WindowManager.
     */
    public static int getScreenHeight(Activity activity) {
        Point sz = new Point();
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(sz);
        return sz.y;
    }

    /**
     * Uses the same lookup as getScreenHeight but returns the x component.
     */
    public static int getScreenWidth(Activity activity) {
        Point sz = new Point();
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(sz);
        return sz.x;
    }

    /**
     * Any failure, or a theme without the attribute, leaves the result at Color.TRANSPARENT, which
     * is 0.
     */
    public static int getHeaderBgColor(ActHtmlViewerCL parent) {
        int color = Color.TRANSPARENT;
        try {
            int[] attributes = {R.attr.actHdrAndStatusBarBgColor};
            TypedArray ta = parent.getTheme().obtainStyledAttributes(attributes);
            // The inner try lets recycle still run when getColor fails; the outer try covers
            // obtaining the attributes.
            try {
                color = ta.getColor(0, Color.TRANSPARENT);
            } catch (Exception ignored) {
            }
            ta.recycle();
        } catch (Exception ignored) {
        }
        return color;
    }

    public static void setupWindowInsets(ActHtmlViewerCL parent) {
        // Bar colours are set only below API level 35, but the insets listener below is installed
        // on every level.
        if (Build.VERSION.SDK_INT < 35) {
            SharedPreferences sh = null;
            int appTipsCurExId;
            try {
                sh = parent.getSharedPreferences("athp", Context.MODE_PRIVATE);
                appTipsCurExId = sh.getInt("ati", 0);
            } catch (Exception e) {
                // A failed read gives -1, which lands in the standard-colour branch along with an
                // absent key read as 0.
                appTipsCurExId = -1;
            }
            // Stored values above 3 select the alternate bar colours.
            if (appTipsCurExId > 3)
                SystemBarColors.apply(parent, ResourceLookup.altBarColor(getHeaderBgColor(parent)), ResourceLookup.altBarColor(getHeaderBgColor(parent)));
            else
                SystemBarColors.apply(parent, ResourceLookup.barColor(getHeaderBgColor(parent)), ResourceLookup.barColor(getHeaderBgColor(parent)));
        }
        final View rootView = parent.findViewById(R.id.act_layout);
        // The root view act_layout gets an InsetsCallback built with 7 as its insets listener,
        // registered through ViewCompat.
        InsetsCallback insetsCallback = new InsetsCallback(7);
        int[] insetsCodes = InsetsTable.codes;
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsCallback);
    }

    public static void showHintDialog(Activity act, String s1, String s2, Handler.Callback callback) {
        TitleDialog ad = new TitleDialog(act, R.style.notitle_dialog_style);
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad.setContentView(R.layout.usage_hint_dlg);
        ad.findViewById(R.id.dnsa_rl).setVisibility(View.GONE);
        // Because the dialog is cancelable, closing it with Back also reaches the dismiss listener
        // and the callback.
        ad.setCancelable(true);
        // Unlike the blue view, the white view is never set VISIBLE here, so when text is given it
        // keeps the visibility the layout assigns it.
        if (s1 != null && !s1.isEmpty()) {
            ((TextView) (ad.findViewById(R.id.hint_tv_white))).setText(s1);
        } else {
            ad.findViewById(R.id.hint_tv_white).setVisibility(View.GONE);
        }


        if (s2 != null && !s2.isEmpty()) {
            ((TextView) (ad.findViewById(R.id.hint_tv_blue))).setText(s2);
            ad.findViewById(R.id.hint_tv_blue).setVisibility(View.VISIBLE);
        } else {
            ad.findViewById(R.id.hint_tv_blue).setVisibility(View.GONE);
        }

        // The OK button's listener receives the callback, the dialog and the code 0.
        ad.findViewById(R.id.ok_btn).setOnClickListener(new DialogButtonListener(callback, ad, 0));
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Message.obtain(null, 0) creates a message with what 0 and no target Handler, and
                // it is passed directly to the callback instead of through a queue.
                callback.handleMessage(Message.obtain(null, 0));
            }
        });
        ad.show();
    }


}
