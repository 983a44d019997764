package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.backup2.DbHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static long count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void startSeedsTheTablesAndOpensTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.VIBRATE",
                "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WAKE_LOCK");
        Robolectric.buildActivity(CsAppStartActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the start-up thread opens the next screen", next);
        assertEquals(CsAppMl21Activity.class.getName(), next.getComponent().getClassName());

        SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
        assertTrue(count(db, app.getString(R.string.db_tbl_reservation)) > 0);
        assertTrue(count(db, app.getString(R.string.db_tbl_user)) > 0);
        assertTrue(count(db, app.getString(R.string.tbl_employee)) > 0);
        assertTrue(count(db, app.getString(R.string.db_tbl_service)) > 0);
    }
}
