// Stand-in for com.google.android.gms.auth.api.signin.internal.Storage, Play services' store of the
// signed-in Google account (not served). Nobody is signed in unless a test saves an account with
// saveDefaultGoogleSignInAccount.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class Storage {
    private static Storage instance;

    /**
     * The account is kept only in memory and is lost with the process; Play services persists it.
     */
    private GoogleSignInAccount account;
    private GoogleSignInOptions options;

    private Storage() {
    }

    public static synchronized Storage getInstance(Context context) {
        if (instance == null) {
            instance = new Storage();
        }
        return instance;
    }

    public synchronized GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        return account;
    }

    public synchronized GoogleSignInOptions getSavedDefaultGoogleSignInOptions() {
        return options;
    }

    public synchronized void saveDefaultGoogleSignInAccount(GoogleSignInAccount account, GoogleSignInOptions options) {
        this.account = account;
        this.options = options;
    }

    public synchronized void clear() {
        account = null;
        options = null;
    }
}
