/*
 * Handles the buttons of the title and description editor, with the mode given at construction
 * choosing the action. Modes 1 and 2 stamp the current date and time, in the device's date and
 * time formats, onto the end of the title or the description. Mode 0 appends a dashed separator
 * line to the description. Mode 3 saves both trimmed fields when a record is set, either into the
 * matching file row or into the row with that _id in tableName, then finishes. Any other mode just
 * closes.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import gmin.app.reservations.ts.free.EditDescrTextAct;
import gmin.app.reservations.ts.free.R;

import java.text.DateFormat;
import java.util.Date;

public final class DescrEditClick implements View.OnClickListener {
    public final EditDescrTextAct aAct;
    public final int mode;
    public DescrEditClick(EditDescrTextAct act, int operation) {
        mode = operation;
        aAct = act;
    }

    @Override
    public void onClick(View buttonCl) {
        final DbHelper dbHelper_;
        switch (mode) {
            case 1:
                // Appends text shaped like " * <date>  <time> *  " after whatever the title
                // already holds, leaving the existing text in place.
                DateFormat dtFormat = android.text.format.DateFormat.getDateFormat(aAct.activity.getApplicationContext());
                DateFormat tmFormat = android.text.format.DateFormat.getTimeFormat(aAct.activity.getApplicationContext());
                ((EditText) aAct.findViewById(R.id.title_etv)).append(" * " +
                        dtFormat.format(new Date()) + "  " +
                        tmFormat.format(new Date()) + " *  ");
                break;
            case 2:
                // Same stamp as mode 1, but written into the description field.
                DateFormat dtFormat_ = android.text.format.DateFormat.getDateFormat(aAct.activity.getApplicationContext());
                DateFormat tmFormat_ = android.text.format.DateFormat.getTimeFormat(aAct.activity.getApplicationContext());
                ((EditText) aAct.findViewById(R.id.descr_etv)).append(" * " +
                        dtFormat_.format(new Date()) + "  " +
                        tmFormat_.format(new Date()) + " *  ");
                break;

            case 3:
                int res_ = EditDescrTextAct.ZERO;
                final Intent intent1 = new Intent();
                // A recordId below 0 means there is no record to save, so nothing is written and
                // the caller gets CANCELED.
                if (aAct.recordId > -1) {
                    Context ctx = aAct.activity;

                    ContentValues cv = new ContentValues();
                    cv.put(aAct.titleColumn, ((EditText) aAct.findViewById(R.id.title_etv)).getText().toString().trim());
                    cv.put(aAct.descrColumn, ((EditText) aAct.findViewById(R.id.descr_etv)).getText().toString().trim());

                    // The file table's row is matched by its type and name; other tables are
                    // written with cv by the record's _id.
                    if (aAct.tableName.equals(aAct.getResources().getString(R.string.db_tbl_cufile))) {
                        dbHelper_ = aAct.dbHelper;
                        long mId = aAct.recordId;
                        String whereVal_1 = ((EditText) aAct.findViewById(R.id.title_etv)).getText().toString().trim();
                        String whereVal_2 = ((EditText) aAct.findViewById(R.id.descr_etv)).getText().toString().trim();

                        // the file row is matched by its type and name
                        String fileTable = ctx.getString(R.string.db_tbl_cufile);
                        // The current name and type are read by id and then used as the WHERE
                        // values, so every file row sharing that type and name gets the new title
                        // and description.
                        ContentValues fileValues = AppUtils.getFileValues(mId, ctx, dbHelper_);
                        String fileName = fileValues.getAsString(ctx.getString(R.string.tc_cufile_fname));
                        int fileType = fileValues.getAsInteger(ctx.getString(R.string.tc_cufile_f_type));
                        String whereToSelect = ctx.getString(R.string.tc_cufile_f_type) + " = ? AND "
                                + ctx.getString(R.string.tc_cufile_fname) + " = ?";
                        ContentValues values = new ContentValues();
                        // Only title and descr change, so the name and type used to select the row
                        // stay as they were.
                        values.put(ctx.getString(R.string.tc_cufile_title), whereVal_1);
                        values.put(ctx.getString(R.string.tc_cufile_descr), whereVal_2);
                        dbHelper_.getWritableDatabase().update(fileTable, values,
                                whereToSelect, new String[]{"" + fileType, fileName});
                    } else {
                        // Other tables take both fields, keyed by the record's _id.
                        aAct.dbHelper.getWritableDatabase().update(aAct.tableName, cv, "_id = ?", new String[]{"" + aAct.recordId});
                    }
                    // intent1 carries no extras; only the result code tells the caller what
                    // happened.
                    aAct.setResult(Activity.RESULT_OK, intent1);
                } else {
                    aAct.setResult(Activity.RESULT_CANCELED, intent1);
                }

                // When a record was saved the caller gets an OK result.
                aAct.finish();
                break;

            default: // cancel
                // No result is set here, so the caller sees the activity's default result,
                // CANCELED unless it was set earlier.
                aAct.finish();
                break;
            // The separator is put on its own line by the newlines before and after the dashes.
            case 0: // insert dash
                ((EditText) aAct.findViewById(R.id.descr_etv)).append("\n------\n");
                break;
        }
    }
}
