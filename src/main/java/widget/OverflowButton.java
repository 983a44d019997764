package widget;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that TouchForwardListener uses.
 */
public class OverflowButton extends android.view.View {
    public widget.MenuPresenter presenter;

    public OverflowButton() {
        super((android.content.Context) null);
    }
}
