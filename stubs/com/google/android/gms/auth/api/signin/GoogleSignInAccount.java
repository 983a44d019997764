// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Play services sign-in;
// not served). B is the e-mail, as in the shrunk SDK. Only a test makes one (see Storage).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    public final String A;
    public final String B;
    public final String C;

    public GoogleSignInAccount(String id, String email, String displayName) {
        this.A = id;
        this.B = email;
        this.C = displayName;
    }

    public String getId() {
        return A;
    }

    public String getEmail() {
        return B;
    }

    public String getDisplayName() {
        return C;
    }

    public Account getAccount() {
        return B == null ? null : new Account(B, "com.google");
    }
}
