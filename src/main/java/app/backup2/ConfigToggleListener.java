/*
 * Handles check changes for three settings switches, picked by the mode given at construction.
 * Mode 0 saves the switch state to the app's private preferences. Mode 1, when switched on,
 * schedules a delayed permission task if SMS permissions are missing. Any other mode controls the
 * "ntbcp" option. Switching it on runs a chain of checks that ends in a sign-in request, and
 * switching it off stores false under "ntbcp".
 */
package app.backup2;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import androidx.core.app.NotificationManagerCompat;

import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import common.Checks;
import app.permission.PermissionChecker;
import helpers.NetworkState;
import app.permission.SignInHelper;
import app.recycler.DelayedTask;

public final class ConfigToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final AppConfigActivity activity;

    public ConfigToggleListener(AppConfigActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfigActivity hostActivity;
        switch (mode) {
            case 0: {
                hostActivity = activity;
                // The preferences file is named after the package. commit() writes synchronously,
                // so the value is saved before this handler returns.
                SharedPreferences.Editor edits = hostActivity.getSharedPreferences(hostActivity.getPackageName(), Context.MODE_PRIVATE).edit();
                edits.putBoolean(hostActivity.getString(R.string.shPref_showGridLines), isChecked);
                edits.commit();
                break;
            }
            case 1: {
                if (isChecked) {
                    PermissionChecker permissionChecker = new PermissionChecker();
                    hostActivity = activity;
                    // Only when SMS permissions are missing is a DelayedTask with code 7 posted on
                    // the activity's handler, 120 ms later. Switching off does nothing in this
                    // mode.
                    if(!PermissionChecker.hasSmsPermissions(hostActivity.self)) {
                        hostActivity.handler.postDelayed(new DelayedTask(this, permissionChecker, 7), 120L);
                    }
                }
                break;
            }
            default: {
                hostActivity = activity;
                AppConfigActivity thisA = hostActivity.self;
                // The checks run in order and stop at the first that applies. If the option is not
                // active, the switch reverts and a hint shows. On API 33+ a pending permission
                // request waits. If notifications are disabled, the system settings screen opens.
                // With no connection, the switch reverts and a timed message shows. Only when
                // every check passes does sign-in start.
                if(isChecked) {
                    if (!BackupUtils.isNtbcpActive(thisA)) {
                        // Unchecking fires this listener again with isChecked false, which reaches
                        // the else branch and stores false under "ntbcp".
                        buttonView.setChecked(false);
                        AppUtils.showUsageHintDialog(thisA, hostActivity.getString(R.string.text_PurchaseRenewalRquiredEx), null, new ErrorMessageHandler(1));
                    } else if(Build.VERSION.SDK_INT >= 33 && AppUtils.requestPermissionsForGroup(thisA, 6)) {
                        // permission request pending
                    } else if(!NotificationManagerCompat.from(thisA).areNotificationsEnabled()) {
                        Intent settingIntent = new Intent();
                        settingIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        settingIntent.putExtra(Settings.EXTRA_APP_PACKAGE, hostActivity.getPackageName());
                        // The switch stays checked while the settings screen is open. Its result
                        // comes back to the host under request code 9999.
                        hostActivity.startActivityForResult(settingIntent, 9999);
                    } else if(NetworkState.getConnectionType(thisA) == 0) {
                        AppUtils.showTimedMessage(thisA, hostActivity.getString(R.string.text_NoNetworkConn));
                        buttonView.setChecked(false);
                    } else {
                        // sign-in options built from the defaults with the Drive file scope added
                        GoogleSignInOptions defaultOptions = GoogleSignInOptions.I;
                        new HashSet<>();
                        new HashMap<>();
                        Checks.checkNotNull(defaultOptions);
                        // Copying the scopes into a new set keeps later additions off the shared
                        // default options object.
                        HashSet<Scope> scopeSet = new HashSet<>(defaultOptions.z);
                        boolean serverAuthCodeRequested = defaultOptions.C;
                        boolean forceCodeForRefreshToken = defaultOptions.D;
                        boolean idTokenRequested = defaultOptions.B;
                        String serverClientId = defaultOptions.E;
                        Account account = defaultOptions.A;
                        String hostedDomain = defaultOptions.F;
                        HashMap extensions = GoogleSignInOptions.h(defaultOptions.G);
                        String logSessionId = defaultOptions.H;
                        scopeSet.add(GoogleSignInOptions.J);
                        Scope driveScope = new Scope("https://www.googleapis.com/auth/drive.file", 1);
                        Scope[] extraScopes = new Scope[0];
                        scopeSet.add(driveScope);
                        scopeSet.addAll(Arrays.asList(extraScopes));
                        // When scope M is present, scope L is dropped, so the two never both go
                        // into the built options.
                        if (scopeSet.contains(GoogleSignInOptions.M)) {
                            Scope redundantScope = GoogleSignInOptions.L;
                            if (scopeSet.contains(redundantScope)) {
                                scopeSet.remove(redundantScope);
                            }
                        }
                        // Because the file scope was just added, the set is never empty here. So
                        // whenever an ID token is requested, K is added.
                        if (idTokenRequested && (account == null || !scopeSet.isEmpty())) {
                            scopeSet.add(GoogleSignInOptions.K);
                        }
                        // All fields except the merged scope list carry over from the defaults.
                        // The sign-in result returns to the host under request code 31047.
                        hostActivity.startActivityForResult(
                                SignInHelper.getClient(thisA,
                                        new GoogleSignInOptions(3, new ArrayList<>(scopeSet), account, idTokenRequested,
                                                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId,
                                                hostedDomain, extensions, logSessionId))
                                        .getSignInIntent(),
                                31047);
                    }
                } else {
                    // Switching off only clears the stored flag. No sign-in call is made on this
                    // path.
                    SharedPreferences.Editor edits = hostActivity.getSharedPreferences(hostActivity.getPackageName(), Context.MODE_PRIVATE).edit();
                    edits.putBoolean("ntbcp", false);
                    edits.commit();
                }
                break;
            }
        }
    }
}
