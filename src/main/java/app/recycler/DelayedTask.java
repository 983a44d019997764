/*
 * Runs one of many deferred actions, chosen by the integer kind given at construction, against one
 * untyped target object. Each kind casts target to the single type it expects, so a mismatched
 * pair fails with ClassCastException when run. Kinds 0 to 28 each have their own branch, and any
 * other value falls to the default branch, which expects a ConnectionHandler. The actions include
 * restarting or finishing screens, hiding progress overlays, loading images and HTML files,
 * startup consent and database setup, permission checks, fast-scroller fading, batched row
 * animations, config fetching and RPC timeouts. Kind and target are final, so one instance always
 * performs the same action.
 */
package app.recycler;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.ads.mediation.d_2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.c7_2;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.f7_2;

import gmin.app.reservations.ts.free.ActHtmlViewer;
import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.CsAppStartActivity;
import gmin.app.reservations.ts.free.LogViewActivity;
import gmin.app.reservations.ts.free.PhoneContactsListAct;
import gmin.app.reservations.ts.free.PhotoView2Act;
import gmin.app.reservations.ts.free.PhotoViewAct;
import gmin.app.reservations.ts.free.PurchaseProdAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SetGrpListPositionAct;
import gmin.app.reservations.ts.free.ZoomImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.Executor;

import app.ads.ActivityRef;
import app.backup2.AddAppointmentClickListener2;
import app.backup2.AdLoadCallback;
import app.backup2.AdLoadListener;
import app.backup2.AppConfigClickListener;
import app.backup2.AppUtils;
import app.backup2.BackupRestoreTask;
import app.backup2.ConfigToggleListener;
import app.backup2.ConsentInfoUpdateListener;
import app.backup2.ConsentUtils;
import app.backup2.CreateUserMessageHandler;
import app.backup2.ListDragListener;
import app.backup2.DaysLoadTask;
import app.backup2.MainMenuHandler;
import app.backup2.PurchaseClickListener;
import app.callbacks.TaskContinuation;
import app.client.ConnectionClient;
import app.config.BackoffMetadata;
import app.config.ConfigFetcher;
import app.connection.ConnectionHandler;
import app.connection.ConnectionManager;
import app.consent.ConsentRequestParams;
import app.holder.ProgressHolder;
import app.identity.IdentityProvider;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.interstitial.InterstitialLoader;
import app.permission.PermissionChecker;
import app.permission.ProgressHider;
import app.runners.CallbackRunner;
import app.status.ConnectionStatus;
import app.support.ConsentHelper;
import app.permission.DbSchema;
import app.support.TaskUtils;
import app.tasks.AsyncOperation;
import app.tasks.RpcCall;
import app.ui.HtmlPageClient;
import app.view.WindowInsetsConfig;

public final class DelayedTask implements Runnable {

    @Override
    public final void run() {
        // Every branch ends in a return, so no case falls through into the next one.
        switch (this.kind) {
            case 12:
                ((CsAppMl21Activity) this.target).finish();
                return;
            case 13: {
                // When consent has not been gathered, counter is set to 1 and a fetch task is
                // handed to an executor with two listeners built from the same activity pair, so
                // this branch does not wait for the task's result.
                if (!ConsentUtils.isConsentGathered(((CsAppStartActivity) this.target).self)) {
                    CsAppStartActivity startActivity = (CsAppStartActivity) this.target;
                    CsAppStartActivity activity = startActivity.self;
                    // A counter of 1 is what the check at the end of this case reads to leave the
                    // main-screen launch out of this pass.
                    startActivity.counter = 1;
                    ConsentRequestParams params = new ConsentRequestParams();
                    a3_2 consentInfo = (a3_2) ((c7_2) c_2.d(activity).h).zzb();
                    startActivity.consentManager = consentInfo;
                    ConsentInfoUpdateListener onSuccess = new ConsentInfoUpdateListener(startActivity, activity);
                    ConsentInfoUpdateListener onFailure = new ConsentInfoUpdateListener(startActivity, activity);
                    // The flag is set under the lock on consentInfo.d, and a timestamp is queued,
                    // before the fetch task is submitted to the executor.
                    synchronized (consentInfo.d) {
                        consentInfo.f = true;
                    }
                    ((Queue) consentInfo.e.f.get()).add(System.currentTimeMillis());
                    c_2 consentClient = consentInfo.b;
                    f7_2 fetchTask = new f7_2(consentClient, activity, params, onSuccess, onFailure);
                    ((Executor) consentClient.c).execute(fetchTask);
                }
                System.currentTimeMillis();
                CsAppStartActivity csAppStartActivity = (CsAppStartActivity) this.target;
                // State 0 means the tables have not been created by this activity yet; the
                // increment below keeps creation and seeding from running again if this case runs
                // a second time on the same activity. dbHelper is closed afterwards on every pass,
                // whether or not tables were just created.
                if (csAppStartActivity.state == 0) {
                    // Seeding receives an empty string rather than null when no start language is
                    // set.
                    if (csAppStartActivity.startLang == null) {
                        csAppStartActivity.startLang = "";
                    }
                    csAppStartActivity.sdkClient.createTablesAndSeed(csAppStartActivity.startLang);
                    CsAppStartActivity csAppStartActivity1 = (CsAppStartActivity) this.target;
                    DbSchema.createAllTables(csAppStartActivity1.getApplicationContext(), csAppStartActivity1.dbHelper);
                    ((CsAppStartActivity) this.target).state++;
                }
                ((CsAppStartActivity) this.target).dbHelper.close();
                CsAppStartActivity csAppStartActivity2 = (CsAppStartActivity) this.target;
                // Any counter other than 1 launches the main screen now; the consent branch above
                // sets 1, which leaves the launch out of this pass.
                if (csAppStartActivity2.counter != 1) {
                    CsAppStartActivity.launchMain(csAppStartActivity2, csAppStartActivity2.self);
                }
                return;
            }
            // Walks d_2.e to an AdLoadCallback, then holder.target to an ActivityRef, to reach the
            // activity it finishes.
            case 15:
                ((CsAppMl21Activity) ((ActivityRef) ((AdLoadCallback) ((d_2) this.target).e).holder.target).activity).finish();
                return;
            case 14: {
                // Scrolls center_layout vertically to the y value its own getBottom returns,
                // keeping x at 0.
                Activity logActivity = (LogViewActivity) this.target;
                ((ScrollView) logActivity.findViewById(R.id.center_layout)).scrollTo(0, ((ScrollView) logActivity.findViewById(R.id.center_layout)).getBottom());
                return;
            }
            case 2:
                // checkForGaps is package-private in the served recyclerview, so it is reached by
                // reflection.
                try {
                    // A missing method or a failed invoke is swallowed below, so this case then
                    // does nothing rather than crash.
                    java.lang.reflect.Method checkForGaps = StaggeredGridLayoutManager.class.getDeclaredMethod("checkForGaps");
                    checkForGaps.setAccessible(true);
                    checkForGaps.invoke((StaggeredGridLayoutManager) this.target);
                }
                catch (ReflectiveOperationException unused1) {
                }
                return;
            // Kinds 20, 22 and 23 only hide one view, each reached through its own chain of owner
            // objects.
            case 23:
                ((DaysLoadTask) this.target).activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
                return;
            case 22:
                ((TextView) ((f7_2) this.target).C).setVisibility(View.GONE);
                return;
            case 19: {
                PhotoViewAct photoViewAct = (PhotoViewAct) this.target;
                Activity activity = photoViewAct.self;
                String str = photoViewAct.fullPath;
                ImageView imageView = (ImageView) photoViewAct.findViewById(R.id.imageView1);
                View findViewById = photoViewAct.findViewById(R.id.running_circle_progress_rl);
                ImageRequest imageRequest = ImageLoader.with(activity).load("file:///" + str);
                imageRequest.fade = false;
                imageRequest.setCachePolicy(2);
                imageRequest.into(imageView, new ProgressHider(findViewById));
                ((ZoomImageView) activity.findViewById(R.id.imageView1)).setMaxZoom(10.0f);
                return;
            }
            case 17: {
                PhoneContactsListAct activity2 = ((PhoneContactsListAct) this.target).self;
                // -1 is RESULT_OK. The activity finishes and starts a fresh instance of its own class
                // with a cross-fade.
                activity2.setResult(-1);
                activity2.finish();
                // NEW_TASK is set on the restart intent here and in kinds 9 and 21; kind 11
                // restarts without it.
                activity2.startActivity(new Intent(activity2, activity2.getClass()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                activity2.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            case 16: {
                // The ads SDK is initialised and consent setup runs before any ad request is
                // built.
                CsAppMl21Activity adActivity = (CsAppMl21Activity) ((ActivityRef) this.target).activity;
                MobileAds.initialize(adActivity, new AdLoadListener());
                ConsentHelper.setup(adActivity);
                try {
                    // An interstitial is loaded only when a request could be built and a nonzero
                    // long is stored under the FCMRC_CMTX_7118 string key in the preferences file
                    // named after the package; a missing key reads as 0 and skips the load. Any
                    // exception from these steps is dropped and the case returns normally.
                    s3.f_2 buildAdRequest = AppUtils.buildAdRequest(adActivity);
                    SharedPreferences sharedPreferences = adActivity.getSharedPreferences(adActivity.getPackageName(), 0);
                    if (buildAdRequest != null && sharedPreferences.getLong(adActivity.getString(R.string.FCMRC_CMTX_7118), 0L) != 0L) {
                        // The callback is given this task, so it can reach the ActivityRef through
                        // this task's target field.
                        InterstitialLoader.load(adActivity, "ca-app-pub-0000000000000000/0000000000", buildAdRequest, new AdLoadCallback(this));
                    }
                }
                catch (Exception unused2) {
                }
                return;
            }
            case 25:
                // The dialog is cancelled only while it is showing, and an exception thrown by
                // cancel is swallowed.
                if (((Dialog) this.target).isShowing()) {
                    try {
                        ((Dialog) this.target).cancel();
                        return;
                    }
                    catch (Exception unused3) {
                        return;
                    }
                }
                return;
            case 27:
                ((ConnectionManager) this.target).handleSuspended();
                return;
            case 9: {
                // RESULT_OK is set, the current instance finishes and a new instance of the same
                // class starts as a new task with extra rst set to 1, cross-faded.
                AppConfigActivity appConfigActivity = ((BackupRestoreTask) this.target).activity;
                appConfigActivity.self.setResult(-1);
                appConfigActivity.self.finish();
                AppConfigActivity activity3 = appConfigActivity.self;
                Intent restartIntent = new Intent(activity3, activity3.getClass()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                restartIntent.putExtra("rst", 1);
                appConfigActivity.self.startActivity(restartIntent);
                appConfigActivity.self.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            case 24: {
                // Moves the id at index rowIndex to index columnIndex, then rebuilds the list.
                // With ids [A, B, C, D], from 1 and to 3, the shift gives [A, C, D, D], the gap
                // loop copies index 2 into 3, and storing B gives [A, C, D, B]. With from 3 and to
                // 0, the shift does nothing, the gap loop gives [A, A, B, C] and storing D gives
                // [D, A, B, C].
                SetGrpListPositionAct listAct = (SetGrpListPositionAct) ((ListDragListener) this.target).target;
                int from = listAct.rowIndex;
                int to = listAct.columnIndex;
                long[] ids = listAct.itemIds;
                // The moved id is read before the length check, so from must be a valid index even
                // for a one-entry array, and to must be below the length.
                long moved = ids[from];
                // With fewer than two ids nothing moves and populateList is not called.
                if (ids.length >= 2) {
                    // shift the entries after the moved one down by one
                    if (from < ids.length - 1) {
                        while (true) {
                            long[] current = listAct.itemIds;
                            if (from >= current.length - 1) {
                                break;
                            }
                            int next = from + 1;
                            current[from] = current[next];
                            from = next;
                        }
                    }
                    // open a gap at the target position
                    for (int pos = listAct.itemIds.length - 1; pos >= to; pos--) {
                        int previous = pos - 1;
                        // Skips pos 0, which has no entry before it, when to is 0.
                        if (previous >= 0) {
                            long[] current = listAct.itemIds;
                            current[pos] = current[previous];
                        }
                    }
                    listAct.itemIds[to] = moved;
                    listAct.populateList();
                }
                return;
            }
            case 26: {
                ConfigFetcher fetcher = (ConfigFetcher) this.target;
                boolean canFetch;
                // canMakeRequest and the setting of inProgress happen during one hold of the
                // fetcher's lock, so no other block synchronized on the fetcher runs between them;
                // the inner synchronized re-enters the lock this thread already holds.
                synchronized (fetcher) {
                    canFetch = fetcher.canMakeRequest();
                    if (canFetch) {
                        synchronized (fetcher) {
                            fetcher.inProgress = true;
                        }
                    }
                }
                if (canFetch) {
                    BackoffMetadata metadata = fetcher.metadataClient.getBackoffMetadata();
                    long currentTimeMillis = System.currentTimeMillis();
                    // While the stored backoff end time is still in the future, no request is made
                    // and scheduleRetry is called instead.
                    if (new Date(currentTimeMillis).before(metadata.backoffEndTime)) {
                        fetcher.scheduleRetry();
                    } else {
                        // The id and token are requested together; once both finish,
                        // TaskContinuation builds the next task on fetcher.executor, and
                        // CallbackRunner runs on that executor after that task completes. The
                        // arrays exist only to feed whenAll.
                        AsyncOperation[] afterTasks = new AsyncOperation[1];
                        AsyncOperation[] idTasks = new AsyncOperation[2];
                        IdentityProvider provider = (IdentityProvider) fetcher.identityProvider;
                        AsyncOperation idTask = idTasks[0] = provider.getId();
                        AsyncOperation tokenTask = idTasks[1] = provider.getToken();
                        AsyncOperation combined = afterTasks[0] = TaskUtils.whenAll(idTasks).continueWithTask(fetcher.executor, new TaskContinuation(fetcher, idTask, tokenTask, 8));
                        TaskUtils.whenAll(afterTasks).continueWith(fetcher.executor, new CallbackRunner(11, fetcher, combined));
                    }
                }
                return;
            }
            case 18: {
                PhotoView2Act photoView2Act = (PhotoView2Act) this.target;
                Activity activity4 = photoView2Act.self;
                String str2 = photoView2Act.filePath;
                ImageView imageView2 = (ImageView) photoView2Act.findViewById(R.id.imageView1);
                View findViewById2 = photoView2Act.findViewById(R.id.running_circle_progress_rl);
                ImageRequest imageRequest2 = ImageLoader.with(activity4).load("file:///" + str2);
                imageRequest2.fade = false;
                imageRequest2.setCachePolicy(2);
                imageRequest2.into(imageView2, new ProgressHider(findViewById2));
                ((ZoomImageView) activity4.findViewById(R.id.imageView1)).setMaxZoom(10.0f);
                return;
            }
            case 0: {
                // fade the scroller out
                FastScroller scroller = (FastScroller) this.target;
                ValueAnimator animator = scroller.animator;
                int animState = scroller.animState;
                // In animState 1 the running animation is cancelled first; in 2 the fade starts
                // straight away; in any other state the case returns without changes.
                if (animState != 1) {
                    if (animState != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                // The fade runs from the animator's last produced value down to 0 over 500 ms; for
                // example, from 0.6 if an earlier animation stopped there.
                scroller.animState = 3;
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                animator.setDuration(500);
                animator.start();
                return;
            }
            case 1: {
                // run the pending item animations: removals first, then moves and changes, then additions
                RecyclerView recyclerView = (RecyclerView) this.target;
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                if (itemAnimator != null) {
                    RowItemAnimator rowAnimator = (RowItemAnimator) itemAnimator;
                    long removeDuration = rowAnimator.removeDuration;
                    ArrayList pendingRemovals = rowAnimator.pendingRemovals;
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = rowAnimator.pendingMoves;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = rowAnimator.pendingChanges;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = rowAnimator.pendingAdditions;
                    boolean additionsEmpty = pendingAdditions.isEmpty();
                    // Nothing is scheduled when all four lists are empty, but
                    // mPostedAnimatorRunner is still cleared below.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        int size = pendingRemovals.size();
                        int index = 0;
                        while (index < size) {
                            Object o = pendingRemovals.get(index);
                            index++;
                            RowViewHolder holder = (RowViewHolder) o;
                            View itemView = holder.itemView;
                            ViewPropertyAnimator viewAnimator = itemView.animate();
                            // Each holder is recorded in removeAnimations before its fade to alpha
                            // 0 starts, and RemoveAnimationListener receives the holder, view
                            // animator and view for the end of that fade.
                            rowAnimator.removeAnimations.add(holder);
                            viewAnimator.setDuration(removeDuration).alpha(0.0F).setListener(new RemoveAnimationListener(rowAnimator, holder, viewAnimator, itemView)).start();
                        }
                        pendingRemovals.clear();
                        // Each non-empty batch is copied into its own list, recorded in movesList,
                        // changesList or additionsList, and the pending list is cleared, so items
                        // added later do not join a batch that is already scheduled. The runner's
                        // third argument is 0 for moves, 1 for changes and 2 for additions.
                        if (!movesEmpty) {
                            ArrayList moves = new ArrayList<>();
                            moves.addAll(pendingMoves);
                            rowAnimator.movesList.add(moves);
                            pendingMoves.clear();
                            PendingAnimationRunner runner = new PendingAnimationRunner(rowAnimator, moves, 0);
                            // When removals were started, moves wait removeDuration, so they start
                            // when the removal fades end; otherwise they run at once. Changes
                            // follow the same rule. The delay is posted on the first item's view,
                            // which exists because the batch is not empty.
                            if (!removalsEmpty) {
                                View view = ((MoveInfo) moves.get(0)).holder.itemView;
                                int[] actionIds = WindowInsetsConfig.actionIds;
                                view.postOnAnimationDelayed(runner, removeDuration);
                            } else {
                                runner.run();
                            }
                        }
                        if (!changesEmpty) {
                            ArrayList changes = new ArrayList<>();
                            changes.addAll(pendingChanges);
                            rowAnimator.changesList.add(changes);
                            pendingChanges.clear();
                            PendingAnimationRunner runner = new PendingAnimationRunner(rowAnimator, changes, 1);
                            if (!removalsEmpty) {
                                View view = ((ChangeInfo) changes.get(0)).oldHolder.itemView;
                                int[] actionIds = WindowInsetsConfig.actionIds;
                                view.postOnAnimationDelayed(runner, removeDuration);
                            } else {
                                runner.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additions = new ArrayList<>();
                            additions.addAll(pendingAdditions);
                            rowAnimator.additionsList.add(additions);
                            pendingAdditions.clear();
                            PendingAnimationRunner runner = new PendingAnimationRunner(rowAnimator, additions, 2);
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                runner.run();
                            } else {
                                // Additions wait for the removals plus the longer of the move and
                                // change durations that apply. Example: removeDuration 120,
                                // moveDuration 250 and no changes give 120 + max(250, 0) = 370 ms.
                                long removeDelay = removalsEmpty ? 0L : removeDuration;
                                long totalDelay = Math.max(!movesEmpty ? rowAnimator.moveDuration : 0L, !changesEmpty ? rowAnimator.changeDuration : 0L) + removeDelay;
                                View view = ((RowViewHolder) additions.get(0)).itemView;
                                int[] actionIds = WindowInsetsConfig.actionIds;
                                view.postOnAnimationDelayed(runner, totalDelay);
                            }
                        }
                    }
                }
                // Cleared even when there is no animator, so a later runner can be posted.
                // mPostedAnimatorRunner is package-private in the served recyclerview.
                try {
                    java.lang.reflect.Field postedAnimatorRunner = RecyclerView.class.getDeclaredField("mPostedAnimatorRunner");
                    postedAnimatorRunner.setAccessible(true);
                    postedAnimatorRunner.setBoolean(recyclerView, false);
                }
                catch (ReflectiveOperationException unused1) {
                }
                return;
            }
            case 10: {
                // pendingFlag is cleared, tel_no takes focus and the soft keyboard is toggled; any
                // exception, such as one from a view that is not found, is swallowed.
                CreateUserActivity createUserActivity = ((CreateUserMessageHandler) this.target).activity;
                try {
                    createUserActivity.pendingFlag = false;
                    ((EditText) createUserActivity.findViewById(R.id.tel_no)).requestFocus();
                    ((InputMethodManager) createUserActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    return;
                }
                catch (Exception unused4) {
                    return;
                }
            }
            // Kinds 5, 6 and 8 only run the permission check on the activity their owner holds;
            // kind 7 also runs it, after clearing three checkboxes.
            case 5:
                PermissionChecker.checkPermissions(((AddAppointmentClickListener2) this.target).activity.self);
                return;
            case 11: {
                // Unlike kinds 9, 17 and 21, this restart adds no flag and no extra. The intent is
                // built from mainActivity.self, while finish and startActivity are called on
                // mainActivity.
                CsAppMl21Activity mainActivity = ((MainMenuHandler) this.target).activity;
                mainActivity.setResult(-1);
                mainActivity.finish();
                CsAppMl21Activity selfActivity = mainActivity.self;
                mainActivity.startActivity(new Intent(selfActivity, selfActivity.getClass()));
                mainActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            case 6:
                PermissionChecker.checkPermissions(((AddAppointmentActivity) this.target).self);
                return;
            case 28: {
                ConnectionClient connectionClient = ((ConnectionManager) ((ProgressHider) this.target).hider).client;
                // The disconnect reason is the client's class name followed by the fixed sign-out
                // text.
                connectionClient.disconnect(connectionClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 4: {
                Activity activity5 = (ActHtmlViewer) this.target;
                // The fp extra names the HTML file and must be present, since new File(null)
                // throws NullPointerException.
                String str3 = activity5.getIntent().getStringExtra("fp");
                File file = new File(str3);
                // finish() is requested for a missing or unreadable file, and the rest of this
                // case still runs afterwards.
                if (!file.exists() || !file.canRead()) {
                    activity5.finish();
                }
                ((TextView) activity5.findViewById(R.id.hdr_label)).setText(file.getAbsolutePath());
                WebView webView = (WebView) activity5.findViewById(R.id.web_view);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
                // JavaScript, form saving, zoom without on-screen controls, and wide viewport with
                // overview mode are all set before the page loads.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSaveFormData(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.setWebViewClient(new HtmlPageClient(1));
                try {
                    webView.loadUrl("file:///" + file.getPath());
                    return;
                }
                catch (Exception unused5) {
                    return;
                }
            }
            case 7: {
                AppConfigActivity appConfigActivity2 = ((ConfigToggleListener) this.target).activity;
                ((CheckBox) appConfigActivity2.findViewById(R.id.sms_oncreated_cb)).setChecked(false);
                ((CheckBox) appConfigActivity2.findViewById(R.id.sms_oncancelled_cb)).setChecked(false);
                ((CheckBox) appConfigActivity2.findViewById(R.id.empl_autosms_cb)).setChecked(false);
                PermissionChecker.checkPermissions(appConfigActivity2.self);
                return;
            }
            case 3: {
                // The call is failed with an IOException reading TIMEOUT, and the warning is
                // logged only when trySetException returns true.
                IOException iOException = new IOException("TIMEOUT");
                if (((RpcCall) this.target).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            }
            case 8:
                PermissionChecker.checkPermissions(((AppConfigClickListener) this.target).activity.self);
                return;
            case 21: {
                // Restarts like kind 9, including rst set to 1, but overridePendingTransition(0,
                // 0) removes the transition animation.
                PurchaseProdAct purchaseProdAct = ((PurchaseClickListener) this.target).activity;
                purchaseProdAct.setResult(-1);
                purchaseProdAct.finish();
                Intent flags = new Intent(purchaseProdAct, purchaseProdAct.getClass()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                flags.putExtra("rst", 1);
                purchaseProdAct.startActivity(flags);
                purchaseProdAct.overridePendingTransition(0, 0);
                return;
            }
            case 20:
                ((PurchaseProdAct) ((ProgressHider) ((ProgressHolder) this.target).hider).hider).findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
                return;
            // Any kind outside 0 to 28 lands here and reports a failure with status code 4 to the
            // ConnectionHandler's callbacks.
            default:
                ((ConnectionHandler) this.target).callbacks.onFailed(new ConnectionStatus(4, null, null));
                return;
        }
    }
    /**
     * Selects the branch taken in run.
     */
    public final int kind;
    /**
     * Cast in run to whatever type the kind expects.
     */
    public final Object target;

    public DelayedTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Stores kind and target just as the two-argument constructor does, with kind given last.
     */
    public DelayedTask(Object obj, PermissionChecker permissionChecker, int i) {
        this.kind = i;
        this.target = obj;
    }
}
