/*
 * Builds a drag shadow that paints a shared static ColorDrawable at half the dragged view's size,
 * with the touch point at the shadow's centre. Mode 0 paints plainShadow and any other mode paints
 * grayShadow. The framework calls onProvideShadowMetrics before onDrawShadow, so the drawable's
 * bounds are set before it is drawn.
 */
package app.backup2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public final class ColorShadowBuilder extends View.DragShadowBuilder {
	/**
	 * Shared by all instances and never assigned in this class, so it must be set before a mode-0
	 * builder is measured.
	 */
	public static ColorDrawable plainShadow;
	public static ColorDrawable grayShadow;
	public final int mode;
	public ColorShadowBuilder(final View view, int mode) {
		super(view);
		this.mode = mode;
		switch (mode) {

			case 1: {
				// Each mode-1 construction replaces the gray drawable that every builder shares.
				grayShadow = new ColorDrawable(Color.LTGRAY);
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
		switch (mode) {
			case 0: {
				final int width;
				final int height;
				// Integer halving: a 201 x 80 view gives a 100 x 40 shadow, touched at (50, 20).
				width = getView().getWidth() / 2;
				height = getView().getHeight() / 2;
				plainShadow.setBounds(0, 0, width, height);
				outShadowSize.set(width, height);
				outShadowTouchPoint.set(width/2, height/2);
				break;
			}
			default: {
				final int width;
				final int height;
				width = getView().getWidth() / 2;
				height = getView().getHeight() / 2;
				grayShadow.setBounds(0, 0, width, height);
				outShadowSize.set(width, height);
				outShadowTouchPoint.set(width / 2, height / 2);
			}
		}
	}
	@Override
    public void onDrawShadow(Canvas canvas) {
        switch (mode) {

            case 0: {
                plainShadow.draw(canvas);
                break;
            }
            default: {
                grayShadow.draw(canvas);

            }
        }
    }
}
