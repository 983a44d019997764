package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.security.NetworkSecurityPolicy;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.adconfig.AdConfig;
import app.adglobals.AdsGlobals;
import app.adlog.ClientLog;
import app.adprefs.AdErrorLog;
import app.adprefs.AdSharedPreferenceManager;
import app.appset.AppSetIdException;
import app.appset.GoogleAccountCredential;
import app.appsetid.AppSetIdInfo;
import app.async.AsyncResult;
import app.async.CallbackHolder;
import app.async.CompleteListener;
import app.async.ContinuationRunner;
import app.async.DirectExecutor;
import app.async.FailureListener;
import app.async.ResultExecutors;
import app.async.ResultSource;
import app.async.SuccessListener;
import app.async.ValueContinuation;
import app.async.WrappedExecutionException;
import app.backup.BackupDialog;
import app.backup.BluetoothSync;
import app.billing.BillingClientCore;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.callbacks.TaskCallback;
import app.contacts.ContactActionListener;
import app.backup2.PopupDialog;
import app.loader.LoadTask;
import app.loading.AsyncLoader;
import app.menubuilder.MenuModel;
import app.menubuilder.PopupHelper;
import app.menuhost.MenuCallbackHolder;
import app.menupopup.MenuPresenter;
import app.menupopup.OverflowPopup;
import app.purchase.PurchaseCallback;
import app.purchases.PurchasesListener;
import app.record.RecordWrapper;
import app.results.ResultCallback;
import app.sequential.SerialQueueExecutor;
import app.state.StateOwner;
import app.tagging.ClickTagger;
import app.tagging.SignalCollector;
import app.tasks2.BroadcastManager;
import app.tasks2.OverlayController;
import app.tasks2.OverlayImageTask;
import app.tasks3.CleanerReference;
import app.util.Receiver;
import app.solmemex.SolmeMexLocationListener;

import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.ip0;
import com.google.android.gms.internal.ads.mw;
import com.google.android.gms.internal.ads.qp0;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.ul;
import com.google.android.gms.internal.ads.v71;
import com.google.android.gms.internal.ads.vb0;
import com.google.android.gms.internal.ads.x71;
import com.google.android.gms.internal.ads.yk;
import com.google.android.gms.internal.play_billing.i1_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import gmin.app.reservations.ts.free.R;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Runnable whose behaviour depends on kind. The meaning of target and payload changes with
 * kind, and each branch casts them, so a mismatched pair fails with ClassCastException only when
 * run.
 */
public final class BackgroundTask implements Runnable {
    public Object payload;
    public final Object target;
    public final int kind;

    /**
     * Kind 13 reports a service timeout to the purchase callback.
     */
    public BackgroundTask(BillingClientCore client, PurchaseCallback callback, Object textHelper) {
        this.kind = 13;
        this.target = client;
        this.payload = callback;
    }

    /**
     * Kind 1 uses the list as target and the operation as payload.
     */
    public BackgroundTask(Object waiter, ArrayList targets, Object shared) {
        this.kind = 1;
        this.target = targets;
        this.payload = shared;
    }

    /**
     * Kind 19 reposts itself on the view while the behaviour's drag helper keeps settling.
     */
    public BackgroundTask(SwipeDismissBehavior behavior, View view, boolean ignored) {
        this.kind = 19;
        this.payload = behavior;
        this.target = view;
    }

    /**
     * The caller's mode becomes kind as given, so it must match one of the branches in run.
     */
    public BackgroundTask(Object helper, Object override, int mode, boolean scrollable) {
        this.kind = mode;
        this.payload = helper;
        this.target = override;
    }

    /**
     * The first argument becomes kind and selects the branch. SerialExecutor passes 0, itself as
     * target and the command as payload.
     */
    public BackgroundTask(int fontId, Object provider, Object sharedRef) {
        this.kind = fontId;
        this.target = provider;
        this.payload = sharedRef;
    }

    /**
     * Kind 16 is the worker for a SerialQueueExecutor. The payload starts null and holds the
     * runnable currently executing, which toString reports.
     */
    public BackgroundTask(SerialQueueExecutor connectedThread) {
        this.kind = 16;
        this.target = connectedThread;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // Kind 0 advances the SerialExecutor in finally, so a throwing command does not stall the
        // queue. The lock is taken here because that executor's kind-0 runNext does not lock
        // itself.
        if (i == 0) {
            try {
                ((Runnable) this.payload).run();
            } finally {
                synchronized (((SerialExecutor) this.target).lock) {
                    ((SerialExecutor) this.target).runNext();
                }
            }
        } else if (i == 1) {
            ArrayList<?> arrayList = (ArrayList) this.target;
            // payload is the fragment library's SpecialEffectsController.Operation
            Object operation = this.payload;
            // The contains check makes a repeated run a no-op, so the state is applied at most
            // once per operation.
            if (arrayList.contains(operation)) {
                arrayList.remove(operation);
                RecordWrapper.applyState(((Fragment) callLibraryMethod(operation, "getFragment")).getView(), callLibraryMethod(operation, "getFinalState"));
            }
        } else if (i == 2) {
            OverlayController controller = (OverlayController) ((OverlayImageTask) this.target).controller;
            controller.activity.getWindow().setBackgroundDrawable((BitmapDrawable) this.payload);
        } else if (i == 3) {
            AdSharedPreferenceManager manager = (AdSharedPreferenceManager) this.target;
            SharedPreferences sharedPreferences = ((Context) this.payload).getSharedPreferences("admob", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            try {
                Object lock = manager.lock;
                // Every field is assigned under manager.lock, and notifyLoaded is called inside it
                // only after all of them are set.
                synchronized (lock) {
                    manager.preferences = sharedPreferences;
                    manager.editor = editor;
                    NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                    // Each read falls back to the field's current value, so a missing key keeps
                    // the default already in the manager.
                    manager.useHttps = manager.preferences.getBoolean("use_https", manager.useHttps);
                    manager.contentUrlOptedOut = manager.preferences.getBoolean("content_url_opted_out", manager.contentUrlOptedOut);
                    manager.contentUrlHashes = manager.preferences.getString("content_url_hashes", manager.contentUrlHashes);
                    manager.gadIdless = manager.preferences.getBoolean("gad_idless", manager.gadIdless);
                    manager.contentVerticalOptedOut = manager.preferences.getBoolean("content_vertical_opted_out", manager.contentVerticalOptedOut);
                    manager.contentVerticalHashes = manager.preferences.getString("content_vertical_hashes", manager.contentVerticalHashes);
                    manager.versionCode = manager.preferences.getInt("version_code", manager.versionCode);
                    // When both flags are on, stored settings are not read but replaced by an
                    // empty value with timestamp 0.
                    if ((Boolean) ul.g.q() && AdConfig.instance.flags.resetAppSettings) {
                        manager.appSettings = new mw("", 0L);
                    } else {
                        String settingsJson = manager.preferences.getString("app_settings_json", manager.appSettings.e);
                        long lastUpdateMs = manager.preferences.getLong("app_settings_last_update_ms", manager.appSettings.f);
                        manager.appSettings = new mw(settingsJson, lastUpdateMs);
                    }
                    manager.appLastBackgroundTimeMs = manager.preferences.getLong("app_last_background_time_ms", manager.appLastBackgroundTimeMs);
                    manager.requestInSessionCount = manager.preferences.getInt("request_in_session_count", manager.requestInSessionCount);
                    manager.firstAdRequestTimeMs = manager.preferences.getLong("first_ad_req_time_ms", manager.firstAdRequestTimeMs);
                    manager.neverPoolSlots = manager.preferences.getStringSet("never_pool_slots", manager.neverPoolSlots);
                    manager.displayCutout = manager.preferences.getString("display_cutout", manager.displayCutout);
                    manager.appMeasurementNpa = manager.preferences.getInt("app_measurement_npa", manager.appMeasurementNpa);
                    manager.sdAppMeasureNpa = manager.preferences.getInt("sd_app_measure_npa", manager.sdAppMeasureNpa);
                    manager.sdAppMeasureNpaTimestamp = manager.preferences.getLong("sd_app_measure_npa_ts", manager.sdAppMeasureNpaTimestamp);
                    manager.inspectorInfo = manager.preferences.getString("inspector_info", manager.inspectorInfo);
                    manager.linkedDevice = manager.preferences.getBoolean("linked_device", manager.linkedDevice);
                    manager.linkedAdUnit = manager.preferences.getString("linked_ad_unit", manager.linkedAdUnit);
                    manager.inspectorUiStorage = manager.preferences.getString("inspector_ui_storage", manager.inspectorUiStorage);
                    manager.tcString = manager.preferences.getString("IABTCF_TCString", manager.tcString);
                    manager.hasConsentForCookies = manager.preferences.getInt("gad_has_consent_for_cookies", manager.hasConsentForCookies);
                    manager.installReferrerReported = manager.preferences.getBoolean("is_install_referrer_reported", manager.installReferrerReported);
                    manager.totalInflightAdLimit = manager.preferences.getInt("total_inflight_ad_limit", manager.totalInflightAdLimit);
                    manager.defaultQueueCapacity = manager.preferences.getInt("default_queue_capacity", manager.defaultQueueCapacity);
                    try {
                        // A missing key gives an empty object. Malformed JSON only logs a warning
                        // and leaves the previous value.
                        manager.nativeAdvancedSettings = new JSONObject(manager.preferences.getString("native_advanced_settings", "{}"));
                    } catch (JSONException e) {
                        ClientLog.logWarning("Could not convert native advanced settings to json object", e);
                    }
                    manager.notifyLoaded();
                }
            } catch (Throwable e) {
                AdsGlobals.instance.exceptionReporter.report("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", e);
                AdErrorLog.logError("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", e);
            }
        } else if (i == 4) {
            boolean canceled = ((AsyncResult) this.target).canceled;
            ContinuationRunner runner = (ContinuationRunner) this.payload;
            // A cancelled source cancels the result without calling the continuation.
            if (canceled) {
                runner.result.markCanceled();
            } else {
                Object value;
                try {
                    value = runner.continuation.then((AsyncResult) this.target);
                } catch (WrappedExecutionException e) {
                    // An Exception cause is unwrapped and stored. Any other cause leaves the
                    // wrapper itself as the error.
                    boolean causeIsException = e.getCause() instanceof Exception;
                    AsyncResult result = ((ContinuationRunner) this.payload).result;
                    if (causeIsException) {
                        result.setError((Exception) e.getCause());
                        return;
                    }
                    result.setError(e);
                    return;
                } catch (Exception e2) {
                    ((ContinuationRunner) this.payload).result.setError(e2);
                    return;
                }
                ((ContinuationRunner) this.payload).result.setValue(value);
            }
        } else if (i == 5) {
            // Kind 5 runs a continuation that returns another AsyncResult. The runner then
            // completes the outer result from it.
            ContinuationRunner runner = (ContinuationRunner) this.payload;
            AsyncResult result = runner.result;
            AsyncResult then;
            try {
                then = (AsyncResult) runner.continuation.then((AsyncResult) this.target);
            } catch (WrappedExecutionException e) {
                if (e.getCause() instanceof Exception) {
                    result.setError((Exception) e.getCause());
                    return;
                }
                result.setError(e);
                return;
            } catch (Exception e2) {
                result.setError(e2);
                return;
            }
            // A null continuation result becomes a failure rather than an exception thrown on this
            // thread.
            if (then == null) {
                runner.onFailure(new NullPointerException("Continuation returned null"));
            } else {
                // With the direct executor, the runner's callbacks run on whichever thread
                // completes the returned result.
                DirectExecutor executor = ResultExecutors.direct;
                then.addSuccessListener(executor, runner);
                then.addFailureListener(executor, runner);
                then.addCancelListener(executor, runner);
            }
        } else if (i == 6) {
            // Kinds 6 to 8 invoke the listener while holding holder.primary, so a null listener is
            // skipped and clearing it cannot interleave with a call.
            CallbackHolder holder = (CallbackHolder) this.payload;
            synchronized (holder.primary) {
                CompleteListener listener = (CompleteListener) holder.secondary;
                if (listener != null) {
                    listener.onComplete((AsyncResult) this.target);
                }
            }
        } else if (i == 7) {
            CallbackHolder holder = (CallbackHolder) this.payload;
            synchronized (holder.primary) {
                FailureListener listener = (FailureListener) holder.secondary;
                if (listener != null) {
                    Exception error = ((AsyncResult) this.target).getError();
                    // Failure listeners are only ever handed a non-null error.
                    ContactActionListener.requireNonNull(error);
                    listener.onFailure(error);
                }
            }
        } else if (i == 8) {
            CallbackHolder holder = (CallbackHolder) this.payload;
            synchronized (holder.primary) {
                SuccessListener listener = (SuccessListener) holder.secondary;
                if (listener != null) {
                    listener.onSuccess(((AsyncResult) this.target).getValue());
                }
            }
        } else if (i == 9) {
            // Kind 9 chains a success continuation, with primary as the continuation and secondary
            // as the result. A CancellationException cancels instead of failing.
            CallbackHolder holder = (CallbackHolder) this.payload;
            AsyncResult result = (AsyncResult) holder.secondary;
            AsyncResult then;
            try {
                then = ((ValueContinuation) holder.primary).then(((AsyncResult) this.target).getValue());
            } catch (WrappedExecutionException e) {
                if (e.getCause() instanceof Exception) {
                    holder.onFailure((Exception) e.getCause());
                    return;
                }
                result.setError(e);
                return;
            } catch (CancellationException e2) {
                holder.onCanceled();
                return;
            } catch (Exception e3) {
                result.setError(e3);
                return;
            }
            DirectExecutor executor = ResultExecutors.direct;
            then.addSuccessListener(executor, holder);
            then.addFailureListener(executor, holder);
            then.addCancelListener(executor, holder);
        } else if (i == 10) {
            // Throwables that are not Exceptions are wrapped in RuntimeException because setError
            // takes an Exception.
            AsyncResult result = (AsyncResult) this.target;
            try {
                result.setValue(((Callable) this.payload).call());
            } catch (Exception e) {
                result.setError(e);
            } catch (Throwable e2) {
                result.setError(new RuntimeException(e2));
            }
        } else if (i == 11) {
            // Kinds 11, 13 and 14 log a service timeout, then complete their callback. Kind 11
            // passes null, kind 13 the outcome, kind 14 the outcome with null purchases.
            BillingClientCore client = (BillingClientCore) this.target;
            ResultCallback callback = (ResultCallback) this.payload;
            client.logResult(24, 8, BillingOutcomes.serviceTimeout);
            callback.onResult(null);
        } else if (i == 12) {
            // Kind 12 is a timeout guard. It acts only if the future is still pending, cancels
            // with interruption, and then runs the optional handler.
            Future future = (Future) this.target;
            if (!future.isDone() && !future.isCancelled()) {
                Runnable runnable = (Runnable) this.payload;
                future.cancel(true);
                i1_2.g("BillingClient", "Async task is taking too long, cancel it!");
                if (runnable != null) {
                    runnable.run();
                }
            }
        } else if (i == 13) {
            BillingClientCore client = (BillingClientCore) this.target;
            PurchaseCallback callback = (PurchaseCallback) this.payload;
            BillingOutcome outcome = BillingOutcomes.serviceTimeout;
            client.logResult(24, 4, outcome);
            callback.onResult(outcome);
        } else if (i == 14) {
            BillingClientCore client = (BillingClientCore) this.target;
            PurchasesListener listener = (PurchasesListener) this.payload;
            client.getClass();
            BillingOutcome outcome = BillingOutcomes.serviceTimeout;
            client.logResult(24, 11, outcome);
            listener.onQueryResult(outcome, null);
        } else if (i == 15) {
            // Kind 15 forwards the outcome with null purchases. Without a listener it only logs.
            BillingClientCore client = (BillingClientCore) this.target;
            BillingOutcome outcome = (BillingOutcome) this.payload;
            PurchasesListener listener = (PurchasesListener) client.broadcastManager.listener;
            BroadcastManager broadcastManager = client.broadcastManager;
            if (listener != null) {
                ((PurchasesListener) broadcastManager.listener).onPurchasesUpdated(outcome, null);
            } else {
                i1_2.g("BillingClient", "No valid listener is set in BroadcastManager");
            }
        } else if (i == 16) {
            // Kind 16 drains the queue. Runtime exceptions are handled inside drainQueue, but an
            // Error resets the state to 1 so later submissions can start a new worker, then
            // propagates.
            try {
                drainQueue();
            } catch (Error e) {
                synchronized (((SerialQueueExecutor) this.target).queue) {
                    ((SerialQueueExecutor) this.target).state = 1;
                }
                throw e;
            }
        } else if (i == 17) {
            BluetoothSync bluetoothSync = (BluetoothSync) this.payload;
            Activity activity = bluetoothSync.activity;
            TextView connectButton = (Button) activity.findViewById(R.id.connect_btn);
            String status = (String) this.target;
            connectButton.setText(status);
            Drawable drawable;
            // The four listed status texts show the offline icon and disable the mirror button.
            // Any other text shows the online icon and enables it.
            if (!status.equals(bluetoothSync.scanningText) && !status.equals(bluetoothSync.connectText) && !status.equals(bluetoothSync.connectingText) && !status.equals(bluetoothSync.connectedText)) {
                drawable = activity.getResources().getDrawable(android.R.drawable.presence_online);
                activity.findViewById(R.id.req_mirror_btn).setEnabled(true);
            } else {
                drawable = activity.getResources().getDrawable(android.R.drawable.presence_offline);
                activity.findViewById(R.id.req_mirror_btn).setEnabled(false);
            }
            ((Button) activity.findViewById(R.id.connect_btn)).setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        } else if (i == 18) {
            String text = (String) this.target;
            BackupDialog backupDialog = (BackupDialog) this.payload;
            PopupDialog dialog = backupDialog.dialogBuilder;
            PopupWindow firstPopup = backupDialog.acceptPopup;
            // The text is shown once per visible popup, so with both popups open showText runs
            // twice.
            if (firstPopup != null && firstPopup.isShowing()) {
                dialog.setTitle(text);
            }
            PopupWindow secondPopup = backupDialog.progressPopup;
            if (secondPopup != null && secondPopup.isShowing()) {
                dialog.setTitle(text);
            }
        } else if (i == 19) {
            // Reposting on the next animation frame continues until continueSettling returns false
            // or the helper is null.
            ViewDragHelper dragHelper = ((SwipeDismissBehavior) this.payload).a;
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ((View) this.target).postOnAnimation(this);
            }
        } else if (i == 20) {
            TaskCallback callback = (TaskCallback) this.target;
            Typeface tf = (Typeface) this.payload;
            ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) callback.value;
            if (fontCallback != null) {
                fontCallback.onFontRetrieved(tf);
            }
        } else if (i == 21) {
            ((Receiver) this.target).accept(this.payload);
        } else if (i == 22) {
            LoadTask loadTask = (LoadTask) this.payload;
            Object data = this.target;
            // A cancelled task never delivers data. If it was the one being cancelled, it only
            // clears that slot and starts any pending load.
            if (loadTask.cancelled.get()) {
                AsyncLoader loader = loadTask.loader;
                if (loader.cancellingTask == loadTask) {
                    SystemClock.uptimeMillis();
                    loader.cancellingTask = null;
                    loader.executePending();
                }
            } else {
                AsyncLoader loader = loadTask.loader;
                // Data is delivered only by the loader's current task and only while the loader is
                // not abandoned. A stale task is treated like a cancelled one.
                if (loader.task != loadTask) {
                    if (loader.cancellingTask == loadTask) {
                        SystemClock.uptimeMillis();
                        loader.cancellingTask = null;
                        loader.executePending();
                    }
                } else if (!loader.abandoned) {
                    SystemClock.uptimeMillis();
                    loader.task = null;
                    MutableLiveData<Object> liveData = loader.liveData;
                    if (liveData != null) {
                        // setValue is used on the main looper's thread and postValue on any other thread.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            liveData.setValue(data);
                        } else {
                            liveData.postValue(data);
                        }
                    }
                }
            }
            // Status becomes 3 on every path, whether the data was delivered or dropped.
            loadTask.status = 3;
        } else if (i == 23) {
            SignalCollector collector = (SignalCollector) this.target;
            // Only the first array element is used. A null element adds nothing.
            vb0 response = ((vb0[]) this.payload)[0];
            if (response != null) {
                qp0 responseQueue = collector.responseQueue;
                x71 future = v71.a(response);
                synchronized (responseQueue) {
                    // addFirst runs under the queue's lock and puts the response at the head,
                    // ahead of earlier entries.
                    responseQueue.a.addFirst(future);
                }
            }
        } else if (i == 24) {
            ClickTagger tagger = (ClickTagger) this.target;
            String url = (String) this.payload;
            WebView webView = tagger.webView;
            Context context = tagger.context;
            Uri uri = Uri.parse(url);
            try {
                uk flag = yk.id;
                // When the flag is on, clickSignals is used if present, with signalAppender as the
                // fallback.
                if ((Boolean) AdConfig.instance.flags.get(flag)) {
                    ip0 clickSignals = tagger.clickSignals;
                    if (clickSignals != null) {
                        uri = clickSignals.a(uri, context, webView, null);
                    } else {
                        uri = tagger.signalAppender.b(uri, context, webView, null);
                    }
                } else {
                    uri = tagger.signalAppender.b(uri, context, webView, null);
                }
            } catch (bf e) {
                ClientLog.logError("Failed to append the click signal to URL: ", e);
                AdsGlobals.instance.exceptionReporter.report("TaggingLibraryJsInterface.recordClick", e);
            }
            // The ping still happens when appending fails, using the URI as parsed.
            tagger.urlPinger.b(uri.toString(), null, null, null);
        } else if (i == 25) {
            OverflowPopup popup = (OverflowPopup) this.target;
            MenuPresenter presenter = (MenuPresenter) this.payload;
            MenuModel menu = presenter.menu;
            if (menu != null) {
                TaskCallback callback = menu.callback;
                if (callback != null) {
                    MenuCallbackHolder callbackHolder = (MenuCallbackHolder) readLibraryField(callback.value, ActionMenuView.class, "mMenuBuilderCallback");
                    if (callbackHolder != null) {
                        Toolbar toolbar = (Toolbar) callbackHolder.owner;
                        // the toolbar's ActionMenuPresenter (not public in appcompat)
                        Object toolbarPresenter = readLibraryField(readLibraryField(toolbar, Toolbar.class, "mMenuView"), ActionMenuView.class, "mPresenter");
                        MenuPopupHelper overflowPopup;
                        // Providers are notified only when the toolbar's overflow popup is absent
                        // or not showing.
                        if (toolbarPresenter == null || (overflowPopup = (MenuPopupHelper) readLibraryField(toolbarPresenter, toolbarPresenter.getClass(), "mOverflowPopup")) == null || !overflowPopup.isShowing()) {
                            // A CopyOnWriteArrayList iterates over a snapshot, so changes to the
                            // providers during the loop do not throw.
                            for (MenuProvider menuProvider : (CopyOnWriteArrayList<MenuProvider>) readLibraryField(readLibraryField(toolbar, Toolbar.class, "mMenuHostHelper"), MenuHostHelper.class, "mMenuProviders")) {
                                menuProvider.onPrepareMenu(toolbar.getMenu());
                            }
                        }
                    }
                }
            }
            View menuView = presenter.menuView;
            // The popup is shown only while the menu view is attached to a window and the popup
            // has an anchor. A popup that is already showing is just recorded.
            if (menuView != null && menuView.getWindowToken() != null) {
                if (!popup.isShowing()) {
                    if (popup.anchorView != null) {
                        popup.show(0, 0, false, false);
                        presenter.overflowPopup = popup;
                    }
                } else {
                    presenter.overflowPopup = popup;
                }
            }
            // pendingOpen is cleared on every path, including when nothing was shown.
            presenter.pendingOpen = null;
        } else if (i == 26) {
            GoogleAccountCredential store = (GoogleAccountCredential) this.target;
            ResultSource resultSource = (ResultSource) this.payload;
            Context context = (Context) store.context;
            String string = GoogleAccountCredential.getPreferences(context).getString("app_set_id", null);
            // A missing timestamp gives expiry -1, so any current time is later and a new id is
            // generated.
            long lastUsed = GoogleAccountCredential.getPreferences(context).getLong("app_set_id_last_used_time", -1L);
            // the stored id expires 390 days after its last use
            long expiry = lastUsed != -1L ? 33696000000L + lastUsed : -1L;
            // 390 days is 390 × 86,400,000 = 33,696,000,000 ms after the last use.
            if (string == null || System.currentTimeMillis() > expiry) {
                String uuid = UUID.randomUUID().toString();
                try {
                    // commit writes synchronously and returns success. The new id is returned only
                    // after both the id and its creation time are stored, and otherwise the source
                    // fails.
                    if (context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", uuid).commit()) {
                        GoogleAccountCredential.touchLastUsed(context);
                        if (context.getSharedPreferences("app_set_id_storage", 0).edit().putLong("app_set_id_creation_time", System.currentTimeMillis()).commit()) {
                            string = uuid;
                        } else {
                            Log.e("AppSet", String.valueOf(context.getPackageName()).length() != 0 ? "Failed to store app set ID creation time for App ".concat(String.valueOf(context.getPackageName())) : new String("Failed to store app set ID creation time for App "));
                            throw new AppSetIdException("Failed to store the app set ID creation time.");
                        }
                    } else {
                        Log.e("AppSet", String.valueOf(context.getPackageName()).length() != 0 ? "Failed to store app set ID generated for App ".concat(String.valueOf(context.getPackageName())) : new String("Failed to store app set ID generated for App "));
                        throw new AppSetIdException("Failed to store the app set ID.");
                    }
                } catch (AppSetIdException e) {
                    resultSource.setError(e);
                    return;
                }
            } else {
                try {
                    // Reusing a stored id refreshes its last-used time, which pushes its expiry
                    // 390 days past now.
                    GoogleAccountCredential.touchLastUsed(context);
                } catch (AppSetIdException e) {
                    resultSource.setError(e);
                    return;
                }
            }
            resultSource.setValue(new AppSetIdInfo(string, 1));
        } else if (i == 27) {
            SolmeMexLocationListener locationListener = (SolmeMexLocationListener) this.payload;
            TextView textView = (EditText) locationListener.solmeMex.findViewById(R.id.gps_lat_et);
            Object[] objArr = new Object[1];
            objArr[0] = Double.valueOf(((Location) this.target).getLatitude());
            // String.format uses the default locale, so the decimal separator can be a comma.
            textView.setText(String.format("%.6f", objArr));
            TextView textView2 = (EditText) locationListener.solmeMex.findViewById(R.id.gps_lon_et);
            Object[] objArr2 = new Object[1];
            objArr2[0] = Double.valueOf(((Location) this.target).getLongitude());
            textView2.setText(String.format("%.6f", objArr2));
        } else if (i == 28) {
            ((StateOwner) this.payload).registry.performRestore((Bundle) this.target);
        } else {
            // Any other kind drains the reference queue until the set is empty. remove blocks, and
            // an interrupt is swallowed and the wait resumes.
            ReferenceQueue referenceQueue = (ReferenceQueue) this.target;
            Set set = (Set) this.payload;
            while (!set.isEmpty()) {
                try {
                    CleanerReference cleanerReference = (CleanerReference) referenceQueue.remove();
                    // A reference no longer in its own references set is skipped, so each one is
                    // cleared at most once.
                    if (!cleanerReference.references.remove(cleanerReference)) {
                        continue;
                    }
                    cleanerReference.clear();
                    cleanerReference.action.run();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only the kind-16 worker has a custom description.
        if (this.kind != 16) {
            return super.toString();
        }
        Runnable runnable = (Runnable) this.payload;
        if (runnable != null) {
            StringBuilder sb = new StringBuilder("SequentialExecutorWorker{running=");
            sb.append(runnable).append("}");
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder("SequentialExecutorWorker{state=");
        int i = ((SerialQueueExecutor) this.target).state;
        // States map as 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING. Any other value prints "null".
        sb2.append(i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE");
        sb2.append("}");
        return sb2.toString();
    }

    // Runs queued tasks one after another; state 4 marks a running worker, 1 an idle one.
    public void drainQueue() {
        // hasSetRunning ensures the state is claimed and runCount bumped once per drain, not once
        // per task.
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                SerialQueueExecutor executor = (SerialQueueExecutor) this.target;
                synchronized (executor.queue) {
                    if (!hasSetRunning) {
                        // Returning when another worker is already running keeps at most one
                        // worker draining this queue.
                        if (executor.state == 4) {
                            return;
                        }
                        executor.runCount += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }
                    this.payload = executor.queue.poll();
                    // Setting state 1 under the same lock as the empty poll means a submitter
                    // never sees IDLE while tasks remain queued.
                    if (this.payload == null) {
                        executor.state = 1;
                        return;
                    }
                }
                // Clearing the interrupt before each task keeps one task's interrupt from reaching
                // the next. It is remembered and restored on exit.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and draining continues. Errors escape to run.
                    SerialQueueExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, e);
                } finally {
                    // Clearing payload stops toString from reporting a finished task as running.
                    this.payload = null;
                }
            }
        } finally {
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Reads a field that the served appcompat/core keep private or package-private (the shrunk
     * copy read it directly); null when it cannot be read.
     */
    private static Object readLibraryField(Object owner, Class<?> declaringClass, String name) {
        try {
            java.lang.reflect.Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Calls a no-argument method that the served fragment library keeps package-private, looked
     * up on the owner's class and its superclasses; null when it cannot be called.
     */
    private static Object callLibraryMethod(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(owner);
            } catch (NoSuchMethodException e) {
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }
}
