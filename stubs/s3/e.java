// Stand-in for s3.e, the shrunk Mobile Ads AdRequest.Builder (not served). e(int) is the builder's
// constructor form used by the app; f(Bundle) adds the network extras bundle and returns the builder.
package s3;

import android.os.Bundle;

public class e {
    public final Bundle extras = new Bundle();

    public e(int kind) {
    }

    public e f(Bundle networkExtras) {
        if (networkExtras != null) {
            extras.putAll(networkExtras);
        }
        return this;
    }
}
