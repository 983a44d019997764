/*
 * Shows and edits one weekday's working period for a schedule, drawing it as a bar with from/to
 * time buttons and an enabled checkbox. onCreate reads the "d", "e" and "cis" extras, builds the
 * header from the weekday and employee name, and either wires the controls to listeners or
 * disables them for read-only mode. onStart sizes the bar from the screen width and calls
 * refreshDayBar, which reloads the stored period into the public fields and redraws the bar,
 * labels and checkbox. The listeners receive this activity, so they share its public fields.
 * dbHelper opens in onCreate and closes in onDestroy.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.backup2.DbHelper;
import app.backup2.AppUtils;
import app.backup2.DayPeriodClickListener2;
import app.backup2.BackupUtils;

import app.config.AppDatabaseSetup;

import app.absences.ui.ReportCheckedChangeListener;

import app.calendar.DayCellView;

import java.util.Calendar;

public class SetDayPeriodAct extends AppCompatActivity {

	/**
	 * Handed to listeners and helpers so they can reach this activity's public fields and views.
	 */
	public final SetDayPeriodAct self =this;
	public DbHelper dbHelper=null;
	/**
	 * Stay -1 until onStart measures the screen; refreshDayBar relies on them, so it must not run
	 * before onStart.
	 */
	public int barWidth=-1, barHeight=-1, marginBottom=-1; 
    public LinearLayout.LayoutParams dayBarParams=null;
    public String dayName="";
    /**
     * The period fields are filled by refreshDayBar from the stored day period; dayOfWeek comes
     * from the "d" extra as a Calendar DAY_OF_WEEK value.
     */
    public int fromHour24=-1,fromMinutes=-1,toHour24=-1,toMinutes=-1,dayOfWeek=-1;
    /**
     * Whole-hour bounds of the configured display range, set in onCreate.
     */
    public int fromHour, toHour;
    /**
     * Taken from the "e" extra and used to load both the employee and the day period; stays -1
     * when that extra is absent.
     */
    public long scheduleId=-1;
    /**
     * From the "cis" extra, true when absent; false switches the screen to read-only mode.
     */
    public boolean canEdit=true;
	 
/****************************************** OVERRIDE Activity'ies EVENTS ***************************/
	
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyHeaderColor(self, R.id.act_layout);
    }

    @Override
  public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
	  AppUtils.applyTheme(self);
	  // Window features must be requested before setContentView adds content, otherwise Android
	  // throws.
	  this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.set_day_period);
	  AppUtils.applyHeaderColor(self, R.id.act_layout);
	    
	  // get extras
	  if(!getIntent().hasExtra("d")) {
		  // Without the "d" extra there is no day to edit, so the caller gets RESULT_CANCELED.
		  setResult(RESULT_CANCELED);
		  finish();
		  return;
	  }
	 
	  scheduleId=getIntent().getLongExtra("e", -1);
	  dayOfWeek=getIntent().getIntExtra("d", -1);
	  canEdit=getIntent().getBooleanExtra("cis",true);
	  
	  // Also cancels when "d" is present but holds -1.
	  if(dayOfWeek==-1) {
		  setResult(RESULT_CANCELED);
		  finish();
		  return;
	  }
	  
	  // set database
	  dbHelper=new DbHelper(getApplicationContext());
	  
	  // set header label
      Calendar date= Calendar.getInstance();
      // Only the weekday matters here; setting DAY_OF_WEEK moves the date to that day of the
      // current week.
      date.set(Calendar.HOUR_OF_DAY, 1); date.set(Calendar.DAY_OF_WEEK, dayOfWeek);
	  // %tA yields the full weekday name in the default locale; the second argument is not
	  // consumed by the format.
	  dayName = String.format( "%tA",date,date );
	  // Capitalizes the first letter, e.g. "monday" becomes "Monday"; an empty name would throw
	  // here.
	  dayName=dayName.substring(0, 1).toUpperCase()+dayName.substring(1);
	  ContentValues empValues=BackupUtils.loadEmployee(scheduleId, self, dbHelper);
	  String hdrLblStr=dayName+" : ";
	  // Header reads "Weekday : employee name".
	  hdrLblStr+=empValues.getAsString(self.getString(R.string.tc_emp_name));
      ((TextView)findViewById(R.id.hdr_lbl)).setText(hdrLblStr);
	  
	  // read hours
	  String value=null;
	  AppDatabaseSetup setup=new AppDatabaseSetup(self);
	  value=setup.readConfigValue(self.getString(R.string.app_cfg_param_show_from_hour));
	  // Config values are "H:MM" strings; "8:30" gives hour 8 and minute 30, and a value without a
	  // colon throws on tokens[1].
	  String tokens[]=value.split(":");
	  fromHour=Integer.parseInt(tokens[0].trim());
	  int fromMinute=Integer.parseInt(tokens[1].trim());
	  value=setup.readConfigValue(self.getString(R.string.app_cfg_param_show_to_hour));
	  tokens=value.split(":");
	  toHour=Integer.parseInt(tokens[0].trim());
	  int toMinute=Integer.parseInt(tokens[1].trim());
	  // Any exception from reading or parsing the slot size is caught and ignored, so a missing or
	  // non-numeric value does not stop the screen.
	  try {
		  String timeSlotSize=setup.readConfigValue(self.getString(R.string.app_cfg_param_time_slot_size));
		  Integer.parseInt(timeSlotSize);
	  } catch (Exception e) {
		  
	  }
	  
	  // wire up button listeners
	  if(canEdit) {
	  	((Button)findViewById(R.id.from_btn)).setOnClickListener(new DayPeriodClickListener2(self,0));
	  	((Button)findViewById(R.id.to_btn)).setOnClickListener(new DayPeriodClickListener2(self,1));
	  	((CheckBox)findViewById(R.id.enabled_cb)).setOnCheckedChangeListener(new ReportCheckedChangeListener(self,4));
	  } else { // read-only mode
		  	((Button)findViewById(R.id.from_btn)).setEnabled(false);
		  	((Button)findViewById(R.id.to_btn)).setEnabled(false);
		  	((CheckBox)findViewById(R.id.enabled_cb)).setEnabled(false);
	  }
	  ((ImageButton)findViewById(R.id.ok_btn)).setOnClickListener(new DayPeriodClickListener2(self,2));
      
  }

  	@Override 
  	public final void onDestroy() {
  		// dbHelper is still null when onCreate returned before creating it.
  		if(dbHelper!=null) dbHelper.close();
  		super.onDestroy();
  	}
  	
  	@Override
  	public final void onStart() {
  		super.onStart();
  		
  		// set graphics params
  		int[] xy=new int[2];
  		Point szPt=new Point();
  		// getSize reports the display size in pixels available to the app.
  		self.getWindowManager().getDefaultDisplay().getSize(szPt); 
  		xy[0]=szPt.x;
  		xy[1]=szPt.y;
  		
  		// Bar takes 80% of the screen width, e.g. 1080 px gives 864 px.
  		barWidth=(int) (xy[0] * 0.8);
  		// Bar height is twice the graphics text size, in pixels.
  		barHeight=getResources().getDimensionPixelSize(R.dimen.dailyPeriods_graphicsTextSize_sp)*2;
  		marginBottom=getResources().getDimensionPixelSize(R.dimen.dailyPeriods_dayLbl_marginBottom);
  		
        // populate day boxes
        dayBarParams = new LinearLayout.LayoutParams(barWidth, barHeight);
        dayBarParams.setMargins(0, 10, 0, marginBottom );
        
        // Runs on every start, so returning to this screen reloads the period from the database.
        refreshDayBar();
  		
  	}
  	
  	@Override
  	public final void onResume() {
  		super.onResume();
  	}
  	
  	@Override
  	public final void onPause() {
  		super.onPause();
  	}
  
/****************************************** HELPER METHODS ***************************/
  	
  	/* refresh day bar */
  	public final void refreshDayBar() {
        // Re-reads the configured range into locals that shadow the fields; only the hour part
        // before the colon is used.
        AppDatabaseSetup setup=new AppDatabaseSetup(self);
    	String fromHourStr=setup.readConfigValue(self.getString(R.string.app_cfg_param_show_from_hour));
    	String toHourStr=setup.readConfigValue(self.getString(R.string.app_cfg_param_show_to_hour));
    	int fromHour=Integer.parseInt(fromHourStr.split(":")[0].trim());
    	int toHour=Integer.parseInt(toHourStr.split(":")[0].trim());

    	// Values are unboxed from Integer, so a missing key would throw a NullPointerException.
    	ContentValues dpValues=AppUtils.getDayPeriodValues(dayOfWeek,scheduleId,getApplicationContext(),dbHelper);
    	fromHour24=dpValues.getAsInteger(self.getString(R.string.tc_dp_from_hour24));
        fromMinutes=dpValues.getAsInteger(self.getString(R.string.tc_dp_from_mins));
        toHour24=dpValues.getAsInteger(self.getString(R.string.tc_dp_to_hour24));
        toMinutes=dpValues.getAsInteger(self.getString(R.string.tc_dp_to_mins));
		// Any nonzero stored value counts as enabled for drawing the bar.
		boolean dayEnabled=dpValues.getAsInteger(self.getString(R.string.tc_dp_day_enabled))==0?
				false:true;
		// In read-only mode the bar is always drawn as disabled, while the checkbox below still
		// shows the stored flag.
		if(!canEdit) {
			dayEnabled=false;
		}
		DayCellView dayCell=new DayCellView( getApplicationContext(), 
                barWidth, barHeight, 
                AppUtils.getThemeAttrColor(self, R.attr.textColor_dp1),
                AppUtils.getThemeAttrColor(self, R.attr.textColor_dp2),
                AppUtils.getThemeAttrColor(self, R.attr.textColor_dp3),
                AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor), 
               	dpValues.getAsInteger(self.getString(R.string.tc_dp_from_hour24)),
               	dpValues.getAsInteger(self.getString(R.string.tc_dp_from_mins)),
				dpValues.getAsInteger(self.getString(R.string.tc_dp_to_hour24)), 
               	dpValues.getAsInteger(self.getString(R.string.tc_dp_to_mins)),
               	fromHour, toHour,
               	dayEnabled);
        ((LinearLayout)findViewById(R.id.day_bar_ll)).removeAllViews();
        ((LinearLayout)findViewById(R.id.day_bar_ll)).addView(dayCell, dayBarParams);
        
        // set labels
        Calendar cal=Calendar.getInstance();
        // Seconds are zeroed so the labels depend only on hour and minute; the date part stays
        // today's.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, fromHour24);
	  	cal.set(Calendar.MINUTE, fromMinutes);
	  	String label=BackupUtils.formatTime(self, cal);
	  	((Button)findViewById(R.id.from_btn)).setText(label);
        
	  	// Same Calendar is reused; only hour and minute change for the end label.
	  	cal.set(Calendar.HOUR_OF_DAY, toHour24);
        cal.set(Calendar.MINUTE, toMinutes);
        label=BackupUtils.formatTime(self, cal);
        ((Button)findViewById(R.id.to_btn)).setText(label);
        
        // set day enabled cb
        if(dpValues.getAsInteger(self.getString(R.string.tc_dp_day_enabled))==1) {
        	((CheckBox)findViewById(R.id.enabled_cb)).setChecked(true);
        } else {
        	((CheckBox)findViewById(R.id.enabled_cb)).setChecked(false);
        }

      }
      	
  	
}
