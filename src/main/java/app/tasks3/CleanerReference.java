package app.tasks3;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** A phantom reference with its cleanup action (merged ML Kit cleaner code). */
public class CleanerReference extends PhantomReference<Object> {
    public final Set<CleanerReference> references;
    public final Runnable action;

    public CleanerReference(Object referent, ReferenceQueue<Object> queue, Set<CleanerReference> references, Runnable action) {
        super(referent, queue);
        this.references = references;
        this.action = action;
        // Adding itself to the shared set keeps this reference reachable, so it can be enqueued
        // once its referent is gone.
        references.add(this);
    }
}
