// Stand-in for com.google.android.gms.internal.play_billing.m0_2, the Play Billing Library's empty
// immutable map (not served); C is the shared instance.
package com.google.android.gms.internal.play_billing;

public class m0_2 {
    public static final m0_2 C = new m0_2();
}
