/*
 * Runs one of two UI updates on the search reservation screen, chosen by mode. Mode 0 hides the
 * select-all row, the checkbox rows and the delete button, and shows the OK button. Any other mode
 * empties both the checkbox rows and the text rows and unchecks the select-all box.
 */
package app.backup2;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchReservationActivity;

public final class SearchReservationUiUpdater implements Runnable
		{
			public final SearchReservationActivity activity;
			public final int mode;
			
			public SearchReservationUiUpdater(SearchReservationActivity activity, int mode)
			{
				this.mode = mode;
				this.activity = activity;
			}
			
			@Override
			public final void run()
			{
				switch (mode)
				{
					case 0:
						Activity host = activity;
						host.findViewById(R.id.allCboxRow_ll).setVisibility(View.GONE);
						host.findViewById(R.id.cb_rows_ll).setVisibility(View.GONE);
						host.findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
						host.findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);
						break;
						
					default:
						SearchReservationActivity searchActivity = activity;
						final Activity self = searchActivity.self;
						((LinearLayout) self.findViewById(R.id.cb_rows_ll)).removeAllViews();
						((LinearLayout) self.findViewById(R.id.text_rows_ll)).removeAllViews();
						((CheckBox) searchActivity.findViewById(R.id.all_cb)).setChecked(false);
				}
			}
		}
