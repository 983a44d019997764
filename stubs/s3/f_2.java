// Stand-in for s3.f_2, the shrunk Mobile Ads AdRequest (not served). It only keeps the extras that
// the builder collected; nothing ever sends it.
package s3;

import android.os.Bundle;

public class f_2 {
    public final Bundle extras;
    public Object a;

    public f_2(e builder) {
        this.extras = builder.extras;
    }
}
