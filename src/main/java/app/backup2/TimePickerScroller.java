/*
 * Highlights the time picker entry that matches the picker's current hour (kind 0) or minute (any
 * other kind), then scrolls its list to a point one and a half item heights above that entry. The
 * scan stops at the first TimePickerItemButton whose index matches and skips other child types. If
 * nothing matches, nothing is highlighted or scrolled.
 */
package app.backup2;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import gmin.app.reservations.ts.free.R;

public final class TimePickerScroller implements Runnable {
	public final View view;
	public final Activity activity;
	public final TimePickerHelper picker;
	public final int kind;
	public TimePickerScroller(TimePickerHelper picker, View view, Activity activity, int kind){
		this.kind=kind;
		this.picker=picker;
		this.view=view;
		this.activity=activity;
	}
	@Override
	public final void run() {
		switch(kind){
		case 0:{
		View view = this.view; 
		((LinearLayout)view.findViewById(R.id.hr_ll)).invalidate();
		int y=-1;
		for(int i =0; i < ((LinearLayout)view.findViewById(R.id.hr_ll)).getChildCount(); i++){
			if (((LinearLayout)view.findViewById(R.id.hr_ll)).getChildAt(i) instanceof TimePickerItemButton){
				TimePickerItemButton t = (TimePickerItemButton)((LinearLayout)view.findViewById(R.id.hr_ll)).getChildAt(i);
				if (t.index == picker.hour){
					// Example: a button with top 400 and height 40 gives y = 400 - 60 = 340.
					y = t.getTop() - (int)(1.5f * t.getHeight());
					t.setBackgroundResource(AppUtils.getThemeAttrResId(activity, R.attr.timepickerItemOnBackground));
					t.setTypeface(null, Typeface.NORMAL);
					t.setTextColor(picker.onTextColor);
					t.setPressed(false);
					break;
				}
			}
		}
		// y stays -1 when no button matched, and then the scroll is skipped.
		if (y != -1)
			((ScrollView)view.findViewById(R.id.hr_sv)).smoothScrollTo(0, y);															
		} 
		break;
		default:{
			View view = this.view; 
		((LinearLayout)view.findViewById(R.id.hr_ll)).invalidate();
		int y=-1;
		for(int i =0; i < ((LinearLayout)view.findViewById(R.id.mins_ll)).getChildCount(); i++){
			if (((LinearLayout)view.findViewById(R.id.mins_ll)).getChildAt(i) instanceof TimePickerItemButton){
				TimePickerItemButton t = (TimePickerItemButton)((LinearLayout)view.findViewById(R.id.mins_ll)).getChildAt(i);
				// The same search runs over the minutes list, keyed on picker.minute and scrolled
				// in mins_sv.
				if (t.index == picker.minute){
					y = t.getTop() - (int)(1.5f * t.getHeight());
					t.setBackgroundResource(AppUtils.getThemeAttrResId(activity, R.attr.timepickerItemOnBackground));
					t.setTypeface(null, Typeface.NORMAL);
					t.setTextColor(picker.onTextColor);
					
					break;
				}
			}
		}
		if (y != -1)
			((ScrollView)view.findViewById(R.id.mins_sv)).smoothScrollTo(0, y);															
		}				
			break;
		}
	}
}
