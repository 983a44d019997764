/*
 * Scroll callback base: subclasses must implement onScrolled, while onScrollStateChanged does
 * nothing unless overridden.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnScrollListener {
    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public void onScrollStateChanged(int newState) {

    }
}
