package autoscroll;

import android.widget.ListView;

import widgets.ScrollingView;

/** State of an auto-scroll of a list (merged library code); only what SwitchRunnable uses. */
public class ScrollRunnable {
    public ScrollingView view;
    public ScrollerState scroller = new ScrollerState();
    public ListView listTarget;
    public boolean running;
    public boolean firstRun;
    public boolean cancelPending;

    public boolean canScroll() {
        // False without a target; direction 1 is down and -1 is up, and either one counts.
        return listTarget != null && (listTarget.canScrollList(1) || listTarget.canScrollList(-1));
    }
}
