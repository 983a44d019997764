/*
 * Groups unrelated builders on one class whose six Object fields are untyped slots, with each
 * method casting them to the type it needs. Static helpers build tint ColorStateLists and a
 * three-layer star drawable, apply color filters, and log a no-ads fallback event. Instance
 * methods assemble a TransportEvent from properties already set, look up tint lists by drawable
 * id, fill and send a messaging request over RPC or IPC, or, as a d7 provider, construct a kz from
 * six upstream providers. Which constructor filled the fields decides which methods can run,
 * because a slot cast to a different type throws ClassCastException.
 */
package app.ads2;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.ads.ge0;
import com.google.android.gms.internal.ads.kz;
import com.google.android.gms.internal.consent_sdk.c7_2;
import com.google.android.gms.internal.consent_sdk.d7;
import com.google.android.gms.internal.consent_sdk.e7_2;
import com.google.android.gms.internal.consent_sdk.z5_2;

import gmin.app.reservations.ts.free.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import ads.AdConfig;
import app.config.EncodedPayload;
import app.config.TransportEvent;
import app.permission.ColorResources;
import app.permission.TaskUtils;
import app.tasks.Logger;
import app.tasks2.VolumeDialogHolder;
import appcore.AppInstance;
import async.PendingResult;
import callbacks.IndexedCallback;
import defaults.DefaultOptions;
import dialogs.PopupDialog;
import executors.SimpleExecutor;
import flow.ConsentComponent;
import flow.ResultContinuation;
import graphics.ColorMixer;
import heartbeat.DefaultHeartbeatController;
import heartbeat.HeartbeatController;
import heartbeat.HeartbeatStorage;
import heartbeat.HeartbeatTask;
import inject.Provider;
import installations.InstallationToken;
import installations.InstallationsClient;
import metadata.ServiceMetadata;
import platform.UserAgentSource;
import o1.RecordWrapper;
import rpc.InlineExecutor;
import rpc.IpcRequest;
import rpc.MediaHolder;
import rpc.RpcClient;
import rpc.RpcContinuations;
import s.StringBuilderUtils;
import widget.DrawableLoader;
import widget.ThemeColors;
import widget.TintFilters;

public final class ComponentFactory implements d7 {
    /**
     * Each slot's type depends on the method reading it: scopes is a Set after the three-argument
     * constructor, a String in build, an AppInstance in populateBundle and an e7_2 in zzb.
     */
    public Object scopes;
    public Object filterSet;
    public Object transportProvider;
    public Object timestampProvider;
    public Object clockProvider;
    public Object metadataMap;

    /**
     * A null set becomes the empty set. The set is copied into an unmodifiable filterSet, the two
     * strings are kept as given, and clockProvider starts as DefaultOptions.INSTANCE.
     */
    public ComponentFactory(Set set, String str, String str2) {
        Set set2 = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        this.scopes = set2;
        Map map = Collections.EMPTY_MAP;
        this.transportProvider = str;
        this.timestampProvider = str2;
        this.clockProvider = DefaultOptions.INSTANCE;
        HashSet hashSet = new HashSet(set2);
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            throw RecordWrapper.unexpectedEntry(iterator);
        }
        this.filterSet = Collections.unmodifiableSet(hashSet);
    }

    /**
     * A ColorStateList picks the first state set that matches, so disabled comes first and the
     * empty set comes last as the catch-all. Pressed and focused both use the highlight composited
     * over the base color i.
     */
    public static ColorStateList buildButtonTint(Context context, int i) {
        int[][] iArr = new int[4][];
        int[] iArr2 = new int[4];
        int highlight = ThemeColors.getThemeAttrColor(context, R.attr.colorControlHighlight);
        int disabled = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
        iArr[0] = ThemeColors.DISABLED_STATE_SET;
        iArr2[0] = disabled;
        iArr[1] = ThemeColors.PRESSED_STATE_SET;
        int pressed = ColorMixer.composite(highlight, i);
        iArr[2] = ThemeColors.FOCUSED_STATE_SET;
        iArr2[2] = ColorMixer.composite(highlight, i);
        iArr2[1] = pressed;
        iArr[3] = ThemeColors.EMPTY_STATE_SET;
        iArr2[3] = i;
        return new ColorStateList(iArr, iArr2);
    }

    /**
     * The rating bar's star bitmaps are sized to the dimension resource i. A star drawable is
     * reused as is only if it is already a BitmapDrawable of exactly that size; otherwise it is
     * rendered into a fresh ARGB_8888 square. For example, a 48 px star drawable with a 16 px
     * dimension is redrawn at 16 x 16.
     */
    public static LayerDrawable createRatingDrawable(DrawableLoader loader, Context context, int i) {
        BitmapDrawable baseDrawable;
        BitmapDrawable tiledDrawable;
        BitmapDrawable halfDrawable;
        Bitmap createBitmap;
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable star = loader.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStar = loader.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        if ((star instanceof BitmapDrawable) && star.getIntrinsicWidth() == dimensionPixelSize && star.getIntrinsicHeight() == dimensionPixelSize) {
            baseDrawable = (BitmapDrawable) star;
            tiledDrawable = new BitmapDrawable(baseDrawable.getBitmap());
        } else {
            createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            star.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            star.draw(canvas);
            baseDrawable = new BitmapDrawable(createBitmap);
            tiledDrawable = new BitmapDrawable(createBitmap);
        }
        // Repeating along x lets a single star bitmap fill the progress layer's whole width with
        // as many stars as fit.
        tiledDrawable.setTileModeX(Shader.TileMode.REPEAT);
        if ((halfStar instanceof BitmapDrawable) && halfStar.getIntrinsicWidth() == dimensionPixelSize && halfStar.getIntrinsicHeight() == dimensionPixelSize) {
            halfDrawable = (BitmapDrawable) halfStar;
        } else {
            createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap);
            halfStar.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            halfStar.draw(canvas2);
            halfDrawable = new BitmapDrawable(createBitmap);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{baseDrawable, halfDrawable, tiledDrawable});
        // These standard ids let a ProgressBar find its background, secondary progress and
        // progress layers. The layer order in the array above must match the ids.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    public static void applyTint(Drawable drawable, int i, PorterDuff.Mode mode) {
        // Mutating first keeps the color filter off the constant state that other users of the
        // same drawable resource share.
        drawable = drawable.mutate();
        if (mode == null) {
            mode = TintFilters.DEFAULT_MODE;
        }
        drawable.setColorFilter(TintFilters.createFilter(i, mode));
    }

    /**
     * Linear scan that returns false for an empty array. A null array throws NullPointerException.
     */
    public static boolean containsValue(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * The event goes to the singleton's AdConfig under its client name. adConfig.getClass() throws
     * NullPointerException when adConfig is null, before anything is sent.
     */
    public static void logNoAdsFallback(Context context, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", str);
        VolumeDialogHolder volumeDialogHolder = VolumeDialogHolder.instance;
        AdConfig adConfig = volumeDialogHolder.adConfig;
        String str2 = volumeDialogHolder.clientInfo.name;
        adConfig.getClass();
        AdConfig.sendEvent(context, str2, bundle, new IndexedCallback(20, adConfig, context));
    }

    /**
     * Each required property that is null appends its name. For example, a missing payload and
     * uptime give "Missing required properties: encodedPayload uptimeMillis". In that case an
     * error is reported and null is returned instead of an event. filterSet is passed through as a
     * possibly null Integer and is never checked.
     */
    public final TransportEvent build() {
        String str = "";
        if (((String) this.scopes) == null) {
            str = " transportName";
        }
        if (((EncodedPayload) this.transportProvider) == null) {
            str = str.concat(" encodedPayload");
        }
        if (((Long) this.timestampProvider) == null) {
            str = str.concat(" eventMillis");
        }
        if (((Long) this.clockProvider) == null) {
            str = str.concat(" uptimeMillis");
        }
        if (((HashMap) this.metadataMap) == null) {
            str = str.concat(" autoMetadata");
        }
        if (str.isEmpty()) {
            return new TransportEvent((String) this.scopes, (Integer) this.filterSet, (EncodedPayload) this.transportProvider, (Long) this.timestampProvider, (Long) this.clockProvider, (HashMap) this.metadataMap);
        }
        Logger.reportError("Missing required properties:".concat(str));
        return null;
    }

    /**
     * The given task continues on a new SimpleExecutor with a ResultContinuation bound to this
     * factory. The returned task ends with whatever that continuation yields.
     */
    public final PendingResult attachTimeout(PendingResult task) {
        SimpleExecutor executor = new SimpleExecutor(1);
        ResultContinuation continuation = new ResultContinuation(this);
        return task.continueWith(executor, continuation);
    }

    /**
     * Returns the tint list for the drawable resource id i, or null when no rule matches. The
     * named drawables are checked first; the int arrays held in filterSet, clockProvider and
     * metadataMap follow in that order, so an id found in more than one array takes the first
     * match.
     */
    public final ColorStateList getTintList(Context context, int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return ColorResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        int[][] iArr2;
        int[] iArr3;
        if (i == R.drawable.abc_switch_thumb_material) {
            iArr2 = new int[3][];
            iArr3 = new int[3];
            ColorStateList thumbColors = ThemeColors.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // A theme color that is not stateful supplies no disabled variant, so the disabled
            // color is derived separately. Otherwise the list's own disabled and default colors
            // are used.
            if (thumbColors == null || !thumbColors.isStateful()) {
                iArr2[0] = ThemeColors.DISABLED_STATE_SET;
                iArr3[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                iArr2[1] = ThemeColors.CHECKED_STATE_SET;
                iArr3[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                iArr2[2] = ThemeColors.EMPTY_STATE_SET;
                iArr3[2] = ThemeColors.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                iArr2[0] = ThemeColors.DISABLED_STATE_SET;
                iArr3[0] = thumbColors.getColorForState(iArr2[0], 0);
                iArr2[1] = ThemeColors.CHECKED_STATE_SET;
                iArr3[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                iArr2[2] = ThemeColors.EMPTY_STATE_SET;
                iArr3[2] = thumbColors.getDefaultColor();
            }
            return new ColorStateList(iArr2, iArr3);
        } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return buildButtonTint(context, ThemeColors.getThemeAttrColor(context, R.attr.colorButtonNormal));
        } else {
            if (i == R.drawable.abc_btn_borderless_material) {
                // A transparent base gives borderless buttons only the highlight on press and
                // focus.
                return buildButtonTint(context, 0);
            }
            if (i == R.drawable.abc_btn_colored_material) {
                return buildButtonTint(context, ThemeColors.getThemeAttrColor(context, R.attr.colorAccent));
            }
            if (i != R.drawable.abc_spinner_mtrl_am_alpha && i != R.drawable.abc_spinner_textfield_background_material) {
                if (containsValue((int[]) this.filterSet, i)) {
                    return ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
                }
                if (containsValue((int[]) this.clockProvider, i)) {
                    return ColorResources.getColorStateList(context, R.color.abc_tint_default);
                }
                if (containsValue((int[]) this.metadataMap, i)) {
                    return ColorResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
                }
                return i == R.drawable.abc_seekbar_thumb_material ? ColorResources.getColorStateList(context, R.color.abc_tint_seek_thumb) : null;
            } else {
                return ColorResources.getColorStateList(context, R.color.abc_tint_spinner);
            }
        }
    }

    /**
     * Fills the request bundle in place. Sender is written as both sender and subtype. Failures of
     * the installation id lookup propagate to the caller, while a failed auth token lookup is only
     * logged.
     */
    public final void populateBundle(String str, Bundle bundle, String str2) throws ExecutionException, InterruptedException {
        AppInstance appInstance;
        bundle.putString("scope", str2);
        bundle.putString("sender", str);
        bundle.putString("subtype", str);
        appInstance = (AppInstance) this.scopes;
        appInstance.checkNotDeleted();
        bundle.putString("gmp_app_id", appInstance.options.applicationId);
        int i = 0;
        // A cached q of 0 means the package version has not been read. If the package lookup
        // returns null, q stays 0 and the lookup is retried on the next call.
        synchronized (this.filterSet) {
            if (((ge0) this.filterSet).q == 0) {
                PackageInfo packageInfo = ((ge0) this.filterSet).d("com.google.android.gms");
                if (packageInfo != null) {
                    ((ge0) this.filterSet).q = packageInfo.versionCode;
                }
            }
            i = ((ge0) this.filterSet).q;
        }
        bundle.putString("gmsv", Integer.toString(i));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((ge0) this.filterSet).a());
        ge0 versionSource = (ge0) this.filterSet;
        String versionName;
        // The version name is filled lazily once under the lock, so concurrent callers see a
        // single value.
        synchronized (versionSource) {
            if ((String) versionSource.B == null) {
                versionSource.l();
            }
            versionName = (String) versionSource.B;
        }
        bundle.putString("app_ver_name", versionName);
        appInstance = (AppInstance) this.scopes;
        appInstance.checkNotDeleted();
        // str is reused here: it held the sender, and now holds the app name and then its hash.
        str = appInstance.name;
        try {
            // A single-line URL-safe SHA-1 with no '=' padding.
            str = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(str.getBytes()), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (NoSuchAlgorithmException unused) {
            // Fallback value so the header is always present even when SHA-1 is unavailable.
            str = "[HASH-ERROR]";
        }
        bundle.putString("firebase-app-name-hash", str);
        // The request can still go out without a token: both an empty token and a lookup failure
        // only log and skip the header.
        try {
            String token = ((InstallationToken) TaskUtils.await(((InstallationsClient) this.metadataMap).getToken())).token;
            if (TextUtils.isEmpty(token)) {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            } else {
                bundle.putString("Goog-Firebase-Installations-Auth", token);
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        // Unlike the token, a failed id lookup is not caught and leaves the method with an
        // exception.
        bundle.putString("appid", (String) TaskUtils.await(((InstallationsClient) this.metadataMap).getId()));
        bundle.putString("cliv", "fcm-25.0.1");
        // Heartbeat headers are added only when both providers yield non-null objects.
        HeartbeatController heartbeatController = (HeartbeatController) ((Provider) this.clockProvider).get();
        UserAgentSource userAgentSource = (UserAgentSource) ((Provider) this.timestampProvider).get();
        if (heartbeatController != null && userAgentSource != null) {
            DefaultHeartbeatController defaultController = (DefaultHeartbeatController) heartbeatController;
            synchronized (defaultController) {
                // Checking whether a heartbeat is due and recording its date both run under the
                // storage lock. The record is posted to the storage worker, so it is written after
                // this method returns.
                long currentTimeMillis = System.currentTimeMillis();
                HeartbeatStorage storage = (HeartbeatStorage) defaultController.storageProvider.get();
                boolean due;
                synchronized (storage) {
                    due = storage.isHeartbeatDue(HeartbeatStorage.LAST_SENT_KEY, currentTimeMillis);
                }
                // 3 when a heartbeat is recorded now, 1 when none is due
                if (due) {
                    synchronized (storage) {
                        str = storage.formatDate(System.currentTimeMillis());
                        storage.worker.post(new HeartbeatTask(0, storage, str));
                    }
                    // i is reused from the version code above as the log-type ordinal.
                    i = 3;
                } else {
                    i = 1;
                }
            }
            // When no heartbeat is due, neither header is sent.
            if (i != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(StringBuilderUtils.ordinalCode(i)));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
    }

    /**
     * Entries are added only after metadataMap holds a map. Before that, the pair is dropped and
     * an error is reported.
     */
    public final void putMetadata(String str, String str2) {
        HashMap hashMap = (HashMap) this.metadataMap;
        if (hashMap != null) {
            hashMap.put(str, str2);
            return;
        }
        Logger.reportError("Property \"autoMetadata\" has not been set");
    }

    /**
     * Errors while filling the bundle become a failed task instead of a thrown exception. The send
     * path is chosen by service version: below 12000000 an RPC is started, otherwise an IPC
     * request goes through the shared MediaHolder.
     */
    public final PendingResult sendWithInstanceId(String str, Bundle bundle, String str2) {
        try {
            populateBundle(str, bundle, str2);
        } catch (InterruptedException | ExecutionException e) {
            return TaskUtils.forException(e);
        }
        RpcClient rpcClient = (RpcClient) this.transportProvider;
        InlineExecutor executor = InlineExecutor.INSTANCE;
        ServiceMetadata metadata = rpcClient.metadata;
        if (metadata.getServiceVersion() < 12000000) {
            // An availability of 0 fails at once with MISSING_INSTANCEID_SERVICE. Any other value
            // starts the RPC and continues through the PopupDialog continuation.
            return metadata.getServiceAvailability() != 0 ? rpcClient.startRpc(bundle).continueWithTask(executor, new PopupDialog(22, rpcClient, bundle)) : TaskUtils.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
        } else {
            MediaHolder holder = MediaHolder.getInstance(rpcClient.context);
            int requestId;
            synchronized (holder) {
                // Taking and incrementing the counter under the holder's lock gives each
                // concurrent request a distinct id.
                requestId = holder.nextRequestId++;
            }
            return holder.send(new IpcRequest(requestId, 1, bundle, 1)).continueWith(executor, RpcContinuations.DEFAULT);
        }
    }

    @Override
    public kz zzb() {
        // Each dependency is pulled from its provider on every call, so each call builds a new kz.
        Application application = (Application) ((e7_2) this.scopes).zzb();
        com.google.android.gms.internal.consent_sdk.t_2 consentInfo = (com.google.android.gms.internal.consent_sdk.t_2) ((c7_2) this.filterSet).zzb();
        Handler handler = com.google.android.gms.internal.consent_sdk.h0_2.a;
        // The shared handler and worker executor from h0_2 each pass through j0_2.c before they
        // are handed to kz.
        com.google.android.gms.internal.consent_sdk.j0_2.c(handler);
        com.google.android.gms.internal.consent_sdk.g0 workerExecutor = com.google.android.gms.internal.consent_sdk.h0_2.b;
        com.google.android.gms.internal.consent_sdk.j0_2.c(workerExecutor);
        com.google.android.gms.internal.consent_sdk.t0_2 formLoader = (com.google.android.gms.internal.consent_sdk.t0_2) ((e7_2) this.transportProvider).zzb();
        ConsentComponent consentComponent = ((com.google.android.gms.internal.consent_sdk.f_2) this.timestampProvider).zzb();
        com.google.android.gms.internal.consent_sdk.l_2 formSource = (com.google.android.gms.internal.consent_sdk.l_2) ((z5_2) this.clockProvider).zzb();
        com.google.android.gms.internal.consent_sdk.g_2 formStore = (com.google.android.gms.internal.consent_sdk.g_2) ((e7_2) this.metadataMap).zzb();
        return new kz(application, consentInfo, handler, workerExecutor, formLoader, consentComponent, formSource, formStore);
    }

    /**
     * Fields are stored exactly as given, so the caller picks the role by the types it passes.
     */
    public ComponentFactory(Object scopes, Object filterSet, Object transportProvider, Object timestampProvider, Object clockProvider, Object metadataMap) {
        this.scopes = scopes;
        this.filterSet = filterSet;
        this.transportProvider = transportProvider;
        this.timestampProvider = timestampProvider;
        this.clockProvider = clockProvider;
        this.metadataMap = metadataMap;
    }

    /**
     * All fields start null, so build reports all five required properties missing and putMetadata
     * drops entries until the slots are set.
     */
    public ComponentFactory() {
    }
}
