package listeners;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import gmin.app.lib.modcsappcommon.ZoomImageViewCL;
import gmin.app.reservations.ts.free.ZoomImageView;

/**
 * Touch handling of the zoomable image views: the scale detector gets every event, one finger pans
 * the zoomed image within the view, and a tap without movement counts as a click. Kind 1 drives a
 * ZoomImageViewCL, kind 2 a ZoomImageView; the two differ only in field names.
 */
public final class ZoomTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    /**
     * Movement under 3 px on both axes between down and up counts as a tap.
     */
    private static final int CLICK_SLOP = 3;

    public final int kind;
    public final ImageView view;

    public ZoomTouchListener(int kind, ImageView view) {
        this.kind = kind;
        this.view = view;
    }

    /** The pan step that keeps the content inside: none when the content is not larger than the view. */
    private static float dragStep(float delta, float viewSize, float contentSize) {
        // E.g. a 500 px wide image at zoom 1 in a 1080 px view gives 0 and cannot slide sideways;
        // at zoom 3 (1500 px) the finger's delta passes through.
        return contentSize <= viewSize ? 0f : delta;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScaleGestureDetector detector;
        Matrix matrix;
        PointF last;
        PointF start;
        float viewW, viewH, contentW, contentH;
        if (kind == 1) {
            ZoomImageViewCL iv = (ZoomImageViewCL) view;
            detector = iv.scaleDetector;
            matrix = iv.imageMatrix;
            last = iv.lastTouch;
            start = iv.startTouch;
            viewW = iv.viewWidth;
            viewH = iv.viewHeight;
            // Content size is image size times zoom, e.g. 400 × 2.5 = 1000 px.
            contentW = iv.imageWidth * iv.currentZoom;
            contentH = iv.imageHeight * iv.currentZoom;
        } else {
            ZoomImageView iv = (ZoomImageView) view;
            detector = iv.scaleDetector;
            matrix = iv.matrix;
            last = iv.lastTouch;
            start = iv.startTouch;
            viewW = iv.viewWidth;
            viewH = iv.viewHeight;
            contentW = iv.contentWidth * iv.currentZoom;
            contentH = iv.contentHeight * iv.currentZoom;
        }
        // Until the view has its detector and matrix, the event is left unconsumed for other
        // handlers.
        if (detector == null || matrix == null)
            return false;
        // The scale detector sees every event first, so pinches are tracked even during a drag.
        detector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        // The mode is kept in the view, so it lasts between events; it is written back below.
        int mode = kind == 1 ? ((ZoomImageViewCL) view).touchMode : ((ZoomImageView) view).touchMode;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(curr);
                // The down point is kept to tell a tap from a drag at ACTION_UP.
                start.set(last);
                mode = DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning while a pinch is in progress.
                if (mode == DRAG && !detector.isInProgress()) {
                    float dx = dragStep(curr.x - last.x, viewW, contentW);
                    float dy = dragStep(curr.y - last.y, viewH, contentH);
                    // The view's own correction runs right after the translation and before the
                    // matrix is applied below.
                    matrix.postTranslate(dx, dy);
                    if (kind == 1)
                        ((ZoomImageViewCL) view).constrainTranslation();
                    else
                        ((ZoomImageView) view).fixTranslation();
                    // Moved on only after a pan step, so each delta is measured from the last
                    // panned point.
                    last.set(curr.x, curr.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                // Compared with the down point, not the last one, so a drag that ends near its
                // start still counts as a tap.
                if (Math.abs(curr.x - start.x) < CLICK_SLOP && Math.abs(curr.y - start.y) < CLICK_SLOP)
                    view.performClick();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends dragging; the remaining finger does not pan
                // until the next ACTION_DOWN.
                mode = NONE;
                break;
            default:
                break;
        }
        if (kind == 1)
            ((ZoomImageViewCL) view).touchMode = mode;
        else
            ((ZoomImageView) view).touchMode = mode;
        // Applied on every event, taps included, so scale changes from the detector show as well.
        view.setImageMatrix(matrix);
        view.invalidate();
        // Once the detector and matrix exist, the event is always consumed, which is why the tap
        // calls performClick() itself.
        return true;
    }
}
