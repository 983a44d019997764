package app.backup2;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.c7_2;
import com.google.android.gms.internal.consent_sdk.c_2;

/**
 * Consent state as the UMP consent information stores it.
 */
public final class ConsentUtils {
    /**
     * Holds only a static method, so it is never instantiated.
     */
    private ConsentUtils() {
    }

    /**
     * True once the user's consent is gathered: status obtained (3), or no consent is required (1).
     */
    public static boolean isConsentGathered(Context context) {
        a3_2 consentInfo = (a3_2) ((c7_2) c_2.d(context).h).zzb();
        return consentInfo.canRequestAds();
    }
}
