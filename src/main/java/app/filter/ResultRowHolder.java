/*
 * View holder whose container field the adapter sets to the inflated row layout.
 */
package app.filter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ResultRowHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;

    public ResultRowHolder(View itemView) {
        super(itemView);
    }
}
