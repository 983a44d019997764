// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads banner view; the SDK is not served).
// An empty view that never loads anything. The screens call it both by its real method names and by
// the obfuscated ones of the shrunk SDK: b = loadAd, a = destroy, c = pause, d = resume.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The size only matters to a loaded ad, and none is loaded. */
    public void setAdSize(AdSize adSize) {
    }

    /** No network: nothing is loaded. */
    public void loadAd(s3.f_2 adRequest) {
    }

    public void b(s3.f_2 adRequest) {
        loadAd(adRequest);
    }

    /**
     * This does nothing here, while the SDK's destroy releases the ad view.
     */
    public void destroy() {
    }

    public void a() {
        destroy();
    }

    public void pause() {
    }

    public void c() {
        pause();
    }

    public void resume() {
    }

    public void d() {
        resume();
    }
}
