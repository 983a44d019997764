/*
 * Highlights the selected hour (mode 0) or minute (any other mode) in a time picker dialog and
 * scrolls the list toward it. Each list is a LinearLayout of IndexedButton2 children, whose index
 * is matched against the activity's selectedHour or selectedMinute.
 */
package app.backup2;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.TimePickerDlgAct;

public final class TimePickerHighlighter implements Runnable
	{
		public final TimePickerDlgAct act;
		public final int mode;

		public TimePickerHighlighter(TimePickerDlgAct act, int mode)
		{
			this.mode = mode;
			this.act = act;
		}

		@Override
		public final void run()
		{
			switch (mode)
			{
				case 0:
					final TimePickerDlgAct act = this.act;
					final Activity self = act.self;
					((LinearLayout) self.findViewById(R.id.hr_ll)).invalidate();

					int thr = -1;
					// Only IndexedButton2 children are checked; the first whose index matches gets
					// the theme's on background, a normal typeface and onTextColor, and then the
					// loop stops.
					for (int c = 0; c < ((LinearLayout) self.findViewById(R.id.hr_ll)).getChildCount(); c++)
					{
						if (((LinearLayout) self.findViewById(R.id.hr_ll)).getChildAt(c) instanceof IndexedButton2)
						{
							IndexedButton2 b = (IndexedButton2) ((LinearLayout) self.findViewById(R.id.hr_ll)).getChildAt(c);
							if (b.index == act.selectedHour)
							{
								// The scroll target sits one and a half button heights above the
								// button; for example, top 400 and height 60 give 400 - 90 = 310.
								thr = b.getTop() - (int) ((float) b.getHeight() * 1.5f);
								b.setBackgroundResource(AppUtils.getThemeAttrResId(self, R.attr.timepickerItemOnBackground));
								b.setTypeface(null, Typeface.NORMAL);
								b.setTextColor(TimePickerDlgAct.onTextColor);
								b.setPressed(false);
								break;
							}
						}
					}
					// -1 marks no match, and then the list is not scrolled.
					if (thr != -1)
						((ScrollView) self.findViewById(R.id.hr_sv)).smoothScrollTo(0, thr);
					break;

				default:
					final TimePickerDlgAct act1 = this.act;
					final Activity self1 = act1.self;
					((LinearLayout) self1.findViewById(R.id.hr_ll)).invalidate();

					int tmins = -1;
					for (int c = 0; c < ((LinearLayout) self1.findViewById(R.id.mins_ll)).getChildCount(); c++)
					{
						if (((LinearLayout) self1.findViewById(R.id.mins_ll)).getChildAt(c) instanceof IndexedButton2)
						{
							IndexedButton2 b = (IndexedButton2) ((LinearLayout) self1.findViewById(R.id.mins_ll)).getChildAt(c);
							if (b.index == act1.selectedMinute)
							{
								// This uses the same target as for hours, but the minute button is
								// not reset with setPressed(false).
								tmins = b.getTop() - (int) ((float) b.getHeight() * 1.5f);
								b.setBackgroundResource(AppUtils.getThemeAttrResId(self1, R.attr.timepickerItemOnBackground));
								b.setTypeface(null, Typeface.NORMAL);
								b.setTextColor(TimePickerDlgAct.onTextColor);
								break;
							}
						}
					}
					if (tmins != -1)
						((ScrollView) self1.findViewById(R.id.mins_sv)).smoothScrollTo(0, tmins);
					break;
			}
		}
	}
