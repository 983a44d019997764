package app.drive.backup;

import android.accounts.Account;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import gmin.app.reservations.ts.free.R;

import java.util.Collections;

import u4.i;
import callbacks.TaskCallback;

/**
 * Runs on the executor. It reports TASK_SIGN_IN_OK or TASK_SIGN_IN_ERROR through the callback, and
 * on success leaves the built Drive client in manager.drive for the later steps.
 */
public final class SignInTask implements Runnable {
    public final DriveBackupTask manager;
    public final TaskCallback callback;

    public SignInTask(DriveBackupTask manager, TaskCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        i helper = i.K(manager.context);
        GoogleSignInAccount account;
        // The field is read while holding the helper's monitor, so the read is ordered with any
        // writer that locks the same object.
        synchronized (helper) {
            account = (GoogleSignInAccount) helper.A;
        }
        // Without a signed-in account it stops before any client is built, and manager.drive keeps
        // its earlier value.
        if (account == null) {
            String err = "Could not sign in your Google account.";
            callback.onTaskResult(Pair.create(TaskStatus.TASK_SIGN_IN_ERROR, err));
            return;
        }

        n5.e credential = n5.e.D(
                manager.context,
                Collections.singleton(DriveScopes.DRIVE_FILE)
        );
        // A null account name gives a null credential name, so no Account is ever built from null.
        Account a = account.B == null
                ? null : new Account(account.B, "com.google");
        credential.B = a == null ? null : a.name;
        manager.drive = new Drive.Builder(
                new l7.c_2(), new o7.a_2(), credential)
                .setApplicationName(
                        manager.context.getString(R.string.app_name)
                ).build();
        if (manager.drive == null) {
            String err = "Could not sign in your Google account.";
            callback.onTaskResult(Pair.create(TaskStatus.TASK_SIGN_IN_ERROR, err));
            return;
        }

        callback.onTaskResult(Pair.create(TaskStatus.TASK_SIGN_IN_OK, "Ok - signed into Google account."));
    }
}
