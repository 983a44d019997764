/*
 * Sends requests whose z field is 0 and whose URL matches a pattern read from a flag to a separate
 * w4.j_2 handler first, but only after an availability check passes. Anything that handler does
 * not answer goes to the inherited b. createRequestQueue puts one instance, built over a d6_2(20),
 * into a ta together with an eb_2 rooted in the app cache directory.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.d6_2;
import com.google.android.gms.internal.ads.eb_2;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.sa_2;
import com.google.android.gms.internal.ads.ta;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.y80;
import com.google.android.gms.internal.ads.yk;

import ads.AdLog;

import java.io.File;
import java.util.regex.Pattern;

public final class AssetFallbackNetwork extends y80 {
    /**
     * Used for the availability check and for building the alternate handler on each matching
     * request.
     */
    public final Context context;

    public AssetFallbackNetwork(Context context, d6_2 baseNetwork) {
        super(baseNetwork);
        this.context = context;
    }

    public static ta createRequestQueue(Context context) {
        d6_2 baseNetwork = new d6_2(20);
        AssetFallbackNetwork network = new AssetFallbackNetwork(context, baseNetwork);
        // The eb_2 is rooted at the admob_volley subdirectory of Context.getCacheDir().
        File volleyCache = new File(context.getCacheDir(), "admob_volley");
        String cachePath = volleyCache.getPath();

        File file = new File(cachePath);
        eb_2 cache = new eb_2(file);

        ta queue = new ta(cache, network);
        queue.a();
        return queue;
    }

    /**
     * Attempts to get an asset from gmscore before resorting to regular asset network
     */
    @Override
    public final qa b(sa_2 request) {
        boolean isGet = request.z == 0;
        String url = request.A;

        if (isGet) {
            uk urlPatternFlag = yk.i5;
            // Pattern.matches requires the whole URL to match the flag's pattern, not just a
            // substring.
            if (Pattern.matches((String) z3.r_2.e.c.a(urlPatternFlag), url)) {
                d4.d_2 sharedUtil = z3.p_2.g.a;
                w4.f_2 availability = w4.f_2.b;
                // Only a result of exactly 0 from the check with 13400000 lets the alternate
                // handler run.
                boolean ok = availability.c(context, 13400000) == 0;
                if (ok) {
                    qa response = new w4.j_2(context, 1).b(request);
                    // A null response is logged and falls through to super.b, so the request still
                    // reaches the inherited handling.
                    if (response != null) {
                        AdLog.log("Got gmscore asset response: ".concat(String.valueOf(url)));
                        return response;
                    }
                    AdLog.log("Failed to get gmscore asset response: ".concat(String.valueOf(url)));
                }
            }
        }

        return super.b(request);
    }
}
