/*
 * Reads one attribute from the platform style Animation_Activity, not from the context's theme,
 * returning its resource id or -1 when unset; the TypedArray is recycled first.
 */
package app.permission;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeAttrs {
    public static int getStyledResourceId(Context context, int attr) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        obtainStyledAttributes.recycle();
        return resourceId;
    }
}
