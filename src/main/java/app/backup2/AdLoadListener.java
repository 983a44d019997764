package app.backup2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Mobile Ads initialization listener; nothing waits for the initialization to finish.
 */
public final class AdLoadListener implements OnInitializationCompleteListener {
    /**
     * The status, including any adapter failures, is dropped.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
