package measurement.service;

import java.util.concurrent.atomic.AtomicReference;

/**
 * measurement.service.t1_2: stands in for the screen and id holder of Google Analytics for Firebase (app measurement), missing from this tree; only the members that SwitchTask uses.
 */
public class t1_2 {
    /**
     * Starts holding null; being atomic, it can be swapped across threads without a lock.
     */
    public final AtomicReference<String> g = new AtomicReference<>();

    public t1_2() {
    }
}
