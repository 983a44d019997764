package app.filter;

import android.view.View;
import android.widget.LinearLayout;

import app.recycler.RowViewHolder;

/**
 * Row holder that keeps the inflated row container so binding does not have to look it up again.
 */
public final class ResultRowHolder extends RowViewHolder {
    public LinearLayout container;

    public ResultRowHolder(View itemView) {
        super(itemView);
    }
}
