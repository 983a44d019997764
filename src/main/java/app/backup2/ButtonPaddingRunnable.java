package app.backup2;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.R;

/**
 * A Runnable that calculates and sets the height, margin and padding of the
 * menu button and the height of the top spare row of the hour buttons.
 */
public final class ButtonPaddingRunnable implements Runnable {

	/** A reference to the parent activity to access views and resources. */
    public final Activity activity;
	/** The screen density the sizes are scaled by. */
    public final float density;
	/** Layout parameters whose height is added to the menu button's height. */
    public final LinearLayout.LayoutParams params;

    /**
     * Constructs the runnable with the necessary context and parameters.
     *
     * @param ctx The activity context.
     * @param dns The screen density.
     * @param txtLdp The layout parameters whose height is added.
     */
	public ButtonPaddingRunnable (final Activity ctx, final float dns, final LinearLayout.LayoutParams txtLdp) {
		activity = ctx;
		density = dns;
		params = txtLdp;
	}

	/**
     * Applies the calculated sizes to the menu button and the top spare row.
     */
	@Override
	public final void run() {
		final Activity act = activity;
		Resources res = act.getResources();
		// The padding dimension is scaled to 60 percent and then divided by density, e.g. 30 px at
		// density 2 gives 9.
		float dnst = (float) res.getDimensionPixelSize(R.dimen.cal_menu_btn_xl_padding) * 0.6f;
		final int resultMnBnDim =  (int) (dnst / density);
		int dp_40_in_px = res.getDimensionPixelSize(R.dimen.date_btn_minHeight);
		int dp40InPx = dp_40_in_px;
		if (density > 1) {
			// For density above 1 the height is divided by 0.75 times density, e.g. 80 px at
			// density 2 becomes 53.
			dp40InPx = (int) (dp40InPx / (1.5f * (density * 0.5f)));
		}
		// This padding is overwritten by the final setPadding below, so only the later values
		// stay.
		act.findViewById(R.id.menu_btn).setPadding(resultMnBnDim, resultMnBnDim, resultMnBnDim, resultMnBnDim);

        ViewGroup.LayoutParams prms = act.findViewById(R.id.menu_btn).getLayoutParams();
        LinearLayout.LayoutParams ll_chldPrms =  params;
        // The height is changed in place on the existing params without calling setLayoutParams,
        // so it shows on the next layout pass.
        prms.height = dp40InPx + ll_chldPrms.height +
                act.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin);
        ((LinearLayout.LayoutParams)act.findViewById(R.id.menu_btn).getLayoutParams()).topMargin =
                act.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin);
        act.findViewById(R.id.hour_btns_topSpare_ll).getLayoutParams().height =
                dp40InPx + ll_chldPrms.height +
                (int)(act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin) / density);
        act.findViewById(R.id.menu_btn).setPadding(
			(int) (act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight)/ density), 
			(int) (act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight)/ density), 
			(int) (act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight)/ density), 
			(int) (act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight)/ density)
		);
	}
}
