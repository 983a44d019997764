package clicks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Click on a list row. Kind 4: a row of check boxes (the person picker) toggles the first check
 * box of the row, so the whole row works as the box's label.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;

    public RowClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind takes the same branch, so kind 4 and any other value behave alike.
        switch (kind) {
            case 4:
            default:
                // A clicked view that is not a ViewGroup is ignored.
                if (view instanceof ViewGroup) {
                    ViewGroup row = (ViewGroup) view;
                    // Only the first CompoundButton of the row toggles. A row without one does
                    // nothing.
                    for (int i = 0; i < row.getChildCount(); i++) {
                        if (row.getChildAt(i) instanceof CompoundButton) {
                            ((CompoundButton) row.getChildAt(i)).toggle();
                            break;
                        }
                    }
                }
                break;
        }
    }
}
