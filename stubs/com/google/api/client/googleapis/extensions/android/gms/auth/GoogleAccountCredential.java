// Stand-in for GoogleAccountCredential (Google API client for Android; not served): the app context,
// the scopes and the chosen account name, which the Drive stand-in uses to pick its local folder.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoogleAccountCredential {
    public final Context context;
    public final List<String> scopes;
    public String accountName;

    public GoogleAccountCredential(Context context, Collection<String> scopes) {
        this.context = context;
        this.scopes = new ArrayList<String>(scopes);
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context, scopes);
    }

    /**
     * Stored as given; the real one drops a name the device has no account for.
     */
    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public String getSelectedAccountName() {
        return accountName;
    }

    public Context getContext() {
        return context;
    }
}
