// Stand-in for Play services' GoogleSignIn entry points (app.permission.SignInHelper, as the app
// names it; not served). There is no Google account on this machine: the sign-in intent goes to an
// activity nobody provides, and a result is a failed task unless a test saved an account in Storage. getSignInTask is the shrunk
// name of getSignedInAccountFromIntent.
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

public class SignInHelper {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private SignInHelper() {
    }

    /** The client for the sign-in screen. */
    public static class Client {
        public final Context context;
        public final GoogleSignInOptions options;

        Client(Context context, GoogleSignInOptions options) {
            this.context = context;
            this.options = options;
        }

        public Intent getSignInIntent() {
            return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
        }

        public c6.r_2<Void> signOut() {
            Storage.getInstance(context).clear();
            return new c6.r_2<Void>(null, null);
        }
    }

    public static Client getClient(Context context, GoogleSignInOptions options) {
        return new Client(context, options);
    }

    public static Client getClient(Activity activity, GoogleSignInOptions options) {
        return new Client(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();
    }

    /** The account that the sign-in screen left in Storage (only a test signs in), else a failure. */
    public static c6.r_2<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent is ignored here, unlike GoogleSignIn, which reads the sign-in result from the
        // intent.
        GoogleSignInAccount account = Storage.getInstance(null).getSavedDefaultGoogleSignInAccount();
        if (account != null) {
            return new c6.r_2<GoogleSignInAccount>(account, null);
        }
        return new c6.r_2<GoogleSignInAccount>(null, new Exception("12501: Google sign-in is not available"));
    }

    public static c6.r_2<GoogleSignInAccount> getSignInTask(Intent data) {
        return getSignedInAccountFromIntent(data);
    }
}
