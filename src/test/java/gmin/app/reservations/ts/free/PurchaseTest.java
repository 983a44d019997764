package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.backup2.BackupUtils;
import billing.StoreClient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private Application app;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        StartTest.seedTables(app);
        // Fixed catalogue of two products in this order. The price strings are shown exactly as
        // given.
        StoreClient.setProductsForTest(Arrays.asList(
                "{\"productId\":\"css.6m\",\"type\":\"inapp\",\"title\":\"Web calendar\",\"description\":\"Web calendar, 6 months\",\"price\":\"4,99 EUR\"}",
                "{\"productId\":\"ntbcp.180\",\"type\":\"inapp\",\"title\":\"Network backup\",\"description\":\"Network backup, 180 days\",\"price\":\"2,99 EUR\"}"));
    }

    @After
    public void reset() {
        // Clears the static store state so purchases and products do not leak into the next test.
        StoreClient.resetForTest();
    }

    /**
     * Collects text depth-first, in view order. Buttons count, since they are TextViews.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private PurchaseProdAct openFromSettings() {
        AppConfigActivity settings = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        settings.findViewById(R.id.paid_info_btn).performClick();
        Intent toPurchase = shadowOf(app).getNextStartedActivity();
        PurchaseProdAct act = Robolectric.buildActivity(PurchaseProdAct.class, toPurchase).setup().get();
        // Gives the product list 100 ms of main-looper time to load before checks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return act;
    }

    /**
     * Returns the first ImageButton found depth-first, or null.
     */
    private static ImageButton buyButton(View v) {
        if (v instanceof ImageButton) {
            return (ImageButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageButton hit = buyButton(((ViewGroup) v).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The network backup switch of the settings: it stays on only for a paid user. */
    private boolean networkBackupSwitchStaysOn() {
        AppConfigActivity settings = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        settings.findViewById(R.id.cloud_cb).performClick();
        return ((android.widget.CheckBox) settings.findViewById(R.id.cloud_cb)).isChecked();
    }

    /** A screen with a banner (the new to-do task) shows its ad for an unpaid user only. */
    private boolean bannerShown() {
        android.app.Activity task = Robolectric.buildActivity(gmin.app.reservations.ts.free.tdl.CreateTaskActivity.class).setup().get();
        ViewGroup container = task.findViewById(R.id.adViewContainer);
        // The ad needs a visible container whose first child is an AdView.
        return container.isShown() && container.getChildAt(0) instanceof com.google.android.gms.ads.AdView;
    }

    @Test
    public void anUnpaidUserSeesThePricesAndABuyLeavesTheGatesClosed() {
        PurchaseProdAct act = openFromSettings();
        LinearLayout rows = act.findViewById(R.id.sku_list);
        List<String> shown = new ArrayList<>();
        texts(rows, shown);
        assertEquals(Arrays.asList("Web calendar, 6 months", app.getString(R.string.text_PriceC) + "  4,99 EUR",
                "Network backup, 180 days", app.getString(R.string.text_PriceC) + "  2,99 EUR"), shown);

        // Child 1 is the network backup row.
        ImageButton buy = buyButton(rows.getChildAt(1));
        assertTrue(buy.isEnabled());
        buy.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A buy in the test store records nothing: no stored time under the product id, and every
        // gate stays closed.
        assertFalse(app.getSharedPreferences(app.getPackageName(), 0).contains("ntbcp.180"));
        assertFalse(BackupUtils.isPurchased(app));
        assertFalse(networkBackupSwitchStaysOn());
        assertTrue(bannerShown());
    }

    @Test
    public void aRecordedPurchaseShowsItsValidityAndOpensTheGates() {
        // Bought one day ago, well inside the 180-day period.
        long bought = System.currentTimeMillis() - 24L * 3600 * 1000;
        StoreClient.recordPurchaseForTest("ntbcp.180", bought, "token-1");
        PurchaseProdAct act = openFromSettings();
        LinearLayout rows = act.findViewById(R.id.sku_list);
        List<String> shown = new ArrayList<>();
        texts(rows.getChildAt(1), shown);
        assertEquals(app.getString(R.string.text_ToDateC) + "  " + BackupUtils.formatLicenseExpiry(app, "ntbcp.180", bought),
                shown.get(1));
        assertFalse(buyButton(rows.getChildAt(1)).isEnabled());
        // The purchase time is kept in the package-named preferences under the product id.
        assertEquals(bought, app.getSharedPreferences(app.getPackageName(), 0).getLong("ntbcp.180", 0));
        assertTrue(BackupUtils.isPurchased(app));
        assertTrue(networkBackupSwitchStaysOn());
        assertFalse(bannerShown());
    }

    @Test
    public void aPurchaseIsOfferedAgainOnceItsPeriodHasEnded() {
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        // 180 days of network backup: still running one day before the end, over one day after
        assertFalse(BackupUtils.isPurchaseStillValid("ntbcp.180", now - 179 * day));
        assertTrue(BackupUtils.isPurchaseStillValid("ntbcp.180", now - 181 * day));
        // the gates read the stored purchase time against the same end
        app.getSharedPreferences(app.getPackageName(), 0).edit().putLong("ntbcp.180", now - 181 * day).commit();
        assertFalse(BackupUtils.isNtbcpActive(app));
        app.getSharedPreferences(app.getPackageName(), 0).edit().putLong("ntbcp.180", now - 179 * day).commit();
        assertTrue(BackupUtils.isNtbcpActive(app));
        // Only the network backup key was written, so the other product stays inactive.
        assertFalse(BackupUtils.isSolmeMexActive(app));
    }
}
