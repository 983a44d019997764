package app.popup;

/**
 * Internal of androidx (activity result, appcompat, recyclerview) internals, missing from this tree: only the members that TouchForwardListener uses.
 */
public class MenuItemInvoker {

    public MenuItemInvoker() {
    }

    public boolean invokeItem(Object p0) {
        return false;
    }
}
