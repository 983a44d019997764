/*
 * Binds the shared static items list of TimelineEntry objects to inflated timeline_row views in a
 * RecyclerView. Each bind fills the date, title and description, tints every case-insensitive
 * match of filter in the theme's textGreenColor, and attaches TimelineRowClickListener instances
 * to the header (toggle) and the edit icon (open editor). Expanded entries show the edit icon and
 * description; collapsed ones hide both, except the row that was just collapsed. expandedPosition,
 * set by the row click listener before notifyDataSetChanged, marks the one row whose description
 * container is animated on the next bind.
 */
package app.timeline;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.filter.RowFadeListener;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.timeline.ActTimeLine;

import java.util.ArrayList;
import java.util.Calendar;

import androidx.recyclerview.widget.RecyclerView;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;

public final class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so TimelineRowClickListener reads and flips entries in the same list without holding
     * a reference; null means no rows, as getItemCount returns 0.
     */
    public static ArrayList items = null;
    /**
     * Either animation may be null; a null animation skips that effect in onBindViewHolder.
     */
    public AlphaAnimation collapseAnimation;
    public AlphaAnimation expandAnimation;
    public ActTimeLine line;

    /**
     * Passed as the pi extra when a row's edit icon opens the editor.
     */
    public long selectedId;
    /**
     * Text to highlight in titles and descriptions; null or empty highlights nothing.
     */
    public String filter;
    /**
     * Compared with each bound position to decide which single row animates.
     */
    public int expandedPosition;

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Animation animation = null;

        AlphaAnimation alphaAnimation = this.expandAnimation;
        animation = this.collapseAnimation;
        View view = ((TimelineRowHolder) holder).row;

        // These are set visible on every bind because holders are reused across positions.
        view.findViewById(R.id.date_tv).setVisibility(View.VISIBLE);
        view.findViewById(R.id.item_name_tv).setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();
        ((ImageView) view.findViewById(R.id.row_ico)).setImageResource(AppUtils.getThemeAttrResId(this.line, R.attr.ic_go2cal_drawable));
        // The date label is built from the entry's timeMillis through a Calendar.
        calendar.setTimeInMillis(((TimelineEntry) items.get(position)).timeMillis);
        ((TextView) view.findViewById(R.id.date_tv)).setText(BackupUtils.formatDate(calendar));
        ((TextView) view.findViewById(R.id.item_name_tv)).setText(((TimelineEntry) items.get(position)).title);
        // Must follow setText, because highlightMatches reads the view's current text and replaces
        // it with a spanned copy; the same holds for the description below.
        highlightMatches(this.line, (TextView) view.findViewById(R.id.item_name_tv), this.filter);
        ((TextView) view.findViewById(R.id.item_descr_tv)).setText(((TimelineEntry) items.get(position)).description);
        highlightMatches(this.line, (TextView) view.findViewById(R.id.item_descr_tv), this.filter);
        // The position is captured now and later used to index items, so it is only right while
        // items stays as it was at bind time.
        view.findViewById(R.id.row_hdr_ll).setOnClickListener(new TimelineRowClickListener(this, position, 0));
        if (((TimelineEntry) items.get(position)).expanded) {
            view.findViewById(R.id.row_edit_ico).setVisibility(View.VISIBLE);
            view.findViewById(R.id.row_edit_ico).setOnClickListener(new TimelineRowClickListener(this, position, 1));
            view.findViewById(R.id.item_descr_container_ll).setVisibility(View.VISIBLE);
            // Only the row just toggled animates: expandAnimation is used when set, and
            // collapseAnimation with a RowFadeListener is the fallback.
            if (this.expandedPosition == position) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_descr_container_ll);

                if (alphaAnimation != null) {
                    linearLayout.startAnimation(alphaAnimation);
                } else if (animation != null) {
                    animation.setAnimationListener(new RowFadeListener(linearLayout, 2));
                    linearLayout.startAnimation(animation);
                }
            }
        } else {
            view.findViewById(R.id.row_edit_ico).setVisibility(View.GONE);
            // Collapsed rows other than the toggled one simply hide their description and stop
            // here.
            if (this.expandedPosition != position) {
                view.findViewById(R.id.item_descr_container_ll).setVisibility(View.GONE);
                return;
            }
            // The toggled row has just collapsed: its container is not hidden here, the collapse
            // animation with its RowFadeListener runs on it instead, and nothing runs if
            // collapseAnimation is null.
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.item_descr_container_ll);

            if (animation != null) {
                animation.setAnimationListener(new RowFadeListener(linearLayout2, 2));
                linearLayout2.startAnimation(animation);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimelineRowHolder timelineRowHolder = null;

        // attachToRoot is false because RecyclerView attaches the row itself.
        LinearLayout rowLayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timeline_row, parent, false);
        timelineRowHolder = new TimelineRowHolder(rowLayout);
        timelineRowHolder.row = rowLayout;
        return timelineRowHolder;
    }
    
    /**
     * Searches the lowercased text for the lowercased target, starting each search one past the
     * previous match, so overlapping matches count: text "aaa" with target "aa" colors [0, 2) and
     * [1, 3). A null or empty target returns without touching the view.
     */
    public final static void highlightMatches(ActTimeLine activity, TextView textView, String target) {
        SpannableString spannableString = new SpannableString(textView.getText());
        int i = 0;
        int themeAttrColor = AppUtils.getThemeAttrColor(activity, R.attr.textGreenColor);
        if (!(target == null || target.isEmpty())) {
            ArrayList arrayList = new ArrayList();
            arrayList.clear();
            int i2 = 0;
            while (i < textView.getText().length()) {
                int indexOf = textView.getText().toString().
                        toLowerCase().
                        indexOf(target.
                                toLowerCase(), i);

                if (indexOf >= 0) {
                    arrayList.add(i2, indexOf);
                    spannableString.setSpan(new ForegroundColorSpan(themeAttrColor), indexOf, target.length() + indexOf, 33);
                    i2++;
                    // Advancing by one instead of by target.length() is what lets overlapping
                    // matches be found.
                    i = indexOf + 1;
                } else {
                    // No match remains, so i jumps to the end to leave the loop.
                    i = textView.getText().length();
                }
            }
            textView.setText(spannableString);
        }
    }
}
