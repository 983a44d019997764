/*
 * Shows a scrolling timeline of history entries whose reservation start or due timestamp falls
 * inside a date window. The window starts twenty days before today and ends twenty days after.
 * onCreate sets up the window, the header buttons and a linear layout manager. loadRows then runs
 * on every onStart and after a RESULT_OK for request 9301: it queries the history table, turns
 * each row into a TimelineRow and refreshes the adapter. The rows list is handed to the adapter by
 * reference, so loadRows refills it in place instead of replacing it. The ad banner is paused,
 * resumed and destroyed along with the activity.
 */
package gmin.app.reservations.ts.free.timeline_rsv;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import gmin.app.reservations.ts.free.R;


import app.filter.FadeAnimationListener;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;

import timeline.ActionClickListener;
import timeline.TimelineAdapter;
import timeline.TimelineHolder;
import timeline.TimelineRow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActTimeLineRsv extends AppCompatActivity
{
	public final ActTimeLineRsv activity=this;
	public DbHelper dbHelper;
	
	public AdView adView;
	
	/**
	 * Bounds of the shown period: loadRows reads their millisecond values for the query, and
	 * updateDateButtons prints them on the header buttons.
	 */
	public Calendar fromCalendar, toCalendar;

	public RecyclerView rowsRecyclerView;
	public TimelineAdapter adapter;
	public LinearLayoutManager layoutManager;
	
	/**
	 * Final because the adapter holds this same list object, so its contents must change in place
	 * for the adapter to see each reload.
	 */
	public final ArrayList<TimelineRow> rows = new ArrayList<TimelineRow>();



    @Override
    public final void onStart()
    {
        super.onStart();
       
        // Reloads on every start, so returning from another screen shows current data; the adapter
        // already exists after the first call.
        rows.clear();
        loadRows();
    }
    
    @Override
    public final void onDestroy()
    {
    	// The banner is only created when not purchased, so adView can be null here and in onPause
    	// and onResume.
    	if(adView != null) adView.destroy();
    	
    	super.onDestroy();
    }
    
    @Override
    public final void onPause() 
    {
		if(adView != null) adView.pause();
		
		super.onPause();
    }
    
    @Override
    public final void onResume()
    {
    	super.onResume();
    	
    	if(adView != null) adView.resume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AppUtils.applyTheme(activity);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.timeline_act);
        
        AppUtils.applyHeaderColor(activity, R.id.act_layout);
        
        findViewById(R.id.footer_layout).setVisibility(View.GONE);
        
		// Only installs without a purchase load and show the banner; otherwise adView stays null
		// and its view is hidden.
		if(!BackupUtils.isPurchased(ActTimeLineRsv.this))
		{
			adView = (AdView)findViewById(R.id.adView);
			adView.loadAd(AppUtils.buildAdRequest(activity));
			findViewById(R.id.adView).setVisibility(View.VISIBLE);
		}
		else findViewById(R.id.adView).setVisibility(View.GONE);

		dbHelper= new DbHelper(activity.getApplicationContext());

		new Handler();

        if( getIntent()!=null ) getIntent().hasExtra("md");
        
		// Window start is midnight twenty days back: if today is the 25th, it becomes 00:00:00.000
		// on the 5th.
		fromCalendar=Calendar.getInstance();
		fromCalendar.set(Calendar.MILLISECOND, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.add(Calendar.DAY_OF_MONTH, -20);
		
		// Window end is 23:59:50.000 on the twentieth day after today.
		toCalendar=Calendar.getInstance();
		toCalendar.set(Calendar.MILLISECOND, 0);
		toCalendar.set(Calendar.SECOND, 50);
		toCalendar.set(Calendar.MINUTE, 59);
		toCalendar.set(Calendar.HOUR_OF_DAY, 23);
		toCalendar.add(Calendar.DAY_OF_MONTH, 20);
		
		findViewById(R.id.filter_row_rl).setVisibility(View.GONE);
		findViewById(R.id.hdr_title_tv).setVisibility(View.GONE);
		
		// Runs after both calendars are set, so the buttons show the initial window.
		updateDateButtons();

		// Both date buttons share the ActionClickListener type and differ only by tag, 0 for the
		// start button and 1 for the end button.
		findViewById(R.id.hdr_from_date_btn).setOnClickListener(
				new ActionClickListener(ActTimeLineRsv.this, 0));

		findViewById(R.id.hdr_to_date_btn).setOnClickListener(
				new ActionClickListener(ActTimeLineRsv.this, 1));
		

		
		findViewById(R.id.add_new_btn).setOnClickListener(
				new TimelineHolder(0));        		        
        
		// Only the layout manager is attached here; the adapter is created by the first loadRows
		// call, which onStart makes after onCreate.
		layoutManager=new LinearLayoutManager(activity);
		rowsRecyclerView= (RecyclerView) findViewById(R.id.rows_recycler_view);
        rowsRecyclerView.setLayoutManager(layoutManager);
        
    }
	
    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        AppUtils.applyHeaderColor(activity, R.id.act_layout);
    }
	
	

	
	@Override public final void onActivityResult(int requestCode, int resultCode, final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK)
		{
			// Only request 9301 with RESULT_OK triggers a reload; any other result leaves the list
			// as it was.
			if(requestCode == 9301)
			{
				loadRows();
			}
		}
       	     	
	}

	public final void loadRows()
	{
		rows.clear();
		
		long t1, t2;
		int r = 0;
		
		// The selection compares with strict > and <, so a timestamp exactly equal to either bound
		// is left out.
		t1=fromCalendar.getTimeInMillis();
		t2=toCalendar.getTimeInMillis();
		
		Cursor cursor2;
		
		String[] tblsColumnsArray= new String[6];
		tblsColumnsArray[0]= "_id";
		tblsColumnsArray[1]= this.getString(R.string.tc_hist_complete_ts);
		tblsColumnsArray[2]= this.getString(R.string.tc_hist_rsv_id);
		tblsColumnsArray[3]= this.getString(R.string.tc_hist_td_due_ts);
		tblsColumnsArray[4]= this.getString(R.string.tc_hist_rsv_from_ts);
		tblsColumnsArray[5]= this.getString(R.string.tc_hist_closing_comment);

		// history rows whose reservation start or due time falls inside the chosen period
		String selection = "  ("+this.getString(R.string.tc_hist_rsv_from_ts)+" > ?  AND "+this.getString(R.string.tc_hist_rsv_from_ts)+" < ?  ) | "
    	+"( "+this.getString(R.string.tc_hist_td_due_ts)+" > ?  AND "+this.getString(R.string.tc_hist_td_due_ts)+" < ?  )";

		// The two bounds are bound twice, first for the start column pair and then for the due
		// column pair, matching the order of the placeholders.
		String selectionArgs[] = new String[] { "" + t1, "" + t2, "" + t1, "" + t2 };

		// Sorts by the sum of the start and due timestamps, largest first.
		String orderBy = this.getString(R.string.tc_hist_rsv_from_ts) + " + " + this.getString(R.string.tc_hist_td_due_ts)+" "+"DESC";

		cursor2 = dbHelper.getWritableDatabase().query(this.getString(R.string.db_tbl_history),
				tblsColumnsArray, selection, selectionArgs, null, null, orderBy, null);
		
		List<TimelineRow> localRows = new ArrayList<TimelineRow>();
		int p = 0;
		if( cursor2 != null && cursor2.moveToFirst() )
		{
			while (true) 
			{
			  long currentValue2= cursor2.getLong(
		    			  cursor2.getColumnIndex( getString(R.string.tc_id)));

			  Long id2 = new Long(currentValue2);

			  long ts= -1;
			  boolean isFrom;
			  // A start timestamp of -1 marks a row without one; the due timestamp is used
			  // instead, and isFrom records which column ts came from.
			  if( 
		    		  cursor2.getLong(  cursor2.getColumnIndex( this.getString(R.string.tc_hist_rsv_from_ts))) != -1
		    		  )
				  {
				  ts= cursor2.getLong(cursor2.getColumnIndex(this.getString(R.string.tc_hist_rsv_from_ts)));
				  isFrom= true;
				  }
			  else
			  {
				  ts= cursor2.getLong(cursor2.getColumnIndex(this.getString(R.string.tc_hist_td_due_ts)));
				  isFrom=false;
			  }
		    	
		    	TimelineRow timelineRow= new TimelineRow();
		    	timelineRow.id= id2;
		    	timelineRow.ts= ts;
		    	timelineRow.selected= false;
		    	timelineRow.isFrom= isFrom;
		    	// Inserting at index p, which grows by one each pass, appends rows in cursor
		    	// order.
		    	localRows.add(p, timelineRow);
		    	p++;

			  if (cursor2.moveToNext()) {
				  
			  } else 
			  {
                  break;
              }
			}
		}

		
		// The cursor is closed once every row has been copied into localRows, before the shared
		// list and the adapter are touched.
		if(cursor2 != null) cursor2.close();
		
		for(TimelineRow elem: localRows)
		{
			rows.add(r, elem);
			r++;
		}
		
		// The adapter is built once; later calls only notify it, because it already holds the rows
		// list.
		if(adapter == null)
		{
			TimelineAdapter newAdapter= new TimelineAdapter();
			newAdapter.lastPosition = -1;
			newAdapter.activity = activity;
			newAdapter.dbHelper = dbHelper;
			newAdapter.rows = rows;

			// Rows fade in over 300 ms and fade out over 120 ms.
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			newAdapter.fadeInAnimation = fadeIn;
			fadeIn.setDuration(300);
			fadeIn.setAnimationListener(new FadeAnimationListener(3));

			newAdapter.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			newAdapter.fadeOutAnimation.setDuration(120);

			adapter= newAdapter;
			rowsRecyclerView.setAdapter(newAdapter);
		}
		adapter.notifyDataSetChanged();
	}

	
	/**
	 * The buttons only show the calendars as they are at call time, so this must run again after
	 * either bound changes.
	 */
	public final void updateDateButtons()
	{
		TextView fromBtn, toBtn;
		
		fromBtn=(TextView) findViewById(R.id.hdr_from_date_btn);
		toBtn=(TextView) findViewById(R.id.hdr_to_date_btn);
		
		fromBtn.setText(  BackupUtils.formatDate( fromCalendar ));
		toBtn.setText(  BackupUtils.formatDate( toCalendar ));
	}

}
