package app.permission;

import android.content.Context;
import android.graphics.drawable.Drawable;

import l.DrawableManager;

public abstract class ThemeDrawables {
    /**
     * Loads a drawable by id through the shared drawable manager.
     */
    public static Drawable getThemeDrawable(Context context, int resId) {
        return DrawableManager.getInstance().getDrawable(context, resId);
    }
}
