/*
 * Runnable that turns the saved default sign-in account into an authenticated Drive client in
 * manager.drive. The client is limited to the DRIVE_FILE scope and named after the app_name
 * resource. It reports SIGN_IN_ERROR when no account is saved, otherwise SIGN_IN_OK. Building the
 * client makes no request, so credential problems appear only when a later task executes a Drive
 * call.
 */
package app.drive.backup;

import android.accounts.Account;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import gmin.app.reservations.ts.free.R;

import java.util.Collections;

import callbacks.TaskCallback;

public final class SignInTask implements Runnable {
    public final DriveBackupTask manager;
    public final TaskCallback callback;

    public SignInTask(DriveBackupTask manager, TaskCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        Storage helper = Storage.getInstance(manager.context);
        GoogleSignInAccount account;
        // The read holds the Storage instance's monitor, so other code synchronized on the same
        // instance cannot run at the same time.
        synchronized (helper) {
            account = helper.getSavedDefaultGoogleSignInAccount();
        }
        if (account == null) {
            String err = "Could not sign in your Google account.";
            callback.onTaskResult(Pair.create(TaskStatus.TASK_SIGN_IN_ERROR, err));
            return;
        }

        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                manager.context,
                Collections.singleton(DriveScopes.DRIVE_FILE)
        );
        // With no email the selected account name is null. "com.google" is the account type for
        // Google accounts.
        Account a = account.getEmail() == null
                ? null : new Account(account.getEmail(), "com.google");
        // The credential is scoped to DRIVE_FILE, which covers only files this app creates or
        // opens.
        credential.setSelectedAccountName(a == null ? null : a.name);
        manager.drive = new Drive.Builder(
                new NetHttpTransport(), new GsonFactory(), credential)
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
