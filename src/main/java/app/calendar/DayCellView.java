/*
 * Draws one time period as a horizontal bar inside a TextView: a full-width rounded rectangle, an
 * inner rectangle whose edges sit in proportion to startHour and endHour between minValue and
 * maxValue, a border, and the start and end times as text above the bar. The constructor builds
 * every paint, gradient and path once from its arguments, and onDraw only paints them in order and
 * formats the two labels with BackupUtils.formatTime. Whether the start comes before the end
 * decides which of the two rectangles gets the caller's colors.
 */
package app.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import app.backup2.BackupUtils;

import gmin.app.reservations.ts.free.R;

@SuppressLint( { "ViewConstructor" } )
public final class DayCellView extends TextView
{

  public final int color;
  public final int textSize;
  public final Context context;
  public final int startHour;
  public final int startMinute;
  public final int endHour;
  public final int endMinute;
  public final int width;
  // Hour range mapped onto the bar's span; maxValue must be greater than minValue for the
  // positions computed below to be finite.
  public final int minValue;
  public final int maxValue;
  public final boolean highlighted;
  public final LinearGradient startGradient;
  public final LinearGradient endGradient;
  public final Paint fillPaint = new Paint();
  public final Paint pressPaint = new Paint();
  public final Paint borderPaint = new Paint();
  public final Path basePath = new Path();
  public final Path fillPath = new Path();
  public final Path borderPath = new Path();
  public final int leftX;
  public final int rightX;
  public int span;
  // 0 when the start minute-of-day is before the end, 1 otherwise, equal times included.
  public final int reversed;
  final ArrayList<Object> items = new ArrayList<>();

  public DayCellView(final Context context, final int width, final int height, final int formerColor1,
      final int formerColor2, final int formerBorderColor, final int formerLabelColor, final int startHour,
      final int startMinute, final int endHour, final int endMinute, final int minValue, final int maxValue,
      final boolean inited)
  {
    super(context);
    Color.argb(255, 120, 120, 120);
    Color.argb(255, 55, 55, 55);
    this.context = context;
    this.textSize = context.getResources().getDimensionPixelSize(R.dimen.dailyPeriods_graphicsTextSize_sp);
    this.width = (width);
    this.startHour = (startHour);
    this.startMinute = (startMinute);
    this.endHour = (endHour);
    this.endMinute = (endMinute);
    this.minValue = (minValue);
    this.maxValue = (maxValue);
    this.highlighted = (inited);
    // Compares minutes since midnight: 9:00–17:00 gives 540 < 1020, so 0; 22:00–06:00 gives 1320 ≥
    // 360, so 1.
    if ((startHour * 60 + startMinute) < (endHour * 60 + endMinute))
    {
      this.reversed = (0);
    }
    else
    {
      this.reversed = (1);
    }
    // Half the text size is kept free at each side; with textSize 20 and width 300, leftX is 10,
    // rightX 290 and span 280.
    this.leftX = 0 + (int) ((float) textSize * 0.5 * 1.0);
    this.rightX = (int) (width - (float) textSize * 0.5 * 1.0);
    this.span = (rightX - leftX);
    this.color = formerLabelColor;

    // When reversed, the caller's colors (fixed grey when not inited) fill the full bar and a dark
    // fixed gradient fills the inner segment; otherwise the roles swap and the inner segment
    // carries the colors. Each gradient runs vertically over half the height and mirrors below it.
    if (reversed == 1)
    {
      if (inited)
      {
        this.startGradient = new LinearGradient(0, 0, 0, height / 2, new int[] { formerColor1, formerColor2 },
            new float[] { 0.5f, 1 }, Shader.TileMode.MIRROR);
      }
      else
      {
        this.startGradient = new LinearGradient(0, 0, 0, height / 2, new int[] { 0xff888888, 0xff444444 },
            new float[] { 0.5f, 1 }, Shader.TileMode.MIRROR);
      }
      this.fillPaint.setShader(startGradient);
      this.endGradient = new LinearGradient(0, 0, 0, height / 2, new int[] { 0xff666666, 0xff333333 },
          new float[] { 0.5f, 1 }, Shader.TileMode.MIRROR);
      this.pressPaint.setShader(endGradient);
    }
    else
    {
      this.startGradient = new LinearGradient(0, 0, 0, height / 2, new int[] { 0xff666666, 0xff333333 },
          new float[] { 0.5f, 1 }, Shader.TileMode.MIRROR);

      this.fillPaint.setShader(startGradient);
      if (inited)
      {
        this.endGradient = new LinearGradient(0, 0, 0, height / 2, new int[] { formerColor1, formerColor2 },
            new float[] { 0.5f, 1 }, Shader.TileMode.MIRROR);
      }
      else
      {
        this.endGradient = new LinearGradient(0, 0, 0, height / 2, new int[] { 0xff888888, 0xff444444 },
            new float[] { 0.5f, 1 }, Shader.TileMode.MIRROR);
      }
      this.pressPaint.setShader(endGradient);
    }

    if (inited)
    {
      this.borderPaint.setColor(formerBorderColor);
    }
    else
    {
      this.borderPaint.setColor(0xffaaaaaa);
    }
    // The literal has a zero alpha byte, so the view background is fully transparent behind the
    // drawn paths.
    setBackgroundColor(0x112233);
    setPadding(0, 0, 0, 0);

    final float r = context.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_radius);
    final PathEffect effects = new CornerPathEffect(r);

    // The corner path effect is set on fillPaint and borderPaint only, so the inner segment drawn
    // with pressPaint keeps square corners.
    if (reversed == 1)
    {
      fillPaint.setStyle(Paint.Style.FILL);
      fillPaint.setStrokeCap(Paint.Cap.ROUND);
      fillPaint.setStrokeWidth(0);
      fillPaint.setStrokeJoin(Paint.Join.ROUND);
      fillPaint.setStrokeCap(Paint.Cap.ROUND);
      fillPaint.setPathEffect(effects);
      fillPaint.setAntiAlias(true);

      pressPaint.setStyle(Paint.Style.FILL);
      pressPaint.setStrokeCap(Paint.Cap.ROUND);
      pressPaint.setStrokeWidth(0);
      pressPaint.setStrokeJoin(Paint.Join.ROUND);
      pressPaint.setStrokeCap(Paint.Cap.ROUND);
      pressPaint.setAntiAlias(true);
    }
    else
    {
      pressPaint.setStyle(Paint.Style.FILL);
      pressPaint.setStrokeCap(Paint.Cap.ROUND);
      pressPaint.setStrokeWidth(0);
      pressPaint.setStrokeJoin(Paint.Join.ROUND);
      pressPaint.setStrokeCap(Paint.Cap.ROUND);
      pressPaint.setAntiAlias(true);

      fillPaint.setStyle(Paint.Style.FILL);
      fillPaint.setStrokeCap(Paint.Cap.ROUND);
      fillPaint.setStrokeWidth(0);
      fillPaint.setStrokeJoin(Paint.Join.ROUND);
      fillPaint.setStrokeCap(Paint.Cap.ROUND);
      fillPaint.setPathEffect(effects);
      fillPaint.setAntiAlias(true);
    }

    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeCap(Paint.Cap.ROUND);
    borderPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_border));
    borderPaint.setStrokeJoin(Paint.Join.ROUND);
    borderPaint.setStrokeCap(Paint.Cap.ROUND);
    borderPaint.setPathEffect(effects);
    borderPaint.setAntiAlias(true);

    float dimension = context.getResources().getDimensionPixelSize(R.dimen.dailyPeriods_graphicsTextSize_sp);
    float tx = 2;
    float lx = leftX;
    float rx = rightX;
    // Rectangles run from the text size plus 2 px down to the bottom edge, leaving the top strip
    // free for the time labels.
    float ly = height;
    float ry = dimension + tx;

    basePath.moveTo(lx, ly);
    basePath.lineTo(lx, ry);
    basePath.lineTo(rx, ry);
    basePath.lineTo(rx, ly);
    basePath.lineTo(lx, ly);
    basePath.close();

    span = rightX - leftX;
    // Only hours count here and minutes are ignored: with range 0–24, hours 6–18 and span 280,
    // both factors are 0.25, so the inner edges land at 80 and 220.
    float factorS = (startHour - minValue) / (float) (maxValue - minValue);
    float factorE = (maxValue - endHour) / (float) (maxValue - minValue);

    lx = leftX + span * factorS;
    rx = rightX - span * factorE;

    fillPath.moveTo(lx, ly);
    fillPath.lineTo(lx, ry);
    fillPath.lineTo(rx, ry);
    fillPath.lineTo(rx, ly);
    fillPath.lineTo(lx, ly);
    fillPath.close();

    // The border path repeats the full-width rectangle of basePath.
    lx = leftX;
    rx = rightX;

    borderPath.moveTo(lx, ly);
    borderPath.lineTo(lx, ry);
    borderPath.lineTo(rx, ry);
    borderPath.lineTo(rx, ly);
    borderPath.lineTo(lx, ly);
    borderPath.close();

  }

  @Override
  public final void onDraw(final Canvas canvas)
  {
    super.onDraw(canvas);

    // Order matters: the inner segment paints over the base, and the border goes last so it stays
    // visible on top.
    canvas.drawPath(basePath, fillPaint);
    canvas.drawPath(fillPath, pressPaint);
    canvas.drawPath(borderPath, borderPaint);

    final Paint paint = new Paint();

    // Labels of a non-highlighted cell are drawn at alpha 170 of 255.
    if (highlighted)
    {
      paint.setColor(color);
    }
    else
    {
      paint.setColor(color);
      paint.setAlpha(170);
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize((int) (textSize * 0.85));

    // The start label's x uses width rather than span, scaled by 0.8: hour 6 of 0–24 at width 300
    // gives 60. At minValue it is 0 and moves to leftX minus 0.3 text size, 4 in that example.
    float lx = ((float) (startHour - minValue) / (float) (maxValue - minValue) * width) * 0.8f;
    if (lx == 0)
    {
      lx = (float) (leftX - (float) textSize * 0.3);
    }
    // The end label starts at the inner segment's right edge and moves left by about three scaled
    // characters when that would pass rightX; hour 24 gives 290, space 51, so 239.
    float rx = (float) rightX - (float) (maxValue - endHour) / (float) (maxValue - minValue) * span;
    final double space = (double) 3 * textSize * 0.85;
    if (rx + space > rightX)
    {
      rx = (float) (rx - space);
    }

    // Only hour, minute and second are set, so the date stays the current day; both labels share a
    // baseline at 0.85 of the text size.
    final Calendar c = Calendar.getInstance();
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.HOUR_OF_DAY, startHour);
    c.set(Calendar.MINUTE, startMinute);
    canvas.drawText(BackupUtils.formatTime(context, c), lx, (float) (textSize * 0.85), paint);
    c.set(Calendar.HOUR_OF_DAY, endHour);
    c.set(Calendar.MINUTE, endMinute);
    canvas.drawText(BackupUtils.formatTime(context, c), rx, (float) (textSize * 0.85), paint);
  }

}
