package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure end of a Play services task. Kind 18: the Google sign-in of the settings' network
 * backup failed; the failure is logged (the screen has already unchecked its box for a failed
 * result).
 */
public final class InsetsListener implements OnFailureListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            // Every kind, not only 18, just logs the failure; nothing is retried.
            case 18:
            default:
                // String concatenation turns a null exception into "null" rather than throwing.
                Log.w("InsetsListener", "sign-in failed: " + e);
                break;
        }
    }
}
