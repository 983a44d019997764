/*
 * On each scroll callback, reads the RecyclerView's scroll offsets and ranges and decides, for
 * each axis, whether a thumb applies. Each thumb that applies is sized and placed against the
 * track lengths FastScroller holds, and the scroller's state is then set to 1 when any thumb
 * applies and to 0 when none does. All results are written directly into FastScroller fields.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollerListener extends OnScrollListener {


    public FastScrollerListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        int offsetX = rv.computeHorizontalScrollOffset();
        int offsetY = rv.computeVerticalScrollOffset();
        FastScroller scroller = this.scroller;
        int minSize = scroller.minSize;

        int range = scroller.recyclerView.computeVerticalScrollRange();
        int parent = scroller.verticalTrack;

        // An axis gets a thumb only when its content is longer than its track and the track is at
        // least minSize; for example, range 900 with track 1000 gives none.
        scroller.verticalVisible = range - parent > 0 && parent >= minSize;
        int hRange = scroller.recyclerView.computeHorizontalScrollRange();
        int hParent = scroller.horizontalTrack;
        scroller.horizontalVisible = hRange - hParent > 0 && hParent >= minSize;

        if (scroller.verticalVisible || scroller.horizontalVisible) {
            if (scroller.verticalVisible) {
                float f = offsetY;
                float f2 = (float) parent;
                // The offset is the thumb's centre. With track 1000, range 4000 and offset 0 it is
                // (500 * 1000) / 4000 = 125, half of the 250 thumb size; at the last offset, 3000,
                // it is 875.
                scroller.verticalThumbOffset = (int) ((((f2 / 2.0f) + f) * f2) / range);
                scroller.verticalThumbSize = Math.min(parent, (parent * parent) / range);
            }
            if (scroller.horizontalVisible) {
                float fOffset = offsetX;
                float f2 = (float) hParent;
                scroller.horizontalThumbOffset = (int) ((((f2 / 2.0f) + fOffset) * f2) / hRange);
                scroller.horizontalThumbSize = Math.min(hParent, (hParent * hParent) / hRange);
            }
            // Only states 0 and 1 are moved to 1; any other state is kept while a thumb is shown.
            if (scroller.state == 0 || scroller.state == 1) {
                scroller.setState(1);
            }
        } else if (scroller.state != 0) {
            scroller.setState(0);
        }
    }

    public final FastScroller scroller;

}
