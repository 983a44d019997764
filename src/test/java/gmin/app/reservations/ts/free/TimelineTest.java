package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import gmin.app.reservations.ts.free.timeline.ActTimeLine;
import gmin.app.reservations.ts.free.timeline.ActTimeLineEntryEdit;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String s(int id) {
        return app.getString(id);
    }

    private static View row(ActTimeLine line, String text) {
        RecyclerView rows = line.findViewById(R.id.rows_recycler_view);
        // Idling runs the adapter's posted updates. The fixed measure and layout make the
        // RecyclerView create its children; without them getChildCount is 0.
        ShadowLooper.idleMainLooper();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches case-insensitively on contained text, so the first row
            // holding the text is returned.
            rows.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The timeline is paused while the editor shows, gets its result, then comes back. */
    private static void back(Activity editor, ActivityController<ActTimeLine> line, Intent started) {
        // The same order as on a device: the timeline stops while the editor shows, gets the
        // result, then restarts.
        line.pause().stop();
        shadowOf(line.get()).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        line.restart().resume();
    }

    private String[] entry(SQLiteDatabase db, long vehicle) {
        // Returns id, title and note of the vehicle's first entry, or null when it has none.
        try (Cursor c = db.rawQuery("SELECT _id, " + s(R.string.tc_tmln_title) + ", " + s(R.string.tc_tmln_note) + " FROM "
                + s(R.string.tbl_timeline) + " WHERE " + s(R.string.tc_tmln_parent_id) + " = ?", new String[] {"" + vehicle})) {
            return c.moveToFirst() ? new String[] {c.getString(0), c.getString(1), c.getString(2)} : null;
        }
    }

    @Test
    public void addEditCancelAndDeleteATimelineEntry() {
        SQLiteDatabase db = StartTest.seedTables(app).getWritableDatabase();
        long vehicle;
        // Any seeded vehicle will do. The seeded demo rows make sure one exists.
        try (Cursor c = db.rawQuery("SELECT MIN(_id) FROM " + s(R.string.tbl_vehicle), null)) {
            c.moveToFirst();
            vehicle = c.getLong(0);
        }
        // Cleared so that entry() can only find the entry this test makes.
        db.delete(s(R.string.tbl_timeline), null, null);

        // the appointment's record menu opens the timeline of its vehicle
        ActivityController<ActTimeLine> lc = Robolectric.buildActivity(ActTimeLine.class,
                new Intent(app, ActTimeLine.class).putExtra("pi", Long.valueOf(vehicle))).setup();
        ActTimeLine line = lc.get();
        // A non-empty header shows the vehicle passed in "pi" was found.
        assertTrue(((TextView) line.findViewById(R.id.hdr_title_tv)).getText().length() > 0);

        line.findViewById(R.id.add_new_btn).performClick();
        Intent started = shadowOf(line).getNextStartedActivity();
        ActTimeLineEntryEdit edit = Robolectric.buildActivity(ActTimeLineEntryEdit.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.title_et)).setText("Oil change");
        ((EditText) edit.findViewById(R.id.note_et)).setText("5W30, 4 l");
        edit.findViewById(R.id.ok_btn).performClick();
        assertTrue(edit.isFinishing());
        // OK writes to the table at once, before the timeline gets the result.
        assertEquals("5W30, 4 l", entry(db, vehicle)[2]);
        back(edit, lc, started);

        // its row opens, its edit icon opens the editor; Cancel changes nothing
        row(line, "Oil change").findViewById(R.id.row_hdr_ll).performClick();
        // The row is looked up again, as the first click may rebind the list's views.
        row(line, "Oil change").findViewById(R.id.row_edit_ico).performClick();
        started = shadowOf(line).getNextStartedActivity();
        // The editor receives the entry's _id in "id".
        assertEquals(Long.parseLong(entry(db, vehicle)[0]), started.getLongExtra("id", -1));
        edit = Robolectric.buildActivity(ActTimeLineEntryEdit.class, started).setup().get();
        assertEquals("Oil change", ((EditText) edit.findViewById(R.id.title_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.title_et)).setText("Oil and filter change");
        edit.findViewById(R.id.cancel_btn).performClick();
        assertTrue(edit.isFinishing());
        // Cancel leaves the stored title as it was.
        assertEquals("Oil change", entry(db, vehicle)[1]);

        // A new editor from the same intent reloads the entry from the table.
        edit = Robolectric.buildActivity(ActTimeLineEntryEdit.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.title_et)).setText("Oil and filter change");
        edit.findViewById(R.id.ok_btn).performClick();
        assertEquals("Oil and filter change", entry(db, vehicle)[1]);
        back(edit, lc, started);
        assertTrue(row(line, "Oil and filter change") != null);

        // delete asks first
        edit = Robolectric.buildActivity(ActTimeLineEntryEdit.class, started).setup().get();
        edit.findViewById(R.id.delete_btn).performClick();
        // Delete only asks; the row goes only after OK in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Lets the deletion and the finish posted from the dialog run.
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
        assertEquals(null, entry(db, vehicle));
    }
}
