// Stand-in for com.google.android.gms.internal.play_billing.a0_2, the Play Billing Library's empty
// immutable list (not served); z is the shared instance.
package com.google.android.gms.internal.play_billing;

public class a0_2 extends x_2 {
    public static final a0_2 z = new a0_2();
}
