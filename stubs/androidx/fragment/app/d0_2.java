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
}
