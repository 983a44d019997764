package gmin.app.lib.modcsappcommon;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gmin.app.reservations.ts.free.R;

/**
 * Custom view for making a color selection
 */
public class ColorPickersViewCL extends View implements View.OnTouchListener {

	// color to mark selection
	public int indicatorColor = Color.WHITE;

	/**
	 * 258 slots, matching six ramps of 43 steps each (0, 6, ..., 252) filled in the constructor.
	 */
	public final static int[] hueColors = new int[6 * 43];
	/**
	 * Holds the hue slice between rangeStart and rangeEnd inclusive; rebuilt on each hue drag, so
	 * its length changes.
	 */
	public static int[] spectrumColors;
	/**
	 * Always 192 entries once built: a dark ramp followed by a light ramp around one spectrum
	 * color.
	 */
	public static int[] brightnessColors;

	// view and all color pickers positioning
	public int pickerX, pickerY, pickerWidth, pickerHeight;
	public int hueWidth, hueHeight, hueX, hueY;
	public int saturationWidth, saturationHeight, saturationX, saturationY;
	public int brightnessWidth, brightnessHeight, brightnessX, brightnessY;
	// selected hue color index and range of available spectrum section
	public int selectedHue, rangeStart, rangeEnd;
	// selected saturation color index
	public int selectedSaturation;
	// selected brightness color
	public int selectedBrightness;
	// app theme idx, initially set to 0
	public int appThemeIdx = 0;

    /**
     * Builds the brightness bar around spectrumColors[saturationIdx]. The first loop runs factor
     * 192, 190, ..., 0 (97 darker colors); the second fills the other 95 from factor 0 upward, so
     * the base color appears twice in the middle.
     */
    public static void buildBrightnessColors(int saturationIdx) {

		// index is outside of the spectrum colors
		if (saturationIdx >= spectrumColors.length) {
			// The previous brightness array is kept unchanged when the index is past the spectrum.
			return;
		}

		brightnessColors = new int[6 * 32]; // 192

		// current color digits
		int cr = Color.red(spectrumColors[saturationIdx]);
		int cg = Color.green(spectrumColors[saturationIdx]);
		int cb = Color.blue(spectrumColors[saturationIdx]);

		// difference control factor, used for brightening/darkening color
		int factor = brightnessColors.length;

		// next brightness bar index
		int colorIdx = 0;

		// !!! factor is falling - subtract
		while (factor >= 0 && colorIdx < brightnessColors.length) {
			// Each channel is clamped at 0. For a base red of 255 and factor 192, red becomes 63.
			int red = cr - factor;
			if (red < 0) {
				red = 0;
			}
			int green = cg - factor;
			if (green < 0) {
				green = 0;
			}
			int blue = cb - factor;
			if (blue < 0) {
				blue = 0;
			}
			brightnessColors[colorIdx++] = Color.rgb(red, green, blue);

			factor -= 2;
		}

		// !!! factor is growing - add
		factor = 0;
		while (factor < brightnessColors.length) {
			if (colorIdx >= brightnessColors.length) {
				break;
			}

			// Each channel is clamped at 255, so bright base colors saturate to white well before
			// the ramp ends.
			int red = cr + factor;
			if (red >= 255) {
				red = 255;
			}
			int green = cg + factor;
			if (green >= 255) {
				green = 255;
			}
			int blue = cb + factor;
			if (blue >= 255) {
				blue = 255;
			}
			brightnessColors[colorIdx++] = Color.rgb(red, green, blue);

			factor += 2;
		}
	}

	/**
	 * Builds spectrum range colors
	 * 
	 * @param start
	 *            spectrum colors start index, should be smaller than the end
	 * @param end
	 *            spectrum colors end index, should be bigger than the start
	 */
	public static void buildSpectrumRange(int start, int end) {

		// ignore an empty or inverted range
		if (end <= start) {
			return;
		}

		// Inclusive range, so a range of 60..120 gives 61 entries. start and end index the same
		// 258-entry sequence as hueColors.
		spectrumColors = new int[end - start + 1];

		float step;
		int i = 0;
		// idx walks the full 258-step hue sequence; only entries with start <= idx <= end are
		// copied. That keeps spectrumColors[k] equal to hueColors[start + k].
		int idx = 0;
		// rgb - like from red to purple (r 255 b to 255)
		for (step = 0; step < 256; step += 6) {
			if (idx >= start && idx <= end) {
				spectrumColors[i++] = Color.rgb(255, 0, (int) step);
			}
			idx += 1;
		}
		// rgb - like from purple to blue (r to 0, b 255)
		for (step = 0; step < 256; step += 6) {
			if (idx >= start && idx <= end) {
				spectrumColors[i++] = Color.rgb(255 - (int) step, 0, 255);
			}
			idx += 1;
		}
		// rgb - like from blue to light green (g to 255, b 255)
		for (step = 0; step < 256; step += 6) {
			if (idx >= start && idx <= end) {
				spectrumColors[i++] = Color.rgb(0, (int) step, 255);
			}
			idx += 1;
		}
		// rgb - like from light green to green (b to 0, g 255)
		for (step = 0; step < 256; step += 6) {
			if (idx >= start && idx <= end) {
				spectrumColors[i++] = Color.rgb(0, 255, 255 - (int) step);
			}
			idx += 1;
		}
		// rgb - like from green to yellow (r to 255, g 255)
		for (step = 0; step < 256; step += 6) {
			if (idx >= start && idx <= end) {
				spectrumColors[i++] = Color.rgb((int) step, 255, 0);
			}
			idx += 1;
		}
		// rgb - like from yellow to red (g to 0, r 255)
		for (step = 0; step < 256; step += 6) {
			if (idx >= start && idx <= end) {
				spectrumColors[i++] = Color.rgb(255, 255 - (int) step, 0);
			}
			idx += 1;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ColorPickersViewCL(Context context, AttributeSet attrs) {
		// hueColors is static but refilled by every instance; the values are the same each time.
		super(context, attrs);

		float step;
		int idx = 0;
		// rgb - like from red to purple (r 255 b to 255)
		for (step = 0; step < 256; step += 6) {
			hueColors[idx++] = Color.rgb(255, 0, (int) step);
		}
		// rgb - like from purple to blue (r to 0, b 255)
		for (step = 0; step < 256; step += 6) {
			hueColors[idx++] = Color.rgb(255 - (int) step, 0, 255);
		}
		// rgb - like from blue to light green (g to 255, b 255)
		for (step = 0; step < 256; step += 6) {
			hueColors[idx++] = Color.rgb(0, (int) step, 255);
		}
		// rgb - like from light green to green (b to 0, g 255)
		for (step = 0; step < 256; step += 6) {
			hueColors[idx++] = Color.rgb(0, 255, 255 - (int) step);
		}
		// rgb - like from green to yellow (r to 255, g 255)
		for (step = 0; step < 256; step += 6) {
			hueColors[idx++] = Color.rgb((int) step, 255, 0);
		}
		// rgb - like from yellow to red (g to 0, r 255)
		for (step = 0; step < 256; step += 6) {
			hueColors[idx++] = Color.rgb(255, 255 - (int) step, 0);
		}

		// Initial spectrum slice and brightness base, used until setSelection or a touch replaces
		// them.
		buildSpectrumRange(60, 120);
		buildBrightnessColors(10);

		setOnTouchListener(this);
	}

    /**
     * Gets initialization layout status
     *
     * @return true if initialization layout is done
     */
    public boolean getInitLayoutStatus() {
        return initLayoutDone;
    }
	
	// set once the first layout has been done in onDraw
	public boolean initLayoutDone = false;

	/**
	 * Kept only as a final override with no added behavior.
	 */
	@Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// indicators color
		if (appThemeIdx >= 4)
			indicatorColor = Color.BLACK;
		else
			indicatorColor = Color.WHITE;

		// current canvas width and height
		int cw = canvas.getWidth();
		// bh subtracts 60% of the dialog button height. Landscape or portrait is then decided from
		// cw against bh.
		int ch = canvas.getHeight();

		// canvas height reduced by part of the dialog button height
		int bh = ch - (int) (getContext().getResources().getDimensionPixelSize(
				R.dimen.dialog_btn_minHeight) * 0.6);

		// landscape: pickers are placed beside the selected color square
		if (cw > bh) {

			// canvas width without the dialog button margins
			int sw = canvas.getWidth()
					- getContext().getResources().getDimensionPixelSize(
							R.dimen.dialog_btn_margin) * 2;

			// color picker view size and position
			pickerX = 10;
			// Landscape: the swatch takes about 60% of sw. The three bars are stacked to its
			// right, top to bottom as brightness, saturation, hue, each a third of bh tall.
			pickerY = 10;
			// make width 60% of screen
			pickerWidth = (int) (sw * 0.60 - 20);
			// subtract 20 for blank space
			pickerHeight = bh - 20;

			// brightness view size and position
			brightnessX = 10 + pickerWidth;
			brightnessY = 10;
			brightnessWidth = sw - pickerWidth - 10;
			brightnessHeight = bh / 3;

			// saturation view size and position
			saturationX = brightnessX;
			saturationY = 10 + brightnessHeight;
			saturationWidth = brightnessWidth;
			saturationHeight = bh / 3;

			// hue view size and position
			hueX = brightnessX;
			hueY = saturationY + saturationHeight;
			hueWidth = brightnessWidth;
			hueHeight = bh / 3;
		} else {

			// color picker view size and position
			pickerX = 10;
			// Portrait: the swatch takes about 60% of bh. The three bars share the remaining
			// height below it equally.
			pickerY = 10;
			pickerWidth = cw - 20;
			pickerHeight = (int) (bh * 0.6 - 20);

			// brightness view size and position
			brightnessX = 10;
			brightnessY = 10 + pickerHeight;
			brightnessWidth = cw - 20;
			brightnessHeight = (bh - pickerHeight) / 3;

			// saturation view size and position
			saturationX = 10;
			saturationY = brightnessY + brightnessHeight;
			saturationWidth = cw - 20;
			saturationHeight = (bh - pickerHeight) / 3;

			// hue view size and position
			hueX = 10;
			hueY = saturationY + saturationHeight;
			hueWidth = cw - 20;
			hueHeight = (bh - pickerHeight) / 3;
		}

		// post an empty message on the first layout
		if (!initLayoutDone)
			new Handler((Handler.Callback) null)
					.sendMessage(new Message());

		// mark init layout done
		initLayoutDone = true;

		float stepWidth;

		// The layout fields above are still set and initLayoutDone is marked even when nothing is
		// drawn.
		if (spectrumColors == null || brightnessColors == null)
			return;

		// hue scale step width float
		stepWidth = (float) hueWidth / hueColors.length;
		float stepWidthSaturation = (float) saturationWidth
				/ spectrumColors.length;
		float stepWidthBrightness = (float) brightnessWidth
				/ brightnessColors.length;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);

		// #1 - hue color

		paint.setStrokeWidth(stepWidth + 2);
		// The range rectangle uses x positions captured at rangeStart and rangeEnd. If either
		// index is never reached, -1 is used.
		int cure1 = -1;
		int cure2 = -1;
		for (int i = 0; i < hueColors.length; i++) {
			int x = (int) (i * stepWidth + (paint.getStrokeWidth() / 2 + hueX));
			paint.setColor(hueColors[i]);
			if (i == rangeStart)
				cure1 = x;
			if (i == rangeEnd)
				cure2 = x;
			// Bars inside the selected range are drawn taller, from 1/5 to 4/5 of the height, than
			// the bars outside it, which go from 1/3 to 2/3.
			if (i > rangeStart && i < rangeEnd)
				canvas.drawLine(x, hueY + hueHeight / 5, x, hueY
						+ hueHeight - hueHeight / 5, paint);
			else
				canvas.drawLine(x, hueY + hueHeight / 3, x, hueY
						+ hueHeight - hueHeight / 3, paint);
		}

		// cornerPathEffect will make inside chart corners more round
		CornerPathEffect cornerPathEffect = new CornerPathEffect(
				getResources().getDimensionPixelSize(
						R.dimen.date_btn_td_border_radius));
		// painter for the select range square
		Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rangePaint.setColor(indicatorColor);
		rangePaint.setStyle(Paint.Style.STROKE);
		rangePaint.setStrokeCap(Paint.Cap.ROUND);

		float borderWidth = getResources().getDimensionPixelSize(
				R.dimen.edit_text_border);

		// paint line
		rangePaint.setStrokeWidth(borderWidth);
		// has to be set for corner path effect to work
		rangePaint.setStrokeJoin(Paint.Join.ROUND);
		rangePaint.setStrokeCap(Paint.Cap.ROUND);
		rangePaint.setPathEffect(cornerPathEffect);
		rangePaint.setAntiAlias(true);

		// Inset 10 px vertically so the range outline sits inside the hue bar's area.
		canvas.drawRect(cure1, hueY + 10, cure2, hueY + hueHeight - 10, rangePaint);

		// #2 - saturation color

		paint.setStrokeWidth(stepWidthSaturation + 1);

		for (int i = 0; i < spectrumColors.length; i++) {
			paint.setColor(spectrumColors[i]);
			canvas.drawLine(paint.getStrokeWidth() / 2 + saturationX + i
					* stepWidthSaturation, saturationY
					+ saturationHeight / 3, paint.getStrokeWidth() / 2
					+ saturationX + i * stepWidthSaturation, saturationY
					+ saturationHeight - saturationHeight / 3, paint);
		}

		// paint selection line
		Paint selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selPaint.setColor(indicatorColor);
		selPaint.setStrokeCap(Paint.Cap.ROUND);
		selPaint.setStrokeWidth(getResources().getDimensionPixelSize(
				R.dimen.edit_text_border) * 2);

		// Scans pixels left to right for the first x whose proportional index equals
		// selectedSaturation, mapping the index back to a pixel.
		int colorPosX = -1;
		// find correspond bar to current color
		for (int x = saturationX; x < (saturationX + saturationWidth); x++) {
			// calculate idx of the touched color, get its index and continue
			double percent = (double) (x - saturationX) / saturationWidth;
			int tempIdx = (int) (spectrumColors.length * percent);
			if (tempIdx == selectedSaturation) {
				colorPosX = x;
				break;
			}
		}

		// The marker is held at least two stroke widths from the right edge. A not-found index
		// (-1) is also parked there.
		if (colorPosX == -1
				|| colorPosX > saturationX + saturationWidth
						- selPaint.getStrokeWidth() * 2)
			colorPosX = (int) (saturationX + saturationWidth - selPaint
					.getStrokeWidth() * 2);

		// draw
		canvas.drawLine(colorPosX - selPaint.getStrokeWidth() / 2,
				saturationY + saturationHeight / 5, colorPosX
						- selPaint.getStrokeWidth() / 2, saturationY
						+ saturationHeight - saturationHeight / 5, selPaint);
		canvas.drawCircle(colorPosX - selPaint.getStrokeWidth() / 2,
				saturationY + saturationHeight - saturationHeight / 5,
				selPaint.getStrokeWidth() * 2, selPaint);

		// #3 - brightness color

		paint.setStrokeWidth(stepWidthBrightness + 1);
		for (int i = 0; i < brightnessColors.length; i++) {
			paint.setColor(brightnessColors[i]);

			canvas.drawLine(paint.getStrokeWidth() / 2 + brightnessX + i
					* stepWidthBrightness, brightnessY
					+ brightnessHeight / 3, paint.getStrokeWidth() / 2
					+ brightnessX + i * stepWidthBrightness, brightnessY
					+ brightnessHeight - brightnessHeight / 3, paint);
		}

		// paint selection line
		selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selPaint.setColor(indicatorColor);
		selPaint.setStrokeCap(Paint.Cap.ROUND);
		selPaint.setStrokeWidth(getResources().getDimensionPixelSize(
				R.dimen.edit_text_border) * 2);

		// Same pixel search for brightness. Unlike saturation, the marker is skipped entirely when
		// no pixel maps to the index.
		colorPosX = -1;
		// find correspond bar to current color
		for (int x = brightnessX; x < (brightnessX + brightnessWidth); x++) {
			// calculate idx of the touched color, get its index and continue
			double percent = (double) (x - brightnessX) / brightnessWidth;
			int tempIdx = (int) (brightnessColors.length * percent);
			if (tempIdx == selectedBrightness) {
				colorPosX = x;
				break;
			}
		}

		// draw only if the selected bar was found
		if (colorPosX != -1) {
			canvas.drawLine(colorPosX - selPaint.getStrokeWidth() / 2,
					brightnessY + brightnessHeight / 5, colorPosX
							- selPaint.getStrokeWidth() / 2, brightnessY
							+ brightnessHeight - brightnessHeight / 5, selPaint);
			canvas.drawCircle(colorPosX - selPaint.getStrokeWidth() / 2,
					brightnessY + brightnessHeight - brightnessHeight / 5,
					selPaint.getStrokeWidth() * 2, selPaint);
		}

		// draw selected color square
		paint.setColor(brightnessColors[selectedBrightness]);

		int cw2 = canvas.getWidth();
		int ch2 = canvas.getHeight();
		// The swatch is shortened by part of brightnessHeight on the side facing the bars. Width
		// is trimmed in landscape and height in portrait.
		if (cw2 > ch2) {
			canvas.drawRect(pickerX, pickerY, pickerX + pickerWidth
					- brightnessHeight / 3, pickerY + pickerHeight, paint);
		} else {
			canvas.drawRect(pickerX, pickerY, pickerX + pickerWidth, pickerY
					+ pickerHeight - brightnessHeight / 2, paint);
		}
	}

	/**
	 * sets appThemeIdx
	 */
	public void setAppThemeIdx(int aThemeIdx) {
		this.appThemeIdx = aThemeIdx;
	}

    /**
     * Gets current spectrum selection
     *
     * @return spectrum selection
     */
    public ContentValues getCurrentSelection() {

        ContentValues spectrum = new ContentValues();

        // Keys "h", "s", "b" hold full ARGB colors, not numeric HSB components. setSelection reads
        // the same keys back.
        spectrum.put("h", Integer.valueOf(hueColors[selectedHue]));
        spectrum.put("s", Integer.valueOf(spectrumColors[selectedSaturation]));
        spectrum.put("b", Integer.valueOf(brightnessColors[selectedBrightness]));

        return  spectrum;
    }

    /**
	 * Gets spectrum and selects all specter according to input spectrum
	 * 
	 * @param spectrum
	 *            spectrum to get and position to
	 */
	public void setSelection(ContentValues spectrum) {

		// get spectrum hue
		int sHue = spectrum.getAsInteger("h");
		// All three keys must be present: a missing key yields null, and unboxing it throws
		// NullPointerException.
		int sSat = spectrum.getAsInteger("s");
		int sBri = spectrum.getAsInteger("b");

		// select hue range first

		// search for current selection position on hue range
		selectedHue = -1;
		int selection = -1;
		// Matching is by exact color value, and only indices reachable from a pixel column are
		// tested. This depends on hueX/hueWidth already being set by a draw.
		for (int x = hueX; x < (hueX + hueWidth); x++) {

			// calculate idx of the touched color, get its index and continue
			double percent = (double) (x - hueX) / hueWidth;
			int tempIdx = (int) (hueColors.length * percent);
			if (hueColors[tempIdx] == sHue) {
				selectedHue = tempIdx;
				selection = x;
				break;
			}
		}
		
		// check is hue found and is it in the range of hue colors
		// if not position to the middle of hue spectrum
		if (selectedHue < 0 || selectedHue > hueColors.length) {
			
			selectedHue = hueColors.length/2;
			// Fallback centers on the hue bar: index 129 of 258.
			selection = hueX + hueWidth/2;
		}

		// The range window is ±1/6 of the bar width around the selection, about a third of the hue
		// bar.
		int lBound = selection - hueWidth / 6;
		int rBound = selection + hueWidth / 6;

		// check if selection is inside allowed range
		// keep the range inside the hue bar
		if (lBound < hueX)
			lBound = hueX;
		if (rBound > (hueX + hueWidth))
			rBound = hueX + hueWidth;

		// Pixel bounds are converted to hue indices proportionally. With selection at the bar
		// center, this gives roughly indices 86..172.
		rangeStart = (int) (hueColors.length * ((double) (lBound - hueX) / hueWidth));
		rangeEnd = (int) (hueColors.length * ((double) (rBound - hueX) / hueWidth));

		// fix wrong indexes
		if (rangeStart >= hueColors.length) {
			rangeStart = hueColors.length - 1;
		}
		if (rangeStart < 0) {
			rangeStart = 0;
		}
		if (rangeEnd >= hueColors.length) {
			rangeEnd = hueColors.length - 1;
		}
		if (rangeEnd < 0) {
			rangeEnd = 0;
		}

		// fill spectrum according to hue range
		buildSpectrumRange(rangeStart, rangeEnd);
		
		// select saturation

		// search for current selection position on bar
		selectedSaturation = -1;
		for (int x = saturationX; x < (saturationX + saturationWidth); x++) {
			// calculate idx of the touched color, get its index and continue
			double percent = (double) (x - saturationX) / saturationWidth;
			int tempIdx = (int) (spectrumColors.length * percent);
			if (spectrumColors[tempIdx] == sSat) {
				selectedSaturation = tempIdx;
				break;
			}
		}
		
		// check is saturation found and is it in the range of spectrum colors
		// if not position to the middle of spectrum
		if (selectedSaturation < 0 || selectedSaturation > spectrumColors.length) {
			selectedSaturation = spectrumColors.length/2;
		}

		// get brightness colors
		buildBrightnessColors(selectedSaturation);
		
		// select brightness
		
		// search for current selection position on bar
		selectedBrightness = -1;
		for (int x = brightnessX; x < (brightnessX + brightnessWidth); x++) {
			// calculate idx of the touched color, get its index and continue
			double percent = (double) (x - brightnessX) / brightnessWidth;
			int tempIdx = (int) (brightnessColors.length * percent);
			if (brightnessColors[tempIdx] == sBri) {
				selectedBrightness = tempIdx;
				break;
			}
		}
		
		// check is brightness found and is it in the range of brightness colors
		// if not position to the middle of brightness
		if (selectedBrightness < 0 || selectedBrightness >= brightnessColors.length) {
			selectedBrightness = brightnessColors.length/2;
		}

		invalidate();
	}
	
	@SuppressWarnings("deprecation")
	@Override
    public final boolean onTouch(View v, MotionEvent event) {

		// Only drag moves change the selection; down and up events are ignored. Returning false
		// leaves the event to other handlers.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// change range only if moving inside hue bar
			if ((int) event.getY() > hueY
					&& (int) event.getY() < (hueY + hueHeight)) {

				// A drag is rejected when the ±1/6-width window would touch or cross either end of
				// the hue bar.
				int lBound = (int) (event.getX() - hueWidth / 6);
				int rBound = (int) (event.getX() + hueWidth / 6);

				// check if selection is inside allowed range
				if (lBound <= hueX || rBound >= (hueX + hueWidth))
					return false;

				// calculate selected color and range
				selectedHue = (int) (hueColors.length * ((event.getX() - hueX) / (double) hueWidth));
				rangeStart = (int) (hueColors.length * ((lBound - hueX) / (double) hueWidth));
				rangeEnd = (int) (hueColors.length * ((rBound - hueX) / (double) hueWidth));

				// fix wrong indexes
				if (rangeStart >= hueColors.length) {
					rangeStart = hueColors.length - 1;
				}
				if (rangeStart < 0) {
					rangeStart = 0;
				}
				if (rangeEnd >= hueColors.length) {
					rangeEnd = hueColors.length - 1;
				}
				if (rangeEnd < 0) {
					rangeEnd = 0;
				}

				// fill spectrum according to range
				buildSpectrumRange(rangeStart, rangeEnd);

				// keep the saturation selection inside the rebuilt spectrum
				if (selectedSaturation >= spectrumColors.length) {
					selectedSaturation = spectrumColors.length - 1;
				}
				
				buildBrightnessColors(selectedSaturation);
				
			} else if ((int) event.getY() > saturationY
					&& (int) event.getY() < (saturationY + saturationHeight)) {

				// calculate idx of the touched color, fix idx if necessary
				double percent = (double) (event.getX() - saturationX)
						/ saturationWidth;
				selectedSaturation = (int) (spectrumColors.length * percent);
				if (selectedSaturation >= spectrumColors.length) {
					selectedSaturation = spectrumColors.length - 1;
				}
				if (selectedSaturation < 0) {
					selectedSaturation = 0;
				}
				
				buildBrightnessColors(selectedSaturation);
				
			} else if ((int) event.getY() > brightnessY
					&& (int) event.getY() < (brightnessY + brightnessHeight)) {

				// calculate idx of the touched color, fix idx if necessary
				double percent = (double) ((int) event.getX() - brightnessX)
						/ brightnessWidth;
				selectedBrightness = (int) (brightnessColors.length * percent);
				if (selectedBrightness >= brightnessColors.length) {
					selectedBrightness = brightnessColors.length - 1;
				}
				if (selectedBrightness < 0) {
					selectedBrightness = 0;
				}
				
			} 
			
			// notify selected color listeners
			ContentValues spectrum = new ContentValues();
			spectrum.put("h", Integer.valueOf(hueColors[selectedHue]));
			spectrum.put("s", Integer.valueOf(spectrumColors[selectedSaturation]));
			spectrum.put("b", Integer.valueOf(brightnessColors[selectedBrightness]));

            Handler hh = new Handler((Handler.Callback) null);            
            Message m = new Message();
            m.obj = spectrum;
            hh.sendMessage(m);			

            // input interpretation done
			v.invalidate();
		}
		return false;
	}
}
