package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import gmin.app.reservations.ts.free.thm2.ActThemes2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    /** The shown view whose text is text, in v or below it. */
    static View findText(View v, String text) {
        // contentEquals, as getText may return a styled CharSequence and not a String. The search
        // is depth-first and the first match wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // Null when nothing in this subtree shows the text.
        return null;
    }

    @Test
    public void aPickedThemeColoursEveryScreen() {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.seedTables(app);
        CsAppMl21Activity main = Robolectric.buildActivity(CsAppMl21Activity.class).setup().get();
        // Before any pick, the calendar uses the default theme.
        assertEquals(R.style.Local_CUSTOM_LIGHT_BLUE, main.getThemeResId());

        AppConfigActivity settings = Robolectric.buildActivity(AppConfigActivity.class, new Intent(app, AppConfigActivity.class)).setup().get();
        settings.findViewById(R.id.uiThemeSel_btn).performClick();
        // Settings open the theme list for a result, so the list's result must be handed back by
        // hand.
        Intent toThemes = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ActThemes2.class.getName(), toThemes.getComponent().getClassName());
        ActThemes2 themes = Robolectric.buildActivity(ActThemes2.class, toThemes).setup().get();
        findText(themes.getWindow().getDecorView(), app.getString(R.string.text_uiTheme1_name)).performClick();
        assertTrue(themes.isFinishing());
        // The pick is stored as 1 under "ati" in "athp". The -1 default shows when nothing was
        // stored.
        assertEquals(1, app.getSharedPreferences("athp", 0).getInt("ati", -1));

        // the settings close 300 ms after the pick and the calendar makes itself anew
        shadowOf(settings).receiveResult(toThemes, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
        // 400 ms covers the 300 ms delay with room to spare.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(settings.isFinishing());
        // The result is delivered with the settings' request code. The calendar then finishes and
        // starts itself again.
        main.onActivityResult(app.getResources().getInteger(R.integer.APP_CONFIG_ACTIVITY_ID), Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        CsAppMl21Activity main2 = Robolectric.buildActivity(CsAppMl21Activity.class, again).setup().get();
        assertEquals(R.style.Local_CUSTOM_DARK_BLUE, main2.getThemeResId());
        // A new settings screen reads the stored pick, both for its theme and for the button
        // label.
        AppConfigActivity settings2 = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        assertEquals(R.style.Local_CUSTOM_DARK_BLUE, settings2.getThemeResId());
        assertEquals(app.getString(R.string.text_uiTheme1_name), ((Button) settings2.findViewById(R.id.uiThemeSel_btn)).getText().toString());
    }
}
