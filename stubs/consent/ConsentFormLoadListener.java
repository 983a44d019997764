// Stand-in for the UMP UserMessagingPlatform.OnConsentFormLoadSuccessListener (consent.ConsentFormLoadListener; not served).
package consent;

import com.google.android.gms.internal.consent_sdk.l_2;

public interface ConsentFormLoadListener {
    void onConsentFormLoaded(l_2 consentForm);
}
