// Stand-in for Firebase Remote Config internals (not served), merged into app.recycler.DelayedTask case 26: only the members called there.
package app.config;

import java.util.Date;

public class BackoffMetadata {
    public Date backoffEndTime = new Date(0L);
}
