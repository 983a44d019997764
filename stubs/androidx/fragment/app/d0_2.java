// Stand-in for androidx.fragment.app.d0_2, which in this tree is the Play Billing Library's
// BillingFlowParams (misfiled by the shrinker; not served): q = product has a package name,
// z = the SkuDetails list, A = subscription update params, B = the product-details params.
package androidx.fragment.app;

import java.util.ArrayList;

public class d0_2 {
    public boolean q;
    public ArrayList z;
    public Object A;
    public Object B;

    // DispatchTask's measurement case uses a d0_2 as a string preference: g() reads it, h(..) writes it.
    public String value;

    public String g() {
        return value;
    }

    public void h(String newValue) {
        value = newValue;
    }
}
