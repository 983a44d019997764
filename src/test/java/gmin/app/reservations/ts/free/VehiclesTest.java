package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;
import gmin.app.reservations.ts.free.vehicles.ActVehiclesList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String s(int id) {
        return app.getString(id);
    }

    /** A user's tap on the row: a touch down and up, as a RecyclerView row takes it. */
    static void tap(View row) {
        // Down and up share one timestamp base, 50 ms apart, which stays under the long-press
        // timeout, so the row takes it as a click.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private String[] vehicle(SQLiteDatabase db, String regNo) {
        // Columns come back as id, owner id, mileage, note, in that order; the result is null when
        // no vehicle has this registration number.
        try (Cursor c = db.rawQuery("SELECT _id, " + s(R.string.tc_veh_owner_id) + ", " + s(R.string.tc_veh_mileage) + ", "
                + s(R.string.tc_veh_note) + " FROM " + s(R.string.tbl_vehicle) + " WHERE "
                + s(R.string.tc_veh_registration_no) + " = ?", new String[] {regNo})) {
            return c.moveToFirst() ? new String[] {c.getString(0), c.getString(1), c.getString(2), c.getString(3)} : null;
        }
    }

    @Test
    public void addEditAndDeleteACustomersVehicle() {
        SQLiteDatabase db = StartTest.seedTables(app).getWritableDatabase();
        long customer;
        // MIN(_id) picks the lowest seeded customer id; an aggregate always yields one row, so
        // moveToFirst succeeds.
        try (Cursor c = db.rawQuery("SELECT MIN(_id) FROM " + s(R.string.db_tbl_user), null)) {
            c.moveToFirst();
            customer = c.getLong(0);
        }

        // the customer screen adds a vehicle with its owner
        ActVehicle add = Robolectric.buildActivity(ActVehicle.class,
                new Intent(app, ActVehicle.class).putExtra("oid", Long.valueOf(customer))).setup().get();
        ((EditText) add.findViewById(R.id.reg_no_et)).setText("KR 12345");
        ((EditText) add.findViewById(R.id.make_model_et)).setText("Fiat");
        ((EditText) add.findViewById(R.id.note_et)).setText("winter tyres");
        add.findViewById(R.id.ok_btn).performClick();
        assertTrue(add.isFinishing());
        String[] row = vehicle(db, "KR 12345");
        assertEquals("" + customer, row[1]);
        assertEquals("winter tyres", row[3]);

        // the main menu's item opens the vehicles list, which shows it
        CsAppMl21Activity main = Robolectric.buildActivity(CsAppMl21Activity.class).setup().get();
        main.findViewById(R.id.menu_btn).performClick();
        // The menu is a popup window, so it is reached through the application's shadow rather
        // than the activity's views.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.app_opt_employee).performClick();
        // Runs the posted click work so that the list activity has been started before the next
        // line reads it.
        ShadowLooper.idleMainLooper();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActVehiclesList.class.getName(), listIntent.getComponent().getClassName());
        ActVehiclesList list = Robolectric.buildActivity(ActVehiclesList.class, listIntent).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.rows_recycler_view);
        // More than one row before filtering, so the single row after typing proves the search
        // narrowed the list.
        assertTrue(rows.getAdapter().getItemCount() > 1);
        ((EditText) list.findViewById(R.id.search_etv)).setText("KR 12");
        assertEquals(1, rows.getAdapter().getItemCount());
        // A RecyclerView creates its child views only on layout; the 4000-pixel height leaves room
        // for every row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        View mine = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Child index need not match the adapter position, so the row is found by its
            // registration text.
            if ("KR 12345".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.regist_number_tv)).getText())) {
                mine = rows.getChildAt(i);
            }
        }
        tap(mine);
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(Long.parseLong(row[0]), editIntent.getLongExtra("id", -1));

        // edit: the form shows the stored note; Cancel keeps the row, OK stores the changes
        ActVehicle edit = Robolectric.buildActivity(ActVehicle.class, editIntent).setup().get();
        assertEquals("winter tyres", ((EditText) edit.findViewById(R.id.note_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.mileage_et)).setText("120");
        edit.findViewById(R.id.cancel_btn).performClick();
        assertTrue(edit.isFinishing());
        // Mileage was never entered on add, so it is "0"; Cancel must leave that value unchanged.
        assertEquals("0", vehicle(db, "KR 12345")[2]);
        // A new activity is built because the cancelled one is finishing.
        edit = Robolectric.buildActivity(ActVehicle.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.mileage_et)).setText("120");
        ((EditText) edit.findViewById(R.id.note_et)).setText("summer tyres");
        edit.findViewById(R.id.ok_btn).performClick();
        row = vehicle(db, "KR 12345");
        assertEquals("120", row[2]);
        assertEquals("summer tyres", row[3]);
        assertEquals("" + customer, row[1]);

        // delete asks first
        ActVehicle del = Robolectric.buildActivity(ActVehicle.class, editIntent).setup().get();
        del.findViewById(R.id.delete_btn).performClick();
        // The confirmation dialog's OK does the delete; the looper is then idled so the result is
        // handled.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(del.isFinishing());
        assertEquals(null, vehicle(db, "KR 12345"));
    }
}
