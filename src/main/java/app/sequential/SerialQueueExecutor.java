package app.sequential;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/** A sequential executor of merged Guava code; only what BackgroundTask uses (state 1 IDLE .. 4 RUNNING). */
public class SerialQueueExecutor {
    public static final Logger logger = Logger.getLogger(SerialQueueExecutor.class.getName());
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /**
     * state starts at 1, IDLE, and runCount starts at 0.
     */
    public int state = 1;
    public long runCount;
}
