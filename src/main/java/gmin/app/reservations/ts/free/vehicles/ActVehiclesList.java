/*
 * Shows the rows of the vehicle table in a RecyclerView, with optional filtering by owner and by
 * registration-number search text. onCreate reads the "md" (mode) and "oid" (owner id) intent
 * extras and wires the search field, its focus listener and the add button. Each onResume calls
 * loadRows, which reads every row, filters the rows in memory and installs a fresh
 * VehicleListAdapter. The footer info bar starts hidden, and it is animated out before each reload
 * and on the first back press while it is visible.
 */
package gmin.app.reservations.ts.free.vehicles;

import gmin.app.reservations.ts.free.ActionClickListener;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.filter.SearchTextWatcher;
import app.permission.UiHelper;

import androidx.appcompat.app.AppCompatActivity;

import gmin.app.reservations.ts.free.R;

import app.vehicles.FocusListener;
import app.vehicles.FooterAnimationListener;
import app.vehicles.VehicleItem;
import app.vehicles.VehicleListAdapter;

import java.util.ArrayList;

public class ActVehiclesList extends AppCompatActivity {

	public final ActVehiclesList activity = this;
	
	public DbHelper dbHelper;
	
	public RecyclerView recyclerView;
	public LinearLayoutManager layoutManager;

	/**
	 * Read by loadRows: null or empty means no text filter; otherwise only registration numbers
	 * containing this exact, case-sensitive substring are kept.
	 */
	public String searchFilter = null;
	
	/**
	 * Passed unchanged to the adapter as selectionMode; stays 0 when the intent has no "md" extra.
	 */
	public int mode = 0;
	/**
	 * -2 is the sentinel for "no owner restriction"; any other value limits the list to vehicles
	 * whose owner id equals it.
	 */
	public long ownerId = -2L;

	public static final int DEFAULT_VALUE = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppUtils.applyTheme(activity);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_vehicles_list);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
		
	    // Footer is hidden on activity start
	    findViewById(R.id.fotter_infobar).setVisibility(View.GONE);
		
		dbHelper = new DbHelper(getApplicationContext());

        new Handler();
        
  		// getIntent() is checked for null so a missing intent leaves the defaults in place.
  		if (getIntent() != null && getIntent().hasExtra("md")) {
			mode = getIntent().getIntExtra("md", DEFAULT_VALUE);
		}
  		

  		if (getIntent() != null && getIntent().hasExtra("oid")) {
			ownerId = getIntent().getLongExtra("oid", -2L);
		}

  		// With a fixed owner, the filter icons are hidden and the search field is locked to the
  		// owner's display name. The text is set before the SearchTextWatcher is attached below, so
  		// this setText does not trigger a search.
  		if (ownerId != -2L) {
            findViewById(R.id.cu_filter_icoL).setVisibility(View.GONE); 
            findViewById(R.id.cu_filter_icoR).setVisibility(View.GONE); 
  			((EditText) findViewById(R.id.search_etv)).setEnabled(false);
  			((EditText) findViewById(R.id.search_etv)).setText(AppUtils.getUserDisplayName(
  														2, 
														ownerId, 
														activity, 
														dbHelper));
  			
  		}
  		
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView = findViewById(R.id.rows_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            
            ((EditText) findViewById(R.id.search_etv)).addTextChangedListener(new SearchTextWatcher(this, 2));
            ((EditText) findViewById(R.id.search_etv)).setOnFocusChangeListener(new FocusListener(this, 0));

            // The add button goes through the shared ActionClickListener with action code 5.
            View addParentButton = findViewById(R.id.main_add_round_btn);
            addParentButton.setOnClickListener(new ActionClickListener(5, activity));
    }
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
        
		// The list is rebuilt on every resume, so changes made on other screens appear when the
		// user returns.
		loadRows();

        // set correct width of view
		updateMinimumWidth();
	}
	
    /**
     * Sets the minimum width to the screen width minus the dialog margin on both sides, e.g. 1080
     * px with a 24 px margin gives 1032 px; widths of 10 or less are ignored.
     */
    public final void updateMinimumWidth() {
        int screenWidth = UiHelper.getScreenWidth(activity);
        if (screenWidth > 10) {
            findViewById(R.id.rows_recycler_view).setMinimumWidth(screenWidth - getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin)*2);
        }
    }

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);

        // set correct width of view
        updateMinimumWidth();
        
        // The footer is sized to 40% of the screen height, e.g. 2000 px gives 800 px, both as its
        // minimum height and as its layout height; heights of 20 or less are ignored.
        int screenHeight = UiHelper.getScreenHeight(activity);
        if (screenHeight > 20) {
            findViewById(R.id.fotter_infobar_rl).setMinimumHeight((int)(screenHeight*0.4f));
        }

        if (screenHeight > 20) {
            findViewById(R.id.fotter_infobar_rl).getLayoutParams().height = ((int)(screenHeight*0.4f));
        }
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
	/**
	 * Closes the footer, queries all vehicle rows, keeps those that pass the search and owner
	 * filters, maps them to VehicleItem objects and replaces the RecyclerView's adapter with a new
	 * one.
	 */
	public final void loadRows() {
        
		ActVehiclesList thisActivity = activity;

	    // Footer must be closed
	    hideFooter(thisActivity);

	    ArrayList<EmployeeValues> rowsArrayList = new ArrayList<EmployeeValues>();
	    ArrayList<VehicleItem> farmerItemArrayList = new ArrayList<VehicleItem>();
	    
        SQLiteOpenHelper helper = dbHelper;
        String tableName = thisActivity.getResources().getString(R.string.tbl_vehicle);
        String[] columns = new String[] {thisActivity.getString(R.string.tc_id),         
        		 thisActivity.getString(R.string.tc_veh_type),
        		 thisActivity.getString(R.string.tc_veh_registration_no),
        		 thisActivity.getString(R.string.tc_veh_owner_id)
   	   		};
        String orderBy = thisActivity.getResources().getString(R.string.tc_veh_registration_no) + " ASC";
        // No WHERE clause is used: every row is read in registration-number order, and filtering
        // happens in the loop below, which keeps that order.
        Cursor cursor = helper.getWritableDatabase().query(tableName, columns, null, null, null, null, orderBy, null);
        // A null or empty cursor leaves the list empty, so the adapter is still set and shows no
        // rows.
        if (cursor != null && cursor.moveToFirst()) {
        	int rowIndex = 0;
        	do {
        		long rowId = cursor.getLong(cursor.getColumnIndex(thisActivity.getResources()
        				.getString(R.string.tc_id)));
        		ContentValues rowValues = new ContentValues();
        		rowValues.put(thisActivity.getResources().getString(R.string.tc_veh_owner_id),
        				Long.valueOf(cursor.getLong(cursor.getColumnIndex(thisActivity.getResources()
        				.getString(R.string.tc_veh_owner_id)))));
        		rowValues.put(thisActivity.getResources().getString(R.string.tc_veh_type),
        				Integer.valueOf(cursor.getInt(cursor.getColumnIndex(thisActivity.getResources()
        				.getString(R.string.tc_veh_type)))));
        		rowValues.put(thisActivity.getResources().getString(R.string.tc_veh_registration_no),
        				cursor.getString(cursor.getColumnIndex(thisActivity.getResources()
        				.getString(R.string.tc_veh_registration_no))));
        		// Each row is kept as its id plus a ContentValues holding owner id, type and
        		// registration number, under the same column-name keys.
        		rowsArrayList.add(rowIndex++, new EmployeeValues(rowId, rowValues));
        	} while (cursor.moveToNext());
        }
        if (cursor != null) {
        	cursor.close();
        }

        int vehicleListCounter = 0;

        for (EmployeeValues historyRecord : rowsArrayList) {
        	
	    	boolean searchConditionSatisfied = true;
            // A row with a null registration number is dropped whenever a non-empty filter is
            // active.
            if (searchFilter != null && !searchFilter.isEmpty())  {
            	if (historyRecord.values.getAsString(getString(R.string.tc_veh_registration_no)) == null ||
            		!historyRecord.values.getAsString(getString(R.string.tc_veh_registration_no)).contains(searchFilter)) {
            		searchConditionSatisfied = false;
            	}
            }
            // The owner check applies on top of the text filter, so a row must pass both to be
            // shown.
            if (ownerId != -2L && ownerId != historyRecord.values.getAsLong(getString(R.string.tc_veh_owner_id))) {
            	searchConditionSatisfied = false;
            }

            if (searchConditionSatisfied) {
            	
            	ContentValues vehValues = historyRecord.values;
            	String closingComment = vehValues.getAsString(getString(R.string.tc_hist_closing_comment));
		        if (closingComment != null && closingComment.length() > 50) {
		        	closingComment = closingComment.substring(0,47);
		        }

		        long employeeId = historyRecord.employeeId;
		        long ownerEmplId = vehValues.getAsLong(getString(R.string.tc_veh_owner_id));
		        int vehType = vehValues.getAsInteger(getString(R.string.tc_veh_type));
		        String regNo = vehValues.getAsString(getString(R.string.tc_veh_registration_no));
		        // VehicleItem fields are reused as they stand: createdAt holds the row id,
		        // updatedAt the owner id, status the vehicle type and title the registration
		        // number.
		        VehicleItem item = new VehicleItem();
		        item.createdAt = employeeId;
		        item.updatedAt = ownerEmplId;
		        item.status = vehType;
		        item.title = regNo;
				// Items are appended in sequence, keeping the ascending registration-number order
				// from the query.
				farmerItemArrayList.add(vehicleListCounter++, item);
            }
        }

		DbHelper tmpDbHelper = dbHelper;
		int tmpMode = mode;
        // A new adapter is built on each load rather than updating the existing one.
        VehicleListAdapter adapter = new VehicleListAdapter();
        adapter.activity = thisActivity;
        adapter.database = tmpDbHelper;
        // vehicles is a static field, so it is shared by every VehicleListAdapter instance, not only
        // this one.
        VehicleListAdapter.vehicles = farmerItemArrayList;
        adapter.selectionMode = tmpMode;
        recyclerView.setAdapter(adapter);
	}

	
	@Override
	public final void onStop() {
		super.onStop();
	}

    @Override
    public final void onDestroy() {
    	super.onDestroy();
    }

    /**
     * Runs only while the footer is visible; the hide animation is handed to
     * FooterAnimationListener, so calling this with the footer already gone does nothing.
     */
    public final void hideFooter(ActVehiclesList thisActivity) {
        if (findViewById(R.id. fotter_infobar).getVisibility() == View.VISIBLE) {
            Animation animHidefooter = AnimationUtils.loadAnimation(thisActivity.getApplicationContext(),
                    R.anim.anim_hide_fotter_infobar);
            
            animHidefooter.setAnimationListener(new FooterAnimationListener(thisActivity, 0));
            // Start the animation
            thisActivity.findViewById(R.id.fotter_infobar).startAnimation(animHidefooter);
        }
    }
    
	
	/**
	 * The first back press while the footer is visible only hides the footer; otherwise the
	 * activity returns RESULT_OK and finishes. super.onKeyDown still runs for other keys, and
	 * false is returned in every case.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

	        if (findViewById(R.id. fotter_infobar).getVisibility() == View.VISIBLE) {
	            hideFooter(activity);
	            return false;
	    	}

	        setResult(Activity.RESULT_OK);
	        finish();
		}
        super.onKeyDown(keyCode, event);
        return false;
	}

}
