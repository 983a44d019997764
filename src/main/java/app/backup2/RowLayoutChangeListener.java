package app.backup2;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.calendar.AppointmentButton;

import gmin.app.reservations.ts.free.R;

/**
 * A listener attached to the main timeline container. When its layout changes,
 * it sizes the appointment buttons to the cached column widths and aligns the
 * cached layouts horizontally with their corresponding cached items.
 */
public final class RowLayoutChangeListener implements View.OnLayoutChangeListener {
	/** The context needed to access resources. */
    public final Activity activity;
    /** The screen density the button height is divided by. */
	public final float density;
    /** A temporary array for storing view locations to avoid re-allocation. */
	public final int[] location;
    /** The main container view for the timeline, the target of this listener. */
	public final RelativeLayout container;
    /** The handler used to post a delayed runnable for each aligned layout. */
	public final Handler handler;

    /**
     * Constructs the listener.
     *
     * @param lstTbl The main timeline RelativeLayout to attach this listener to.
     * @param ctx The activity context.
     * @param dns The screen density.
     * @param txtLdp A temporary int array for storing view locations.
     * @param ldrcv The handler for posting delayed actions.
     */
	public RowLayoutChangeListener (final RelativeLayout lstTbl, final Activity ctx, final float dns, final int[] txtLdp, Handler ldrcv) {
		container = lstTbl;
		activity = ctx;
		density = dns;
		location = txtLdp;
		handler = ldrcv;
	}

    /**
     * Called when the layout of the container view changes.
     */
	@Override
	public final void onLayoutChange(final View v, final int a, final int b, final int c, final int d, final int e, final int f, final int g, final int h) {
		final Activity act = activity;
		final RelativeLayout tl = container;
		try {
			// wdtI is one running index across every button found, so widths are assigned in
			// traversal order, not per row.
			int wdtI = 0, s1Indx, s2Indx, wdth;

			for (int sI = 0; sI < tl.getChildCount(); sI++) {
				if (tl.getChildAt(sI) instanceof LinearLayout) {
					LinearLayout chld = (LinearLayout) tl.getChildAt(sI);
					for (s1Indx = 0; s1Indx < chld.getChildCount(); s1Indx++) {
						if (chld.getChildAt(s1Indx) instanceof LinearLayout) {
							LinearLayout chld1 = (LinearLayout) chld.getChildAt(s1Indx);
							for (s2Indx = 0; s2Indx < chld1.getChildCount(); s2Indx++) {
								if (chld1.getChildAt(s2Indx) instanceof AppointmentButton) {
									AppointmentButton chld2 = (AppointmentButton) chld1.getChildAt(s2Indx);
									// Buttons beyond the number of cached widths keep their
									// current size.
									if (wdtI < DayViewBuilder.columnWidths.size()) {
										wdth = DayViewBuilder.columnWidths.get(wdtI);
										wdtI += 1;
										// The sum of both dimensions is divided by density, so at
										// density 2 a 100 px sum gives a height of 50.
										int height = (int)((act.getResources().getDimensionPixelSize(R.dimen.date_btn_minHeight)
												+ act.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin)
											) / density);
										LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(wdth, height);
										prms.topMargin = act.getResources().getDimensionPixelSize(R.dimen.appointment_btn_margin);
										// spareCounter records how many buttons have been sized;
										// later layout passes resize only buttons past that count.
										if (wdtI > DayViewBuilder.spareCounter) {
											chld2.setLayoutParams(prms);
											DayViewBuilder.spareCounter = wdtI;
										}
									}
								}
							}
						}
					}
				}
			}
			if (DayViewBuilder.cachedItems.size() > 0) {
				LinearLayout cItemLl = DayViewBuilder.cachedItems.get(0);
				cItemLl.getLocationOnScreen(location);
				final int leftSide = location[0];
				// Alignment runs only when items and layouts pair one to one and the first item
				// has a screen position.
				if (leftSide != -1 && DayViewBuilder.cachedItems.size()
						== DayViewBuilder.cachedLayouts.size()) {

					for (int i = DayViewBuilder.cachedItems.size() - 1; i >= 0; i--) {
						LinearLayout holAl = DayViewBuilder.cachedItems.get(i);
						holAl.getLocationOnScreen(location);
						// Always true here, because sizes are equal and i stays below the size.
						if (DayViewBuilder.cachedLayouts.size() >= i) {
							RelativeLayout.LayoutParams pars =
								new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT
								);
							// Each layout is offset by its item's distance from the first item,
							// e.g. item at x 340 and first at 100 gives a start margin of 240.
							pars.setMarginStart(location[0]-leftSide);
							DayViewBuilder.cachedLayouts.get(i).layout.setLayoutParams(pars);
							DayViewBuilder.cachedLayouts.get(i).layout.invalidate();
							final Runnable timer = new ShowHourLayoutRunnable(i);
							// The hour layout is shown 100 ms later, giving the new params a
							// layout pass first.
							handler.postDelayed(timer, 100);
						}
					}
				}
			}

		} catch (Exception e123) {
			e123.printStackTrace();
		}
	}
}
