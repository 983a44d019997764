/*
 * Keeps pairs of scroll views moving together. bindHorizontal links two horizontal scrollers and
 * bindVertical links two vertical ones, found by id. Each registers one shared ScrollSync as the
 * listener on both views of its pair. When one view reports a scroll, the listener copies its
 * offsets to each other registered view that scrolls on the moved axis. The syncing flag stops the
 * echo that a follower's own scroll callback would otherwise start.
 */
package app.backup2;

import androidx.appcompat.app.AppCompatActivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SyncedHorizontalScrollView;
import gmin.app.reservations.ts.free.SyncedScrollView;

import java.util.ArrayList;

public final class ScrollSync implements ScrollListener  {
public final int mode;
    /**
     * Views of one linked group; each one has this object as its scroll listener.
     */
    public ArrayList views;
    /**
     * While true, scroll reports are ignored; scrollTo on a follower calls back into this same
     * listener, and that nested call must not copy the offsets again.
     */
    public volatile boolean syncing;
    /**
     * Axis of the current event: 1 for horizontal, 2 for vertical.
     */
    public int direction;

    public ScrollSync(int mode_) {
        mode = mode_;
    }


    public static void bindHorizontal(
            AppCompatActivity aAct) {
        // Mode 1 is handled by the default branch of onScrollChanged.
        ScrollSync proxy = new ScrollSync(1);
        proxy.views = (new ArrayList(4));
        proxy.syncing = false;
        proxy.direction = 1;

        // The cast needs these ids to be SyncedHorizontalScrollView in the activity's layout; each
        // view is listed first and then gets the listener.
        SyncedHorizontalScrollView childView = (SyncedHorizontalScrollView) aAct.findViewById(R.id.date_buttons_hscroll);
        proxy.views.add(childView);
        childView.setScrollListener(proxy);

        childView = (SyncedHorizontalScrollView) aAct.findViewById(R.id.reservation_rows_hscroll);
        proxy.views.add(childView);
        childView.setScrollListener(proxy);
    }

    public static void bindVertical(
            AppCompatActivity aAct) {
        // Mode 2 is handled by the case 0 and 2 branch.
        ScrollSync proxy = new ScrollSync(2);
        proxy.views = (new ArrayList(4));
        proxy.syncing = false;
        proxy.direction = 1;

        SyncedScrollView childView = (SyncedScrollView) aAct.findViewById(R.id.srvcs_vscroll);
        proxy.views.add(childView);
        childView.setScrollListener(proxy);

        childView = (SyncedScrollView) aAct.findViewById(R.id.reservation_rows_vscroll);
        proxy.views.add(childView);
        childView.setScrollListener(proxy);
    }

    @Override
    public void onScrollChanged(
            FrameLayout view, int left, int top, int oldleft, int oldtop) {
        switch (mode) {
            case 0:
            case 2:
                if (!syncing) {

                    syncing = true;

                    // A horizontal change takes precedence; the vertical test runs only when left
                    // did not move.
                    if (left != oldleft) {
                        direction = 1;
                    } else if (top != oldtop) {
                        direction = 2;
                    } else {
                        // Neither offset changed, so the flag is cleared and nothing is copied.
                        syncing = false;
                        return;
                    }

                    int size = views.size();
                    Object obj;

                    for (int i = 0; i < size; ++i) {
                        obj = views.get(i);
                        {
                            View other = (View) obj;
                            if (other == view) {
                                // The source view already has the new offsets.
                                continue;
                            }

                            // Only views that scroll on the moved axis follow:
                            // HorizontalScrollView for 1, ScrollView or ListView for 2. Example:
                            // source top 0→300 in a vertical pair gives the other view
                            // scrollTo(left, 300).
                            if ((direction == 1 &&
                                    (other instanceof HorizontalScrollView)) ||
                                    (direction == 2 && (other instanceof ScrollView)) ||
                                    (direction == 2 && (other instanceof ListView))
                            ) {
                                other.scrollTo(left, top);
                            }
                        }
                    }
                    // Cleared after all followers have moved, so the next real scroll is handled
                    // again.
                    syncing = false;
                }
                break;
            default:
                // Mode 1 from bindHorizontal runs this branch; its steps match those of modes 0
                // and 2 above.
                if (!syncing) {

                    syncing = true;

                    if (left != oldleft) {
                        direction = 1;
                    } else if (top != oldtop) {
                        direction = 2;
                    } else {
                        syncing = false;
                        return;
                    }

                    int size = views.size();
                    Object obj;

                    for (int i = 0; i < size; ++i) {
                        obj = views.get(i);
                        {
                            View other = (View) obj;
                            if (other == view) {
                                continue;
                            }

                            if ((direction == 1 &&
                                    (other instanceof HorizontalScrollView)) ||
                                    (direction == 2 && (other instanceof ScrollView)) ||
                                    (direction == 2 && (other instanceof ListView))
                            ) {
                                other.scrollTo(left, top);
                            }
                        }
                    }
                    syncing = false;
                }
                break;
        }
    }
}
