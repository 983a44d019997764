/*
 * Finishes or prepares footer views around an animation, with action choosing the view and icon.
 * Actions 1 and 2 work as a pair on the footer buttons: 1 shows footer_btns_layout as it starts
 * and swaps in the hide icon at the end, while 2 makes the layout invisible at the end and
 * restores the menu icon. Icons are theme attributes resolved through AppUtils.getThemeAttrResId.
 */
package app.vehicles;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import gmin.app.reservations.ts.free.R;

import app.backup2.AppUtils;

/**
 * action picks the footer view.
 */
public final class FooterAnimationListener implements Animation.AnimationListener {
    public final int action;
    public final Activity activity;

    public FooterAnimationListener(Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = this.action;
        Activity activity = this.activity;
        switch (i) {
            // Action 0 and any action above 4 remove the info bar entirely with GONE.
            case 0:
                activity.findViewById(R.id.fotter_infobar).setVisibility(View.GONE);
                return;
            case 1:
                ((ImageButton) activity.findViewById(R.id.ft_menu)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.fotterMenuRoundHide_ico));
                return;
            case 2:
                // INVISIBLE rather than GONE keeps the buttons' layout space while hidden.
                activity.findViewById(R.id.footer_btns_layout).setVisibility(View.INVISIBLE);
                ((ImageButton) activity.findViewById(R.id.ft_menu)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.fotterMenuRoundMenu_ico));
                return;
            case 3:
                activity.findViewById(R.id.listview_footerA).setVisibility(View.GONE);
                return;
            case 4:
                ((ImageButton) activity.findViewById(R.id.cp_employee_btn)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.fotterMenuRoundWorkstationHide_ico));
                return;
            default:
                activity.findViewById(R.id.fotter_infobar).setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Only actions 1 and 4 make a view visible at start, so it shows while the animation runs.
        switch (this.action) {
            case 1:
                this.activity.findViewById(R.id.footer_btns_layout).setVisibility(View.VISIBLE);
                return;
            case 4:
                this.activity.findViewById(R.id.cp_employee_name_btn).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int i = this.action;
    }
}
