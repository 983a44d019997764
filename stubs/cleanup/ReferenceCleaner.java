// Stand-in for ML Kit / Play services common internals (not served), used by the code merged into app.reservations.util.ReservationHelper: only the members called there.
package cleanup;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReferenceCleaner {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Set references = Collections.synchronizedSet(new HashSet());
}
