package measurement.service;

import app.backup2.ListDragListener;
import app.groups.ui.GroupListHolder;

/**
 * A job posted to a Handler, chosen by kind. Kind 3 runs after a drop on the groups list: the
 * target is the ListDragListener of a GroupListHolder, whose dragged group is moved to the index
 * it was dropped on.
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((GroupListHolder) ((ListDragListener) target).target).moveItem();
                return;
            // Every kind other than 3 does nothing.
            default:
                return;
        }
    }
}
