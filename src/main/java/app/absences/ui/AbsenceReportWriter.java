package app.absences.ui;

import android.app.Activity;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;

import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import gmin.app.reservations.ts.free.R;

/**
 * The absence report of SelEmpl4absrptDlg: for each chosen employee (work station) the absences
 * that overlap the period, as an HTML page in the backup folder, which then opens in the HTML
 * viewer.
 */
public final class AbsenceReportWriter {

    private AbsenceReportWriter() {
    }

    /**
     * Writes the report of the employees (their row ids) for fromMillis..toMillis and returns the
     * path of the file.
     */
    public static String write(Activity activity, DbHelper dbHelper, ArrayList<Long> employeeIds, long fromMillis, long toMillis)
            throws Exception {
        // The table and column names come from string resources, so the query follows whatever
        // schema those resources name.
        String table = activity.getString(R.string.tbl_absence_cal);
        String employeeCol = activity.getString(R.string.tc_absence_employee_id);
        String fromCol = activity.getString(R.string.tc_absence_from_ts);
        String toCol = activity.getString(R.string.tc_absence_to_ts);
        String descrCol = activity.getString(R.string.tc_absence_descr);
        StringBuilder body = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // Each employee gets a heading, a table and a count, in list order. An empty list yields a
        // page with only the title.
        for (Long employeeId : employeeIds) {
            body.append("<h4>").append(HtmlExporter.esc(BackupUtils.employeeName(employeeId, activity, dbHelper))).append("</h4>\n");
            body.append("<table>\n<tr><th>").append(HtmlExporter.esc(activity.getString(R.string.text_rpt_absenceFrom)))
                    .append("</th><th>").append(HtmlExporter.esc(activity.getString(R.string.text_rpt_absenceTo)))
                    .append("</th><th>").append(HtmlExporter.esc(activity.getString(R.string.text_rpt_description)))
                    .append("</th></tr>\n");
            // An absence belongs to the period when it starts before the period ends and ends after
            // it starts.
            Cursor cursor = dbHelper.getReadableDatabase().query(table, new String[]{fromCol, toCol, descrCol},
                    employeeCol + " = ? AND " + fromCol + " <= ? AND " + toCol + " >= ?",
                    new String[]{"" + employeeId, "" + toMillis, "" + fromMillis}, null, null, fromCol);
            // Counts the rows printed for this employee; it is written under the table and is 0
            // when no absence overlaps the period.
            int count = 0;
            try {
                // Rows arrive sorted by start. For a period of days 10..20, an absence from day 5
                // to day 12 is listed, while one starting on day 21 is not.
                while (cursor != null && cursor.moveToNext()) {
                    // One calendar is reused for both dates, so each date is formatted before the
                    // next value overwrites it.
                    calendar.setTimeInMillis(cursor.getLong(0));
                    String from = HtmlExporter.formatDay(calendar);
                    calendar.setTimeInMillis(cursor.getLong(1));
                    String to = HtmlExporter.formatDay(calendar);
                    body.append("<tr><td>").append(HtmlExporter.esc(from)).append("</td><td>").append(HtmlExporter.esc(to))
                            .append("</td><td>").append(HtmlExporter.esc(cursor.getString(2))).append("</td></tr>\n");
                    count++;
                }
            } finally {
                // The cursor is closed even when formatting a row throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            body.append("</table>\n<p>").append(count).append("</p>\n");
        }
        // The title and the file name use the requested period, not the dates of the rows found.
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(fromMillis);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(toMillis);
        String title = activity.getString(R.string.text_Absences) + "  " + HtmlExporter.formatDay(from) + " - " + HtmlExporter.formatDay(to);
        // fileDate gives yyyymmdd, so the name reads abs-<from>-<to>.html. Exporting the same
        // period again replaces the earlier file.
        String fileName = "abs-" + HtmlExporter.fileDate(from) + "-" + HtmlExporter.fileDate(to) + ".html";
        String path = HtmlExporter.writeFile(HtmlExporter.backupDir(activity), fileName, HtmlExporter.page(title, body.toString()));
        HtmlExporter.openViewer(activity, path, title);
        return path;
    }
}
