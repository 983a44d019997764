// Stand-in for com.google.android.gms.internal.play_billing.x_2, the Play Billing Library's
// immutable-list base (not served).
package com.google.android.gms.internal.play_billing;

public class x_2 {
}
