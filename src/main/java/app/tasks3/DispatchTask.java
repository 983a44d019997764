/*
 * Runs one of many unrelated small jobs, chosen by an integer kind, with two untyped operands,
 * target and payload, that each branch casts to the types it expects. A caller builds an instance
 * with a kind and its operands and hands it to an executor, handler or looper, and run switches on
 * kind, so the operand types must match the kind or a cast throws ClassCastException. The branches
 * complete tasks and completers from callables and futures, load ads, schedule work, set up and
 * time out messenger IPC, update views, handle API connection and sign-in results, and drive
 * measurement startup, consent and service calls. Cases 20 and 21 share per-connection sign-in
 * state through a ConnectionRecord. Case 25 is one-shot: its components refuse a second
 * initialization.
 */
package app.tasks3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.ads.dd0;
import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.lq;
import com.google.android.gms.internal.ads.lr;
import com.google.android.gms.internal.ads.pt;
import com.google.android.gms.internal.ads.t2_2;
import com.google.android.gms.internal.ads.ug;
import com.google.android.gms.internal.consent_sdk.f7_2;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.g6_2;
import com.google.android.gms.internal.measurement.h6_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.y_2;

import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import adclient.AdRequestBuilder;
import adclient.AdView;

import adlog.AdLogger;

import admob.AdLoadRequest;
import admob.AdManager;
import admob.AdRequest;

import api.ApiConnection;
import api.ApiKey;
import api.ApiManager;
import api.ConnectionClient;
import api.LifecycleHost;
import api.ResultHolder;
import api.SignInCoordinator;

import channels.ChannelValue;

import client.ApiClient;

import common.AccountAccessor;
import common.AccountAccessorStub;
import common.AccountConstants;
import common.ErrorMessages;
import common.Preconditions;
import common.ResolveAccountResponse;

import component.ComponentBase;

import coroutines.ClientTask;
import coroutines.Dispatcher;
import coroutines.ResultTask;
import coroutines.TaskCompleter;

import errors.StateChecks;

import futures.FutureUtils;
import futures.ResultFuture;

import handlers.ConnectionRecord;
import app.tasks2.SwitchTask;

import ipc.PopupDialog;

import app.executor.ExecutableFuture;

import measurement.AppComponent;
import measurement.service.AppController;
import measurement.service.AppIdentity;
import measurement.AppMeasurement;
import measurement.BroadcastTask;
import measurement.service.ConditionalProperty;
import measurement.service.Config;
import measurement.service.ConnectionManager;
import measurement.ConsentManager;
import measurement.ConsentSettings;
import measurement.ConsentStatus;
import app.consent.ConsentType;
import measurement.EventBatcher;
import measurement.EventManager;
import measurement.FirstOpenStore;
import measurement.service.Flags;
import measurement.service.IMeasurementService;
import measurement.InitParams;
import measurement.Logger;
import measurement.MeasurementHelper;
import measurement.MeasurementHolder;
import measurement.MeasurementStore;
import measurement.service.MeasurementUtils;
import measurement.service.PrefsStore;
import measurement.ReferrerRequest;
import measurement.ResourceUtils;
import measurement.ScreenEvent;
import measurement.ServiceConnectionState;
import measurement.SessionTracker;

import messaging.IpcRequest;
import messaging.MessengerIpcClient;
import messaging.MessengerTask;

import app.adglobals.AdsGlobals;
import misc.InstallDialogListener;

import mlkit.MlKitException;

import app.backup.BtBroadcastReceiver;

import app.backup2.AddAppointmentClickListener2;
import app.backup2.FooterTimerController;
import app.backup2.ReservationTask;

import results.TaskFailureException;
import results.TaskNullException;

import runtime.ExceptionUtils;

import services.ConnectionResult;
import services.DialogHelper;
import services.PackageVerifier;

import signin.SignInResult;

import tasks.TaskCompletionSource;

import rtc.ResultCallback;

import work.WorkConstraints;
import work.WorkLogger;

import workconstraints.ConstraintListeners;

import workdelay.WorkManagerImpl;

import workexec.TaskExecutor;

import workids.WorkIds;

import workmodel.WorkItem;

import workprocessor.CacheEntry;
import workprocessor.WorkProcessor;

import workscheduler.ConstraintScheduler;

import wrappers.InstantApps;
import wrappers.PackageWrappers;

/**
 * Holds no mutable state of its own: the three fields are final, so an instance runs the same
 * branch each time it runs. Case 23 posts this very instance again, so one instance can run more
 * than once.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run. Values 0 to 28 have their own cases, and any other value,
     * negative ones included, falls to the default branch that sends a screen event.
     */
    public final int kind;
    /**
     * The object the branch acts on or completes. Its type depends on kind, and some branches swap
     * roles with payload: case 6 resumes a completer held here, while case 7 resumes one held in
     * payload.
     */
    public final Object target;
    /**
     * The data the branch consumes, such as a callable, a future, a result or a view. It is cast
     * without checks, so a wrong type for the kind fails only when run reaches the cast.
     */
    public final Object payload;

    /**
     * Fixes kind 24, the install-referrer request. The referrer request becomes target and the
     * bound service becomes payload, while the third argument is ignored.
     */
    public DispatchTask(ReferrerRequest request, a0_2 service, ReferrerRequest unused) {
        this.kind = 24;
        this.target = request;
        this.payload = service;
    }

    /**
     * Stores sender as target and message as payload under the given kind; obtainNew is not read.
     */
    public DispatchTask(final Object sender, final Object message, final int kind, final boolean obtainNew) {
        this.kind = kind;
        this.target = sender;
        this.payload = message;
    }

    /**
     * Stores the same fields as the other general constructor, with the arguments in a different
     * order: kind first, then payload, then target.
     */
    public DispatchTask(int kind, Object message, Object sender) {
        this.kind = kind;
        this.payload = message;
        this.target = sender;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Runs the callable on the current thread and settles the completion source with
                // one outcome. An MlKitException is passed on unchanged, and any other Exception
                // is wrapped in an MlKitException with a fixed message and the original as cause.
                // Throwables that are not Exceptions are not caught, so they leave run with the
                // source unsettled.
                Callable callable = (Callable) payload;
                TaskCompletionSource source = (TaskCompletionSource) target;
                Object result;
                try {
                    result = callable.call();
                } catch (final MlKitException e) {
                    source.setException(e);
                    return;
                } catch (final Exception e) {
                    // The string checked is the message literal itself, which is not empty, so
                    // this check cannot fail here.
                    Preconditions.checkNotEmpty("Internal error has occurred when executing ML Kit tasks",
                            "Provided message must not be empty.");
                    source.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                // Reached only when call returned normally. A null return is passed through as the
                // result.
                source.setResult(result);
                return;
            }
            case 1: {
                // Hands the outcome of a future to a completer without blocking. Cancellation
                // becomes cancel(null), and a value from FutureUtils.getDone is resumed as is. A
                // failure is resumed with its cause wrapped in TaskFailureException, so the
                // completer receives a failure as a result object rather than as a thrown
                // exception.
                ResultFuture future = (ResultFuture) payload;
                boolean cancelled = future.isCancelled();
                TaskCompleter completer = (TaskCompleter) target;
                if (cancelled) {
                    completer.cancel(null);
                } else {
                    try {
                        completer.resumeWith(FutureUtils.getDone(future));
                    } catch (final ExecutionException e) {
                        final Throwable cause = e.getCause();
                        // An ExecutionException without a cause cannot be wrapped. Instead, a
                        // TaskNullException is thrown out of run after its stack trace is passed
                        // through ExceptionUtils.sanitizeStackTrace, and the completer is not
                        // resumed.
                        if (cause == null) {
                            TaskNullException exception = new TaskNullException();
                            ExceptionUtils.sanitizeStackTrace(exception, ExceptionUtils.class.getName());
                            throw exception;
                        }
                        completer.resumeWith(new TaskFailureException(cause));
                    }
                }
                return;
            }
            case 2: {
                // Works like case 1, but the result is read with a blocking get, so this branch
                // can hold its thread until the future finishes. Cancellation is checked only
                // once, before the wait starts.
                Future future = (ExecutableFuture) payload;
                boolean cancelled = future.isCancelled();
                TaskCompleter completer = (TaskCompleter) target;
                if (cancelled) {
                    completer.cancel(null);
                    return;
                }
                boolean interrupted = false;
                Object result;
                try {
                    // Waits uninterruptibly; the interrupt flag is restored once the wait is over.
                    try {
                        while (true) {
                            try {
                                result = future.get();
                                break;
                            } catch (final InterruptedException e) {
                                // The interrupt is remembered instead of acted on, and the loop
                                // calls get again. Without the flag, the thread's interrupted
                                // status would be lost once the wait ends.
                                interrupted = true;
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (final ExecutionException e) {
                    final Throwable cause = e.getCause();
                    // Acts as a null check on the cause: a null cause throws NullPointerException
                    // here, and the completer is not resumed.
                    cause.getClass();
                    completer.resumeWith(new TaskFailureException(cause));
                    return;
                }
                // Reached only after get returned, so result holds the future's value.
                completer.resumeWith(result);
                return;
            }
            case 3: {
                // Builds the ad request from the request's context and the ad view, then asks the
                // request's loader to load it. A RemoteException is logged and swallowed, so a
                // failed load leaves no trace beyond the log.
                AdLoadRequest request = (AdLoadRequest) payload;
                AdView adView = (AdView) target;
                try {
                    request.loader.loadAd(AdRequestBuilder.build(request.context, adView));
                } catch (final RemoteException e) {
                    AdLogger.error("Failed to load ad.", e);
                }
                return;
            }
            case 4: {
                // Loads the stored request data through the ad manager's loader. An
                // IllegalStateException is not rethrown; it is passed, with the tag
                // BaseAdView.loadAd, to the object that pt.c returns for the manager's context.
                AdRequest request = (AdRequest) target;
                AdManager adManager = (AdManager) payload;
                try {
                    adManager.adLoader.load(request.requestData);
                } catch (final IllegalStateException e) {
                    pt.c(adManager.getContext()).a("BaseAdView.loadAd", e);
                }
                return;
            }
            case 5: {
                // Logs the work id under the work manager's tag, then hands the item to that
                // manager's scheduler on whatever thread runs this task.
                WorkLogger logger = WorkLogger.get();
                final String tag = WorkManagerImpl.TAG;
                WorkItem workItem = (WorkItem) payload;
                logger.debug(tag, "Scheduling work " + workItem.id);
                ((WorkManagerImpl) target).scheduler.schedule(workItem);
                return;
            }
            // Here target is the completer and payload is the client task it is resumed with.
            case 6:
                ((TaskCompleter) target).resumeDirect((ClientTask) payload);
                return;
            // The operands are reversed from case 6: payload is the completer and target is the
            // channel value.
            case 7:
                ((TaskCompleter) payload).resumeDirect((ChannelValue) target);
                return;
            case 8: {
                // Runs once a binder for the messenger service is available, or with null when the
                // connection failed. Everything happens under the client's monitor, so the
                // messenger, the state and any failure are set as one step with respect to other
                // code that locks the client.
                MessengerIpcClient client = (MessengerIpcClient) payload;
                IBinder binder = (IBinder) target;
                synchronized (client) {
                    if (binder == null) {
                        // A null binder fails the client at once. No messenger is created and the
                        // state is left unchanged.
                        client.fail("Null service connection");
                    } else {
                        try {
                            // Wrapping the binder can throw RemoteException. The client then fails
                            // with that message, the state stays as it was, and the return
                            // releases the monitor.
                            client.messenger = new PopupDialog(binder);
                        } catch (final RemoteException e) {
                            client.fail(e.getMessage());
                            return;
                        }
                        // State 2 is set before the follow-up MessengerTask is queued, so that
                        // task finds the messenger already in place. The task runs later on the
                        // manager's executor, outside this lock.
                        client.state = 2;
                        ((ScheduledExecutorService) client.manager.executor).execute(new MessengerTask(client, 0));
                    }
                }
                return;
            }
            case 9: {
                MessengerIpcClient client = (MessengerIpcClient) payload;
                // Handles the timeout of one request. The id is read from the request object
                // outside the lock, and the pending map is checked under the client's monitor, so
                // a request that was already removed makes this branch a no-op.
                int requestId = ((IpcRequest) target).requestId;
                synchronized (client) {
                    IpcRequest request = (IpcRequest) client.pendingRequests.get(requestId);
                    if (request != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        // The request is removed before it is failed, so a late lookup for the
                        // same id no longer finds it. The client then checks whether it can unbind
                        // with nothing pending.
                        client.pendingRequests.remove(requestId);
                        request.fail(new lq("Timed out waiting for response", null));
                        client.unbindIfIdle();
                    }
                }
                return;
            }
            case 10:
                // Any Exception from the activity's button handler is swallowed here, so a click
                // that fails leaves no log.
                try {
                    ((AddAppointmentClickListener2) target).activity.handleButtonClick((View) payload);
                } catch (final Exception e) {
                }
                return;
            // Copies the string extra named t from the intent into the note field of the user
            // activity. The view must exist in that activity's current layout, or findViewById
            // returns null and setText throws.
            case 11:
                ((EditText) ((CreateUserActivity) target).findViewById(R.id.note))
                        .setText(((Intent) payload).getStringExtra("t"));
                return;
            case 12: {
                ReservationTask task = (ReservationTask) target;
                // Updates the footer timer in the controller's content view from a reservation's
                // stored values. The activity stored as arg1 supplies the resource strings used as
                // keys.
                View view = ((FooterTimerController) task.owner).contentView;
                ContentValues values = (ContentValues) payload;
                Context context = (Activity) task.arg1;
                // The start time and duration are read with ContentValues keys taken from string
                // resources, so whoever filled the values must have used the same resource
                // strings. A missing or unconvertible entry makes getAsLong return null.
                FooterTimerController.updateTimerDisplay(view,
                        values.getAsLong(context.getString(R.string.tc_rsv_rtc_start_ts)),
                        values.getAsLong(context.getString(R.string.tc_rsv_rtc_duration_ms)));
                return;
            }
            case 13: {
                // Uses the same start-time and duration lookup as case 12, but the values go to
                // the callback's publish together with the activity and label held by the holder.
                f7_2 holder = (f7_2) target;
                ResultCallback callback = (ResultCallback) holder.D;
                Activity activity = (Activity) holder.z;
                TextView label = (TextView) holder.C;
                ContentValues values = (ContentValues) payload;
                callback.publish(activity, label,
                        values.getAsLong(activity.getString(R.string.tc_rsv_rtc_start_ts)),
                        values.getAsLong(activity.getString(R.string.tc_rsv_rtc_duration_ms)));
                return;
            }
            case 14: {
                // Appends the day view to the layout and invalidates the layout so it redraws.
                // Like the other view branches in cases 11 to 17, this touches views, which
                // Android allows only on the thread that created the view hierarchy.
                LinearLayout layout = (LinearLayout) payload;
                layout.addView((EmployeeDayLinearLayout) target);
                layout.invalidate();
                return;
            }
            // Replaces the day view's layout parameters with the ones carried as target;
            // setLayoutParams also requests a new layout pass.
            case 15:
                ((EmployeeDayLinearLayout) payload).setLayoutParams((LinearLayout.LayoutParams) target);
                return;
            // Empties both containers, the linear layout first and then the relative layout.
            case 16:
                ((LinearLayout) payload).removeAllViews();
                ((RelativeLayout) target).removeAllViews();
                return;
            // Invalidates the layout, then calls refreshLayout on the activity. Target must be a
            // CsAppMl21Activity, or the cast fails.
            case 17:
                ((LinearLayout) payload).invalidate();
                ((CsAppMl21Activity) ((Activity) target)).refreshLayout();
                return;
            case 18: {
                // Starts constraint tracking for one running work item. The item is looked up
                // under the processor's lock, and that lock is released before the scheduler's
                // lock is taken, so this branch never holds the two locks together.
                ConstraintScheduler scheduler = (ConstraintScheduler) target;
                WorkProcessor processor = scheduler.workManager.processor;
                String workId = (String) payload;
                WorkItem workItem = null;
                Object processorLock = processor.lock;
                synchronized (processorLock) {
                    CacheEntry entry = processor.getWrapper(workId);
                    if (entry != null) {
                        workItem = entry.workItem;
                    }
                }
                // Nothing happens when the processor has no entry for the id or when the item's
                // constraints equal WorkConstraints.NONE. Otherwise the item and a new listener
                // job are both stored under the item's generational id, inside the scheduler lock,
                // so the two maps change together.
                if (workItem != null && !ExceptionUtils.areEqual(WorkConstraints.NONE, workItem.constraints)) {
                    Object lock = scheduler.lock;
                    synchronized (lock) {
                        scheduler.workSpecs.put(WorkIds.generationalId(workItem), workItem);
                        ResultTask job = ConstraintListeners.listen(scheduler.constraintsTracker, workItem,
                                (Dispatcher) ((TaskExecutor) scheduler.taskExecutor).dispatcher, scheduler);
                        scheduler.jobs.put(WorkIds.generationalId(workItem), job);
                    }
                }
                return;
            }
            case 19: {
                dd0 event = (dd0) payload;
                // Passes the event, the key cld_r and the time elapsed since startTime to t2_2.F.
                // startTime must come from SystemClock.elapsedRealtime too, since that clock
                // counts from boot: a start of 10000 and a current reading of 10350 give 350.
                Long startTime = (Long) target;
                // Calling getClass on the clock works only as a null check; the elapsed time
                // itself is read from SystemClock directly.
                AdsGlobals.instance.clock.getClass();
                t2_2.F(event, "cld_r", SystemClock.elapsedRealtime() - startTime);
                return;
            }
            case 20: {
                // Handles the connection result for the client in a ConnectionRecord. The result
                // is ignored when the manager no longer has a connection for the record's key.
                ConnectionResult result = (ConnectionResult) payload;
                ConnectionRecord record = (ConnectionRecord) target;
                ApiClient client = (ApiClient) record.client;
                ApiConnection connection = (ApiConnection) ((ApiManager) record.manager).connections.get((ApiKey) record.key);
                if (connection != null) {
                    if (result.isSuccess()) {
                        // Success marks the record signed in. This pairs with case 21, which
                        // stores the account accessor and scopes and fetches the remote service
                        // only if signedIn is already true. Here the fetch happens only if the
                        // accessor is already stored, so whichever of the two arrives second makes
                        // the call.
                        record.signedIn = true;
                        if (client.requiresSignIn()) {
                            // signedIn was just set, so this check passes; the fetch depends only
                            // on the stored accessor.
                            if (record.signedIn) {
                                AccountAccessor accessor = (AccountAccessor) record.accountAccessor;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, (Set) record.scopes);
                                }
                            }
                        } else {
                            try {
                                // Clients that need no sign-in fetch the service at once, with no
                                // account and their own scopes. A SecurityException disconnects
                                // the client and reports a ConnectionResult with code 10 to the
                                // connection.
                                client.getRemoteService(null, client.getScopes());
                            } catch (final SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                connection.onConnectionFailed(new ConnectionResult(10, null, null), null);
                            }
                        }
                    } else {
                        // An unsuccessful result goes to the connection unchanged, and signedIn
                        // stays as it was.
                        connection.onConnectionFailed(result, null);
                    }
                }
                return;
            }
            case 21: {
                // Completes a sign-in attempt for a ConnectionRecord callback. On every path the
                // sign-in client is disconnected once: the account-failure path does it before
                // returning early, and all other paths reach the disconnect at the end.
                SignInCoordinator signInCoordinator = (SignInCoordinator) target;
                SignInResult signInResult = (SignInResult) payload;
                ConnectionResult connectionResult = signInResult.connectionResult;
                if (connectionResult.isSuccess()) {
                    ResolveAccountResponse response = signInResult.response;
                    // A successful connection result must come with a resolve-account response; a
                    // null response fails here.
                    Preconditions.checkNotNull(response);
                    ConnectionResult account = response.account;
                    // Sign-in can succeed while resolving the account fails. In that case the
                    // inner result is what the callback receives as the failure.
                    if (!account.isSuccess()) {
                        String description = String.valueOf(account);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator",
                                "Sign-in succeeded with resolve account failure: ".concat(description), exception);
                        signInCoordinator.callback.onFailure(account);
                        signInCoordinator.signInClient.disconnect();
                        return;
                    }
                    ConnectionRecord signInHandler = signInCoordinator.callback;
                    IBinder accessorBinder = response.accessorBinder;
                    AccountAccessor accessor;
                    // A missing binder gives no accessor, which leads to the failure with code 4
                    // below.
                    if (accessorBinder == null) {
                        accessor = null;
                    } else {
                        int version = AccountConstants.VERSION;
                        // queryLocalInterface returns the accessor object itself when it lives in
                        // this process. Otherwise the binder is wrapped in an AccountAccessorStub
                        // proxy for the named interface.
                        IInterface localInterface = accessorBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountAccessor) {
                            accessor = (AccountAccessor) localInterface;
                        } else {
                            accessor = new AccountAccessorStub(accessorBinder, "com.google.android.gms.common.internal.IAccountAccessor", 6);
                        }
                    }
                    Set scopes = signInCoordinator.scopes;
                    // When both the accessor and the scopes are present, the record keeps them for
                    // case 20, and the remote service is fetched now only if the connection has
                    // already succeeded. When either is missing, the callback gets
                    // ConnectionResult code 4.
                    if (accessor != null && scopes != null) {
                        signInHandler.accountAccessor = accessor;
                        signInHandler.scopes = scopes;
                        if (signInHandler.signedIn) {
                            ((ApiClient) signInHandler.client).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        signInHandler.onFailure(new ConnectionResult(4, null, null));
                    }
                } else {
                    signInCoordinator.callback.onFailure(connectionResult);
                }
                signInCoordinator.signInClient.disconnect();
                return;
            }
            case 22: {
                // Tries to resolve a failed connection for a client bound to a lifecycle host, and
                // does nothing when the client is not connected. The checks run in order: a result
                // with its own resolution intent, then an availability resolution intent for the
                // error code, then any code other than 18, which goes straight to the manager, and
                // last the error 18 dialog.
                ConnectionClient connectionClient = (ConnectionClient) target;
                if (connectionClient.connected) {
                    ResultHolder holder = (ResultHolder) payload;
                    ConnectionResult result = holder.result;
                    // A resolution counts only with a nonzero error code and a PendingIntent. A
                    // code of 0 is never resolved, even if it carries an intent.
                    boolean hasResolution = result.errorCode != 0 && result.resolution != null;
                    if (hasResolution) {
                        Object host = connectionClient.host;
                        Activity activity = connectionClient.getActivity();
                        PendingIntent pendingIntent = result.resolution;
                        Preconditions.checkNotNull(pendingIntent);
                        int clientId = holder.clientId;
                        int activityState = GoogleApiActivity.z;
                        // GoogleApiActivity receives the pending intent, the failing client id and
                        // notify_manager set to false. It is started with request code 1, so the
                        // host's result handling can match it.
                        Intent intent = new Intent(activity, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", pendingIntent);
                        intent.putExtra("failing_client_id", clientId);
                        intent.putExtra("notify_manager", false);
                        ((LifecycleHost) host).startActivityForResult(intent, 1);
                        return;
                    }
                    Activity activity = connectionClient.getActivity();
                    // When the availability helper has its own resolution intent for the code, it
                    // shows the resolution dialog, with this client passed as the listener.
                    if (connectionClient.availability.getErrorResolutionIntent(result.errorCode, activity, null) != null) {
                        connectionClient.availability.showResolutionDialog(connectionClient.getActivity(),
                                (LifecycleHost) connectionClient.host, result.errorCode, connectionClient);
                        return;
                    }
                    if (result.errorCode != 18) {
                        // Unresolvable errors other than 18 clear pending and report the result to
                        // the manager with the client id.
                        connectionClient.pending.set(null);
                        connectionClient.manager.onError(result, holder.clientId);
                        return;
                    }
                    // Error 18: Google Play services is being updated, show a progress dialog until it finishes.
                    final DialogHelper availability = connectionClient.availability;
                    final Activity dialogActivity = connectionClient.getActivity();
                    availability.getClass();
                    // An indeterminate large spinner is the dialog's only content besides the
                    // message for code 18. The positive button has an empty label and no listener.
                    final ProgressBar progressBar = new ProgressBar(dialogActivity, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
                    builder.setView(progressBar);
                    builder.setMessage(ErrorMessages.getErrorString(dialogActivity, 18));
                    builder.setPositiveButton("", null);
                    final AlertDialog alertDialog = builder.create();
                    // The dialog is shown through DialogHelper under the tag
                    // GooglePlayServicesUpdatingDialog, with this client as listener.
                    DialogHelper.showDialog(dialogActivity, alertDialog, "GooglePlayServicesUpdatingDialog", connectionClient);
                    final Context applicationContext = connectionClient.getActivity().getApplicationContext();
                    // The receiver is built around a listener that holds this task and the dialog.
                    final InstallDialogListener installDialogListener = new InstallDialogListener(this, alertDialog);
                    final IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                    // Package broadcasts carry a package URI as data, and a filter with no data
                    // scheme does not match intents that have data. The scheme is needed for the
                    // package-added action to arrive.
                    intentFilter.addDataScheme("package");
                    final BtBroadcastReceiver btBroadcastReceiver = new BtBroadcastReceiver(installDialogListener);
                    final int sdkInt = Build.VERSION.SDK_INT;
                    // From API 33 the registerReceiver overload that takes flags is used; older
                    // releases use the two-argument form. The receiver is registered on the
                    // application context, so the registration is not tied to the activity.
                    if (sdkInt >= 33) {
                        applicationContext.registerReceiver(btBroadcastReceiver, intentFilter, sdkInt >= 33 ? 2 : 0);
                    } else {
                        applicationContext.registerReceiver(btBroadcastReceiver, intentFilter);
                    }
                    // The context is stored after registering, so the receiver can later be
                    // unregistered from the same context.
                    btBroadcastReceiver.host = applicationContext;
                    // When the package check fails, the wait is abandoned: pending is cleared,
                    // message 3 goes to the manager's handler, the dialog is closed if it is
                    // showing, and the receiver is unregistered. When the check passes, the dialog
                    // and the receiver stay in place.
                    if (!PackageVerifier.isVerified(applicationContext)) {
                        connectionClient.pending.set(null);
                        Handler handler = connectionClient.manager.handler;
                        handler.sendMessage(handler.obtainMessage(3));
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        // Unregistering and clearing host happen under the receiver's monitor. A
                        // receiver whose host is already null is left alone rather than
                        // unregistered again.
                        synchronized (btBroadcastReceiver) {
                            final Context context = (Context) btBroadcastReceiver.host;
                            if (context != null) {
                                context.unregisterReceiver(btBroadcastReceiver);
                            }
                            btBroadcastReceiver.host = null;
                        }
                        return;
                    }
                }
                return;
            }
            // checkState runs first, on any thread. On the main thread the branch only posts this
            // same instance again through the scheduler and does no work now.
            case 23: {
                ((BroadcastTask) payload).checkState();
                if (MeasurementHelper.isMainThread()) {
                    ((BroadcastTask) payload).getScheduler().post(this);
                } else {
                    ServiceConnectionState state = (ServiceConnectionState) target;
                    // scheduledTime is read and reset to 0 before onRun, and the code treats 0 as
                    // not scheduled. A second run with no new schedule in between sees 0 and skips
                    // onRun.
                    boolean wasScheduled = state.scheduledTime != 0L;
                    state.scheduledTime = 0L;
                    if (wasScheduled) {
                        state.onRun();
                    }
                }
                return;
            }
            case 24: {
                // Asks the install referrer service about one package. The request is made on the
                // measurement worker thread, which checkOnWorkerThread enforces before any work is
                // done.
                ReferrerRequest request = (ReferrerRequest) target;
                ConsentStatus reporter = request.reporter;
                String packageName = request.packageName;
                a0_2 service = (a0_2) payload;
                AppController app = reporter.owner;
                AppComponent scheduler = app.scheduler;
                AppController.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                final Bundle bundle = new Bundle();
                // The request bundle holds only package_name. It is written into the parcel from
                // O0 and passed to X0 with 1, and the returned parcel is read back as a Bundle and
                // recycled.
                bundle.putString("package_name", packageName);
                try {
                    ug stub = (y_2) service;
                    Parcel data = stub.O0();
                    com.google.android.gms.internal.measurement.x_2.c(data, bundle);
                    Parcel reply = stub.X0(data, 1);
                    Bundle response = com.google.android.gms.internal.measurement.x_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null reply is logged as an error. A non-null reply is not used further in
                    // this branch.
                    if (response == null) {
                        Logger logger = app.logger;
                        AppController.checkInitialized(logger);
                        logger.error.e("Install Referrer Service returned a null response");
                    }
                } catch (final Exception e) {
                    // Any Exception from the exchange, including a failed cast of the service, is
                    // logged with its message instead of being rethrown.
                    Logger logger = app.logger;
                    AppController.checkInitialized(logger);
                    logger.error.f(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                AppComponent workerScheduler = app.scheduler;
                AppController.checkInitialized(workerScheduler);
                workerScheduler.checkOnWorkerThread();
                // After the worker-thread check repeats, the branch throws IllegalStateException
                // whatever the exchange returned. Every run that gets past the checks ends with
                // this exception.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 25: {
                // One-shot startup of the measurement controller on its worker thread. It builds
                // and initializes the event manager, identity, event batcher and connection
                // manager, then brings up utils, prefs and the identity details. After that it
                // logs the setup, settles consent and first-open time, checks whether upload is
                // possible, handles an app id change and sets prefs.initializationComplete. Utils,
                // prefs and identity each carry an initialized flag; if any is already set,
                // StateChecks reports Can't initialize twice and the later steps are skipped.
                AppController app = (AppController) target;
                PrefsStore prefs = app.prefs;
                InitParams initParams = (InitParams) payload;
                AppComponent scheduler = app.scheduler;
                AtomicInteger initializedComponents = app.initializedComponents;
                Logger logger = app.logger;
                AppController.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                Config config = app.config;
                // Each component is initialized before it is stored on the app, so on this path
                // the app's field never refers to a component that skipped initialize.
                EventManager eventManager = new EventManager(app);
                eventManager.initializeComponent();
                app.eventManager = eventManager;
                AppIdentity appIdentity = new AppIdentity(app, initParams.sdkVersion);
                appIdentity.initialize();
                app.identity = appIdentity;
                EventBatcher eventBatcher = new EventBatcher(app);
                eventBatcher.initialize();
                app.eventBatcher = eventBatcher;
                ConnectionManager connectionManager = new ConnectionManager(app);
                connectionManager.initialize();
                app.connectionManager = connectionManager;
                MeasurementUtils utils = app.utils;
                boolean utilsInitialized = utils.initialized;
                AppController utilsOwner = (AppController) utils.owner;
                if (!utilsInitialized) {
                    utils.checkOnWorkerThread();
                    // The random id is drawn from SecureRandom, and a 0 result is drawn once more.
                    // If the second draw is also 0, a warning is logged and 0 is stored anyway.
                    Random random = new SecureRandom();
                    long nextLong = random.nextLong();
                    if (nextLong == 0L) {
                        nextLong = random.nextLong();
                        if (nextLong == 0L) {
                            Logger randomLogger = ((AppController) utils.owner).logger;
                            AppController.checkInitialized(randomLogger);
                            randomLogger.warning.e("Utils falling back to Random for random id");
                        }
                    }
                    utils.randomId.set(nextLong);
                    // Utils, prefs and identity each call registerComponent on their owner as they
                    // come up. Further down, app.totalComponents is compared with
                    // initializedComponents, and a mismatch is only logged, not treated as fatal.
                    utilsOwner.registerComponent();
                    utils.initialized = true;
                    if (!prefs.initialized) {
                        // The prefs file is opened in private mode (0). has_been_opened is read
                        // before it is written, so a start with no stored flag sees false and then
                        // writes true. apply writes to disk in the background.
                        prefs.preferences = prefs.owner.context
                                .getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                        prefs.hasBeenOpened = prefs.preferences.getBoolean("has_been_opened", false);
                        if (!prefs.hasBeenOpened) {
                            SharedPreferences.Editor editor = prefs.preferences.edit();
                            editor.putBoolean("has_been_opened", true);
                            editor.apply();
                        }
                        // The health monitor interval comes from a flag and is clamped at 0: a
                        // flag of -5 gives 0, and 3600 stays 3600.
                        prefs.healthMonitor = new fq(prefs, Math.max(0L, ((Long) Flags.healthMonitorInterval.get(null)).longValue()));
                        prefs.owner.registerComponent();
                        prefs.initialized = true;
                        AppIdentity identity = app.identity;
                        boolean identityInitialized = identity.initialized;
                        AppController identityOwner = identity.owner;
                        if (!identityInitialized) {
                            Context ownerContext = identityOwner.context;
                            String customPackageName = identityOwner.customPackageName;
                            String customAppId = identityOwner.customAppId;
                            Logger identityLogger = identityOwner.logger;
                            String packageName = ownerContext.getPackageName();
                            Context context = identityOwner.context;
                            PackageManager packageManager = context.getPackageManager();
                            // The installer name is unknown when the lookup throws, manual_install
                            // when the package manager returns null, and an empty string when the
                            // installer is com.android.vending. Any other installer name is kept
                            // as it is.
                            String installerPackageName = "unknown";
                            String versionName = "Unknown";
                            int versionCode;
                            if (packageManager != null) {
                                try {
                                    installerPackageName = packageManager.getInstallerPackageName(packageName);
                                } catch (final IllegalArgumentException e) {
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.error.f(Logger.sanitize(packageName), "Error retrieving app installer package name. appId");
                                }
                                if (installerPackageName == null) {
                                    installerPackageName = "manual_install";
                                } else if ("com.android.vending".equals(installerPackageName)) {
                                    installerPackageName = "";
                                }
                                // Integer.MIN_VALUE marks a version code that could not be read,
                                // and in that case versionName stays Unknown. appName is used only
                                // in the error log.
                                versionCode = Integer.MIN_VALUE;
                                String appName = "Unknown";
                                try {
                                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                                    if (packageInfo != null) {
                                        CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                        if (!TextUtils.isEmpty(applicationLabel)) {
                                            appName = applicationLabel.toString();
                                        }
                                        versionName = packageInfo.versionName;
                                        versionCode = packageInfo.versionCode;
                                    }
                                } catch (final PackageManager.NameNotFoundException e) {
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.error.g("Error retrieving package info. appId, appName", Logger.sanitize(packageName), appName);
                                    versionCode = Integer.MIN_VALUE;
                                }
                            } else {
                                AppController.checkInitialized(identityLogger);
                                identityLogger.error.f(Logger.sanitize(packageName),
                                        "PackageManager is null, app identity information might be inaccurate. appId");
                                versionCode = Integer.MIN_VALUE;
                            }
                            identity.packageName = packageName;
                            identity.installerPackageName = installerPackageName;
                            identity.versionName = versionName;
                            identity.versionCode = versionCode;
                            // The install time is set to 0 here and is not read from the package
                            // info.
                            identity.appInstallTime = 0L;
                            // A custom app id is used as the AdMob id only when it is non-empty
                            // and the owner's origin is am.
                            boolean useCustomAppId = !TextUtils.isEmpty(customAppId) && "am".equals(identityOwner.origin);
                            // The collection status only picks the log line: 0 is enabled, 1 to 7
                            // each name a reason, and any other value is logged as denied storage
                            // consent. Later, status 0 changes only one thing, by adding the
                            // enabled log.
                            int collectionStatus = identityOwner.getCollectionStatus();
                            switch (collectionStatus) {
                                case 0:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.verbose.e("App measurement collection enabled");
                                    break;
                                case 1:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.info.e("App measurement deactivated via the manifest");
                                    break;
                                case 2:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.verbose.e("App measurement deactivated via the init parameters");
                                    break;
                                case 3:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.info.e("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                                    break;
                                case 4:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.info.e("App measurement disabled via the manifest");
                                    break;
                                case 5:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.verbose.e("App measurement disabled via the init parameters");
                                    break;
                                case 6:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.notice.e("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                                    break;
                                case 7:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.info.e("App measurement disabled via the global data collection setting");
                                    break;
                                default:
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.info.e("App measurement disabled due to denied storage consent");
                                    break;
                            }
                            // Both ids start empty, so a failure below leaves empty strings rather
                            // than earlier values. The one exception is a usable custom id, which
                            // is put in admobAppId.
                            identity.googleAppId = "";
                            identity.admobAppId = "";
                            if (useCustomAppId) {
                                identity.admobAppId = customAppId;
                            }
                            try {
                                // When a Google app id is found, the AdMob id is taken from the
                                // admob_app_id string resource of the custom package, or of the
                                // default package when none is set. This replaces the custom id
                                // even when the lookup gives null. Example: custom id present,
                                // origin am, Google app id found and no admob_app_id resource:
                                // admobAppId ends as null.
                                String googleAppId = ResourceUtils.getGoogleAppId(context, customPackageName);
                                identity.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
                                if (!TextUtils.isEmpty(googleAppId)) {
                                    Resources resources = context.getResources();
                                    int identifier = resources.getIdentifier("admob_app_id", "string",
                                            TextUtils.isEmpty(customPackageName) ? ResourceUtils.getDefaultPackageName(context) : customPackageName);
                                    String admobAppId;
                                    if (identifier != 0) {
                                        try {
                                            admobAppId = resources.getString(identifier);
                                        } catch (final Resources.NotFoundException e) {
                                            admobAppId = null;
                                        }
                                    } else {
                                        admobAppId = null;
                                    }
                                    identity.admobAppId = admobAppId;
                                }
                                if (collectionStatus == 0) {
                                    AppController.checkInitialized(identityLogger);
                                    // The id logged is the Google app id, or the AdMob id when the
                                    // Google one is empty.
                                    identityLogger.verbose.g("App measurement enabled for app package, google app id", identity.packageName,
                                            TextUtils.isEmpty(identity.googleAppId) ? identity.admobAppId : identity.googleAppId);
                                }
                            } catch (final IllegalStateException e) {
                                // If getGoogleAppId throws IllegalStateException, googleAppId
                                // stays empty and admobAppId keeps the custom id or the empty
                                // string set above.
                                AppController.checkInitialized(identityLogger);
                                identityLogger.error.g("Fetching Google App Id failed with exception. appId", Logger.sanitize(packageName), e);
                            }
                            // Starts as null, so any path that rejects or lacks a list leaves no
                            // safelist.
                            identity.safelistedEvents = null;
                            Config ownerConfig = identityOwner.config;
                            AppController configOwner = ownerConfig.owner;
                            // The metadata entry holds a string-array resource id. A null metadata
                            // bundle, a missing key or a missing resource each give a null list;
                            // only the null bundle and the missing resource are logged.
                            Preconditions.checkNotEmpty("analytics.safelisted_events");
                            BaseBundle metadata = ownerConfig.getMetadata();
                            Integer resourceId;
                            if (metadata == null) {
                                Logger metadataLogger = configOwner.logger;
                                AppController.checkInitialized(metadataLogger);
                                metadataLogger.error.e("Failed to load metadata: Metadata bundle is null");
                                resourceId = null;
                            } else if (metadata.containsKey("analytics.safelisted_events")) {
                                resourceId = metadata.getInt("analytics.safelisted_events");
                            } else {
                                resourceId = null;
                            }
                            List list;
                            if (resourceId != null) {
                                try {
                                    String[] stringArray = configOwner.context.getResources().getStringArray(resourceId);
                                    if (stringArray != null) {
                                        list = Arrays.asList(stringArray);
                                    } else {
                                        list = null;
                                    }
                                } catch (final Resources.NotFoundException e) {
                                    Logger arrayLogger = configOwner.logger;
                                    AppController.checkInitialized(arrayLogger);
                                    arrayLogger.error.f(e, "Failed to load string array from metadata: resource not found");
                                    list = null;
                                }
                            } else {
                                list = null;
                            }
                            // The list is only kept when it is absent or every entry is a valid event name.
                            if (list != null) {
                                // An empty list is logged and ignored, so safelistedEvents stays
                                // null. A non-empty list is checked name by name, and the first
                                // invalid name rejects the whole list: with three names where the
                                // second fails checkName, the third is never checked and no
                                // safelist is kept.
                                if (list.isEmpty()) {
                                    AppController.checkInitialized(identityLogger);
                                    identityLogger.notice.e("Safelisted event list is empty. Ignoring");
                                } else {
                                    boolean valid = true;
                                    Iterator iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        String eventName = (String) iterator.next();
                                        MeasurementUtils ownerUtils = identityOwner.utils;
                                        AppController.checkNotNull(ownerUtils);
                                        if (!ownerUtils.checkName("safelisted event", eventName)) {
                                            valid = false;
                                            break;
                                        }
                                    }
                                    if (valid) {
                                        identity.safelistedEvents = list;
                                    }
                                }
                            } else {
                                identity.safelistedEvents = list;
                            }
                            // Instant-app detection is tried only when a package manager is
                            // available; otherwise the flag is 0.
                            if (packageManager != null) {
                                identity.instantAppFlag = InstantApps.isInstantApp(context) ? 1 : 0;
                            } else {
                                identity.instantAppFlag = 0;
                            }
                            // The identity is marked initialized only after all of its fields have
                            // been set.
                            identityOwner.registerComponent();
                            identity.initialized = true;
                            AppController.checkInitialized(logger);
                            lr info = logger.info;
                            config.getAppVersion();
                            info.f(73000L, "App measurement initialized, version");
                            AppController.checkInitialized(logger);
                            info.e("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                            String appPackageName = appIdentity.getAppPackageName();
                            // Debug-mode hints are logged only when the app has no custom app id.
                            // The message depends on whether the system property
                            // debug.firebase.analytics.app equals this package name, and an empty
                            // package name always gets the hint for enabling it.
                            if (TextUtils.isEmpty(app.customAppId)) {
                                if (TextUtils.isEmpty(appPackageName) ? false
                                        : utilsOwner.config.getSystemProperty("debug.firebase.analytics.app").equals(appPackageName)) {
                                    AppController.checkInitialized(logger);
                                    info.e("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                                } else {
                                    AppController.checkInitialized(logger);
                                    info.e("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                            .concat(String.valueOf(appPackageName)));
                                }
                            }
                            AppController.checkInitialized(logger);
                            logger.debug.e("Debug-level message logging enabled");
                            if (app.totalComponents != initializedComponents.get()) {
                                AppController.checkInitialized(logger);
                                logger.error.g("Not all components initialized", app.totalComponents, initializedComponents.get());
                            }
                            // started is set before consent and upload handling, so those steps
                            // run with the controller already marked started.
                            app.started = true;
                            o0_2 params = initParams.params;
                            Context appContext = app.context;
                            long startTime = app.startTime;
                            ConsentManager consentManager = app.consentManager;
                            AppController.checkInitialized(scheduler);
                            scheduler.checkOnWorkerThread();
                            AppController.checkNotNull(prefs);
                            androidx.fragment.app.d0_2 remoteConfigRollouts = prefs.remoteConfigRollouts;
                            androidx.fragment.app.d0_2 appInstanceId = prefs.appInstanceId;
                            FirstOpenStore firstOpenTime = prefs.firstOpenTime;
                            ConsentSettings storedConsent = prefs.getConsentSettings();
                            prefs.checkOnWorkerThread();
                            // consent_source defaults to 100 when it is unset. Manifest defaults
                            // win when at least one of the two allow-storage flags is set and
                            // prefs accept source -10. Example: only ad storage set to false gives
                            // settings (false, null) with source -10.
                            int consentSource = prefs.getPreferences().getInt("consent_source", 100);
                            Object configOwnerRef = config.owner;
                            Boolean allowAdStorage = config.getBooleanMetadata("google_analytics_default_allow_ad_storage");
                            Boolean allowAnalyticsStorage = config.getBooleanMetadata("google_analytics_default_allow_analytics_storage");
                            int source;
                            ConsentSettings consentSettings;
                            if (allowAdStorage == null && allowAnalyticsStorage == null || !prefs.canApplyConsentSource(-10)) {
                                // Without manifest defaults, a Google app id plus a stored source
                                // of 0, 10, 30 or 40 resets consent to DEFAULT at source -10 right
                                // away, and no new settings are chosen. Without a Google app id,
                                // consent from the init parameters' bundle is used at source 30,
                                // if prefs accept that source and the bundle differs from DEFAULT.
                                if (!TextUtils.isEmpty(app.getIdentity().getGoogleAppId())
                                        && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30
                                        || consentSource == 30 || consentSource == 40)) {
                                    AppController.checkReady(consentManager);
                                    consentManager.setConsentSettings(ConsentSettings.DEFAULT, -10, startTime);
                                    consentSettings = null;
                                    source = 100;
                                } else if (TextUtils.isEmpty(app.getIdentity().getGoogleAppId()) && params != null) {
                                    Bundle consentBundle = params.E;
                                    if (consentBundle != null && prefs.canApplyConsentSource(30)) {
                                        consentSettings = ConsentSettings.fromBundle(consentBundle);
                                        if (!consentSettings.equals(ConsentSettings.DEFAULT)) {
                                            source = 30;
                                        } else {
                                            consentSettings = null;
                                            source = 100;
                                        }
                                    } else {
                                        consentSettings = null;
                                        source = 100;
                                    }
                                } else {
                                    consentSettings = null;
                                    source = 100;
                                }
                            } else {
                                consentSettings = new ConsentSettings(allowAdStorage, allowAnalyticsStorage);
                                source = -10;
                            }
                            // Chosen settings are saved with their source and the start time;
                            // otherwise the stored consent read earlier is applied. That read came
                            // before any reset above, so in the reset case applyConsent receives
                            // the settings as they stood on entry.
                            if (consentSettings != null) {
                                AppController.checkReady(consentManager);
                                consentManager.setConsentSettings(consentSettings, source, startTime);
                            } else {
                                consentSettings = storedConsent;
                            }
                            AppController.checkReady(consentManager);
                            consentManager.applyConsent(consentSettings);
                            // A first-open time of 0 is treated as never recorded, so the start
                            // time is persisted only when none is stored yet.
                            if (firstOpenTime.get() == 0L) {
                                AppController.checkInitialized(logger);
                                logger.verbose.f(startTime, "Persisting first open");
                                firstOpenTime.set(startTime);
                            }
                            AppController.checkReady(consentManager);
                            ConsentStatus referrerStatus = consentManager.referrerStatus;
                            if (referrerStatus.isAvailable() && referrerStatus.isReady()) {
                                PrefsStore ownerPrefs = referrerStatus.owner.prefs;
                                AppController.checkNotNull(ownerPrefs);
                                ownerPrefs.consentDiagnostics.h(null);
                            }
                            // When uploading is impossible but measurement is enabled, the final
                            // error is preceded by logs for any missing permission. For apps that
                            // are neither instant apps nor package-side, a disabled receiver or
                            // service is also logged. A disabled app logs nothing here.
                            if (!app.canUploadData()) {
                                if (app.isEnabled()) {
                                    AppController.checkNotNull(utils);
                                    if (!utils.hasPermission("android.permission.INTERNET")) {
                                        AppController.checkInitialized(logger);
                                        logger.error.e("App is missing INTERNET permission");
                                    }
                                    if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                        AppController.checkInitialized(logger);
                                        logger.error.e("App is missing ACCESS_NETWORK_STATE permission");
                                    }
                                    if (!PackageWrappers.of(appContext).isCallerInstantApp() && !config.isPackageSide()) {
                                        if (!MeasurementUtils.isReceiverEnabled(appContext)) {
                                            AppController.checkInitialized(logger);
                                            logger.error.e("AppMeasurementReceiver not registered/enabled");
                                        }
                                        if (!MeasurementUtils.isServiceEnabled(appContext)) {
                                            AppController.checkInitialized(logger);
                                            logger.error.e("AppMeasurementService not registered/enabled");
                                        }
                                    }
                                    AppController.checkInitialized(logger);
                                    logger.error.e("Uploading is not possible. App measurement disabled");
                                }
                            } else {
                                ComponentBase utilsComponent = utils;
                                // The app id block is skipped when both the Google and the AdMob
                                // id are empty. Otherwise the current ids are compared with
                                // gmp_app_id and admob_app_id stored in prefs, and the current
                                // ones are written back afterwards whether or not they changed.
                                appIdCheck: {
                                    if (TextUtils.isEmpty(app.getIdentity().getGoogleAppId())) {
                                        AppIdentity checkedIdentity = app.getIdentity();
                                        checkedIdentity.ensureInitialized();
                                        if (TextUtils.isEmpty(checkedIdentity.admobAppId)) {
                                            break appIdCheck;
                                        }
                                    }
                                    AppController.checkNotNull(utilsComponent);
                                    String gmpAppId = app.getIdentity().getGoogleAppId();
                                    prefs.checkOnWorkerThread();
                                    String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
                                    AppIdentity currentIdentity = app.getIdentity();
                                    currentIdentity.ensureInitialized();
                                    String admobId = currentIdentity.admobAppId;
                                    prefs.checkOnWorkerThread();
                                    if (MeasurementUtils.appIdChanged(gmpAppId, storedGmpAppId, admobId,
                                            prefs.getPreferences().getString("admob_app_id", null))) {
                                        AppController.checkInitialized(logger);
                                        logger.info.e("Rechecking which service to use due to a GMP App Id change");
                                        prefs.checkOnWorkerThread();
                                        prefs.checkOnWorkerThread();
                                        Boolean measurementEnabled;
                                        // On a change, measurement_enabled is the only preference
                                        // kept across a full clear. It is read as a Boolean before
                                        // clearing and written back only if it existed, so an
                                        // absent value stays absent.
                                        if (prefs.getPreferences().contains("measurement_enabled")) {
                                            measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                                        } else {
                                            measurementEnabled = null;
                                        }
                                        SharedPreferences.Editor clearEditor = prefs.getPreferences().edit();
                                        clearEditor.clear();
                                        clearEditor.apply();
                                        if (measurementEnabled != null) {
                                            prefs.checkOnWorkerThread();
                                            SharedPreferences.Editor restoreEditor = prefs.getPreferences().edit();
                                            restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                                            restoreEditor.apply();
                                        }
                                        // After the clear, stored events are reset and the service
                                        // connection is dropped and rebuilt. First-open time
                                        // restarts at this start time, and the app instance id is
                                        // cleared.
                                        app.getEventStore().resetData();
                                        app.connectionManager.disconnect();
                                        app.connectionManager.reinitialize();
                                        firstOpenTime.set(startTime);
                                        appInstanceId.h(null);
                                    }
                                    String newGmpAppId = app.getIdentity().getGoogleAppId();
                                    prefs.checkOnWorkerThread();
                                    SharedPreferences.Editor gmpEditor = prefs.getPreferences().edit();
                                    gmpEditor.putString("gmp_app_id", newGmpAppId);
                                    gmpEditor.apply();
                                    AppIdentity savedIdentity = app.getIdentity();
                                    savedIdentity.ensureInitialized();
                                    String newAdmobAppId = savedIdentity.admobAppId;
                                    prefs.checkOnWorkerThread();
                                    SharedPreferences.Editor admobEditor = prefs.getPreferences().edit();
                                    admobEditor.putString("admob_app_id", newAdmobAppId);
                                    admobEditor.apply();
                                }
                                // The app instance id is dropped unless analytics storage is
                                // granted, and whatever remains is published to the consent
                                // manager's appInstanceIdRef.
                                if (!prefs.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                    appInstanceId.h(null);
                                }
                                AppController.checkReady(consentManager);
                                String cachedAppInstanceId = appInstanceId.g();
                                consentManager.appInstanceIdRef.set(cachedAppInstanceId);
                                ((h6_2) g6_2.z.q.zza()).getClass();
                                // Behind a flag, the presence of FirebaseRemoteConfig is probed by
                                // class name. If the class is missing while rollout data is
                                // stored, a warning is logged and that data is cleared.
                                if (config.isFlagEnabled(null, Flags.remoteConfigRolloutCheck)) {
                                    AppController.checkNotNull(utilsComponent);
                                    try {
                                        ((AppController) utilsComponent.owner).context.getClassLoader()
                                                .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                                    } catch (final ClassNotFoundException e) {
                                        if (!TextUtils.isEmpty(remoteConfigRollouts.g())) {
                                            AppController.checkInitialized(logger);
                                            logger.warning.e("Remote config removed with active feature rollouts");
                                            remoteConfigRollouts.h(null);
                                        }
                                    }
                                }
                                // With neither a Google nor an AdMob id, startup stops here after
                                // marking initialization complete. This skips deferred collection,
                                // the session reset and the service calls below.
                                if (TextUtils.isEmpty(app.getIdentity().getGoogleAppId())) {
                                    AppIdentity latestIdentity = app.getIdentity();
                                    latestIdentity.ensureInitialized();
                                    if (TextUtils.isEmpty(latestIdentity.admobAppId)) {
                                        prefs.initializationComplete.set(true);
                                        return;
                                    }
                                }
                                boolean enabled = app.isEnabled();
                                SharedPreferences preferences = prefs.preferences;
                                // deferred_analytics_collection is written only when prefs do not
                                // hold it yet (a null preferences object counts as not holding it)
                                // and config has no deferred-collection flag. Its value is the
                                // opposite of enabled, so a disabled app stores true.
                                if ((preferences == null ? true : !preferences.contains("deferred_analytics_collection"))
                                        && !config.hasDeferredCollectionFlag()) {
                                    prefs.setDeferredAnalyticsCollection(!enabled);
                                }
                                if (enabled) {
                                    AppController.checkReady(consentManager);
                                    consentManager.onMeasurementEnabled();
                                }
                                // The session timer is reset, and an app instance id fetch is
                                // started with a fresh AtomicReference that this branch does not
                                // read.
                                SessionTracker sessionTracker = app.sessionTracker;
                                AppController.checkReady(sessionTracker);
                                sessionTracker.timer.reset();
                                app.getConnectionManager().fetchAppInstanceId(new AtomicReference<>());
                                ConnectionManager serviceClient = app.getConnectionManager();
                                Bundle defaultParameters = prefs.defaultEventParameters.get();
                                serviceClient.checkOnWorkerThread();
                                serviceClient.ensureInitialized();
                                AppMeasurement appMetadata = serviceClient.getAppMetadata(false);
                                // The last service step submits a SwitchTask built from the
                                // connection manager, the app metadata fetched with false, and the
                                // stored default event parameters.
                                serviceClient.submit(new SwitchTask(serviceClient, appMetadata, defaultParameters, 26, false));
                            }
                            // Reached whether or not uploading was possible, so
                            // initializationComplete is set on every path that finishes startup.
                            prefs.initializationComplete.set(true);
                            return;
                        }
                        // Reached when identity was already initialized; utils and prefs have
                        // still been initialized by this run.
                        StateChecks.reportInvalidState("Can't initialize twice");
                        return;
                    }
                    // Reached when prefs was already initialized, after utils came up in this run.
                    StateChecks.reportInvalidState("Can't initialize twice");
                    return;
                }
                // Reached when utils was already initialized, before prefs or identity are
                // touched.
                StateChecks.reportInvalidState("Can't initialize twice");
                return;
            }
            case 26: {
                // Applies a conditional user property to the stored app data: a null value clears
                // it and any other value sets it. Both paths need a non-null appId, and both do
                // nothing when the store has no app metadata for that id.
                final MeasurementStore measurementStore = ((MeasurementHolder) target).store;
                measurementStore.ensureReady();
                final ConditionalProperty conditionalProperty = (ConditionalProperty) payload;
                if (conditionalProperty.userProperty.getValue() == null) {
                    measurementStore.getClass();
                    final String appId = conditionalProperty.appId;
                    Preconditions.checkNotNull(appId);
                    final AppMeasurement appMeasurement = measurementStore.getAppMetadata(appId);
                    if (appMeasurement != null) {
                        measurementStore.clearConditionalProperty(conditionalProperty, appMeasurement);
                    }
                } else {
                    measurementStore.getClass();
                    final String appId = conditionalProperty.appId;
                    Preconditions.checkNotNull(appId);
                    final AppMeasurement appMeasurement = measurementStore.getAppMetadata(appId);
                    if (appMeasurement != null) {
                        measurementStore.setConditionalProperty(conditionalProperty, appMeasurement);
                    }
                }
                return;
            }
            case 27: {
                // Stores a new session app id, and asks the identity to react only when it
                // replaces a different non-null id. Going from null to a, or from a to a, makes no
                // call; going from a to b makes one call.
                ComponentBase consentManager = (ConsentManager) payload;
                String value = (String) target;
                AppIdentity identity = ((AppController) consentManager.owner).getIdentity();
                String previous = identity.sessionAppId;
                boolean changed = previous != null && !previous.equals(value);
                identity.sessionAppId = value;
                if (changed) {
                    ((AppController) consentManager.owner).getIdentity().onSessionAppIdChanged();
                }
                return;
            }
            // Sets measurement enabled to the Boolean in payload, passing true as the second
            // argument.
            case 28:
                ((ConsentManager) target).setMeasurementEnabled((Boolean) payload, true);
                return;
            default: {
                // Kinds outside 0 to 28 land here and send the current screen to the measurement
                // service. With no service connected, only an error is logged.
                ConnectionManager connectionManager = (ConnectionManager) target;
                IMeasurementService service = connectionManager.service;
                AppController owner = connectionManager.owner;
                if (service == null) {
                    Logger logger = owner.logger;
                    AppController.checkInitialized(logger);
                    logger.error.e("Failed to send current screen to service");
                } else {
                    try {
                        final ScreenEvent screenEvent = (ScreenEvent) payload;
                        // A null screen event is sent as screen id 0 with a null name and class,
                        // still with this package name.
                        if (screenEvent == null) {
                            service.logUserEvent(0L, null, null, owner.context.getPackageName());
                        } else {
                            service.logUserEvent(screenEvent.screenId, screenEvent.screenName, screenEvent.screenClass,
                                    owner.context.getPackageName());
                        }
                        // The service is marked active only after the call succeeded; a
                        // RemoteException is logged instead.
                        connectionManager.markServiceActive();
                    } catch (final RemoteException e) {
                        Logger logger = connectionManager.owner.logger;
                        AppController.checkInitialized(logger);
                        logger.error.f(e, "Failed to send current screen to the service");
                    }
                }
                return;
            }
        }
    }
}
