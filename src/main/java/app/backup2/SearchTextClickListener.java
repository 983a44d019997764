/*
 * Click listener for the text search screen. Modes 0 and 1 both pass the clicked view's id to
 * navigateMatch, and other modes close the screen.
 */
package app.backup2;

import android.view.View;

import gmin.app.reservations.ts.free.SearchTextAct;

public final class SearchTextClickListener implements View.OnClickListener {

    public final int mode;
    public final SearchTextAct activity;

    public SearchTextClickListener(SearchTextAct activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int res = v.getId();
                int initialIndex = SearchTextAct.initialIndex;
                // navigateMatch gets only the clicked view's id and decides from that alone.
                activity.navigateMatch(res);
                break;
            case 1:
                int res1 = v.getId();
                int initialIndex1 = SearchTextAct.initialIndex;
                activity.navigateMatch(res1);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
