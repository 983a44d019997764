/*
 * Applies pinch-zoom gestures to one of two zoomable image view types, chosen by mode: 0 for
 * ZoomImageViewCL, any other value for ZoomImageView. Each scale step multiplies the view's
 * currentZoom by the gesture factor and clamps it to the view's min and max zoom. The view's
 * matrix is then post-scaled by the factor actually applied, and the view corrects its
 * translation. onScaleBegin sets the view's touchMode to 2 when a pinch starts.
 */
package app.ui;

import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import gmin.app.lib.modcsappcommon.ZoomImageViewCL;
import gmin.app.reservations.ts.free.ZoomImageView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int mode;
    public final ImageView view;

    public ZoomScaleListener(ImageView imageView, int i) {
        mode = i;
        view = imageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor;
        switch (mode){
            case 0:
                scaleFactor= scaleGestureDetector.getScaleFactor();
                ZoomImageViewCL imageViewCL=(ZoomImageViewCL)view;
                // The zoom before this step is kept so that a clamped factor can be recomputed
                // from it.
                float zoomBefore = imageViewCL.currentZoom;
                imageViewCL.currentZoom*=scaleFactor;
                // clamp the zoom and adjust the applied scale to match
                if(imageViewCL.currentZoom> imageViewCL.maxZoom){
                    // The factor is rescaled so the matrix lands exactly on the limit: at zoom 2.5
                    // a factor of 1.6 would give 4.0, so with maxZoom 3 it becomes 3 / 2.5 = 1.2.
                    scaleFactor=imageViewCL.maxZoom/zoomBefore;
                    imageViewCL.currentZoom= imageViewCL.maxZoom;
                }else if(imageViewCL.currentZoom< imageViewCL.minZoom){
                    scaleFactor=imageViewCL.minZoom/zoomBefore;
                    imageViewCL.currentZoom= imageViewCL.minZoom;
                }
                // While the scaled image fits the view in width or in height, scaling pivots on
                // the view centre to keep it centred; otherwise it pivots on the fingers' focus
                // point.
                if(imageViewCL.imageWidth*imageViewCL.currentZoom<=imageViewCL.viewWidth ||
                        imageViewCL.imageHeight*imageViewCL.currentZoom<=imageViewCL.viewHeight){
                    imageViewCL.imageMatrix.postScale(scaleFactor, scaleFactor, imageViewCL.viewWidth/2,
                            imageViewCL.viewHeight/2);
                }else {
                    imageViewCL.imageMatrix.postScale(scaleFactor, scaleFactor,
                            scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                }
                // Scaling about a pivot can move the image past the view edges, so the translation
                // is corrected after every step.
                imageViewCL.constrainTranslation();
                // Returning true marks the event consumed, so the detector measures the next
                // factor from this step.
                return true;
            default:
                // Same steps as mode 0, using ZoomImageView's field names.
                scaleFactor= scaleGestureDetector.getScaleFactor();
                ZoomImageView imageView=(ZoomImageView)view;
                float previousZoom = imageView.currentZoom;
                imageView.currentZoom*=scaleFactor;
                // clamp the zoom and adjust the applied scale to match
                if(imageView.currentZoom>imageView.maxZoom){
                    scaleFactor=imageView.maxZoom/previousZoom;
                    imageView.currentZoom=imageView.maxZoom;
                }else if(imageView.currentZoom<imageView.minZoom){
                    scaleFactor=imageView.minZoom/previousZoom;
                    imageView.currentZoom=imageView.minZoom;
                }
                if(imageView.contentWidth*imageView.currentZoom<=imageView.viewWidth ||
                        imageView.contentHeight*imageView.currentZoom<=imageView.viewHeight){
                    imageView.matrix.postScale(scaleFactor, scaleFactor, imageView.viewWidth/2,
                            imageView.viewHeight/2);
                }else {
                    imageView.matrix.postScale(scaleFactor, scaleFactor,
                            scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                }
                imageView.fixTranslation();
                return true;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        switch (mode){
            case 0:
                ((ZoomImageViewCL) view).touchMode = 2;
                break;
            default:
                ((ZoomImageView) view).touchMode = 2;
        }
        // Returning true lets the detector go on delivering onScale for this gesture.
        return true;
    }
}
