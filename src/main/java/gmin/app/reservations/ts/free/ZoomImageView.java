/*
 * Displays a drawable through a transform matrix so it can be zoomed and panned. When the view is
 * measured at zoom 1, the image is scaled to fit and centred, and the fitted size is kept in
 * contentWidth and contentHeight. After any size change the translation is pulled back within the
 * view bounds. Gestures go to a ScaleGestureDetector with a ZoomScaleListener and to a
 * ZoomTouchListener, both of which receive this view with its public matrix, zoom and touch
 * fields.
 */
package gmin.app.reservations.ts.free;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import listeners.ZoomTouchListener;

import app.ui.ZoomScaleListener;

public class ZoomImageView extends ImageView {

	public Matrix matrix;
	
	public int touchMode;
	
	// Remember some things for zooming
	public PointF lastTouch;
	public PointF startTouch;
	/**
	 * Zoom bounds and current factor: 1 is the fitted size, the upper bound starts at 12, and
	 * setMaxZoom changes it.
	 */
	public float minZoom;
	public float maxZoom;
	public float currentZoom;
	
	/**
	 * Last measured view size; lastSize holds the previously measured height.
	 */
	public int viewWidth, viewHeight, lastSize;
	
	/**
	 * Size of the image at zoom 1 in view pixels after fitting; fixTranslation multiplies it by
	 * currentZoom.
	 */
	public float contentWidth, contentHeight;
	public ScaleGestureDetector scaleDetector;

	// used to save the current translation/scale/skew values. We use this to
	// query the matrix's current values when post scaling or translating.
	public float[] matrixValues;
	
	/**
	 * This constructor sets up the view the same way as the attribute set constructor.
	 */
	public ZoomImageView(Context context) {
		this(context, null);
	}

	/**
	 * Starts unzoomed at factor 1 with limits of 1 to 12, then init installs the matrix and the
	 * gesture handling.
	 */
	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchMode = 0;
		lastTouch = new PointF();
		startTouch = new PointF();
		minZoom = 1f;
		maxZoom = 12f;
		currentZoom = 1f;
		init(context);
	}
	
	/**
	 * Returns the shift that brings a start edge back into range. Content no larger than the
	 * screen may sit anywhere from 0 to screenSize - viewSize, while larger content must lie from
	 * screenSize - viewSize to 0 so no gap shows. For a screen of 1000 and content of 1500 the
	 * range is -500 to 0, so a start of 100 gives -100 and a start of -700 gives 200.
	 */
	public static float getEdgeOffset(float startPoint, float screenSize, float viewSize) {
		float maxEnd = 0f;
		float minStart = 0f;
		
		if (viewSize <= screenSize) {
			minStart = 0;
			maxEnd = screenSize - viewSize;
		} else {
			minStart = screenSize - viewSize;
			maxEnd = 0;
		}
		
		if (startPoint < minStart)
			return -startPoint + minStart;
		else if (startPoint > maxEnd)
			return -startPoint + maxEnd;

		return 0;	// no correction, all fine
	}

	// moves the image back within the view bounds
	public final void fixTranslation() {
		
		// get current screen coordinates
		matrix.getValues(matrixValues);
		float transX = matrixValues[Matrix.MTRANS_X];
		float transY = matrixValues[Matrix.MTRANS_Y];
		
		// The scaled content size is the fitted size times currentZoom, checked separately on each
		// axis.
		float fixTransX = getEdgeOffset(transX, viewWidth, contentWidth * currentZoom);
		float fixTransY = getEdgeOffset(transY, viewHeight, contentHeight * currentZoom);
		
		if (fixTransX != 0f || fixTransY != 0f)
			matrix.postTranslate(fixTransX, fixTransY);
	}
	
	public final void init(Context context) {
		super.setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this, 1));
		// The matrix scale type is needed for the image matrix to take effect, and matrixValues
		// holds its nine 3x3 entries for fixTranslation.
		matrix = new Matrix();
		matrixValues = new float[9];
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		
		// Handle touch events here...
		setOnTouchListener(new ZoomTouchListener(2, ZoomImageView.this));
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
	    viewHeight = MeasureSpec.getSize(heightMeasureSpec);

	    // view height/widths did not change
	    if ((lastSize == viewWidth && lastSize == viewHeight) || viewWidth == 0 || viewHeight == 0)
	        return;
	    
	    // The early return above fires only when width and height both equal lastSize, which
	    // stores the height, or when either dimension is zero.
	    lastSize = viewHeight;
	    
	    // Only an unzoomed view is refitted; at other zoom levels the matrix is kept and only
	    // clamped to the new bounds.
	    if (currentZoom == 1) {
	    	//Fit to screen.
	        Drawable drawable = getDrawable();

	        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
	            return;

	        int bmWidth = drawable.getIntrinsicWidth();
	        int bmHeight = drawable.getIntrinsicHeight();
	        float scaleX = (float) viewWidth / (float) bmWidth;
	        float scaleY = (float) viewHeight / (float) bmHeight;
	        // The smaller ratio fits the whole image. For a 1080x1920 view and a 2000x1000
	        // drawable the scale is 0.54, giving 1080x540 with 690 px spare above and below, so
	        // contentHeight becomes 540.
	        float scale = Math.min(scaleX, scaleY);
	        matrix.setScale(scale, scale);
	        // Center the image
	        float redundantYSpace = (float) viewHeight - scale * bmHeight;
	        float redundantXSpace = (float) viewWidth - scale * bmWidth;
	        redundantYSpace /= 2f;
	        redundantXSpace /= 2f;

	        matrix.postTranslate(redundantXSpace, redundantYSpace);
	        contentWidth = viewWidth - 2 * redundantXSpace;
	        contentHeight = viewHeight - 2 * redundantYSpace;
	        setImageMatrix(matrix);
	    }
	    // Runs after a refit, and also after a size change at any zoom.
	    fixTranslation();
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}
	
}
