/*
 * Mutable record of an active flag, a counter and a millisecond timestamp.
 */
package app.ui;

public final class PollState {
    public boolean active;
    public int count;
    public long timestampMillis;
}
