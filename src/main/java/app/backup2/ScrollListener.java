/*
 * Receives a FrameLayout's new and previous scroll offsets.
 */
package app.backup2;

import android.widget.FrameLayout;

public interface ScrollListener {
    void onScrollChanged(FrameLayout v, int l, int t, int oldl, int oldt);
}
