package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.LongTagCheckBox;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Group SMS (MassMessageActivity2): recipients by target and period, handed to the SMS app in one intent. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageTest {

    private Application app;
    private DbHelper db;
    private long group, otherGroup, employee, otherEmployee, anna, bob, carl, dan, eve, rsv2;

    /**
     * Arguments alternate between a column's string resource and its value, and every value is
     * stored as a string. insertOrThrow fails the test on a bad insert.
     */
    private long insert(int table, Object... pairs) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            cv.put(app.getString((Integer) pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return db.getWritableDatabase().insertOrThrow(app.getString(table), null, cv);
    }

    private long customer(String name, String tel, long groupId) {
        return insert(R.string.db_tbl_user, R.string.tc_user_group_id, groupId, R.string.tc_user_phonebook_id, -1,
                R.string.tc_user_name, name, R.string.tc_user_surname, "", R.string.tc_user_tel_no, tel,
                R.string.tc_user_email, "", R.string.tc_user_address, "", R.string.tc_user_note, "");
    }

    /** An appointment on the given day of March 2031, 10:00-11:00. */
    private long reservation(int day, long groupId, long employeeId, String persons) {
        // Month 2 is March, 0-based as Calendar counts it.
        return insert(R.string.db_tbl_reservation, R.string.tc_rsv_year, 2031, R.string.tc_rsv_month, 2,
                R.string.tc_rsv_day, day, R.string.tc_rsv_hour, 10, R.string.tc_rsv_minute, 0, R.string.tc_rsv_end_hour, 11,
                R.string.tc_rsv_end_minute, 0, R.string.tc_rsv_state, 1, R.string.tc_rsv_grp_id, groupId,
                R.string.tc_rsv_emp_id, employeeId, R.string.tc_rsv_persons_list, persons, R.string.tc_rsv_title, "",
                R.string.tc_rsv_note, "");
    }

    @Before
    public void seedAndAddAWeekOfAppointments() {
        app = RuntimeEnvironment.getApplication();
        db = StartTest.seedTables(app);
        group = insert(R.string.db_tbl_cugrp, R.string.tc_cugrp_name, "Test group", R.string.tc_cugrp_const_id, 1);
        otherGroup = insert(R.string.db_tbl_cugrp, R.string.tc_cugrp_name, "Other group", R.string.tc_cugrp_const_id, 2);
        employee = insert(R.string.tbl_employee, R.string.tc_emp_name, "Desk A");
        otherEmployee = insert(R.string.tbl_employee, R.string.tc_emp_name, "Desk B");
        anna = customer("Anna", "+48111222333", group);
        bob = customer("Bob", " 12 ", group);
        carl = customer("Carl", "+48444555666", otherGroup);
        dan = customer("Dan", "+48777888999", otherGroup);
        eve = customer("Eve", "+48000111222", group);
        // Anna has two appointments this week but gets one text. Carl is in the other group but is
        // listed on the group's appointment of the 12th. Dan's appointment belongs to the other
        // group, and Eve's is on the 20th, outside the week.
        reservation(11, group, employee, anna + "," + bob);
        rsv2 = reservation(12, group, otherEmployee, anna + "," + carl);
        reservation(12, otherGroup, otherEmployee, "" + dan);
        reservation(20, group, employee, "" + eve);
        // the week 10-16 March 2031, stored as the screen's date pickers store it
        Calendar c = Calendar.getInstance();
        c.set(2031, 2, 10, 0, 0);
        BackupUtils.saveScheduleTime(c.getTimeInMillis(), app, true);
        c.set(2031, 2, 16, 23, 57);
        BackupUtils.saveScheduleTime(c.getTimeInMillis(), app, false);
    }

    private MassMessageActivity2 open() {
        // as the main menu's group message item starts it
        Intent intent = new Intent(app, MassMessageActivity2.class).setAction(Intent.ACTION_PICK);
        MassMessageActivity2 act = Robolectric.buildActivity(MassMessageActivity2.class, intent).setup().get();
        // Loading is posted, so the looper runs before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /** The target button, then the given choice of its popup. */
    private void target(MassMessageActivity2 act, int choice) {
        act.findViewById(R.id.to_mode_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void check(MassMessageActivity2 act, long tag) {
        ViewGroup rows = act.findViewById(R.id.cb_rows_ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View box = ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
            // Each row's check box carries the id of the group, employee or reservation it stands
            // for.
            if (box instanceof LongTagCheckBox && ((LongTagCheckBox) box).tag == tag) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + tag);
    }

    private String count(MassMessageActivity2 act) {
        return ((TextView) act.findViewById(R.id.msgsnum_tv)).getText().toString();
    }

    @Test
    public void aReservationGroupAndAWeekSendOneTextToEachNumber() {
        MassMessageActivity2 act = open();
        target(act, R.id.btn_grpmsg_mode_rsvgrp);
        check(act, group);
        // Bob's number is too short, Dan is in another group, Eve's appointment is after the week
        assertEquals("2", count(act));
        // Anna and Carl both come in through the group's appointments of the week.
        assertEquals(Arrays.asList(anna, carl), act.items);

        act.findViewById(R.id.send_btn).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The numbers are joined with commas in the order of the recipient list.
        assertEquals("smsto:+48111222333,+48444555666", sms.getDataString());
        assertEquals("Hello , Android Application", sms.getStringExtra("sms_body"));
    }

    @Test
    public void customerGroupsEmployeesAndReservationsCollectTheirOwnRecipients() {
        MassMessageActivity2 act = open();
        // customer groups (the screen opens on them): the group's customers with a usable number
        check(act, group);
        // Customer groups ignore the period, so Eve counts. Bob's number is too short, so he is
        // left out.
        assertEquals(Arrays.asList(anna, eve), act.items);

        target(act, R.id.btn_grpmsg_mode_employee);
        check(act, employee);
        assertEquals("1", count(act));
        // The appointment of Desk A on the 11th holds Anna and Bob, and Bob's number drops out.
        // The one on the 20th lies outside the week.
        assertEquals(Arrays.asList(anna), act.items);

        target(act, R.id.btn_grpmsg_mode_rsvdate);
        // Here the tag is the reservation id, so only rsv2's people are listed.
        check(act, rsv2);
        assertEquals(Arrays.asList(anna, carl), act.items);
    }

    private String lastMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text1)).getText().toString();
    }

    @Test
    public void aChoiceThatFindsNobodyOrAPhoneThatCannotTextSaysSo() {
        MassMessageActivity2 act = open();
        target(act, R.id.btn_grpmsg_mode_rsvgrp);
        // a seeded group: its demo appointments lie around today, none in the week of 2031
        check(act, 1);
        assertEquals("0", count(act));

        act.findViewById(R.id.send_btn).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.text_setMsgAndTargets), lastMessage());

        check(act, group);
        // Once the phone cannot send SMS, sending is refused with a warning even though recipients
        // exist.
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsSmsCapable(false);
        act.findViewById(R.id.send_btn).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.text_noGsm_warn), lastMessage());
    }
}
