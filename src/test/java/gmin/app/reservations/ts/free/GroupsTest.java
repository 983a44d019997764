package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.groups.ui.GroupCheckBox;
import gmin.app.reservations.ts.free.grps.ActGrps;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Group settings: switching groups off, renaming them and reordering them, as seen in the
 * settings' group picker.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private Application app;

    private static void buttonTexts(View v, List<String> out) {
        // Button texts are collected depth first, so index 0 is the first button shown.
        if (v instanceof Button) {
            out.add(((Button) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                buttonTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static DragEvent drag(int action, String tag) {
        DragEventBuilder b = DragEventBuilder.newBuilder().setAction(action)
                .setClipDescription(new ClipDescription(tag, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}));
        // Clip data is attached only to the drop, the only event that carries it on the platform.
        // The label names the dragged row.
        if (action == DragEvent.ACTION_DROP) {
            b.setClipData(ClipData.newPlainText(tag, tag));
        }
        return b.build();
    }

    @Test
    public void groupsRenamedReorderedAndSwitchedOffShowSoInThePicker() {
        app = RuntimeEnvironment.getApplication();
        DbHelper db = StartTest.seedTables(app);
        ArrayList<EmployeeValues> before = AppUtils.getGroupRows(app, db);
        String name = app.getString(R.string.tc_cugrp_name);

        AppConfigActivity settings = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        settings.findViewById(R.id.enable_groups_btn).performClick();
        // The settings screen starts the groups screen for a result, and that intent is reused.
        ActGrps groups = Robolectric.buildActivity(ActGrps.class, shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = groups.getWindow().getDecorView();

        // first tab: switch the first group off, rename the second
        GroupCheckBox first = root.findViewWithTag("cb_0");
        assertEquals(before.get(0).employeeId, first.itemId);
        first.performClick();
        // Switching a group off is stored at once, with available set to 0.
        assertEquals(Integer.valueOf(0), AppUtils.getGroupValuesById(before.get(0).employeeId, app, db)
                .getAsInteger(app.getString(R.string.tc_cugrp_available)));
        root.findViewWithTag("btn_1").performClick();
        Intent toEdit = shadowOf(groups).getNextStartedActivity();
        assertEquals(before.get(1).employeeId, toEdit.getLongExtra("servant_id", -1));
        UpdateServantActivity edit = Robolectric.buildActivity(UpdateServantActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.cu_group_name)).setText("Front desk");
        edit.findViewById(R.id.ok_btn).performClick();
        assertTrue(edit.isFinishing());

        // second tab: drag the third group to the top
        ThemesTest.findText(root, app.getString(R.string.text_grpTab_order)).performClick();
        // The delay lets the tab switch finish its posted work before the rows are looked for.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Order rows are tagged "TDR_" followed by the group id.
        String third = "TDR_" + before.get(2).employeeId;
        String top = "TDR_" + before.get(0).employeeId;
        View source = root.findViewWithTag(third);
        View target = root.findViewWithTag(top);
        // Each view reacts only to the events it receives, so both views get STARTED and ENTERED
        // before the drop on the target.
        source.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, third));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, third));
        source.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENTERED, third));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENTERED, third));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DROP, third));
        ShadowLooper.idleMainLooper();
        // The list was rebuilt after the drop, so the row is found again by its tag.
        root.findViewWithTag(third).dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, third));
        root.findViewById(R.id.ok_btn).performClick();
        assertTrue(groups.isFinishing());

        // the default-group picker of the settings
        settings.findViewById(R.id.group_select_btn).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        buttonTexts(picker.getWindow().getDecorView(), shown);
        // The dragged third group now comes first and the renamed second one follows. The first
        // group is switched off and is not offered.
        assertEquals(before.get(2).values.getAsString(name), shown.get(0));
        assertEquals("Front desk", shown.get(1));
        assertFalse(shown.contains(before.get(0).values.getAsString(name)));
    }

    @Test
    public void theOrderScreenStoresTheDraggedOrder() {
        app = RuntimeEnvironment.getApplication();
        DbHelper db = StartTest.seedTables(app);
        ArrayList<EmployeeValues> before = AppUtils.getGroupRows(app, db);

        // without an "id" extra the screen lists the groups of the default one
        SetGrpListPositionAct act = Robolectric.buildActivity(SetGrpListPositionAct.class).setup().get();
        View root = act.getWindow().getDecorView();
        String last = "TDR_" + before.get(3).employeeId;
        View source = root.findViewWithTag(last);
        View target = root.findViewWithTag("TDR_" + before.get(1).employeeId);
        source.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, last));
        source.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENTERED, last));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENTERED, last));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DROP, last));
        ShadowLooper.idleMainLooper();
        act.findViewById(R.id.ok_btn).performClick();
        assertTrue(act.isFinishing());

        ArrayList<EmployeeValues> after = AppUtils.getGroupRows(app, db);
        // Dropping the fourth group on the second's row puts it before that row, giving the order
        // 0, 3, 1, 2.
        assertEquals(before.get(0).employeeId, after.get(0).employeeId);
        assertEquals(before.get(3).employeeId, after.get(1).employeeId);
        assertEquals(before.get(1).employeeId, after.get(2).employeeId);
        assertEquals(before.get(2).employeeId, after.get(3).employeeId);
    }
}
