package app.reservations.util;

import androidx.appcompat.app.AppCompatActivity;

import app.backup.PopupClickListener;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.MainMenuHandler;
import app.config.AppDatabaseSetup;
import app.wellavia.ActivityOpenListener;

import android.content.ContentValues;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.emoji2.text.EmojiSpan;

import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ReservationHelper {
    public static String getPhotoDirectory(ReservationHelper reservationHelper, Context _context) {
        String bcpDir = AppDatabaseSetup.loadConfig(_context).getAsString(_context.getString(R.string.app_cfg_param_bcp_path));
        if (bcpDir == null || bcpDir.equals("")) {
            return null;
        }
        String bckPhotos = new StringBuilder(bcpDir).append("/").toString();
        bckPhotos = new StringBuilder(bckPhotos).append(_context.getString(R.string.photo_dir)).toString();
        File file = new File(bckPhotos);
        if (!file.exists()) {
            file.mkdir();
        }
        return bckPhotos;
    }

    /**
     * Deletes a whole emoji when the cursor touches one, so a backspace never leaves half of an
     * emoji. Returns false, changing nothing, on null text, negative lengths, no cursor or a
     * non-empty selection.
     */
    public static boolean deleteEmojiAroundCursor(InputConnection inputConnectionHelper, Editable editable, int beforeLength, int afterLength, boolean markInReplacementRange) {
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int end;
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1) {
            return false;
        }
        if (selectionStart != selectionEnd) {
            return false;
        }
        int start;
        // When set, beforeLength and afterLength count code points rather than chars, and a broken
        // surrogate pair makes the call return false instead of cutting inside a pair.
        if (markInReplacementRange) {
            boolean pendingSurrogate;
            // step back over the given number of code points, -1 on a broken surrogate pair
            int remaining = Math.max(beforeLength, 0);
            int length = editable.length();
            start = selectionStart;
            if (selectionStart < 0 || length < selectionStart || remaining < 0) {
                start = -1;
            } else {
                pendingSurrogate = false;
                while (remaining != 0) {
                    start--;
                    if (start < 0) {
                        // Running off the start mid-pair (a lone low surrogate at index 0) fails;
                        // running off after whole code points clamps to 0.
                        start = pendingSurrogate ? -1 : 0;
                        break;
                    }
                    char charAt = editable.charAt(start);
                    if (pendingSurrogate) {
                        if (!Character.isHighSurrogate(charAt)) {
                            start = -1;
                            break;
                        }
                        remaining--;
                        pendingSurrogate = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(charAt)) {
                        start = -1;
                        break;
                    } else {
                        pendingSurrogate = true;
                    }
                }
            }
            // step forward over the given number of code points, -1 on a broken surrogate pair
            remaining = Math.max(afterLength, 0);
            int length2 = editable.length();
            end = selectionEnd;
            if (selectionEnd < 0 || length2 < selectionEnd || remaining < 0) {
                end = -1;
            } else {
                pendingSurrogate = false;
                while (remaining != 0) {
                    // Reaching the end of the text stops the walk early, so the range may cover
                    // fewer code points than asked, unless it stops between a high and a low
                    // surrogate.
                    if (end >= length2) {
                        if (pendingSurrogate) {
                            end = -1;
                        }
                        break;
                    }
                    char charAt2 = editable.charAt(end);
                    if (pendingSurrogate) {
                        if (!Character.isLowSurrogate(charAt2)) {
                            end = -1;
                            break;
                        }
                        remaining--;
                        end++;
                        pendingSurrogate = false;
                    } else if (!Character.isSurrogate(charAt2)) {
                        remaining--;
                        end++;
                    } else if (Character.isLowSurrogate(charAt2)) {
                        end = -1;
                        break;
                    } else {
                        end++;
                        pendingSurrogate = true;
                    }
                }
            }
            if (start == -1 || end == -1) {
                return false;
            }
        } else {
            // Char-based range clamped to the text, e.g. cursor 3, beforeLength 5 gives start 0.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // Widen the range to every emoji span it touches, so a span only partly inside the range
        // is still deleted whole.
        for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
        }
        // Span bounds are clamped again so delete() always gets indexes inside the text.
        start = Math.max(start, 0);
        end = Math.min(end, editable.length());
        // The delete is wrapped in a batch edit so the input connection sees one change.
        inputConnectionHelper.beginBatchEdit();
        editable.delete(start, end);
        inputConnectionHelper.endBatchEdit();
        return true;
    }

    /**
     * Rebuilds the file list for one event and employee, one animated row per file record. The
     * container is emptied first so repeated calls do not stack rows.
     */
    public void populateWellaVia(int employeeId, long eventId, AppCompatActivity act, DbHelper dbHelper) {
        int fileBtnImage;
        Animation animation;
        View le;
        ContentValues cv;
        ViewGroup llitems = (ViewGroup) act.findViewById(R.id.cu_files_ll);
        llitems.removeAllViews();
        ViewGroup llitemsParent = (ViewGroup) act.findViewById(R.id.cu_files_ll);
        ArrayList data = AppUtils.getFilesForParent(eventId, employeeId, R.string.tc_cufile_title, act, dbHelper);
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            EmployeeValues tc_cufile = (EmployeeValues) iterator.next();

            animation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_left);
            // Each row slides in after a 300 ms delay.
            animation.setStartOffset(300);
            le = LayoutInflater.from(act).inflate(R.layout.cufileslist_row, llitemsParent, false);
            le.setAnimation(animation);
            le.startAnimation(animation);

            cv = tc_cufile.values;
            String mvCuFTypeKey = act.getString(R.string.tc_cufile_f_type);
            // Throws if a record has no type value, since the Integer is unboxed directly.
            int mvICufFtype = cv.getAsInteger(mvCuFTypeKey).intValue();

            String mvCufTitle = cv.getAsString(act.getString(R.string.tc_cufile_title));
            String mvCufDescr = cv.getAsString(act.getString(R.string.tc_cufile_descr));
            String mvCufName = cv.getAsString(act.getString(R.string.tc_cufile_fname));

            // Type 1 uses a fixed camera drawable; type 2 resolves its icon from a theme
            // attribute. Any other type returns at once, so that row and all later rows are never
            // added.
            switch (mvICufFtype) {
                case 1: {
                    fileBtnImage = R.drawable.ic_camera;
                    ImageView imageView = le.findViewById(R.id.row_ico);
                    imageView.setImageResource(fileBtnImage);
                    break;
                }
                case 2: {
                    fileBtnImage = R.attr.ic_scan_doc;
                    ImageView imageView2 = le.findViewById(R.id.row_ico);
                    imageView2.setImageResource(AppUtils.getThemeAttrResId(act, fileBtnImage));
                    break;
                }

                default:
                    return;
            }

            TextView contentContactNameRole = le.findViewById(R.id.title_tv);
            contentContactNameRole.setText(mvCufTitle);

            // With no description the whole second text bar is hidden, not just left blank.
            if (mvCufDescr == null || mvCufDescr.isEmpty()) {
                View textInfoBar = le.findViewById(R.id.row2_textinfo_bar_ll);
                textInfoBar.setVisibility(View.GONE);

            } else {
                TextView contentContactNameRole2 = le.findViewById(R.id.file_descr_tv);
                contentContactNameRole2.setText(mvCufDescr);
            }

            View contentContactNameRole3 = le.findViewById(R.id.file_name_tv);
            contentContactNameRole3.setVisibility(View.GONE);
            View contentContactNameRole4 = le.findViewById(R.id.file_date_tv);
            contentContactNameRole4.setVisibility(View.GONE);
            View view = le.findViewById(R.id.row_edit_ico);
            view.setVisibility(View.GONE);

            View clickRegion = le.findViewById(R.id.row_hdr_ll);
            clickRegion.setOnClickListener(new ActivityOpenListener(this, mvICufFtype, act, tc_cufile, mvCufTitle, mvCufName));
            llitemsParent.addView(le);
        }

    }

    /**
     * The popup is full width and wrap-content high (-1, -2) and focusable. Each listed button
     * gets its own listener carrying its id.
     */
    public void showOptionsMenu(CsAppMl21Activity act, MainMenuHandler mainMenuHandler) {
        act.showMainButtons();
        View optMenuV = LayoutInflater.from(act).inflate(R.layout.app_options_dialog, null, false);
        PopupWindow mainMenu = new PopupWindow(optMenuV, -1, -2, true);
        int[] optBtns = new int[]{R.id.app_opt_search, R.id.app_opt_customers, R.id.app_opt_save2file, R.id.app_opt_grpmsg, R.id.app_opt_dayWeekSwitch, R.id.app_opt_tasks, R.id.app_opt_employee, R.id.app_opt_settings};
        for (int id : optBtns) {
            optMenuV.findViewById(id).setOnClickListener(new PopupClickListener(mainMenu, mainMenuHandler, 1));
        }
        mainMenu.setAnimationStyle(R.style.ActFotterMenuPopupAnimation2);
        // Gravity 80 is Gravity.BOTTOM, anchored through the menu button's window.
        mainMenu.showAtLocation((View) act.findViewById(R.id.menu_btn), 80, 0, 0);
    }
}
