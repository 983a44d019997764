package autoscroll;

/** Clock of an auto-scroll (merged library code); only what SwitchRunnable uses. */
public class ScrollerState {
    public long startTime;
    public long endTime = -1;
    public long lastTime;
    public float velocity;
    public float scale = 1f;
    public int duration;
    public int rampUpDuration = 500;

    /** Ramp from 0 to 1 over rampUpDuration after startTime. */
    public float interpolate(long currentTime) {
        if (currentTime < startTime)
            return 0f;
        // For example, 250 ms after start with a 500 ms ramp gives 0.5, and at 500 ms or later it
        // gives 1.
        float t = (currentTime - startTime) / (float) rampUpDuration;
        return t > 1f ? 1f : t;
    }
}
