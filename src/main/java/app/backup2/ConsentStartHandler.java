/*
 * Chooses the next step at app start from the consent status: it opens the main screen only when
 * the status is 3 and basic ads consent is held; every other case loads the consent form.
 */
package app.backup2;

import gmin.app.reservations.ts.free.CsAppStartActivity;

public final class ConsentStartHandler {
    private final ConsentInfoUpdateListener host;

    public ConsentStartHandler(ConsentInfoUpdateListener host) {
        this.host = host;
    }

    public final void proceed() {
        com.google.android.gms.internal.consent_sdk.a3_2 consentInfo = host.startActivity.consentManager;
        boolean initialized;
        synchronized (consentInfo.d) {
            initialized = consentInfo.f;
        }
        // The status is read only when the flag checked under the lock is set; otherwise it is
        // taken as 0, which leads to the form.
        int value = initialized ? consentInfo.a.b.getInt("consent_status", 0) : 0;
        // 3: consent obtained
        if (value == 3) {
            boolean consent = AppUtils.hasBasicAdsConsent(host.currentActivity);

            // Status 3 alone is not enough, because without basic ads consent the form is shown
            // again.
            if (true == consent) {
                CsAppStartActivity.launchMain(host.startActivity, host.currentActivity);
            } else {
                host.startActivity.loadConsentForm(host.currentActivity);
            }
        }else{
            host.startActivity.loadConsentForm(host.currentActivity);
        }
    }
}
