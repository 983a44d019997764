/*
 * Groups several unrelated helpers behind a set of service interfaces. They resolve and create a
 * photo folder under the configured backup path, delete emoji spans around a collapsed cursor, and
 * open an ad overlay either in-process or through an activity intent. They also fill a list of
 * file rows for an event and employee, compare a local and a remote version, show the main options
 * popup, and provide two factory methods. The class has no fields, so no method depends on another
 * having run first; each works only from its arguments and from app-wide configuration or globals.
 */
package app.reservations.util;

import adclient.AdClickListener;
import adclient.AdFlags;
import androidx.appcompat.app.AppCompatActivity;

import app.backup.PopupClickListener;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.MainMenuHandler;
import app.tasks3.CleanerReference;
import cleanup.ReferenceCleaner;
import app.config.AppDatabaseSetup;
import app.wellavia.ActivityOpenListener;
import app.ads.IntentLauncher;

import app.task.BackgroundTask;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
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
import androidx.emoji2.text.n_2;

import components.ServiceProvider;
import components.WorkerRequest;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.dd0;
import com.google.android.gms.internal.ads.f80;
import com.google.android.gms.internal.ads.k0_2;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.yk;

import factory.ServiceInterface;

import lifecycle.LifecycleListener;

import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import modules.MenuHandler;
import modules.VersionProvider;

import overlay.AdManager;

import app.adglobals.AdsGlobals;

public final class ReservationHelper implements ServiceInterface, LifecycleListener, MenuHandler, ServiceProvider {
    /**
     * Returns the backup path plus a slash and the photo folder name, or null when no backup path
     * is configured or it is empty; the helper argument is not read. For example a configured path
     * of /x/bk yields /x/bk/ followed by the photo folder name.
     */
    public static String getPhotoDirectory(ReservationHelper reservationHelper, Context _context) {
        String bcpDir = AppDatabaseSetup.loadConfig(_context).getAsString(_context.getString(R.string.app_cfg_param_bcp_path));
        if (bcpDir == null || bcpDir.equals("")) {
            return null;
        }
        String bckPhotos = new StringBuilder(bcpDir).append("/").toString();
        bckPhotos = new StringBuilder(bckPhotos).append(_context.getString(R.string.photo_dir)).toString();
        File file = new File(bckPhotos);
        if (!file.exists()) {
            // mkdir makes only the last folder, so it can succeed only when the backup folder
            // already exists; its result is not checked and the path is returned either way.
            file.mkdir();
        }
        return bckPhotos;
    }

    /**
     * Deletes the text around a collapsed cursor only when that range touches at least one
     * EmojiSpan, widening the deletion to cover every such span whole. Returns false and leaves
     * the text unchanged in several cases: a null editable, a negative length, no selection, a
     * non-empty selection, a broken surrogate pair in code-point mode, or no emoji span in range.
     * Returns true after deleting.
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
        // In this mode the two lengths count code points, so a surrogate pair counts as one; in
        // the other mode they count chars.
        if (markInReplacementRange) {
            boolean pendingSurrogate;
            // step back over the given number of code points, -1 on a broken surrogate pair
            int remaining = Math.max(beforeLength, 0);
            int length = editable.length();
            start = selectionStart;
            // A cursor outside the text fails this side of the range.
            if (selectionStart < 0 || length < selectionStart || remaining < 0) {
                start = -1;
            } else {
                pendingSurrogate = false;
                // Example: with a surrogate pair at chars 2 and 3 and the cursor at 4,
                // beforeLength 1 first reads the low surrogate at 3 and marks it pending, then
                // reads the high one at 2, which completes the code point and leaves start at 2.
                while (remaining != 0) {
                    start--;
                    if (start < 0) {
                        // Running off the start is allowed and clamps to 0, unless a low surrogate
                        // is still waiting for its high half.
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
                    // Running off the end keeps the end reached so far, unless a high surrogate is
                    // left without its low half.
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
            // Char mode clamps to the text bounds instead of failing. Example: cursor 3,
            // beforeLength 5 and afterLength 2 in a 4-char text give the range 0 to 4.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // Each span found widens the range to its own bounds, so an emoji is never cut in half.
        for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
        }
        start = Math.max(start, 0);
        end = Math.min(end, editable.length());
        // The deletion is wrapped in a batch edit on the input connection so it is reported as one
        // change.
        inputConnectionHelper.beginBatchEdit();
        editable.delete(start, end);
        inputConnectionHelper.endBatchEdit();
        return true;
    }

    public static final void openAdOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean shouldCallOnOverlayOpened, dd0 reporter) {
        if (adOverlayInfoParcel.I == 4 && adOverlayInfoParcel.A == null) {
            AdClickListener adClickListener = adOverlayInfoParcel.z;
            // Both callbacks are optional and are skipped when null.
            if (adClickListener != null) {
                adClickListener.onAdClicked();
            }
            f80 listener = adOverlayInfoParcel.S;
            if (listener != null) {
                listener.y();
            }
            Activity activity = adOverlayInfoParcel.B.f();
            // The activity from B is used only when q is present, asks for the activity context,
            // and an activity exists; in every other case the caller's context is used.
            Context context2 = adOverlayInfoParcel.q != null && adOverlayInfoParcel.q.useActivityContext && activity != null ? activity : context;

            AdManager adManager = AdsGlobals.instance.adManager;
            // q may be null on this path, so its launcher is passed as null in that case.
            AdManager.launchOverlay(context2, adOverlayInfoParcel.q, adOverlayInfoParcel.G, adOverlayInfoParcel.q != null ? adOverlayInfoParcel.q.launcherInterface : null, reporter, adOverlayInfoParcel.O);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.K.B);
        intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
        Bundle bundle = new Bundle(1);
        // The parcel is wrapped in a one-entry bundle, and that bundle is stored in the intent
        // under the same key.
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // A non-activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        uk flag = yk.pe;
        // A boolean ad flag picks the launch: when it is set, the tracked launcher also receives
        // the reporter and the parcel's O value; otherwise the intent is started plainly.
        if (((Boolean) AdFlags.INSTANCE.values.a(flag)).booleanValue()) {
            IntentLauncher intentLauncher = AdsGlobals.instance.intentLauncher;
            IntentLauncher.launchIntentTracked(context, intent, reporter, adOverlayInfoParcel.O);
            return;
        }
        IntentLauncher intentLauncher2 = AdsGlobals.instance.intentLauncher;
        IntentLauncher.launchIntent(context, intent);
    }

    /**
     * Rebuilds the file list container from the records returned for this event and employee. It
     * clears the container, then inflates one animated row per record with a type icon, the title,
     * an optional description and a header click. Each record must carry an integer type, since
     * intValue is called on it.
     */
    public void populateWellaVia(int employeeId, long eventId, AppCompatActivity act, DbHelper dbHelper) {
        int fileBtnImage;
        Animation animation;
        View le;
        ContentValues cv;
        ViewGroup llitems = (ViewGroup) act.findViewById(R.id.cu_files_ll);
        // Clearing first stops rows from piling up when the list is refilled.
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
            int mvICufFtype = cv.getAsInteger(mvCuFTypeKey).intValue();

            String mvCufTitle = cv.getAsString(act.getString(R.string.tc_cufile_title));
            String mvCufDescr = cv.getAsString(act.getString(R.string.tc_cufile_descr));
            String mvCufName = cv.getAsString(act.getString(R.string.tc_cufile_fname));

            // Type 1 uses a camera drawable directly; type 2 names a theme attribute, so it is
            // first resolved to a drawable for the current theme.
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
                    // Any other type ends the whole method: rows added before it stay, while this
                    // record and all later ones get no row.
                    return;
            }

            TextView contentContactNameRole = le.findViewById(R.id.title_tv);
            contentContactNameRole.setText(mvCufTitle);

            // A null or empty description hides the whole second-line bar rather than showing
            // blank text.
            if (mvCufDescr == null || mvCufDescr.isEmpty()) {
                View textInfoBar = le.findViewById(R.id.row2_textinfo_bar_ll);
                textInfoBar.setVisibility(View.GONE);

            } else {
                TextView contentContactNameRole2 = le.findViewById(R.id.file_descr_tv);
                contentContactNameRole2.setText(mvCufDescr);
            }

            // File name, date and edit icon are never shown in this list.
            View contentContactNameRole3 = le.findViewById(R.id.file_name_tv);
            contentContactNameRole3.setVisibility(View.GONE);
            View contentContactNameRole4 = le.findViewById(R.id.file_date_tv);
            contentContactNameRole4.setVisibility(View.GONE);
            View view = le.findViewById(R.id.row_edit_ico);
            view.setVisibility(View.GONE);

            View clickRegion = le.findViewById(R.id.row_hdr_ll);
            // The header click receives this helper along with the type, record, title and file
            // name of this row.
            clickRegion.setOnClickListener(new ActivityOpenListener(this, mvICufFtype, act, tc_cufile, mvCufTitle, mvCufName));
            llitemsParent.addView(le);
        }

    }

    @Override
    public k0_2 selectVersion(Context context, String str, VersionProvider iLoaderCreator) {
        k0_2 result = new k0_2();
        int localVersion = iLoaderCreator.getLocalVersion(context, str);
        result.a = localVersion;
        int remoteVersion;
        if (localVersion != 0) {
            remoteVersion = iLoaderCreator.getRemoteVersion(context, str, false);
            result.b = remoteVersion;
        } else {
            remoteVersion = iLoaderCreator.getRemoteVersion(context, str, true);
            result.b = remoteVersion;
        }
        localVersion = result.a;
        if (localVersion == 0 && remoteVersion == 0) {
            result.c = 0;
        } else if (localVersion >= remoteVersion) {
            result.c = -1;
        } else {
            result.c = 1;
        }
        return result;
    }

    /**
     * Shows the main buttons, then a popup built from the options layout. Each of the eight option
     * buttons gets its own PopupClickListener holding the popup, the handler and mode 1.
     */
    public void showOptionsMenu(CsAppMl21Activity act, MainMenuHandler mainMenuHandler) {
        act.showMainButtons();
        View optMenuV = LayoutInflater.from(act).inflate(R.layout.app_options_dialog, null, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is full width and as tall as
        // its content; true makes it focusable.
        PopupWindow mainMenu = new PopupWindow(optMenuV, -1, -2, true);
        int[] optBtns = new int[]{R.id.app_opt_search, R.id.app_opt_customers, R.id.app_opt_save2file, R.id.app_opt_grpmsg, R.id.app_opt_dayWeekSwitch, R.id.app_opt_tasks, R.id.app_opt_employee, R.id.app_opt_settings};
        for (int id : optBtns) {
            optMenuV.findViewById(id).setOnClickListener(new PopupClickListener(mainMenu, mainMenuHandler, 1));
        }
        mainMenu.setAnimationStyle(R.style.ActFotterMenuPopupAnimation2);
        // The menu is anchored through the menu button's window.
        mainMenu.showAtLocation((View) act.findViewById(R.id.menu_btn), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public final Object create(WorkerRequest workerRequest) {
        ReferenceCleaner notifyCleanerReference = new ReferenceCleaner();
        n_2 disableEmojiCompat = new n_2(1);
        ReferenceQueue referenceQueue = notifyCleanerReference.queue;
        Set set = notifyCleanerReference.references;
        // The reference is added to the same set it is given, which keeps the reference object
        // reachable so it can be enqueued.
        set.add(new CleanerReference(notifyCleanerReference, referenceQueue, set, disableEmojiCompat));
        BackgroundTask referenceCleanerRunnable = new BackgroundTask(29, referenceQueue, set);
        Thread thread2 = new Thread(referenceCleanerRunnable, "MlKitCleaner");
        thread2.setDaemon(true);
        thread2.start();
        return notifyCleanerReference;
    }

    @Override
    public Object construct() {
        return new TreeMap();
    }
}
