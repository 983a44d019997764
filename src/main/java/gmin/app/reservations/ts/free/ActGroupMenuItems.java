/*
 * Builds a two-column list from the rows that AppUtils.getGroupRows returns. One column gets a
 * checkbox per row and the other a button showing the row's name, and each half is posted to the
 * main-thread handler as its own RowsAddRunnable. onCreate must run first, because it fills the
 * shared layout params and the dbHelper that refreshRows reads. The list is rebuilt on every
 * onStart and after every activity result, so changes made in other screens show up on return.
 */
package gmin.app.reservations.ts.free;


import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.LongTagCheckBox;
import app.backup2.RowsAddRunnable;

import app.groups.ui.GroupItemCheckListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ActGroupMenuItems extends AppCompatActivity {
	
/**
 * boxParams and buttonParams are set once in onCreate and shared by every button row that
 * refreshRows builds; the checkbox rows use a local set of params instead.
 */
public final ActGroupMenuItems self = this;public LinearLayout.LayoutParams checkParams, boxParams, buttonParams, rowParams ;

	// Handler for posting the rows to the UI thread
	public final Handler handler = new Handler();	public DbHelper dbHelper = null;

	
	@Override
	public final void onStart() {
		super.onStart();
		refreshRows();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_groupmenu_items);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
		
		
		dbHelper = new DbHelper(getApplicationContext());
		

		findViewById(R.id.ok_btn).setOnClickListener(new ActionClickListener(8, this));		


		
		
		// Height is 96% of edit_text_height, truncated by the int cast: 48 px gives 46.08, so 46
		// px.
		checkParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) ( getResources().getDimensionPixelSize(R.dimen.edit_text_height) * 0.96f ) );
		checkParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV), getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV), 0);
		checkParams.gravity = Gravity.CENTER_VERTICAL;
		
		
		// One pixel wide, matching the width set on the spacer checkbox it lays out.
		boxParams = new LinearLayout.LayoutParams(1, LayoutParams.WRAP_CONTENT);
		boxParams.setMargins(0, 0, 0, 0);
		boxParams.gravity = Gravity.CENTER_VERTICAL;
		
		
		buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		buttonParams.setMargins(0, 0, 0, 0);
		buttonParams.gravity = Gravity.CENTER_VERTICAL;

		
		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ( getResources().getDimensionPixelSize(R.dimen.edit_text_height) * 0.96f ) );
		rowParams.setMargins(getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV), getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV), 0, 0);
		

		

	}
	
	
	
	public final void refreshRows(){
		// Drops row posts still queued from an earlier refresh; without it they would run after
		// the containers are cleared and the same rows would appear twice.
		handler.removeCallbacksAndMessages(null);
		LinearLayout
		ll = (LinearLayout) findViewById(R.id.cb_rows_ll); ll.removeAllViews();
		ll = (LinearLayout) findViewById(R.id.text_rows_ll); ll.removeAllViews();
		ArrayList<EmployeeValues> alEmp = AppUtils.getGroupRows(self, dbHelper);
		
		// A null result leaves both columns empty.
		if(alEmp != null){

			// Shadows the checkParams field, so checkbox rows wrap their content instead of using
			// the height set in onCreate; the left margin is 73% of dialog_layout_padding, so 20
			// px gives 14.6, cut to 14.
			LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			checkParams.gravity = Gravity.CENTER_VERTICAL;
			checkParams.setMargins((int)(0.73f * getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding)), 0, 0, 0);
			
			int checkStyle = AppUtils.getThemeAttrResId(self, R.attr.cb_custom);
			
			for(EmployeeValues ev : alEmp){
				
				ContentValues vals = ev.values;
				
				// A missing id makes the intValue call below throw a NullPointerException.
				Integer employeeId = vals.getAsInteger(getString(R.string.tc_cugrp_const_id));
				final String employeeName = vals.getAsString(getString(R.string.tc_cugrp_name));
				
				final Button selBtn = new Button(self);
				selBtn.setTextAppearance(R.style.dataForm_labelStyle);
				selBtn.setTextColor(AppUtils.getThemeAttrColor(self,R.attr.textWhiteColor));
				selBtn.setText(employeeName);
				selBtn.setMaxLines(1);
				selBtn.setEllipsize(TextUtils.TruncateAt.END);
				selBtn.setGravity(Gravity.CENTER);
				selBtn.setBackgroundResource(AppUtils.getServantIconRes(self,employeeId.intValue()));
				selBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_color_ftbtn ,0);
				selBtn.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight));
				selBtn.setPadding(getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
						getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));
				
				
				// Any nonzero value keeps the button fully opaque, but the checkbox below is
				// checked only for exactly 1, so a stored 2 shows an opaque button next to an
				// unchecked box. A missing value throws on unboxing.
				final boolean cbInitCheckedState = vals.getAsInteger(getString(R.string.tc_cugrp_available)) == 0 ? false : true;
				
				if(!cbInitCheckedState){
					selBtn.setAlpha(0.7f);
				}else{
					selBtn.setAlpha(1.0f);
				}
				
				selBtn.setOnClickListener(new app.backup2.ActionClickListener(0, this, ev));
				
				
				final LongTagCheckBox cb = new LongTagCheckBox(self, ev.employeeId);
				cb.setButtonDrawable(checkStyle);
				cb.setChecked(vals.getAsInteger(getString(R.string.tc_cugrp_available)) == 1);
							
				// The listener gets both the checkbox and this row's button, so a toggle can act
				// on the matching button.
				cb.setOnCheckedChangeListener(new GroupItemCheckListener(this, selBtn, cb, 2));
				
				
						
				// One pixel wide spacer placed ahead of the button in the same row.
				final CheckBox
				cb2 = new CheckBox(self);
				cb2.setWidth(1);
				cb2.setBackgroundColor(0x112233);

							
				
				
				LinearLayout
				eachRow = new LinearLayout(self);
				// The first row carries only the checkbox and goes to target 0, and the button row
				// built next goes to target 1. The handler runs posts in order, so both columns
				// keep the list order.
				eachRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				eachRow.setOrientation(LinearLayout.HORIZONTAL);
				eachRow.addView(cb, checkParams);
				
				
				
				handler.post(new RowsAddRunnable(this, eachRow, 0));
				
				eachRow = new LinearLayout(self);
				eachRow.setOrientation(LinearLayout.HORIZONTAL);
				eachRow.addView(cb2, boxParams);
				eachRow.addView(selBtn, buttonParams);
				eachRow.setPadding(0, 0, 0, 0);
				
				
				handler.post(new RowsAddRunnable(this, eachRow, 1));
				
				
			}
		}
		
		
	}
	
	
	
	
	
	
	
	
	/**
	 * Rebuilds after any returning activity, whatever its result code.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		refreshRows();

	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
}
