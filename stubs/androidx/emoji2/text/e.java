// Stand-in for androidx.emoji2.text.e, which in this tree is the Play Billing Library's
// BillingClient.Builder (misfiled by the shrinker; not served). a = pending-purchases params,
// c = purchases-updated listener, a() = whether alternative billing is enabled (never).
package androidx.emoji2.text;

import android.content.Context;

public class e {
    public final Context context;
    public Object a;
    public Object c;

    public e(Context context) {
        this.context = context;
    }

    public boolean a() {
        return false;
    }
}
