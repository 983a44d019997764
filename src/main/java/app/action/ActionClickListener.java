package app.action;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import gmin.app.reservations.ts.free.R;

/**
 * Opens a web page in the browser. Kind 2: the features page of the web calendar
 * (R.string.solmeMex_features_url).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 2 acts; any other kind ignores the click.
        switch (kind) {
            case 2: {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(v.getContext().getString(R.string.solmeMex_features_url)));
                // The view's context may not be an Activity, and starting an activity from a
                // non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the URL cannot be opened, the failure is swallowed and the click does
                // nothing.
                try {
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    // no browser
                }
                break;
            }
            default:
                break;
        }
    }
}
