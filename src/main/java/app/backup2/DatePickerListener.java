/*
 * Handles a date picked on the schedule screen. It stores year, month (0-based, as
 * DatePickerDialog reports it) and day on the activity, reloads the schedule grid for that date
 * and the selected employee, then shows the main buttons.
 */
package app.backup2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import gmin.app.reservations.ts.free.CsAppMl21Activity;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener
	{
		public final CsAppMl21Activity activity;
		public DatePickerListener(CsAppMl21Activity activity) {
			this.activity = activity;
		}

		@Override
		public final void onDateSet(DatePicker view, int yearIndex, int month, int day)
		{
			final int year = yearIndex;
			// Years outside 1971 to 2100 are dropped silently, which keeps the previous selection
			// and grid.
			if (year < 1971 || year > 2100)
			{
				return;
			}
			final CsAppMl21Activity act = this.activity;
			act.selectedYear = yearIndex;
			act.selectedMonth = month;
			act.selectedDay = day;
			BackupUtils.loadScheduleGrid(act.contextRef, act.dbHelper, act.settingsHelper, act.uiHandler, yearIndex, month, day, CsAppMl21Activity.selectedEmployeeId);
			this.activity.showMainButtons();
		}
	}
