package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.backup2.AppUtils;

/**
 * A hint dialog that names a web page (for example where to get a companion app): the message,
 * the address below it, and on OK the page opens in the browser.
 */
public final class UrlDialogHelper {

    private UrlDialogHelper() {
    }

    public static void show(final Activity activity, String message, final String url) {
        // OK opens the page. The address is shown and parsed exactly as given.
        AppUtils.showUsageHintDialog(activity, message, url, msg -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
            }
            return true;
        });
    }
}
