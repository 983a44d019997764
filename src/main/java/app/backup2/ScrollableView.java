/*
 * Views that report their scrolls to the single ScrollListener set here.
 */
package app.backup2;

public interface ScrollableView {
    void setScrollListener(ScrollListener scrollListener);
}
