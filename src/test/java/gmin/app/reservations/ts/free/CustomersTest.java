package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.WindowManagerGlobal;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    Application app;
    SQLiteDatabase db;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        db = StartTest.seedTables(app).getReadableDatabase();
    }

    /**
     * Reads column 0 of the first row, so any single-value query works here, not only COUNT. The
     * query must return at least one row.
     */
    static long count(SQLiteDatabase db, String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    long customers(String surname) {
        return count(db, "SELECT COUNT(*) FROM " + app.getString(R.string.db_tbl_user) + " WHERE "
                + app.getString(R.string.tc_user_surname) + " = ?", surname);
    }

    /**
     * Goes through count, which reads the first row's first column. If several customers share the
     * surname, the first row returned wins.
     */
    long customerId(String surname) {
        return count(db, "SELECT _id FROM " + app.getString(R.string.db_tbl_user) + " WHERE "
                + app.getString(R.string.tc_user_surname) + " = ?", surname);
    }

    /** The view with that id in any window (activity, popup, dialog) shown now, the latest first. */
    static View shown(int id) {
        // Works on a copy of the window manager's live root list. Walking it from the end puts the
        // newest window first, so a dialog's ok_btn is found before the form's ok_btn under it.
        List<View> roots = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // isShown skips views in hidden or closed windows that still carry the same id.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view shown with id " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    static void click(int id) {
        shown(id).performClick();
        // Runs the work the click posted (menus, dialogs, results) before the next step looks at
        // the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen that the activity asked for, with the intent it built. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent, so each started screen can be followed once.
        // Where the intent is needed again for receiveResult, it is peeked before following.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** The customer form as a user fills it in and saves it; returns whether the form closed. */
    static boolean fillAndSave(CreateUserActivity form, String surname, String name, String tel) {
        ((EditText) form.findViewById(R.id.first_name)).setText(surname);
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.tel_no)).setText(tel);
        form.findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        // true only when the form called finish(); a rejected input leaves it open.
        return form.isFinishing();
    }

    static List<String> rows(CustomersActivity list) {
        List<String> out = new ArrayList<>();
        LinearLayout rows = list.findViewById(R.id.customerRows_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            // Child 1 of each row holds the text "surname name  /  tel".
            out.add(((TextView) row.getChildAt(1)).getText().toString());
        }
        return out;
    }

    @Test
    public void customersAreAddedEditedFilteredAndDeleted() {
        CustomersActivity list = Robolectric.buildActivity(CustomersActivity.class,
                new Intent(app, CustomersActivity.class)).setup().get();
        // The seeded tables already list customers, so row counts below are relative to this
        // number.
        int seeded = rows(list).size();

        // two new customers; an empty name keeps the form open and stores nothing
        list.findViewById(R.id.add_new_btn).performClick();
        Intent addIntent = shadowOf(list).peekNextStartedActivity();
        CreateUserActivity form = follow(list, CreateUserActivity.class).get();
        assertFalse(fillAndSave(form, "", "", "555"));
        assertTrue(fillAndSave(form, "Zorro", "Anna", "555101"));
        // Hands the form's result to the list as onActivityResult would, so the list reloads its
        // rows.
        shadowOf(list).receiveResult(addIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        list.findViewById(R.id.add_new_btn).performClick();
        form = follow(list, CreateUserActivity.class).get();
        assertTrue(fillAndSave(form, "Quist", "Bert", "555202"));
        shadowOf(list).receiveResult(addIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(1, customers("Zorro"));
        assertEquals(1, customers("Quist"));
        // Each save adds exactly one row; the rejected empty save adds none.
        assertEquals(seeded + 2, rows(list).size());

        // the filter finds them by name or phone
        ((EditText) list.findViewById(R.id.cu_filter_input)).setText("zorr");
        // "zorr" matches "Zorro", so the filter ignores case.
        assertEquals(List.of("Zorro Anna  /  555101"), rows(list));
        ((EditText) list.findViewById(R.id.cu_filter_input)).setText("555202");
        assertEquals(List.of("Quist Bert  /  555202"), rows(list));

        // edit through the row menu
        ((ViewGroup) ((LinearLayout) list.findViewById(R.id.customerRows_layout)).getChildAt(0)).performClick();
        click(R.id.edit_btn);
        form = follow(list, CreateUserActivity.class).get();
        assertEquals("Quist", ((EditText) form.findViewById(R.id.first_name)).getText().toString());
        ((EditText) form.findViewById(R.id.first_name)).setText("");
        assertTrue(fillAndSave(form, "Quistorp", "Bert", "555203"));
        assertEquals(0, customers("Quist"));
        assertEquals(1, customers("Quistorp"));

        // delete, after the confirmation
        long zorro = customerId("Zorro");
        // Opens the form for an existing customer through the "user_db_id" extra.
        form = Robolectric.buildActivity(CreateUserActivity.class,
                new Intent(app, CreateUserActivity.class).putExtra("user_db_id", zorro)).setup().get();
        click(R.id.ft_menu);
        click(R.id.delete_btn);
        // The confirmation dialog has its own ok_btn, so the lookup goes through the dialog, not
        // the form.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        assertEquals(0, customers("Zorro"));
    }

    /** Waits (bounded) for the contacts task, then returns the names that the import list offers. */
    static List<String> offered(PhoneContactsListAct screen) throws InterruptedException {
        // Waits at most 100 × 50 ms = 5 s while the progress overlay is shown, then reads whatever
        // rows exist.
        for (int i = 0; i < 100 && screen.findViewById(R.id.running_circle_progress_rl).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<String> names = new ArrayList<>();
        LinearLayout rows = screen.findViewById(R.id.data_rows_ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = ((ViewGroup) rows.getChildAt(i)).getChildAt(1);
            // Only contact rows carry a content description; the select-all header row has none
            // and is not counted.
            if (name.getContentDescription() != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    /** Ticks a box as a user taps it: only a box shown with a size can be tapped. */
    static void tick(View box) {
        // performClick would toggle even a box that was never laid out. The size check keeps the
        // test to boxes a user could really tap.
        assertTrue("a box to tap", box instanceof CheckBox && box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
        box.performClick();
        assertTrue(((CheckBox) box).isChecked());
    }

    /** Ticks the box of the given row of the import list, presses OK and waits (bounded) for the import. */
    static void importRow(PhoneContactsListAct screen, int row) throws InterruptedException {
        tick(((ViewGroup) ((LinearLayout) screen.findViewById(R.id.data_rows_ll)).getChildAt(row)).getChildAt(0));
        screen.findViewById(R.id.ok_btn).performClick();
        // Waits at most 5 s for the import to finish the screen; callers assert isFinishing
        // themselves.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void phoneContactsAreImportedOnceAndNotOfferedAgain() throws Exception {
        // Without these permissions the contacts task has nothing to read.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        PhoneBookProvider book = PhoneBookProvider.install();
        // Kept to check that the stored customer points back at this phone book entry.
        long ann = book.add("Lee Ann Marie", "555301");
        book.add("Roe Bob", "555302");
        CustomersActivity list = Robolectric.buildActivity(CustomersActivity.class,
                new Intent(app, CustomersActivity.class)).setup().get();

        click(R.id.ft_menu);
        click(R.id.import_btn);
        PhoneContactsListAct screen = follow(list, PhoneContactsListAct.class).get();
        assertEquals(List.of("Lee Ann Marie", "Roe Bob"), offered(screen));
        // Row 0 is the select-all header, so row 1 is the first contact, "Lee Ann Marie".
        importRow(screen, 1);
        assertTrue(screen.isFinishing());
        // the first word of the name is the surname; the contact stays linked by its id
        assertEquals(1, customers("Lee"));
        assertEquals(ann, count(db, "SELECT " + app.getString(R.string.tc_user_phonebook_id) + " FROM "
                + app.getString(R.string.db_tbl_user) + " WHERE " + app.getString(R.string.tc_user_name)
                + " = 'Ann Marie' AND " + app.getString(R.string.tc_user_tel_no) + " = '555301'"));

        // The menu is still open, so import_btn is shown without clicking ft_menu again. shown
        // would fail otherwise.
        click(R.id.import_btn);
        screen = follow(list, PhoneContactsListAct.class).get();
        // An imported contact is no longer offered.
        assertEquals(List.of("Roe Bob"), offered(screen));
        // select all (the header box) imports the rest and nothing else
        long all = count(db, "SELECT COUNT(*) FROM " + app.getString(R.string.db_tbl_user));
        // Only one contact is left, so ticking the header imports exactly one row.
        importRow(screen, 0);
        assertEquals(all + 1, count(db, "SELECT COUNT(*) FROM " + app.getString(R.string.db_tbl_user)));
        assertEquals(1, customers("Roe"));
    }

    @Test
    public void aContactWhoseAddressHasNoStreetIsImported() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        long id = PhoneBookProvider.install().add("Lee Ann", "555301");
        android.content.ContentValues postal = new android.content.ContentValues();
        postal.put("raw_contact_id", id);
        postal.put("mimetype", android.provider.ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
        // data7 is the city column of StructuredPostal. The address has a city but no street.
        postal.put("data7", "Krakow");
        app.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, postal);
        CustomersActivity list = Robolectric.buildActivity(CustomersActivity.class,
                new Intent(app, CustomersActivity.class)).setup().get();

        click(R.id.ft_menu);
        click(R.id.import_btn);
        PhoneContactsListAct screen = follow(list, PhoneContactsListAct.class).get();
        assertEquals(List.of("Lee Ann"), offered(screen));
        // Row 1 is the only contact, under the header row.
        importRow(screen, 1);
        assertEquals(1, customers("Lee"));
    }

    @Test
    public void deletingACustomerRemovesItsFilesAndItsPhoneBookEntryOnlyWhenConfirmed() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        PhoneBookProvider.install();
        // a new customer copied to the phone book
        CreateUserActivity form = Robolectric.buildActivity(CreateUserActivity.class,
                new Intent(app, CreateUserActivity.class).putExtra("user_db_id", -1)).setup().get();
        ((CheckBox) form.findViewById(R.id.chk_cp_to_phone)).setChecked(true);
        assertTrue(fillAndSave(form, "Lee", "Ann", "555301"));
        long id = customerId("Lee");
        // A phone book id above 0 means the customer is linked to a phone book entry.
        String contacts = "SELECT COUNT(*) FROM " + app.getString(R.string.db_tbl_user) + " u WHERE u._id = " + id
                + " AND u." + app.getString(R.string.tc_user_phonebook_id) + " > 0";
        assertEquals(1, count(db, contacts));
        android.database.Cursor book = app.getContentResolver().query(android.provider.ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        assertEquals(1, book.getCount());
        book.close();
        // one file of the customer
        java.io.File dir = new java.io.File(AppDatabaseSetup.loadConfig(app).getAsString(app.getString(R.string.app_cfg_param_bcp_path))
                + "/" + app.getString(R.string.photo_dir));
        // The photo lives in the photo folder under the configured backup path; deleting the
        // customer must remove it.
        dir.mkdirs();
        java.io.File photo = new java.io.File(dir, "lee.jpg");
        assertTrue(photo.createNewFile());
        android.content.ContentValues file = new android.content.ContentValues();
        file.put(app.getString(R.string.tc_cufile_pid), id);
        file.put(app.getString(R.string.tc_cufile_p_type), 101);
        file.put(app.getString(R.string.tc_cufile_fname), "lee.jpg");
        file.put(app.getString(R.string.tc_cufile_f_type), 1);
        new DbHelper(app).getWritableDatabase().insert(app.getString(R.string.db_tbl_cufile), null, file);

        form = Robolectric.buildActivity(CreateUserActivity.class,
                new Intent(app, CreateUserActivity.class).putExtra("user_db_id", id)).setup().get();
        // cancel keeps everything
        click(R.id.ft_menu);
        click(R.id.delete_btn);
        // Cancel must leave the customer, its file row and its phone book entry untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());
        assertEquals(1, customers("Lee"));

        // The menu stays open after the cancel, so delete_btn is still shown.
        click(R.id.delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        assertEquals(0, customers("Lee"));
        assertEquals(0, count(db, "SELECT COUNT(*) FROM " + app.getString(R.string.db_tbl_cufile) + " WHERE "
                + app.getString(R.string.tc_cufile_pid) + " = " + id));
        assertFalse(photo.exists());
        book = app.getContentResolver().query(android.provider.ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        assertEquals(0, book.getCount());
        book.close();
    }

    /** Opens the row menu of the only customer the filter leaves and clicks one of its buttons. */
    static Intent action(CustomersActivity list, int button) {
        ((ViewGroup) ((LinearLayout) list.findViewById(R.id.customerRows_layout)).getChildAt(0)).performClick();
        click(button);
        // Consumes the intent, so each action returns the intent of its own button.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void contactActionsEndAtTheIntentsHandedToOtherApps() {
        android.content.pm.ResolveInfo dialer = new android.content.pm.ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dial";
        // Makes the dial intent resolvable to a dialer app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:555101")), dialer);
        android.content.pm.PackageInfo whatsApp = new android.content.pm.PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers the chat app's package as installed.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        CustomersActivity list = Robolectric.buildActivity(CustomersActivity.class,
                new Intent(app, CustomersActivity.class)).setup().get();
        list.findViewById(R.id.add_new_btn).performClick();
        CreateUserActivity form = follow(list, CreateUserActivity.class).get();
        ((EditText) form.findViewById(R.id.email)).setText("anna@zorro.example");
        assertTrue(fillAndSave(form, "Zorro", "Anna", "555101"));
        ((EditText) list.findViewById(R.id.cu_filter_input)).setText("zorro");

        // e-mail: a chooser over the message of the simple template
        Intent chooser = action(list, R.id.email_btn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("anna@zorro.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hello Zorro, Android Application", mail.getStringExtra(Intent.EXTRA_TEXT));
        // SMS and call
        Intent sms = action(list, R.id.sms_btn);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:555101", sms.getDataString());
        assertEquals("Hello Zorro, Android Application", sms.getStringExtra("sms_body"));
        Intent call = action(list, R.id.call_btn);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:555101", call.getDataString());
        // WhatsApp
        Intent chat = action(list, R.id.whatsapp_btn);
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=555101", chat.getDataString());

        // a phone number from the call-log companion app, in the form of a new customer
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(new android.content.ComponentName(
                app.getString(R.string.libcalllog_pkg), app.getString(R.string.libcalllog_clist_srvc)));
        list.findViewById(R.id.add_new_btn).performClick();
        form = follow(list, CreateUserActivity.class).get();
        form.findViewById(R.id.tel_no).requestFocus();
        click(R.id.from_calllog_btn);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(app.getString(R.string.libcalllog_clist_act), pick.getComponent().getClassName());
        // The picker returns the number in the "cn" extra.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cn", "555777"));
        assertEquals("555777", ((EditText) form.findViewById(R.id.tel_no)).getText().toString());
    }

    @Test
    public void theNoteIsSearchedLineByLine() {
        // Takes the seeded customer with the lowest id.
        long customer = count(db, "SELECT MIN(_id) FROM " + app.getString(R.string.db_tbl_user));
        CreateUserActivity form = Robolectric.buildActivity(CreateUserActivity.class,
                new Intent(app, CreateUserActivity.class).putExtra("user_db_id", customer)).setup().get();
        ((EditText) form.findViewById(R.id.note)).setText("red car\nblue bike\nred bike");
        form.findViewById(R.id.ico_search_text).performClick();
        SearchTextAct search = follow(form, SearchTextAct.class).get();
        ((EditText) search.findViewById(R.id.pattern_etv)).setText("Red");
        // "Red" matches "red car" and "red bike" but not "blue bike": 2 matching lines, case
        // ignored.
        assertEquals("2", ((TextView) search.findViewById(R.id.match_cnt_tv)).getText().toString());
        search.findViewById(R.id.ico_arrow_down).performClick();
        // The index starts at 0, so one step down gives 1.
        assertEquals(1, search.currentMatchIndex);
        search.findViewById(R.id.cancel_btn).performClick();
        assertTrue(search.isFinishing());
    }
}
