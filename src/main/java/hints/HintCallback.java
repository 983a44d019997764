package hints;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.permission.PermissionHelper;

/**
 * Answers a usage hint. Kind 1: the hint asked the user to choose the app's files folder first,
 * so closing it opens the folder picker (request 17032) once, though the hint reports its Ok and its
 * dismissal alike.
 */
public final class HintCallback implements Handler.Callback {
    public final Activity activity;
    public final int kind;
    /**
     * Set on the first message, so an Ok followed by a dismissal opens the picker only once for
     * each callback.
     */
    private boolean answered;

    public HintCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (kind) {
            case 1:
                if (!answered) {
                    answered = true;
                    PermissionHelper.requestAppDirAccess(activity);
                }
                return true;
            default:
                // Other kinds are left unhandled.
                return false;
        }
    }
}
