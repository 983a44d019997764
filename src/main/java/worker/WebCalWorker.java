package worker;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Calendar;
import java.util.Locale;

import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;

/**
 * Builds the web calendar file and sends it with the service's upload. The action picks what
 * goes in: "GDC" the company data, "GDG" the calendar grid (the reservations from today on,
 * labelled as the web calendar label type says), "GDA" both, "CCD" an empty calendar that clears
 * the published one (lbr = 1). The upload result goes out as the service's upload status; a
 * successful upload stores its time, so the data no longer counts as pending.
 *
 * File format, one record per line, fields split by '|':
 * "co|name|description|tel|e-mail|lat|lng", "emp|id|name",
 * "rsv|yyyy-mm-dd|hh:mm|hh:mm|employee id|label", and a first line "#solmemex|action|lbr".
 */
public final class WebCalWorker extends Thread {

    /** Days of reservations that go into the grid, counted from today. */
    public static final int GRID_DAYS = 92;

    public final SrvcSolmeMex service;
    public final Context context;
    public final String action;
    public final int lbr;

    public WebCalWorker(SrvcSolmeMex service, Context context, String action, int lbr) {
        this.service = service;
        this.context = context;
        // A null action is treated as "GDA", so both the company data and the grid are sent.
        this.action = action == null ? "GDA" : action;
        this.lbr = lbr;
    }

    /**
     * Turns null into "" and replaces '|' with '/' and line breaks with spaces, so a value can
     * neither split a field nor start a new record: "A|B\nC" becomes "A/B C".
     */
    private static String clean(String s) {
        return s == null ? "" : s.replace('|', '/').replace('\n', ' ').replace('\r', ' ');
    }

    private String cfg(int res) {
        return clean(AppDatabaseSetup.getConfigValue(context, context.getString(res)));
    }

    @Override
    public void run() {
        // Any other action, such as "CCD", writes only the header line, which gives an empty
        // calendar.
        boolean withCo = action.equals("GDC") || action.equals("GDA");
        boolean withGrid = action.equals("GDG") || action.equals("GDA");
        int rc;
        // The file sits in the cache directory and is deleted below whatever the upload returns.
        File out = new File(context.getCacheDir(), "webcal_" + System.currentTimeMillis() + ".txt");
        try {
            // UTF-8 is named so the file does not depend on the platform's default charset.
            Writer w = new OutputStreamWriter(new FileOutputStream(out), "UTF-8");
            w.write("#solmemex|" + action + "|" + lbr + "\n");
            if (withCo) {
                w.write("co|" + cfg(R.string.appCfg_solmeMex_coName) + "|" + cfg(R.string.appCfg_solmeMex_coDescr) + "|"
                        + cfg(R.string.appCfg_solmeMex_coTel) + "|" + cfg(R.string.appCfg_solmeMex_coEma) + "|"
                        + cfg(R.string.appCfg_solmeMex_coLocLat) + "|" + cfg(R.string.appCfg_solmeMex_coLocLng) + "\n");
            }
            if (withGrid) {
                writeGrid(w);
            }
            // Closed before the upload so every buffered line is in the file that is sent.
            w.close();
            rc = service.uploadFile(out.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, while writing or inside the upload, is reported as code 102.
            rc = 102;
        }
        out.delete();

        // Times are stored only after a successful upload, each only for the part sent: "GDC"
        // leaves the grid pending, and "CCD" stores neither.
        if (rc == SrvcSolmeMex.RESULT_OK) {
            long now = System.currentTimeMillis();
            android.content.SharedPreferences.Editor ed = context
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            if (withCo)
                ed.putLong(context.getString(R.string.shPref_lastCoDataUpload4SolmeMex_ts), now);
            if (withGrid)
                ed.putLong(context.getString(R.string.shPref_lastGridDataUpload4SolmeMex_ts), now);
            // commit writes synchronously, so the times are saved before the status goes out.
            ed.commit();
        }
        service.sendUploadStatus(rc);
    }

    private void writeGrid(Writer w) throws java.io.IOException {
        DbHelper dbHelper = new DbHelper(context);
        try {
            Cursor c = dbHelper.getReadableDatabase().query(context.getString(R.string.tbl_employee),
                    new String[]{"_id", context.getString(R.string.tc_emp_name)}, null, null, null, null, "_id");
            while (c.moveToNext()) {
                w.write("emp|" + c.getLong(0) + "|" + clean(c.getString(1)) + "\n");
            }
            c.close();

            String labelType = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_solmeMex_labelType));
            Calendar from = Calendar.getInstance();
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            from.set(Calendar.MILLISECOND, 0);
            Calendar to = (Calendar) from.clone();
            // From 10 March this gives 10 June 00:00, the first moment outside the window.
            to.add(Calendar.DAY_OF_MONTH, GRID_DAYS);

            // The order of these columns fixes the cursor indexes used below and in label(), so
            // they must change together.
            String[] cols = {"_id", context.getString(R.string.tc_rsv_year), context.getString(R.string.tc_rsv_month),
                    context.getString(R.string.tc_rsv_day), context.getString(R.string.tc_rsv_hour),
                    context.getString(R.string.tc_rsv_minute), context.getString(R.string.tc_rsv_end_hour),
                    context.getString(R.string.tc_rsv_end_minute), context.getString(R.string.tc_rsv_emp_id),
                    context.getString(R.string.tc_rsv_title), context.getString(R.string.tc_rsv_grp_id),
                    context.getString(R.string.tc_rsv_persons_list)};
            String selection = context.getString(R.string.tc_rsv_state) + " = ?";
            // Only reservations in the OK state are read. The date filter runs in the loop because
            // the date is kept in separate columns.
            String[] args = {"" + context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK)};
            c = dbHelper.getReadableDatabase().query(context.getString(R.string.db_tbl_reservation), cols, selection,
                    args, null, null, null, null);
            Calendar day = Calendar.getInstance();
            while (c.moveToNext()) {
                // Clearing drops the previous row and the current time, so seconds and
                // milliseconds are 0. The month column is 0-based as Calendar expects, hence the
                // +1 when written.
                day.clear();
                day.set(c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5));
                // The window is half-open and tests the start only: today 00:00 is kept, the end
                // bound is skipped.
                if (day.before(from) || !day.before(to))
                    continue;
                String label = label(labelType, c);
                // Locale.US keeps the digits ASCII in any device language.
                w.write(String.format(Locale.US, "rsv|%04d-%02d-%02d|%02d:%02d|%02d:%02d|%d|%s\n",
                        c.getInt(1), c.getInt(2) + 1, c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6),
                        c.getInt(7), c.getLong(8), clean(label)));
            }
            c.close();
        } finally {
            dbHelper.close();
        }
    }

    /** The text a published reservation shows, by the web calendar's label type. */
    private String label(String labelType, Cursor c) {
        // With no label type, or one not matched below, the label is empty.
        if (labelType == null)
            return "";
        if (labelType.equals(context.getString(R.string.solmeMex_labelType_ID)))
            return "" + c.getLong(0);
        if (labelType.equals(context.getString(R.string.solmeMex_labelType_TITLE)))
            return c.getString(9);
        if (labelType.equals(context.getString(R.string.solmeMex_labelType_GRP)))
            return groupName(c.getLong(10));
        if (labelType.equals(context.getString(R.string.solmeMex_labelType_CU_INITIALS)))
            return initials(c.getString(11));
        // the default label shows only that the time is taken
        return "";
    }

    /**
     * Each call opens its own helper. A group id with no row gives "".
     */
    private String groupName(long groupId) {
        DbHelper dbHelper = new DbHelper(context);
        try {
            Cursor c = dbHelper.getReadableDatabase().query(context.getString(R.string.db_tbl_cugrp),
                    new String[]{context.getString(R.string.tc_cugrp_name)}, "_id = ?", new String[]{"" + groupId},
                    null, null, null);
            String name = c.moveToFirst() ? c.getString(0) : "";
            c.close();
            return name;
        } finally {
            dbHelper.close();
        }
    }

    /** Initials of the first person of a persons list ("id,id,..."). */
    private String initials(String personsList) {
        if (personsList == null || personsList.trim().isEmpty())
            return "";
        // Only the first entry counts: " 12, 7" gives "12".
        String first = personsList.split(",")[0].trim();
        DbHelper dbHelper = new DbHelper(context);
        try {
            Cursor c = dbHelper.getReadableDatabase().query(context.getString(R.string.db_tbl_user),
                    new String[]{context.getString(R.string.tc_user_name), context.getString(R.string.tc_user_surname)},
                    "_id = ?", new String[]{first}, null, null, null);
            String s = "";
            if (c.moveToFirst()) {
                String n = c.getString(0);
                String sn = c.getString(1);
                // A null or empty part adds nothing: name "ab" and surname "cd" give "AC", and
                // with no surname just "A".
                s = (n == null || n.isEmpty() ? "" : n.substring(0, 1)) + (sn == null || sn.isEmpty() ? "" : sn.substring(0, 1));
            }
            c.close();
            return s.toUpperCase(Locale.getDefault());
        } finally {
            dbHelper.close();
        }
    }
}
