/*
 * Mutable holder for one hours layout, read from DayViewBuilder's cache by ShowHourLayoutRunnable.
 */
package app.backup2;

import android.widget.LinearLayout;

public final class HoursLayoutHolder {
    public LinearLayout layout;
}
