/*
 * An ImageView that draws its drawable through its own matrix, fitting and centering the image
 * when it is measured at zoom 1 and then shifting it back inside the view's edges. Scale gestures
 * go to a ZoomScaleListener and touches to a ZoomTouchListener, and both are handed this view, so
 * the public matrix, zoom, size and touch fields are the state they share. The matrix fields and
 * constrainTranslation only give useful results after onMeasure has set the view size and
 * imageWidth/imageHeight.
 */
package gmin.app.lib.modcsappcommon;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import listeners.ZoomTouchListener;

import app.ui.ZoomScaleListener;

/**
 * Custom ImageView class that can zoom and pan through android.view.ScaleGestureDetector events.
 */
public class ZoomImageViewCL extends ImageView {
    private static final int MODE_PAN = 0;

    public final float minZoom = 1f;
    public float maxZoom = 3f;
    public float currentZoom = 1f;

	public int viewWidth;
    public int viewHeight;
    public float imageWidth;
    public float imageHeight;

    public final Matrix imageMatrix;
    /**
     * Reused buffer for imageMatrix.getValues, read by index with the Matrix.MTRANS_X and
     * Matrix.MTRANS_Y constants.
     */
    public final float[] matrixValues; // for picking out element values of imageMatrix

    /**
     * Holds the view height from the last fit; it starts at 0, so the first non-zero measure
     * always fits.
     */
    public int lastLayoutSize;

    public final ScaleGestureDetector scaleDetector;
    public int touchMode = MODE_PAN;
    public final PointF lastTouch = new PointF();
    public final PointF startTouch = new PointF();

    /** Instantiates ZoomImageViewCL */
    public ZoomImageViewCL(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setClickable(true);

        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this, 0));
        imageMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // MATRIX scale type makes the view draw with the matrix set by setImageMatrix instead of
        // its own scaling.
        setScaleType(ScaleType.MATRIX);

		setOnTouchListener(new ZoomTouchListener(1, this));

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //
        // Rescales image on rotation
        //
        if (lastLayoutSize != viewWidth || lastLayoutSize != viewHeight) {
            if (viewWidth != 0 && viewHeight != 0) {
                lastLayoutSize = viewHeight;
                // Reset on rotation
                if (currentZoom == 1) {
                    final Drawable drawable = getDrawable();
                    if (drawable == null || drawable.getIntrinsicWidth() == 0
                            || drawable.getIntrinsicHeight() == 0) {
                        return;
                    }
                    final int bmpWidth = drawable.getIntrinsicWidth();
                    final int bmpHeight = drawable.getIntrinsicHeight();

                    final float scaleX = viewWidth / (float) bmpWidth;
                    final float scaleY = viewHeight / (float) bmpHeight;
                    // Takes the smaller scale so the whole image fits. For example, a 1000x500
                    // view and a 2000x500 bitmap give scaleX 0.5 and scaleY 1, so the scale is 0.5
                    // and the image is drawn 1000x250. Then deltaY is 250, translateY is 125, and
                    // imageHeight becomes 250.
                    final float startScale = Math.min(scaleX, scaleY);
                    imageMatrix.setScale(startScale, startScale);
                    final float deltaX = viewWidth - startScale * (float) bmpWidth;
                    final float deltaY = viewHeight - startScale * (float) bmpHeight;
                    final float translateX = deltaX / 2;
                    final float translateY = deltaY / 2;
                    imageMatrix.postTranslate(translateX, translateY);
                    imageWidth = viewWidth - translateX * 2f;
                    imageHeight = viewHeight - translateY * 2f;
                    setImageMatrix(imageMatrix);
                }
                constrainTranslation();
            }
        }
    }

    /** Sets maximum zoom of the image */
    public void setMaxZoom(float val) {
        maxZoom = val;
    }

    /**
     * Applies necessary translations so the image does not go of the screen
     */
    public final void constrainTranslation() {
        imageMatrix.getValues(matrixValues);
        float previousTransX = matrixValues[Matrix.MTRANS_X];
        float previousTransY = matrixValues[Matrix.MTRANS_Y];
        float transX = previousTransX;
        float transY = previousTransY;
        // imageWidth/imageHeight are the fitted size at zoom 1, so multiplying by currentZoom
        // gives the size now drawn.
        float realImageWidth = imageWidth * currentZoom;
        float realImageHeight = imageHeight * currentZoom;
        transX = clampOffset(transX, viewWidth, realImageWidth);
        transY = clampOffset(transY, viewHeight, realImageHeight);

        // Returned values are corrections, not positions, so they are added with postTranslate
        // onto the current offset.
        if (transX != 0f || transY != 0f) {
            imageMatrix.postTranslate(transX, transY);
        }
    }

    /**
     * Gets offset to go away from border, zero if the image's inside lays inside the border
     *
     * @param offset        Offset to clamp
     * @param viewSize      Screen size
     * @param imageDrawSize Image size in view
     * @return Offset difference
     */
    public static float clampOffset(float offset, float viewSize, float imageDrawSize) {
        // The allowed offset range is [0, view - image] when the image is smaller than the view,
        // else [view - image, 0]. The result is the shift back into that range. For example, view
        // 500, image 800 and offset 50 return -50; offset -400 returns 100.
        float minOffset = 0;
        float maxOffset = 0;
        if (imageDrawSize <= viewSize) {
            maxOffset = viewSize - imageDrawSize;
        } else {
            minOffset = viewSize - imageDrawSize;
        }

        if (offset < minOffset) {
            return -offset + minOffset;
        } else if (offset > maxOffset) {
            return -offset + maxOffset;
        } else {
            return 0f;
        }
    }

}
