/*
 * ScrollView that reports each vertical scroll position change to a single registered
 * ScrollListener. It passes itself with the new and old offsets, so one listener can serve several
 * views and tell which moved.
 */
package gmin.app.reservations.ts.free;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.backup2.ScrollListener;
import app.backup2.ScrollableView;

public class SyncedScrollView extends ScrollView implements ScrollableView {

    /**
     * Null until setScrollListener is called; a later call replaces it.
     */
    public ScrollListener scrollListener=null;
    
/************* CONSTRUCTORS *******************/    
    
   
    public SyncedScrollView(Context context, AttributeSet attrs) {
        // Takes an AttributeSet, as used when inflated from a layout.
        super(context, attrs);
    }
    
    
    public ScrollListener getScrollListener() {
    	return this.scrollListener;
    }

    /********* OVERRIDES *********************/
    
    
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the scroll before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        
        // Fire events
        if(scrollListener!=null) scrollListener.onScrollChanged(this,l,t,oldl,oldt);
        
    }

    
    @Override
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener=scrollListener;
    }


}
