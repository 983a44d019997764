/*
 * When an animation ends, hides the employee name button and sets the employee button's icon from
 * the current theme. The start and repeat callbacks do nothing.
 */
package app.backup2;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.R;
import state.EmployeeFilter;

public final class EmployeeButtonAnimationListener implements Animation.AnimationListener {
    public final EmployeeFilter model;
    public final Activity activity;

    /**
     * Accepts the concrete activity but stores it as Activity, because only findViewById and theme
     * lookups are used.
     */
    public EmployeeButtonAnimationListener(final EmployeeFilter model, CsAppMl21Activity activity) {
        this.model = model;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.findViewById(R.id.cp_employee_name_btn).setVisibility(View.INVISIBLE);
        // An employeeId of -1 picks the theme's all-workstations icon, and any other id picks the
        // single-workstation icon.
        if (model.employeeId == -1l)
            ((ImageButton) activity.findViewById(R.id.cp_employee_btn)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.fotterMenuRoundWorkstationAll_ico));
        else
            ((ImageButton) activity.findViewById(R.id.cp_employee_btn)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.fotterMenuRoundWorkstation_ico));
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
