/*
 * Loads a drawable by resource id through the shared AppCompatDrawableManager instance rather than
 * directly from the context's resources.
 */
package app.permission;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

public abstract class ThemeDrawables {
    public static Drawable getThemeDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }
}
