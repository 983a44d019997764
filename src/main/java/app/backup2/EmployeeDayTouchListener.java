/*
 * Touch listener on a day column that highlights the hour under the finger when it goes down. In
 * mode 0, lifting the finger resets every hour button in the hours layout to its normal
 * background, theme text colour, typeface and scale, and clears its highlighted flag. Other modes
 * leave the highlight in place after release. Returning false lets the view still handle the
 * event, for example as a click.
 */
package app.backup2;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.calendar.HourButton;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;

public final class EmployeeDayTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Activity activity;

    public EmployeeDayTouchListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                // The cast requires the touched view to be an EmployeeDayLinearLayout. The press
                // y, relative to that view, is what DayViewBuilder uses to pick the hour.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EmployeeDayLinearLayout hLay = (EmployeeDayLinearLayout) v;
                    float click_y = event.getY();
                    DayViewBuilder.highlightSelectedHour(activity, hLay, event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    LinearLayout hours = (LinearLayout) activity.findViewById(R.id.hours);
                    for (int i = 0; i < hours.getChildCount(); i++) {
                        // The test is for Button but the cast is to HourButton, so every Button
                        // child of the hours layout must be an HourButton.
                        if (hours.getChildAt(i) instanceof Button) {
                            ((HourButton) hours.getChildAt(i)).setBackgroundResource(R.drawable.day_hour_selector);
                            ((HourButton) hours.getChildAt(i)).setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalHourBtnTextColor));
                            ((HourButton) hours.getChildAt(i)).highlighted = false;
                            ((HourButton) hours.getChildAt(i)).setTypeface(null, Typeface.NORMAL);
                            ((HourButton) hours.getChildAt(i)).setTextScaleX(1.0f);
                        }
                    }
                }
                break;
            default:
                // Press handling is the same as in mode 0, but release does nothing, so the
                // highlight stays until other code clears it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EmployeeDayLinearLayout hLay = (EmployeeDayLinearLayout) v;
                    float click_y = event.getY();
                    DayViewBuilder.highlightSelectedHour(activity, hLay, event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                break;
        }

        return false;
    }

}
