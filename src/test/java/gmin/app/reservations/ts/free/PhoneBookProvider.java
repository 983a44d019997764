package gmin.app.reservations.ts.free;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * The host's phone book for tests and runs (Robolectric has no contacts provider): the part of
 * ContactsContract that the app reads and writes, kept in an in-memory database. One raw contact per
 * contact, so a contact id equals its raw contact id.
 */
public class PhoneBookProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers the provider under ContactsContract.AUTHORITY and returns it. */
    public static PhoneBookProvider install() {
        // Registering under the contacts authority sends the app's ContactsContract resolver calls
        // here.
        return Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
    }

    /** Adds a contact with a display name and a phone number, as a user would; returns its id. */
    public long add(String displayName, String phone) {
        ContentValues raw = new ContentValues();
        raw.putNull("account_type");
        // Inserting a raw contact also sets its contact_id to its own id, which keeps contact id
        // equal to raw contact id.
        long id = ContentUris.parseId(insert(ContactsContract.RawContacts.CONTENT_URI, raw));
        ContentValues name = new ContentValues();
        name.put("raw_contact_id", id);
        name.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // data1 holds the display name for a name row and the number for a phone row.
        name.put("data1", displayName);
        insert(ContactsContract.Data.CONTENT_URI, name);
        ContentValues tel = new ContentValues();
        tel.put("raw_contact_id", id);
        tel.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        tel.put("data1", phone);
        insert(ContactsContract.Data.CONTENT_URI, tel);
        return id;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so the phone book is lost with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_type TEXT, account_name TEXT)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT");
        // data1 to data15 mirror the generic data columns of ContactsContract.
        for (int i = 1; i <= 15; i++) {
            data.append(", data").append(i).append(" TEXT");
        }
        db.execSQL(data.append(")").toString());
        // display_name and has_phone_number (1 or 0 from EXISTS) are derived from the data rows,
        // so they only change through data inserts.
        db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, (SELECT data1 FROM data d WHERE d.contact_id = r._id"
                + " AND d.mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                + "') AS display_name, EXISTS (SELECT 1 FROM data d WHERE d.contact_id = r._id AND d.mimetype = '"
                + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM raw_contacts r");
        // The join lets data queries project display_name as the platform's data URIs allow.
        db.execSQL("CREATE VIEW data_view AS SELECT d.*, c.display_name AS display_name FROM data d"
                + " JOIN contacts c ON c._id = d.contact_id");
        return true;
    }

    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        // A URI without a path gives "", which falls through to the data view.
        return path.isEmpty() ? "" : path.get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        switch (table(uri)) {
            case "contacts":
                return db.query("contacts", projection, selection, args, null, null, sortOrder);
            case "raw_contacts":
                return db.query("raw_contacts", projection, selection, args, null, null, sortOrder);
            default:
                // Phone.CONTENT_URI has no table of its own, so data rows are narrowed to phone
                // rows. The caller's selection is parenthesized so an OR in it cannot escape the
                // AND.
                if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                    String phones = "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
                    selection = selection == null ? phones : "(" + selection + ") AND " + phones;
                }
                return db.query("data_view", projection, selection, args, null, null, sortOrder);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri).equals("raw_contacts")) {
            long id = db.insert("raw_contacts", null, values);
            ContentValues cv = new ContentValues();
            cv.put("contact_id", id);
            db.update("raw_contacts", cv, "_id = ?", new String[]{"" + id});
            return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
        }
        ContentValues row = new ContentValues(values);
        // contact_id is copied from raw_contact_id, and stays null when raw_contact_id is absent.
        row.put("contact_id", values.getAsLong("raw_contact_id"));
        return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, db.insert("data", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Any URI other than raw_contacts, contacts included, updates the data table.
        return db.update(table(uri).equals("raw_contacts") ? "raw_contacts" : "data", values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (table(uri).equals("raw_contacts")) {
            // The matching ids are read before the raw contacts are deleted, since the selection
            // matches nothing afterwards. Their data rows go first.
            Cursor gone = db.query("raw_contacts", new String[]{"_id"}, selection, args, null, null, null);
            while (gone.moveToNext()) {
                db.delete("data", "raw_contact_id = ?", new String[]{gone.getString(0)});
            }
            gone.close();
            return db.delete("raw_contacts", selection, args);
        }
        return db.delete("data", selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
