/*
 * Button with public index, count and start and stop millisecond fields for callers to set;
 * drawing is left entirely to Button.
 */
package app.backup2;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.Button;

public final class PlainButton extends Button {
    public int index;
    public int count;
    public long startMillis;
    public long stopMillis;

    public PlainButton(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
