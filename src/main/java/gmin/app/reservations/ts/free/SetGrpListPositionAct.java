/*
 * Lists the members of one group as buttons that can be reordered by dragging. onCreate resolves
 * the group from the "id" extra or falls back to the default group, then loads the group rows into
 * itemIds, whose order is the display order, and groupInfoMap, which maps each item id to its
 * label, constant id and availability. populateList rebuilds the buttons from these two structures
 * on every start and configuration change. Each button carries its index and a "TDR_" tag with its
 * id; a long press starts a drag and every button is also a drop target handled by
 * ListDragListener with this activity. Back, reset and ok all go through ActivityResultClick with
 * codes 0, 1 and 2.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;


import app.backup2.ActivityResultClick;
import app.backup2.DbHelper;
import app.backup2.AppUtils;
import app.backup2.ColumnInfo;
import app.backup2.DragStartListener;
import app.backup2.EmployeeValues;
import app.backup2.FooterTimerController;
import app.backup2.IndexedButton;
import app.backup2.ListDragListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SetGrpListPositionAct extends AppCompatActivity {

	public DbHelper dbHelper=null;
    public long groupId=-1; 
    /**
     * Array order is the on-screen order; each button's index points into this array.
     */
    public long[] itemIds; // group item ids
    /**
     * Raw HashMap keyed by boxed Long ids; values are cast to ColumnInfo when read.
     */
    public HashMap groupInfoMap=null; // item id pointing to column info: label, servant type id
    public final SetGrpListPositionAct self =this;
    public int columnIndex,rowIndex;
    
/****************************************** OVERRIDE Activity'ies EVENTS ***************************/
	
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyHeaderColor(self, R.id.act_layout);
        // Rebuilt because button widths are computed from the current display width, which changes
        // on rotation.
        populateList();
    }

    @Override
  public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
	  AppUtils.applyTheme(self);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.set_grp_item_position_act);
	  AppUtils.applyHeaderColor(self, R.id.act_layout);
	    
	  // get extras
	  if(getIntent()!=null && getIntent().hasExtra("id")) groupId=getIntent().getLongExtra("id", -1);
	  // set database
	  dbHelper=new DbHelper(self);
	  // Without an "id" extra the default group is used, and the screen closes if there is none.
	  if(groupId==-1) {
		  // An empty ContentValues means no default group exists, so the screen closes.
		  ContentValues groupValues=AppUtils.getDefaultGroupValues(self, dbHelper);
		  if(groupValues.size()==0) {
			  finish();
			  return;
		  }
		  // The default group's row id becomes the group to work on.
		  groupId=groupValues.getAsLong("_id");
	  }
	  
	  ArrayList<EmployeeValues> itemValuesALst=AppUtils.getGroupRows(self, dbHelper);
	  if(itemValuesALst.size()==0) finish();
	  groupInfoMap=new HashMap<Long,ColumnInfo>();
      itemIds=new long[itemValuesALst.size()];
	  for(int i=0;i<itemValuesALst.size();i++) { // build group info map & item ids array
		  itemIds[i]=itemValuesALst.get(i).employeeId;
		  // ColumnInfo.position takes the constant id column and span the availability column;
		  // span 0 later marks the item inactive.
		  int position=itemValuesALst.get(i).values.getAsInteger(self.getString(R.string.tc_cugrp_const_id));
		  int span=itemValuesALst.get(i).values.getAsInteger(self.getString(R.string.tc_cugrp_available));
		  int listPos=itemValuesALst.get(i).values.getAsInteger(self.getString(R.string.tc_grp_list_position));
		  String label=itemValuesALst.get(i).values.getAsString(self.getString(R.string.tc_cugrp_name));
		  ColumnInfo info=new ColumnInfo();
		  info.label=label;
		  info.position=position;
		  info.span=span;
		  // Keyed by employeeId; a repeated id would overwrite the earlier entry while itemIds
		  // keeps both.
		  groupInfoMap.put(itemValuesALst.get(i).employeeId,info);
	  }
	  
	  // set event listeners for buttons
	  self.findViewById(R.id.back_btn).setOnClickListener(new ActivityResultClick(self,0));
	  // The integer code tells ActivityResultClick which of the three buttons was pressed.
	  self.findViewById(R.id.reset_btn).setOnClickListener(new ActivityResultClick(self,1));
	  self.findViewById(R.id.ok_btn).setOnClickListener(new ActivityResultClick(self,2));
		
	  FooterTimerController timerController= new FooterTimerController();
	    // Footer buttons are set up after the list data is ready.
	    timerController.setupFooterButtons(self);
  }
  
  	@Override 
  	public final void onDestroy() {
  		if(dbHelper!=null) dbHelper.close();
  		super.onDestroy();
  	}
  	
  	@Override
  	public final void onStart() {
  		super.onStart();
  		// Builds the list on each start.
  		populateList();
  	}
  	
  	@Override
  	public final void onResume() {
  		super.onResume();
  	}
  	
  	@Override
  	public final void onPause() {
  		super.onPause();
  	}
  
	/* POPULATE LIST */
	public final void populateList() {
		// populate list with group items
		LinearLayout itemsLL=((LinearLayout)findViewById(R.id.items_list_ll));
		// Cleared first so repeated calls do not stack duplicate rows.
		itemsLL.removeAllViews();
		LinearLayout.LayoutParams lprm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lprm.leftMargin=self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
		lprm.rightMargin=self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
		lprm.topMargin=self.getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV);
		lprm.bottomMargin=0;
		Point szPt=new Point();
		Display defaultDisplay=((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		defaultDisplay.getSize(szPt);
		// Widths are fractions of the display width, e.g. 1080 px gives 162 px for 15% and 540 px
		// for 50%.
		LinearLayout.LayoutParams lprmw15=new LinearLayout.LayoutParams((int) (0.15f*szPt.x), LinearLayout.LayoutParams.WRAP_CONTENT);
		lprmw15.gravity=Gravity.CENTER;
		LinearLayout.LayoutParams lprmw15time=new LinearLayout.LayoutParams((int) (0.15f*szPt.x), LinearLayout.LayoutParams.WRAP_CONTENT);
		lprmw15time.gravity=Gravity.CENTER;
		LinearLayout.LayoutParams lprmw50=new LinearLayout.LayoutParams((int) (0.5*szPt.x), LinearLayout.LayoutParams.WRAP_CONTENT);
		lprmw50.gravity=Gravity.CENTER;
		
		// One row per entry of itemIds, in array order.
		for(int i=0;i<itemIds.length;i++) {
		  long id=itemIds[i];
		  int position=((ColumnInfo)groupInfoMap.get(id)).position;
		  String label=((ColumnInfo)groupInfoMap.get(id)).label;
		  if(!(position==self.getResources().getInteger(R.integer.SERVANT1_CONST_ID) || 
		     position==self.getResources().getInteger(R.integer.SERVANT2_CONST_ID) || 
		     position==self.getResources().getInteger(R.integer.SERVANT3_CONST_ID))) {
			  
		  }
  		  IndexedButton button=new IndexedButton(self);
  		  // Stores the array position so drag handling can map a button back to its slot in
  		  // itemIds.
  		  button.index=i;
  		  button.setTextAppearance( R.style.dataForm_labelStyle);
  		  button.setSingleLine();
  		  button.setEllipsize(TextUtils.TruncateAt.END);
  		  button.setText(label);
  		  button.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
  				self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
  				self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight),
  				self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin)
  				);
		  // Items with span 0 get the inactive background and gray text; others get white text on
		  // an icon background picked by their constant id.
		  if(((ColumnInfo)groupInfoMap.get(id)).span==0) {
			  button.setBackgroundResource(R.drawable.service_inactive_selector);
			  button.setTextColor(AppUtils.getThemeAttrColor(self,R.attr.textGrayColor));
		  }
		  else {
			  button.setTextColor(Color.WHITE);
			  int btnResId=AppUtils.getServantIconRes(self, position);
			  button.setBackgroundResource(btnResId);
		  }
		  button.setAlpha(1.0f);
  		  // Tag carries the item id, e.g. id 42 gives "TDR_42".
  		  button.setTag( "TDR_" + id);
		  // A long press starts the drag and each button also accepts drops.
		  button.setOnLongClickListener(new DragStartListener(0));
  		  button.setOnDragListener(new ListDragListener(0,self));
		  
  		  // wrapping group
  		  LinearLayout btnWrapLL=new LinearLayout(self);
  		  
  		  // reference button - panel
  		  ImageView refImg=new ImageView(self);
  		  refImg.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding),
		  		self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding),
		  		self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding),
		  		self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding));
		  ImageView btnImg=new ImageView(self);
		  btnImg.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding),
		  		self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding),
		  		self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding),
		  		self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding));
		  // Button sits in a wrapper row at half the screen width; the wrapper takes the list
		  // margins.
		  btnWrapLL.addView(button,lprmw50);
		  itemsLL.addView(btnWrapLL,lprm);
  		  // measure(0, 0) uses UNSPECIFIED specs, so the height is the button's natural size.
  		  button.measure(0, 0);
		  int buttonHeight = button.getMeasuredHeight();
		 
		}
	}
	
 
	
}
