// Stand-in for q2.h_2, an internal of the Google Mobile Ads SDK (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package q2;

import android.content.Context;

import com.google.android.gms.internal.ads.jl;

import s3.f_2;

public class h_2 {

    private h_2() {
    }

    public static void o(Context context, f_2 request, jl callback) {
    }
}
