package widget;

/**
 * Internal of AppCompat (menu popups), whose code is merged into this tree but lacks this class:
 * only the members that TouchForwardListener uses.
 */
public class OverflowButton extends android.view.View {
    public widget.MenuPresenter presenter;

    public OverflowButton() {
        // Built with a null Context, so calls that need a Context must not be made on it.
        super((android.content.Context) null);
    }
}
