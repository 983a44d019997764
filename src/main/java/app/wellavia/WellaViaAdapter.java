/*
 * Binds the static list of PollState entries to file rows in a RecyclerView, one row per entry.
 * Each entry's timestampMillis is used as the id of a file record whose title, description, file
 * name and timestamp are read through AppUtils.getFileValues. Its count picks the photo or
 * scanned-document icon, and its active flag expands the row's details. Active rows get an
 * OpenItemListener that opens the matching viewer, and the row at expandedPos animates as it opens
 * or closes.
 */
package app.wellavia;

import android.content.ContentValues;
import android.content.Context;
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
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;

import app.config.AppDatabaseSetup;

import app.todo.tasks.RowClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import app.ui.PollState;

import androidx.recyclerview.widget.RecyclerView;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.CommonUtils;
import app.backup2.DbHelper;

/**
 * Adapter for displaying list of files
 */
public final class WellaViaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	/**
	 * Static, so every adapter instance and every OpenItemListener see the same list; null counts
	 * as empty.
	 */
	public static ArrayList<PollState> items;
	public ActWellaVia activity;
	public DbHelper dbHelper;
	public AlphaAnimation fadeInAnim, fadeOutAnim;
	/**
	 * Position of the row whose expansion or collapse animates on its next bind.
	 */
	public int expandedPos;
	

	/**
	 * Returns the configured backup path with "/" and the photo_dir string appended, creating that
	 * folder if absent, so "/storage/bk" gives "/storage/bk/" plus photo_dir. Returns null when no
	 * backup path is set or it is empty.
	 */
	public static String getPhotoDirPath(WellaViaAdapter adapter, ActWellaVia activity){
		ContentValues cfg = AppDatabaseSetup.loadConfig(activity);
		String tst = cfg.getAsString(activity.getString(R.string.app_cfg_param_bcp_path));
		if (tst != null && !tst.equals("")) {
			String photoPath = tst +"/"+activity.getString(R.string.photo_dir);
			File f = new File(photoPath);
			if (!f.exists()) 
				f.mkdir();
			
			return photoPath;
		}
		return null;
	}

	@Override
	public int getItemCount() {
		if(items == null)
			return 0;
		else
			return items.size();
	}
	 
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		 RowHolder rowHolder = (RowHolder) holder;
		 LinearLayout rowView = rowHolder.rowView;
		 final int expPos = position;
		 Animation anim = fadeOutAnim;
		 int kind = items.get(position).count;
		 long itemId = items.get(position).timestampMillis;

		 final Context context = activity;
		 // A missing record becomes an empty ContentValues, so the getters below yield null and
		 // the row is treated as absent further down.
		 ContentValues cv = AppUtils.getFileValues(itemId, activity, dbHelper);
		 if (cv == null)
			 cv = new ContentValues();
		 String title = cv.getAsString(activity.getString(R.string.tc_cufile_title));
		 String descr = cv.getAsString(activity.getString(R.string.tc_cufile_descr));
		 String fileName = cv.getAsString(activity.getString(R.string.tc_cufile_fname));
		 // getAsLong returns null for a missing column, so the value is checked before use when
		 // the record does not exist.
		 Long dStor = cv.getAsLong(activity.getString(R.string.tc_cufile_ts));
		 Calendar c = Calendar.getInstance();
		 // Without a stored timestamp the calendar keeps the current time.
		 if (dStor != null)
			 c.setTimeInMillis(dStor);

		 String dateS = BackupUtils.formatDateTime(activity, c);

		 // A count of 1 shows the camera icon and 2 the theme's scan-document icon; any other
		 // value returns here, leaving the row's texts and listeners unbound.
		 if (kind == 1)
				((ImageView)rowView.findViewById(R.id.row_ico))
						.setImageResource(R.drawable.ic_camera);
		 else if (kind == 2) 
				((ImageView)rowView.findViewById(R.id.row_ico))
						.setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.ic_scan_doc));
		 else
			 return;

		 // An empty record gets only the icon set above.
		 if (cv.size() == 0) {//not exist
		 } else {
			 int colorWhite = AppUtils.getThemeAttrColor(context, R.attr.textWhiteColor);
			 int colorGray2 = AppUtils.getThemeAttrColor(context, R.attr.textGray2Color);

			 ((TextView)rowView.findViewById(R.id.title_tv)).setTextColor(colorWhite);
			 ((TextView)rowView.findViewById(R.id.file_descr_tv)).setTextColor(colorWhite);
			 ((TextView)rowView.findViewById(R.id.file_name_tv)).setTextColor(colorGray2);
			 ((TextView)rowView.findViewById(R.id.file_date_tv)).setTextColor(colorGray2);
			 
			 rowView.findViewById(R.id.v_line).setBackgroundColor(-1435734932);
			 rowView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
			  
				((LinearLayout)rowView.findViewById(R.id.row2_textinfo_bar_ll))
				 				.setBackgroundResource(AppUtils.getThemeAttrResId(context, R.attr.group_container_bg));

			 ((TextView)rowView.findViewById(R.id.title_tv)).setText(title);
			 ((TextView)rowView.findViewById(R.id.file_descr_tv)).setText(descr);
			 ((TextView)rowView.findViewById(R.id.file_name_tv)).setText(fileName);
		     CommonUtils.setTextAndVisibility(((TextView)rowView.findViewById(R.id.file_date_tv)), dateS, rowView, R.id.row_ico, View.VISIBLE);

			 rowView.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);

			 rowView.findViewById(R.id.row_hdr_ll).setOnClickListener(new RowClickListener(this, position, 1));
			 final String finTn = title;
			 final String finFn = fileName;
			 
			 // Active rows show the edit icon and the details, and the edit icon opens the viewer
			 // through OpenItemListener with this row's title and file name.
			 if (items.get(position).active) {
				 rowView.findViewById(R.id.row_edit_ico).setVisibility(View.VISIBLE);
				 rowView.findViewById(R.id.item_details_container_ll).setVisibility(View.VISIBLE);
				 ((TextView)rowView.findViewById(R.id.file_descr_tv)).setText(descr);
				 CommonUtils.setTextAndVisibility(((TextView)rowView.findViewById(R.id.file_name_tv)), fileName, rowView, R.id.file_descr_tv, View.VISIBLE);
				 rowView.findViewById(R.id.file_name_tv).setVisibility(View.VISIBLE);
				 rowView.findViewById(R.id.row_edit_ico).setOnClickListener(new OpenItemListener(this, kind, position, finTn, finFn));

				 // Only the row at expandedPos animates; fadeInAnim is used when set, otherwise
				 // fadeOutAnim runs with a RowFadeListener on the details container.
				 if (expandedPos == position) {
						LinearLayout details = (LinearLayout)rowView.findViewById(R.id.item_details_container_ll);
						if (fadeInAnim != null) {
							details.startAnimation(fadeInAnim);
						} else {
							if (anim != null) {
								anim.setAnimationListener(new RowFadeListener(details, 4));
								details.startAnimation(anim);
							}
						} 
				 }
			 } else {
					((TextView)rowView.findViewById(R.id.file_descr_tv)).setText("");
					CommonUtils.setTextAndVisibility(((TextView)rowView.findViewById(R.id.file_name_tv)), "", rowView, R.id.row_edit_ico, View.GONE);
					rowView.findViewById(R.id.item_details_container_ll).setVisibility(View.GONE);
					
					if (expPos==expandedPos) {
						LinearLayout details = (LinearLayout)rowView.findViewById(R.id.item_details_container_ll);
						if (anim != null) {
							anim.setAnimationListener(new RowFadeListener(details, 4));
							details.startAnimation(anim);
						}
						
					} else {
						rowView.findViewById(R.id.item_details_container_ll).setVisibility(View.GONE);
					}
			}
		 }
	}

	@Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with attachToRoot false lets the RecyclerView add the row itself; the holder
		// keeps the root as rowView for onBindViewHolder.
		LinearLayout v = (LinearLayout)LayoutInflater.from(parent.getContext())
	                   .inflate(R.layout.cufileslist_row, parent, false);
		RowHolder rowHolder = new RowHolder(v);
		rowHolder.rowView = v;
	    return rowHolder;
	}
}
