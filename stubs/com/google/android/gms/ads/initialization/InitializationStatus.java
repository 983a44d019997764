// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Mobile Ads; not served).
// No adapters exist, so the status holds nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
