/*
 * Runs one of many deferred actions chosen by an integer kind, each acting on the target object
 * cast to the type that kind expects. Whoever posts the runnable must pair kind and target
 * correctly; a mismatch fails with ClassCastException only when run() executes. Several kinds
 * finish or restart activities, some loop alert sounds or vibration until a preference clears, and
 * the auto-scroll kind posts itself again on each animation frame. The three reflection helpers at
 * the end let the fragment, LiveData, adapter, search view, toolbar and drag-helper kinds reach
 * AndroidX members that are not public.
 */
package app.tasks;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.gms.internal.ads.ph;
import com.google.android.gms.internal.ads.tl;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import gmin.app.lib.modcsappcommon.ActHtmlViewerCL;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rmd.AlarmAudioService;
import gmin.app.reservations.ts.free.rmd.ReminderAlertAct;
import gmin.app.reservations.ts.free.rmd.RmdAudioService;
import gmin.app.reservations.ts.free.sync.BTmainActivity;
import gmin.app.reservations.ts.free.solmemex.ActSolmeMex;

import adlog.AdsLog;
import adsupport.ContentHashChecker;
import app.ads.ReceiverDispatcher;
import appset.AppSetIdHolder;
import autoscroll.ScrollRunnable;
import autoscroll.ScrollerState;
import billing.BillingClientImpl;
import billing.BillingErrors;
import billing.BillingResult;
import billing.BillingTask;
import billing.ConnectionListener;
import app.backup.BackupWorker;
import app.backup.BluetoothIoThread;
import app.backup.BluetoothSync;
import app.backup2.CommonUtils;
import compat.ViewSupport;
import app.ui.HtmlPageClient;
import logging.AppLog;
import overlay.TaskFragment;
import overlay.TaskHost;
import app.background.MediaPlayerCallback;
import sheet.BottomSheetHolder;
import app.config.AppDatabaseSetup;
import taskcallback.LockedHolder;
import taskcallback.LockedResource;
import wakelock.WakeLockHolder;
import widgets.ScrollingView;
import worker.BackgroundWorker;

/**
 * kind selects the branch in run(), and target is the object that branch acts on; both are final,
 * so one instance always repeats the same action on the same object.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 16, so running this instance reports the default billing error on the given
     * client.
     */
    public SwitchRunnable(BillingClientImpl client, ConnectionListener listener) {
        this.kind = 16;
        this.target = client;
    }

    @Override
    public void run() {
        // Each numbered case returns on its own; any kind outside 0 to 28 falls to the default
        // branch, which expects an ActHtmlViewerCL target.
        switch (kind) {
            case 0: {
                TextInputLayout layout = (TextInputLayout) this.target;
                View view = layout.A.E;
                // performClick runs the view's click handling as if it were tapped;
                // jumpDrawablesToCurrentState then snaps its drawables to the new state without
                // playing their transition.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            }
            // endViewTransition releases the view that the container kept drawing during its exit
            // animation, and only after that is completeSpecialEffect called on the animation
            // info. That method is looked up on the info's superclass because getDeclaredMethod
            // does not search inherited members.
            case 1: {
                // target is the fragment library's animation listener (DefaultSpecialEffectsController$4)
                Object transition = this.target;
                ((ViewGroup) readLibraryField(transition, transition.getClass(), "val$container")).endViewTransition((View) readLibraryField(transition, transition.getClass(), "val$viewToAnimate"));
                Object animationInfo = readLibraryField(transition, transition.getClass(), "val$animationInfo");
                callLibraryMethod(animationInfo, animationInfo.getClass().getSuperclass(), "completeSpecialEffect", new Class<?>[0]);
                return;
            }
            case 2: {
                // Delivers the dismiss to the fragment's stored listener, passing its current
                // dialog.
                DialogFragment dialogFragment = (DialogFragment) this.target;
                ((android.content.DialogInterface.OnDismissListener) readLibraryField(dialogFragment, DialogFragment.class, "mOnDismissListener")).onDismiss(dialogFragment.getDialog());
                return;
            }
            case 3: {
                Fragment fragment = (Fragment) this.target;
                // ensureAnimationInfo is called only when mAnimationInfo is already set, so this
                // case never creates a new info object.
                if (readLibraryField(fragment, Fragment.class, "mAnimationInfo") != null) {
                    callLibraryMethod(fragment, Fragment.class, "ensureAnimationInfo", new Class<?>[0]).getClass();
                    return;
                }
                return;
            }
            case 4: {
                FragmentManager abstractPreferenceController = (FragmentManager) this.target;
                // Runs the transactions queued on this manager right away; the true argument is
                // the library's allowStateLoss flag.
                callLibraryMethod(abstractPreferenceController, FragmentManager.class, "execPendingActions", new Class<?>[]{boolean.class}, true);
                return;
            }
            case 5: {
                Object obj;
                LiveData<?> liveData = (LiveData<?>) this.target;
                // Reading mPendingData and resetting it to NOT_SET under mDataLock lets a
                // concurrent post see the reset and queue a new dispatch. setValue runs after the
                // lock is released, and LiveData requires that call on the main thread.
                synchronized (readLibraryField(liveData, LiveData.class, "mDataLock")) {
                    obj = readLibraryField(liveData, LiveData.class, "mPendingData");
                    writeLibraryField(liveData, LiveData.class, "mPendingData", readLibraryField(null, LiveData.class, "NOT_SET"));
                }
                callLibraryMethod(liveData, LiveData.class, "setValue", new Class<?>[]{Object.class}, obj);
                return;
            }
            case 6: {
                FragmentStateAdapter adapter = (FragmentStateAdapter) this.target;
                // The stale flag is cleared before gcFragments runs, so a later change can
                // schedule another sweep of the adapter's fragments.
                writeLibraryField(adapter, FragmentStateAdapter.class, "mHasStaleFragments", false);
                callLibraryMethod(adapter, FragmentStateAdapter.class, "gcFragments", new Class<?>[0]);
                return;
            }
            case 7: {
                TaskHost host = (TaskHost) this.target;
                // The activity is finished only if finishRequested was already set when this runs;
                // otherwise nothing happens.
                if (host.finishRequested)
                    host.activity.finish();
                return;
            }
            case 8: {
                TaskFragment frag = (TaskFragment) this.target;
                frag.reload();
                return;
            }
            case 9: {
                WakeLockHolder self = (WakeLockHolder) this.target;
                // Everything runs under the holder's lock so no acquire or release can interleave.
                // If the lock is still held at timeout, the holders are released first. If it is
                // still held after that, refCount is forced to 1 so the single release() call
                // drops it completely.
                synchronized (self.lock) {
                    if (self.isHeld()) {
                        Log.e("WakeLock", self.tag + " ** IS FORCE-RELEASED ON TIMEOUT **");
                        self.releaseHolders();
                        if (self.isHeld()) {
                            self.refCount = 1;
                            self.release();
                        }
                    }
                }
                return;
            }
            case 10: {
                BackgroundWorker taskThreadCanceller = (BackgroundWorker) this.target;
                Thread.currentThread();
                // The worker's run() executes directly on whatever thread runs this runnable, not
                // on a new thread.
                taskThreadCanceller.run();
                return;
            }
            case 11: {
                ContentHashChecker self = (ContentHashChecker) this.target;
                // Goes ahead only when the checker is enabled, when local or dynamic content is
                // missing, and when the Boolean from tl.b.q() is true; a null there would throw on
                // unboxing.
                if (self.enabled && (!self.hasLocalContent() || !self.hasDynamicContent()) && (Boolean) tl.b.q())
                    synchronized (self.lock) {
                        // The hash thread is created on first use and kept in self.hashThread, so
                        // later runs reuse the same object. All of this happens under self.lock.
                        if (Looper.getMainLooper() != null) {
                            if (self.hashThread == null)
                                self.hashThread = new ph();
                            ph thread = self.hashThread;
                            // The labelled block lets the guarded check above skip start() and
                            // fall through to the debug log; a Thread object can be started only
                            // once.
                            startThread:
                            {
                                synchronized (thread.A) {
                                    if (thread.q) {
                                        AdsLog.warn("Content hash thread already started, quitting...");
                                        break startThread;
                                    }
                                    thread.q = true;
                                }
                                thread.start();
                            }
                            AdsLog.debug("start fetching content...");
                        }
                    }
                return;
            }
            case 12:
                callLockedHandler();
                return;
            case 13: {
                AlarmAudioService self = (AlarmAudioService) this.target;
                if (self.context != null) {
                    // -19 is the platform's urgent-audio thread priority. The wake lock taken here
                    // is held for the whole alert loop and released after it.
                    Process.setThreadPriority(-19);
                    AlarmAudioService.acquireWakeLock(self.context);
                    Context context = self.context;
                    // The alert period, in milliseconds, is stored as text in the app config;
                    // parseLong throws NumberFormatException if it is absent or not numeric.
                    long sleep = Long.parseLong(AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_alertPeriodMs)));

                    context = self.context;
                    SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
                    // The "alen" preference is the loop's run flag. It is read once here and again
                    // after each wait, so clearing it elsewhere ends the alert within about one
                    // period.
                    boolean loop = prefs.getBoolean("alen", false);
                    while (loop) {
                        if (self.context != null) {
                            AudioManager audio = (AudioManager) self.context.getSystemService(Context.AUDIO_SERVICE);
                            // In normal ringer mode the configured tone plays, in vibrate mode the
                            // device gives a 350 ms pulse, and in silent mode this pass does
                            // nothing.
                            switch (audio.getRingerMode()) {
                                case AudioManager.RINGER_MODE_NORMAL:
                                    if (self.player == null)
                                        self.player = new MediaPlayer();
                                    ContentValues cv = AppDatabaseSetup.loadConfig(self.context);
                                    String tone = cv.getAsString(self.context.getString(R.string.appCfg_rmdToneUriStr));
                                    // An empty or missing tone setting skips playback for this
                                    // pass only; the loop keeps going.
                                    if (tone == null || tone.trim().length() == 0) {
                                        break;
                                    }

                                    int vol = CommonUtils.getIntValue(self.context, R.string.appCfg_rmdVolume, cv);
                                    Uri toneUri = Uri.parse(tone);
                                    // pendingId holds the music volume from before the override,
                                    // or -1 if it was never read. The catch restores it only when
                                    // it was saved, so a failure in setDataSource, prepare or
                                    // start puts back the user's volume.
                                    AlarmAudioService.pendingId = -1;
                                    try {
                                        audio = (AudioManager) self.context.getSystemService(Context.AUDIO_SERVICE);
                                        AlarmAudioService.pendingId = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                                        self.player.setDataSource(self.context, toneUri);

                                        // Completion is handled by MediaPlayerCallback kind 0 with
                                        // this service; case 15 uses kind 2 with its own service.
                                        self.player.setOnCompletionListener(new MediaPlayerCallback(0, self));
                                        self.player.prepare();
                                        self.player.start();
                                    } catch (Exception e) {
                                        if (AlarmAudioService.pendingId != -1) {
                                            ((AudioManager) self.context.getSystemService(Context.AUDIO_SERVICE)).
                                                    setStreamVolume(AudioManager.STREAM_MUSIC, AlarmAudioService.pendingId, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                                        }
                                    }
                                    break;
                                case AudioManager.RINGER_MODE_VIBRATE:
                                    Vibrator vr = (Vibrator) self.context.getSystemService(Context.VIBRATOR_SERVICE);
                                    if (vr != null && vr.hasVibrator()) {
                                        try {
                                            vr.vibrate(350l);
                                        } catch (Exception e) {
                                        }
                                    }
                            }
                        }
                        long tick = System.currentTimeMillis();
                        // Waits until sleep ms have passed since tick. A single
                        // Thread.sleep(sleep) covers the whole period, and an interrupt is
                        // swallowed. For example, with sleep 5000 the flag is re-read after about
                        // 5 s, and the next tone or pulse follows if it is still true.
                        while (loop && System.currentTimeMillis() < tick + sleep) {
                            try {
                                Thread.sleep(sleep);
                            } catch (Exception e) {
                            }
                            loop = prefs.getBoolean("alen", false);
                        }
                    }
                    AlarmAudioService.releaseWakeLock(self.context);
                }
                return;
            }
            case 14: {
                ReceiverDispatcher self = (ReceiverDispatcher) this.target;
                ReminderAlertAct act = (ReminderAlertAct) self.target;
                int i = ReminderAlertAct.defaultValue;
                // The dispatcher's target is the reminder alert activity, and populateItems runs
                // on it from whatever thread runs this runnable.
                act.populateItems();
                return;
            }
            case 15: {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                RmdAudioService self = (RmdAudioService) this.target;
                // Without the WAKE_LOCK permission the alert is not started at all.
                int wt = self.checkSelfPermission(Manifest.permission.WAKE_LOCK);
                if (wt != PackageManager.PERMISSION_GRANTED)
                    return;
                // The partial wake lock keeps the CPU awake while the screen may be off. It is
                // held in a static field shared by the whole service class, and it is released
                // after the loop ends.
                RmdAudioService.wakeLock = ((PowerManager) self.getSystemService(Context.POWER_SERVICE)).
                        newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "hr3f:AL7A43k93aU");
                if (RmdAudioService.wakeLock != null) {
                    try {
                        RmdAudioService.wakeLock.acquire();
                    } catch (Exception e) {
                    }
                }

                // Same config-backed period as case 13, so the same NumberFormatException applies
                // to a missing or non-numeric value.
                long sleep = Long.parseLong(AppDatabaseSetup.getConfigValue(self.getApplicationContext(), self.getApplicationContext().getString(R.string.appCfg_alertPeriodMs)));

                SharedPreferences prefs = self.getSharedPreferences(self.getApplicationContext().getPackageName(), 0);
                boolean loop = prefs.getBoolean("alen", false);
                while (loop) {
                    AudioManager audio = (AudioManager) self.getSystemService(Context.AUDIO_SERVICE);
                    switch (audio.getRingerMode()) {
                        case AudioManager.RINGER_MODE_NORMAL:
                            if (self.mediaPlayer == null)
                                self.mediaPlayer = new MediaPlayer();
                            ContentValues cv = AppDatabaseSetup.loadConfig(self.getApplicationContext());
                            String tone = cv.getAsString(self.getApplicationContext().getString(R.string.appCfg_rmdToneUriStr));
                            if (tone == null || tone.trim().length() == 0) {
                                break;
                            }

                            // The volume is read straight from the loaded config as an Integer;
                            // case 13 goes through CommonUtils.getIntValue instead.
                            int vol = cv.getAsInteger(self.getApplicationContext().getString(R.string.appCfg_rmdVolume));
                            Uri toneUri = Uri.parse(tone);
                            // currentState plays the same role as pendingId in case 13: it holds
                            // the saved music volume, or -1 if it was not read, and the catch
                            // restores that volume.
                            RmdAudioService.currentState = -1;
                            try {
                                audio = (AudioManager) self.getSystemService(Context.AUDIO_SERVICE);
                                RmdAudioService.currentState = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                                audio.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                                self.mediaPlayer.setDataSource(self.getApplicationContext(), toneUri);
                                self.mediaPlayer.setOnCompletionListener(new MediaPlayerCallback(2, self));
                                self.mediaPlayer.prepare();
                                self.mediaPlayer.start();
                            } catch (Exception e) {
                                if (RmdAudioService.currentState != -1) {
                                    ((AudioManager) self.getSystemService(Context.AUDIO_SERVICE)).
                                            setStreamVolume(AudioManager.STREAM_MUSIC, RmdAudioService.currentState, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                                }
                            }
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            Vibrator vr = (Vibrator) self.getSystemService(Context.VIBRATOR_SERVICE);
                            if (vr != null && vr.hasVibrator()) {
                                try {
                                    vr.vibrate(350l);
                                } catch (Exception e) {
                                }
                            }
                    }
                    // Unlike case 13, this wait does not sleep. It polls the preference
                    // continuously until the period ends or the flag turns false.
                    long tick = System.currentTimeMillis();
                    while (loop && System.currentTimeMillis() < tick + sleep) {//this arrangement allows the loop to be esc before 'sleep' delay
                        loop = self.getSharedPreferences(self.getApplicationContext().getPackageName(), 0).getBoolean("alen", false);
                    }
                }

                // WakeLock:
                if (RmdAudioService.wakeLock != null) {
                    try {
                        // Release errors, such as releasing a lock that is no longer held, are
                        // swallowed so the service thread ends quietly.
                        RmdAudioService.wakeLock.release();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 16: {
                BillingClientImpl self = (BillingClientImpl) this.target;
                // Passes the default error to reportError with the codes 24 and 9; case 17 uses 24
                // with 6 for a failed task.
                self.reportError(24, 9, BillingErrors.ERROR_DEFAULT);
                com.google.android.gms.internal.play_billing.x_2 value = com.google.android.gms.internal.play_billing.a0_2.z;
                m0_2 em = m0_2.C;
                return;
            }
            case 17: {
                BillingResult fatalErrorResult;
                BillingTask self = (BillingTask) this.target;
                // The client state is set to 0 before reporting. The same default result then goes
                // to the task's own handleError, so the task's caller also receives a result.
                self.client.setState(0);
                fatalErrorResult = BillingErrors.ERROR_DEFAULT;
                self.client.reportError(24, 6, fatalErrorResult);
                self.handleError(fatalErrorResult);
                return;
            }
            case 18: {
                Intent rt = new Intent();
                BluetoothSync self = ((BluetoothIoThread) this.target).controller;
                // Returns RESULT_OK with an empty intent to the caller of the sync screen, then
                // closes the screen.
                self.activity.setResult(Activity.RESULT_OK, rt);
                self.activity.finish();
                return;
            }
            case 19: {
                // Restarts the same activity class. The current instance finishes with RESULT_OK
                // and a new one starts with extra "rsc" set to 1; overridePendingTransition
                // replaces the default switch animation with a fade.
                BTmainActivity self = ((BTmainActivity) this.target).activity;
                Intent intent = new Intent(self, self.getClass());
                intent.putExtra("rsc", 1);
                self.setResult(Activity.RESULT_OK);
                self.finish();
                self.startActivity(intent);
                self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            case 20: {
                Intent rt = new Intent();
                BackupWorker self = (BackupWorker) this.target;
                // Same result-and-close pattern as case 18, for the backup screen's activity.
                self.activity.setResult(Activity.RESULT_OK, rt);
                self.activity.finish();
                return;
            }
            case 21: {
                BottomSheetHolder self = (BottomSheetHolder) this.target;
                // The settling flag is cleared before deciding. While continueSettling(true)
                // reports that the drag helper is still moving the sheet, settleTo is called again
                // with the same targetState.
                self.settling = false;
                BottomSheetBehavior bsb = (BottomSheetBehavior) self.behavior;
                ViewDragHelper dragHelper = bsb.O;
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    self.settleTo(self.targetState);
                } else if (bsb.N == BottomSheetBehavior.STATE_SETTLING)
                    bsb.C(self.targetState);
                return;
            }
            case 22: {
                ScrollingView scroller = (ScrollingView) this.target;
                // hoverRunnable is cleared before the drawable state is refreshed, so the view no
                // longer holds a reference to this pending action.
                scroller.hoverRunnable = null;
                scroller.drawableStateChanged();
                return;
            }
            case 23: {
                SearchView.SearchAutoComplete acs = (SearchView.SearchAutoComplete) this.target;
                // The keyboard is shown only while a request is still pending, and the flag is
                // cleared afterwards so a repeat run does nothing. Boolean.TRUE.equals treats a
                // failed read (null) as no request.
                if (Boolean.TRUE.equals(readLibraryField(acs, SearchView.SearchAutoComplete.class, "mHasPendingShowSoftInputRequest"))) {
                    ((InputMethodManager) acs.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                            showSoftInput(acs, 0);
                    writeLibraryField(acs, SearchView.SearchAutoComplete.class, "mHasPendingShowSoftInputRequest", false);
                }
                return;
            }
            case 24: {
                Toolbar self = (Toolbar) this.target;
                ActionMenuView amv = (ActionMenuView) readLibraryField(self, Toolbar.class, "mMenuView");
                // The overflow menu is shown only when the toolbar already has a menu view and
                // that view has a presenter; otherwise nothing happens.
                if (amv != null) {
                    // the menu view's ActionMenuPresenter (not public in appcompat); the view shows its overflow through it
                    Object presenter = readLibraryField(amv, ActionMenuView.class, "mPresenter");
                    if (presenter != null)
                        amv.showOverflowMenu();
                }
                return;
            }
            case 25: {
                Context context = (Context) ((AppSetIdHolder) this.target).context;
                long sharedPrefTimestamp = AppSetIdHolder.getPrefs(context).getLong("app_set_id_last_used_time", -1);
                long lastUsedTimestamp = -1;
                // the ID expires after 390 days without use
                if (sharedPrefTimestamp != -1)
                    lastUsedTimestamp = sharedPrefTimestamp + 33696000000L;
                // For example, a last use at time T gives an expiry of T + 33,696,000,000 ms. A
                // run after that removes both the ID and its timestamp, while the default -1 (no
                // timestamp stored) skips removal. commit() writes synchronously and returns false
                // on failure, which is then logged.
                if (lastUsedTimestamp != -1 && System.currentTimeMillis() > lastUsedTimestamp) {
                    boolean didDelete =
                            AppSetIdHolder.getPrefs(context).edit().remove("app_set_id").commit();
                    if (!didDelete)
                        Log.e("AppSet", "Failed to clear app set ID generated for App " + context.getPackageName());

                    didDelete = context.getSharedPreferences("app_set_id_storage", 0).edit().
                            remove("app_set_id_last_used_time").commit();
                    if (!didDelete)
                        Log.e("AppSet", "Failed to clear app set ID last used time for App " + context.getPackageName());
                }
                return;
            }
            case 26: {
                // The dispatcher's target holds the activity to close with RESULT_OK.
                ActSolmeMex self = (ActSolmeMex) ((ReceiverDispatcher) this.target).target;
                self.activity.setResult(Activity.RESULT_OK);
                self.activity.finish();
                return;
            }
            case 27: {
                ScrollRunnable self = (ScrollRunnable) this.target;
                ScrollingView view = self.view;
                ScrollerState scrollerCompat = self.scroller;

                if (self.running) {

                    // The first tick stamps the start and last times from the animation clock,
                    // sets endTime to -1 (no stop time yet) and sets the velocity.
                    if (self.firstRun) {
                        self.firstRun = false;
                        scrollerCompat.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollerCompat.endTime = -1;
                        scrollerCompat.lastTime = scrollerCompat.startTime;
                        scrollerCompat.velocity = 0.5f;
                    }

                    // Scrolling stops once endTime is set and more than duration ms have passed
                    // since it, or when canScroll reports the list cannot move. The runnable is
                    // then not posted again.
                    if (scrollerCompat.endTime > 0 && AnimationUtils.currentAnimationTimeMillis()
                            > scrollerCompat.endTime + scrollerCompat.duration || !self.canScroll()) {
                        self.running = false;
                        return;
                    }

                    // A single ACTION_CANCEL is sent on the first tick after cancelPending is set,
                    // so the view drops any touch gesture in progress; the event is recycled once
                    // handled.
                    if (self.cancelPending) {
                        self.cancelPending = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.f, 0.f, 0);
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    if (scrollerCompat.lastTime != 0) {
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float interpolation = scrollerCompat.interpolate(currentTime);
                        // dt = 4i − 4i² turns the interpolation i into a curve that is 0 at i = 0
                        // and i = 1 and peaks at 1 when i = 0.5. For example, i = 0.25 gives 0.75,
                        // and with 16 ms elapsed and scale 2 the list moves (int)(0.75 × 16 × 2) =
                        // 24 px.
                        float dt = interpolation * 4 - 4 * interpolation * interpolation;
                        long change = currentTime - scrollerCompat.lastTime;
                        scrollerCompat.lastTime = currentTime;
                        int dy = (int) (dt * change * scrollerCompat.scale);
                        self.listTarget.scrollListBy(dy);
                        int[] ids = ViewSupport.ids;
                        // Posting on the next animation frame repeats this tick for as long as
                        // running stays true.
                        view.postOnAnimation(this);
                    } else
                        AppLog.warn("Cannot compute scroll delta before calling start()");

                }
                return;
            }
            case 28:
                // Returns the drag helper to state 0, its idle state, through its non-public
                // setDragState.
                callLibraryMethod(this.target, ViewDragHelper.class, "setDragState", new Class<?>[]{int.class}, 0);
                return;
            default: {
                // The header shows the activity's title. The web view gets pinch zoom without
                // on-screen zoom buttons, JavaScript, saved form data and a wide-viewport overview
                // layout, and showPage then loads the page into it.
                ActHtmlViewerCL act = (ActHtmlViewerCL) this.target;
                TextView tv = act.findViewById(R.id.hdr_label);
                tv.setText(act.title);
                WebView wv = act.findViewById(R.id.web_view);
                wv.getSettings().setBuiltInZoomControls(true);
                wv.getSettings().setDisplayZoomControls(false);
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setSaveFormData(true);
                wv.getSettings().setBuiltInZoomControls(true);
                wv.getSettings().setSupportZoom(true);
                wv.getSettings().setLoadWithOverviewMode(true);
                wv.getSettings().setUseWideViewPort(true);
                wv.setWebViewClient(new HtmlPageClient(0));
                ActHtmlViewerCL.showPage(act, wv);
            }
        }

    }

    /**
     * Reads a field that the served appcompat keeps private (the shrunk copy read it directly);
     * null when it cannot be read.
     */
    private static Object readLibraryField(Object owner, Class<?> declaringClass, String name) {
        // getDeclaredField finds only fields declared on declaringClass itself, not inherited
        // ones, so callers pass the exact declaring class. owner is ignored for static fields,
        // which is how NOT_SET is read with null.
        try {
            java.lang.reflect.Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure yields null, so a caller cannot tell a failed read from a
            // field that holds null.
            return null;
        }
    }

    /**
     * Writes a field that the served appcompat keeps private; a failure is ignored.
     */
    private static void writeLibraryField(Object owner, Class<?> declaringClass, String name, Object value) {
        try {
            java.lang.reflect.Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            // For primitive fields such as the boolean flags written here, Field.set unboxes the
            // passed Boolean.
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
        }
    }

    /**
     * Calls a method that the served library keeps private or package-private (the shrunk copy
     * called it directly); null when it cannot be called.
     */
    private static Object callLibraryMethod(Object owner, Class<?> declaringClass, String name, Class<?>[] types, Object... args) {
        try {
            // getDeclaredMethod needs the exact parameter types, for example boolean.class for
            // execPendingActions; an empty array matches a method with no parameters.
            java.lang.reflect.Method method = declaringClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            // An exception thrown inside the called method arrives as InvocationTargetException,
            // which is also a ReflectiveOperationException, so it is swallowed too and yields
            // null.
            return method.invoke(owner, args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Releases the holder's resource while holding the holder's lock, so code that synchronizes on
     * the same lock never sees a half-released resource; a null resource is skipped.
     */
    private void callLockedHandler() {
        synchronized (((LockedHolder) this.target).lock) {
            LockedResource resource = (LockedResource) ((LockedHolder) this.target).resource;
            if (resource != null)
                resource.release();
        }
    }
}
