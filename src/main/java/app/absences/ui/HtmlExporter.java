package app.absences.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import androidx.core.content.FileProvider;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import gmin.app.lib.modcsappcommon.ActHtmlViewerCL;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rpt.SelRsvItems4rptDlg;

/**
 * Writes the app's reports as files into the backup folder (config app_cfg_param_bcp_path): the
 * reservations of a period, of a customer, of a text search, of a group or of a work station, the
 * to-do list, and a CSV of the reservations. The HTML reports open in the HTML viewer
 * (ActHtmlViewerCL, extra "fp" = the file's content URI), which shares and prints them.
 */
public final class HtmlExporter {

    private HtmlExporter() {
    }

    // ------------------------------------------------------------------ reports

    /**
     * The reservations report of SelRsvItems4rptDlg: the reservations from `from` to `to`
     * (of one work station, or of all when employeeId is -1), with the details chosen in the
     * dialog (stored in the preferences). Returns the path of the written file.
     */
    public static String exportHtml(Activity activity, DbHelper dbHelper, AppDatabaseSetup setup, long employeeId,
                                    Calendar from, Calendar to) throws Exception {
        String where = null;
        String[] args = null;
        if (employeeId != -1L) {
            where = activity.getString(R.string.tc_rsv_emp_id) + " = ?";
            args = new String[]{"" + employeeId};
        }
        ArrayList<ContentValues> rows = queryReservations(activity, dbHelper, from, to, where, args);
        String title = activity.getString(R.string.app_name) + "  " + formatDay(from) + " - " + formatDay(to);
        String fileName = "rsv-" + fileDate(from) + "-" + fileDate(to) + ".html";
        String html = reservationsPage(activity, dbHelper, title, rows, reportOptions(activity));
        String path = writeFile(backupDir(activity), fileName, html);
        openViewer(activity, path, title);
        return path;
    }

    /**
     * The reservations found by a search screen, saved under fileName in dir: mode 0 the
     * reservations of the customer with the given id, any other mode the reservations whose title
     * or note contains text.
     */
    public static String export(Activity activity, DbHelper dbHelper, long id, Calendar from, Calendar to,
                                String dir, String fileName, String text, int mode) {
        String where;
        String[] args;
        if (mode == 0) {
            where = null;
            args = null;
        } else {
            String pattern = text == null ? "" : text.replace("%", "\\%").replace("_", "\\_");
            where = "(" + activity.getString(R.string.tc_rsv_title) + " LIKE ? ESCAPE '\\' OR "
                    + activity.getString(R.string.tc_rsv_note) + " LIKE ? ESCAPE '\\')";
            args = new String[]{"%" + pattern + "%", "%" + pattern + "%"};
        }
        ArrayList<ContentValues> rows = queryReservations(activity, dbHelper, from, to, where, args);
        if (mode == 0) {
            // The persons column holds an id list, so the customer is matched on the parsed list.
            ArrayList<ContentValues> customerRows = new ArrayList<>();
            for (ContentValues rsv : rows) {
                ArrayList personIds = BackupUtils.parseIdList(rsv.getAsString(activity.getString(R.string.tc_rsv_persons_list)));
                if (personIds.contains(id)) {
                    customerRows.add(rsv);
                }
            }
            rows = customerRows;
        }
        String title = (mode == 0 ? AppUtils.getUserDisplayName(2, id, activity, dbHelper) : text)
                + "  " + formatDay(from) + " - " + formatDay(to);
        return saveAndShow(activity, dir, fileName, title, reservationsPage(activity, dbHelper, title, rows, allOptions()));
    }

    /**
     * The reservations of one group from `from` to `to`, saved under fileName in dir.
     */
    public static String exportGroupReport(Activity activity, DbHelper dbHelper, long groupId, Calendar from, Calendar to,
                                           String dir, String fileName) {
        ArrayList<ContentValues> rows = queryReservations(activity, dbHelper, from, to,
                activity.getString(R.string.tc_rsv_grp_id) + " = ?", new String[]{"" + groupId});
        String groupName = "";
        ContentValues group = AppUtils.getGroupValuesById(groupId, activity, dbHelper);
        if (group != null && group.getAsString(activity.getString(R.string.tc_cugrp_name)) != null) {
            groupName = group.getAsString(activity.getString(R.string.tc_cugrp_name));
        }
        String title = groupName + "  " + formatDay(from) + " - " + formatDay(to);
        return saveAndShow(activity, dir, fileName, title, reservationsPage(activity, dbHelper, title, rows, allOptions()));
    }

    /**
     * The reservations of one work station (employee) from `from` to `to`, saved under fileName
     * in dir.
     */
    public static String exportEmployeeReport(Activity activity, DbHelper dbHelper, long employeeId, Calendar from, Calendar to,
                                              String dir, String fileName) {
        ArrayList<ContentValues> rows = queryReservations(activity, dbHelper, from, to,
                activity.getString(R.string.tc_rsv_emp_id) + " = ?", new String[]{"" + employeeId});
        String title = BackupUtils.employeeName(employeeId, activity, dbHelper) + "  " + formatDay(from) + " - " + formatDay(to);
        return saveAndShow(activity, dir, fileName, title, reservationsPage(activity, dbHelper, title, rows, allOptions()));
    }

    /**
     * The to-do list as the to-do screen shows it: viewMode 1 reservations only, 2 tasks only, 3
     * both; limitMode 5 lists everything, the others up to rangeEndMillis.
     */
    public static String exportTasks(int viewMode, int limitMode, long rangeEndMillis, Activity activity, DbHelper dbHelper) {
        String table = activity.getString(R.string.db_tbl_todotask);
        String rsvIdCol = activity.getString(R.string.tc_todotask_rsv_id);
        String dueCol = activity.getString(R.string.tc_todotask_due_ts);
        StringBuilder where = new StringBuilder("1 = 1");
        ArrayList<String> args = new ArrayList<>();
        if (viewMode == 1) {
            where.append(" AND ").append(rsvIdCol).append(" <> ?");
            args.add("-1");
        } else if (viewMode == 2) {
            where.append(" AND ").append(rsvIdCol).append(" = ?");
            args.add("-1");
        }
        if (limitMode != 5) {
            where.append(" AND ").append(dueCol).append(" <= ?");
            args.add("" + rangeEndMillis);
        }
        StringBuilder body = new StringBuilder();
        body.append("<table>\n<tr><th>").append(esc(activity.getString(R.string.text_rpt_date))).append("</th><th>")
                .append(esc(activity.getString(R.string.text_rpt_title))).append("</th><th>")
                .append(esc(activity.getString(R.string.text_rpt_description))).append("</th><th>")
                .append(esc(activity.getString(R.string.text_rpt_done))).append("</th></tr>\n");
        Cursor cursor = dbHelper.getReadableDatabase().query(table, null, where.toString(),
                args.toArray(new String[0]), null, null, dueCol);
        try {
            while (cursor != null && cursor.moveToNext()) {
                ContentValues task = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, task);
                Long rsvId = task.getAsLong(rsvIdCol);
                String taskTitle = task.getAsString(activity.getString(R.string.tc_todotask_title));
                String descr = task.getAsString(activity.getString(R.string.tc_todotask_desc));
                Calendar due = Calendar.getInstance();
                Long dueTs = task.getAsLong(dueCol);
                due.setTimeInMillis(dueTs == null ? 0L : dueTs);
                if (rsvId != null && rsvId != -1L) {
                    ContentValues rsv = BackupUtils.loadReservation(rsvId, activity, dbHelper);
                    if (rsv == null || rsv.size() == 0) {
                        continue;
                    }
                    taskTitle = rsv.getAsString(activity.getString(R.string.tc_rsv_title));
                    descr = rsv.getAsString(activity.getString(R.string.tc_rsv_note));
                    due = reservationStart(activity, rsv);
                }
                Integer done = task.getAsInteger(activity.getString(R.string.tc_todotask_done));
                body.append("<tr><td>").append(esc(BackupUtils.formatDateTime(activity, due))).append("</td><td>")
                        .append(esc(taskTitle)).append("</td><td>").append(esc(descr)).append("</td><td>")
                        .append(done != null && done == 1 ? "&#10004;" : "").append("</td></tr>\n");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        body.append("</table>\n");
        Calendar now = Calendar.getInstance();
        String title = activity.getString(R.string.text_rpt_tasks) + "  " + formatDay(now);
        String fileName = "todo-" + fileDate(now) + ".html";
        return saveAndShow(activity, backupDir(activity), fileName, title, page(title, body.toString()));
    }

    /**
     * The reservations as CSV (one line each, semicolon separated) in the backup folder, of one
     * work station or of all when employeeId is -1. inPeriod limits them to the period of the
     * report dialog (preferences appShPref_htmlDlg_from/to); otherwise all are written. Returns the
     * path of the file.
     */
    public static String export(Context context, DbHelper dbHelper, long employeeId, boolean inPeriod) throws Exception {
        Calendar from = null;
        Calendar to = null;
        if (inPeriod) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            from = Calendar.getInstance();
            from.setTimeInMillis(prefs.getLong(context.getString(R.string.appShPref_htmlDlg_from), SelRsvItems4rptDlg.htmlFromMillis));
            to = Calendar.getInstance();
            to.setTimeInMillis(prefs.getLong(context.getString(R.string.appShPref_htmlDlg_to), SelRsvItems4rptDlg.htmlToMillis));
        }
        String where = null;
        String[] args = null;
        if (employeeId != -1L) {
            where = context.getString(R.string.tc_rsv_emp_id) + " = ?";
            args = new String[]{"" + employeeId};
        }
        ArrayList<ContentValues> rows = queryReservations(context, dbHelper, from, to, where, args);
        StringBuilder csv = new StringBuilder();
        csv.append("id;date;time;end;duration;work station;title;participants;services;vehicle;note\n");
        for (ContentValues rsv : rows) {
            Calendar start = reservationStart(context, rsv);
            csv.append(rsv.getAsLong("_id")).append(';')
                    .append(csvField(formatDay(start))).append(';')
                    .append(csvField(BackupUtils.formatTime(context, intOf(context, rsv, R.string.tc_rsv_hour), intOf(context, rsv, R.string.tc_rsv_minute)))).append(';')
                    .append(csvField(BackupUtils.formatTime(context, intOf(context, rsv, R.string.tc_rsv_end_hour), intOf(context, rsv, R.string.tc_rsv_end_minute)))).append(';')
                    .append(durationMinutes(context, rsv)).append(';')
                    .append(csvField(BackupUtils.employeeName(longOf(context, rsv, R.string.tc_rsv_emp_id), context, dbHelper))).append(';')
                    .append(csvField(rsv.getAsString(context.getString(R.string.tc_rsv_title)))).append(';')
                    .append(csvField(AppUtils.getUsersDisplayString(context, rsv.getAsString(context.getString(R.string.tc_rsv_persons_list)), dbHelper))).append(';')
                    .append(csvField(servicesText(serviceSummary(context, dbHelper, rsv)))).append(';')
                    .append(csvField(vehicleText(context, dbHelper, rsv))).append(';')
                    .append(csvField(rsv.getAsString(context.getString(R.string.tc_rsv_note)))).append('\n');
        }
        String fileName = inPeriod
                ? "rsv-" + fileDate(from) + "-" + fileDate(to) + ".csv"
                : "rsv-all.csv";
        String path = writeFile(backupDir(context), fileName, csv.toString());
        BackupUtils.copyToAppDir(context, new File(path));
        return path;
    }

    /**
     * Shows text briefly; error marks a failure.
     */
    public static void showMessage(Activity activity, boolean error, String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showTimedMessage(activity, text);
            }
        });
    }

    // ------------------------------------------------------------------ reservations

    /**
     * Reservations that are not in the cache state, from the day of `from` to the day of `to`
     * (null for no limit), with the extra condition, in date and time order.
     */
    public static ArrayList<ContentValues> queryReservations(Context context, DbHelper dbHelper, Calendar from, Calendar to,
                                                             String extraWhere, String[] extraArgs) {
        String year = context.getString(R.string.tc_rsv_year);
        String month = context.getString(R.string.tc_rsv_month);
        String day = context.getString(R.string.tc_rsv_day);
        // The stored month is zero-based, hence the +1; both sides are 'YYYY-MM-DD' texts.
        String dateExpr = "(" + year + "||'-'||substr('0'||(" + month + "+1),-2)||'-'||substr('0'||" + day + ",-2))";
        StringBuilder where = new StringBuilder(context.getString(R.string.tc_rsv_state) + " <> ?");
        ArrayList<String> args = new ArrayList<>();
        args.add("" + context.getResources().getInteger(R.integer.APPOINTMENT_STATE_IN_CACHE));
        if (from != null) {
            where.append(" AND ").append(dateExpr).append(" >= ?");
            args.add(isoDay(from));
        }
        if (to != null) {
            where.append(" AND ").append(dateExpr).append(" <= ?");
            args.add(isoDay(to));
        }
        if (extraWhere != null) {
            where.append(" AND ").append(extraWhere);
            if (extraArgs != null) {
                for (String a : extraArgs) {
                    args.add(a);
                }
            }
        }
        String order = year + "," + month + "," + day + "," + context.getString(R.string.tc_rsv_hour) + ","
                + context.getString(R.string.tc_rsv_minute);
        ArrayList<ContentValues> rows = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(context.getString(R.string.db_tbl_reservation), null,
                where.toString(), args.toArray(new String[0]), null, null, order);
        try {
            while (cursor != null && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                rows.add(values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }

    /**
     * Which details a reservations page shows, in this order: duration, work station, title,
     * participants, services, description, group, payments.
     */
    private static boolean[] reportOptions(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return new boolean[]{
                prefs.getBoolean(context.getString(R.string.appShPref_htmlRsv_dur), true),
                prefs.getBoolean(context.getString(R.string.appShPref_htmlRsv_employee), true)
                        && prefs.getBoolean(context.getString(R.string.appShPref_htmlDlg_inc_employees), true),
                prefs.getBoolean(context.getString(R.string.appShPref_htmlRsv_title), true),
                prefs.getBoolean(context.getString(R.string.appShPref_htmlRsv_participants), true)
                        && prefs.getBoolean(context.getString(R.string.appShPref_htmlDlg_inc_customers), true),
                prefs.getBoolean(context.getString(R.string.appShPref_htmlRsv_srvcs), true)
                        && prefs.getBoolean(context.getString(R.string.appShPref_htmlDlg_inc_srvcs), true),
                prefs.getBoolean(context.getString(R.string.appShPref_htmlRsv_desc), true),
                prefs.getBoolean(context.getString(R.string.appShPref_htmlDlg_inc_groups), true),
                prefs.getBoolean(context.getString(R.string.appShPref_htmlDlg_inc_payments), true),
        };
    }

    private static boolean[] allOptions() {
        return new boolean[]{true, true, true, true, true, true, true, false};
    }

    private static String reservationsPage(Context context, DbHelper dbHelper, String title, ArrayList<ContentValues> rows,
                                           boolean[] show) {
        HashMap groupNames = AppUtils.getGroupNameMap(context, dbHelper);
        StringBuilder body = new StringBuilder();
        body.append("<table>\n<tr><th>").append(esc(context.getString(R.string.text_rpt_date))).append("</th>");
        if (show[0]) body.append("<th>").append(esc(context.getString(R.string.text_rpt_duration))).append("</th>");
        if (show[1]) body.append("<th>").append(esc(context.getString(R.string.text_rpt_workStation))).append("</th>");
        if (show[2]) body.append("<th>").append(esc(context.getString(R.string.text_rpt_title))).append("</th>");
        if (show[3]) body.append("<th>").append(esc(context.getString(R.string.text_rpt_participants))).append("</th>");
        if (show[4]) body.append("<th>").append(esc(context.getString(R.string.text_rpt_services))).append("</th>");
        if (show[5]) body.append("<th>").append(esc(context.getString(R.string.text_rpt_description))).append("</th>");
        if (show[6]) body.append("<th>").append(esc(context.getString(R.string.text_rpt_group))).append("</th>");
        if (show[7]) body.append("<th>").append(esc(context.getString(R.string.text_rpt_payments))).append("</th>");
        body.append("</tr>\n");
        for (ContentValues rsv : rows) {
            Calendar start = reservationStart(context, rsv);
            ContentValues services = show[4] || show[7] ? serviceSummary(context, dbHelper, rsv) : null;
            body.append("<tr><td>").append(esc(BackupUtils.formatDateTime(context, start))).append("</td>");
            if (show[0]) body.append("<td>").append(esc(BackupUtils.formatDuration(context, durationMinutes(context, rsv)))).append("</td>");
            if (show[1]) body.append("<td>").append(esc(BackupUtils.employeeName(longOf(context, rsv, R.string.tc_rsv_emp_id), context, dbHelper))).append("</td>");
            if (show[2]) body.append("<td>").append(esc(rsv.getAsString(context.getString(R.string.tc_rsv_title)))).append("</td>");
            if (show[3]) body.append("<td>").append(esc(AppUtils.getUsersDisplayString(context, rsv.getAsString(context.getString(R.string.tc_rsv_persons_list)), dbHelper))).append("</td>");
            if (show[4]) body.append("<td>").append(esc(servicesText(services))).append("</td>");
            if (show[5]) body.append("<td>").append(esc(rsv.getAsString(context.getString(R.string.tc_rsv_note)))).append("</td>");
            if (show[6]) {
                Object groupName = groupNames == null ? null : groupNames.get(longOf(context, rsv, R.string.tc_rsv_grp_id));
                body.append("<td>").append(esc(groupName == null ? "" : groupName.toString())).append("</td>");
            }
            if (show[7]) body.append("<td>").append(esc(paymentsText(context, services))).append("</td>");
            body.append("</tr>\n");
        }
        body.append("</table>\n<p>").append(rows.size()).append("</p>\n");
        return page(title, body.toString());
    }

    /** The summary of the reservation's services (text and price sum); null without services. */
    private static ContentValues serviceSummary(Context context, DbHelper dbHelper, ContentValues rsv) {
        String codes = rsv.getAsString(context.getString(R.string.tc_rsv_srvcs));
        if (codes == null || codes.isEmpty()) {
            return null;
        }
        return BackupUtils.summarizeServices(context, codes, dbHelper);
    }

    private static String servicesText(ContentValues summary) {
        return summary == null || summary.getAsString("txt") == null ? "" : summary.getAsString("txt");
    }

    /** The sum of the services' prices with the payment unit; "" without services. */
    private static String paymentsText(Context context, ContentValues summary) {
        return summary == null ? "" : BackupUtils.formatPrice(summary.getAsDouble("sum")) + BackupUtils.priceUnit(context);
    }

    private static String vehicleText(Context context, DbHelper dbHelper, ContentValues rsv) {
        Long vehicleId = rsv.getAsLong(context.getString(R.string.tc_rsv_vehicle_id));
        if (vehicleId == null || vehicleId < 0) {
            return "";
        }
        ContentValues vehicle = BackupUtils.loadVehicle(vehicleId, context, dbHelper);
        if (vehicle == null || vehicle.size() == 0) {
            return "";
        }
        return vehicle.getAsString(context.getString(R.string.tc_veh_registration_no));
    }

    public static Calendar reservationStart(Context context, ContentValues rsv) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(intOf(context, rsv, R.string.tc_rsv_year), intOf(context, rsv, R.string.tc_rsv_month),
                intOf(context, rsv, R.string.tc_rsv_day), intOf(context, rsv, R.string.tc_rsv_hour),
                intOf(context, rsv, R.string.tc_rsv_minute), 0);
        return calendar;
    }

    private static int durationMinutes(Context context, ContentValues rsv) {
        return BackupUtils.getMinutesBetween(intOf(context, rsv, R.string.tc_rsv_hour), intOf(context, rsv, R.string.tc_rsv_minute),
                intOf(context, rsv, R.string.tc_rsv_end_hour), intOf(context, rsv, R.string.tc_rsv_end_minute));
    }

    private static int intOf(Context context, ContentValues values, int column) {
        Integer value = values.getAsInteger(context.getString(column));
        return value == null ? 0 : value;
    }

    private static long longOf(Context context, ContentValues values, int column) {
        Long value = values.getAsLong(context.getString(column));
        return value == null ? -1L : value;
    }

    // ------------------------------------------------------------------ files

    /**
     * The backup folder; with none configured the app's first external files folder.
     */
    public static String backupDir(Context context) {
        String dir = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_bcp_path));
        if (dir == null || dir.trim().isEmpty()) {
            dir = "" + context.getExternalFilesDirs(null)[0];
        }
        return dir;
    }

    /**
     * Writes text as UTF-8 to dir/fileName, creating the folder when missing; returns the path.
     */
    public static String writeFile(String dir, String fileName, String text) throws java.io.IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName.replace('/', '_'));
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
        return file.getAbsolutePath();
    }

    private static String saveAndShow(Activity activity, String dir, String fileName, String title, String html) {
        if (dir == null || dir.trim().isEmpty()) {
            dir = backupDir(activity);
        }
        try {
            String path = writeFile(dir, fileName, html);
            openViewer(activity, path, title);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(activity, true, activity.getString(R.string.text_file_not_saved));
            return activity.getString(R.string.text_file_not_saved);
        }
    }

    /**
     * Opens the written page in the HTML viewer, which can share and print it. The viewer shares
     * "fp" as a URI with a read grant, so the page is handed over as the app's FileProvider URI.
     */
    public static void openViewer(Context context, String path, String title) {
        Intent intent = new Intent(context, ActHtmlViewerCL.class);
        intent.putExtra("fp", FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)).toString());
        intent.putExtra("tl", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>\n"
                + "<style>body{font-family:sans-serif;font-size:12px}table{border-collapse:collapse}"
                + "th,td{border:1px solid #999;padding:3px 6px;text-align:left;vertical-align:top}"
                + "th{background:#ddd}</style></head>\n<body>\n<h3>" + esc(title) + "</h3>\n" + body + "</body></html>\n";
    }

    public static String esc(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "<br>");
    }

    private static String csvField(String text) {
        if (text == null) {
            return "";
        }
        if (text.contains(";") || text.contains("\"") || text.contains("\n")) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    public static String formatDay(Calendar calendar) {
        return String.format(Locale.getDefault(), "%te %tb %tY", calendar, calendar, calendar);
    }

    public static String fileDate(Calendar calendar) {
        return String.format(Locale.getDefault(), "%tY%tm%td", calendar, calendar, calendar);
    }

    private static String isoDay(Calendar calendar) {
        return String.format(Locale.US, "%tY-%tm-%td", calendar, calendar, calendar);
    }
}
