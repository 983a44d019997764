package app.permission;

import android.view.View;

/**
 * Image-load callback of the photo screens (DelayedTask 18/19): when the file is shown, or when it
 * cannot be loaded, the progress view that it holds is hidden. DelayedTask 20 and 28 also use it as
 * a plain holder of that object.
 */
public final class ProgressHider {

    /**
     * This must be a View for onSuccess and onError. When the class is used only as a holder, it
     * can be any object.
     */
    public final Object hider;

    public ProgressHider(Object hider) {
        this.hider = hider;
    }

    /** The image is shown: the progress view goes away. */
    public final void onSuccess() {
        ((View) this.hider).setVisibility(View.GONE);
    }

    /** The image could not be loaded: the progress view goes away all the same. */
    public final void onError(Exception e) {
        ((View) this.hider).setVisibility(View.GONE);
    }
}
