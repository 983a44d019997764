// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Play services sign-in;
// not served). Field and static names are those of the shrunk SDK: z scopes, A account,
// B id token requested, C server auth code requested, D force refresh-token code, E server client
// id, F hosted domain, G extensions, H log session id; I = DEFAULT_SIGN_IN; scopes J email,
// K openid, L games_lite, M games.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class GoogleSignInOptions {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope J = new Scope("email");
    public static final Scope K = new Scope("openid");
    public static final Scope L = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope M = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions I = new Builder().requestId().requestProfile().build();
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = I;

    public final ArrayList<Scope> z;
    public final Account A;
    public final boolean B;
    public final boolean C;
    public final boolean D;
    public final String E;
    public final String F;
    public final ArrayList<Object> G;
    public final String H;

    public GoogleSignInOptions(int versionCode, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, HashMap extensions, String logSessionId) {
        this.z = scopes;
        this.A = account;
        this.B = idTokenRequested;
        this.C = serverAuthCodeRequested;
        this.D = forceCodeForRefreshToken;
        this.E = serverClientId;
        this.F = hostedDomain;
        this.G = extensions == null ? new ArrayList<Object>() : new ArrayList<Object>(extensions.values());
        this.H = logSessionId;
    }

    /** Extensions keyed by type; this stand-in knows none, so the map is empty. */
    public static HashMap h(List extensions) {
        return new HashMap();
    }

    public ArrayList<Scope> getScopes() {
        return new ArrayList<Scope>(z);
    }

    public Account getAccount() {
        return A;
    }

    public static final class Builder {
        private final ArrayList<Scope> scopes = new ArrayList<Scope>();
        private Account account;
        private boolean idTokenRequested;

        public Builder() {
        }

        /**
         * Only scopes, account and the id-token flag are copied; the SDK copies every option.
         */
        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.z);
            account = options.A;
            idTokenRequested = options.B;
        }

        private Builder add(Scope scope) {
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
            return this;
        }

        public Builder requestId() {
            return add(K);
        }

        public Builder requestProfile() {
            return add(PROFILE);
        }

        public Builder requestEmail() {
            return add(J);
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            add(scope);
            for (Scope s : more) {
                add(s);
            }
            return this;
        }

        /**
         * The server client id is dropped and E stays null; the SDK keeps it.
         */
        public Builder requestIdToken(String serverClientId) {
            idTokenRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(3, new ArrayList<Scope>(scopes), account, idTokenRequested, false, false,
                    null, null, null, null);
        }
    }
}
