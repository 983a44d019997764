/*
 * Exports a report in the background. The phase-0 constructor takes the dialog and its activity,
 * onPreExecute disables the dialog's controls, and doInBackground writes an HTML report and then a
 * CSV file. onPostExecute re-enables the controls and shows one failure message if either export
 * stored the "file not saved" text. The date range and employee filter come from static fields of
 * SelRsvItems4rptDlg, so they must be set before execute() is called. htmlResult and csvResult are
 * shared between the worker and UI threads and hold either an export's return value or the failure
 * text.
 */
package app.absences.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import app.permission.PermissionHelper;
import app.recycler.DelayedTask;

import gmin.app.lib.modcsappcommon.ActHtmlViewerCL;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rpt.SelRsvItems4rptDlg;

import java.util.Calendar;

public final class ReportExportTask extends AsyncTask<Void, Void, Integer> {

    /**
     * 0 selects the export flow, set by the two-argument constructor; the no-argument constructor
     * sets 1, which takes the default branches.
     */
    public final int phase;
    public Object dialog;
    public Object htmlResult;
    public Object csvResult;
    public Object activity;

    @Override
    public final Integer doInBackground(Void[] objects) {
        switch (phase) {
            case 0: {
        Integer true1 = 1;

        DbHelper dbh = new DbHelper(((SelRsvItems4rptDlg) dialog).getApplicationContext());
        AppDatabaseSetup db = new AppDatabaseSetup(((SelRsvItems4rptDlg) dialog).getApplicationContext());

        if (((Activity) activity) != null) {
            // fromDate is the selected day at hour 1, with minutes and seconds left at the current
            // clock time. toDate is 00:00:00 of the selected day moved forward by viewDays: day 10
            // with viewDays 7 gives day 17 at midnight, and Calendar carries any overflow into the
            // next month.
            Calendar fromDate = null;
            Calendar toDate = null;
            {
                fromDate = Calendar.getInstance();
                fromDate.set(Calendar.YEAR, SelRsvItems4rptDlg.selYear);
                fromDate.set(Calendar.MONTH, SelRsvItems4rptDlg.selMonth);
                fromDate.set(Calendar.DAY_OF_MONTH, SelRsvItems4rptDlg.selDay);
                fromDate.set(Calendar.HOUR_OF_DAY, 1);
                toDate = Calendar.getInstance();
                toDate.set(Calendar.YEAR, SelRsvItems4rptDlg.selYear);
                toDate.set(Calendar.MONTH, SelRsvItems4rptDlg.selMonth);
                toDate.set(Calendar.DAY_OF_MONTH, SelRsvItems4rptDlg.selDay);
                toDate.set(Calendar.SECOND, 0);
                toDate.set(Calendar.MINUTE, 0);
                toDate.set(Calendar.HOUR_OF_DAY, 0);
                toDate.add(Calendar.DAY_OF_MONTH, SelRsvItems4rptDlg.viewDays);
            }

            // HTML report
            {
                try {
                    htmlResult =
                            HtmlExporter.exportHtml(
                                    ((Activity) activity), // context
                                    dbh,
                                    db,
                                    SelRsvItems4rptDlg.employeeFilterId, // employee filter
                                    fromDate, // fromDate
                                    toDate // toDate
                            );

                    // Set the viewer flag, then wait up to 7 seconds while it stays set.
                    long waitMillis = 7000;
                    long delayMillis = 50;

                    // The flag is set and read under the class lock so both threads see the same
                    // value, and some other code must clear it for the wait to end early. Polling
                    // every 50 ms, the loop runs at most about 140 times before the 7000 ms limit
                    // stops it.
                    synchronized (ActHtmlViewerCL.class) {
                        ActHtmlViewerCL.reportInProgress = true;
                    }
                    long start = System.currentTimeMillis();
                    boolean stillInSync = false;
                    while (true) {
                        synchronized (ActHtmlViewerCL.class) {
                            stillInSync = ActHtmlViewerCL.reportInProgress;
                        }
                        if ((!stillInSync) || (System.currentTimeMillis() - start) >= waitMillis) {
                            break;
                        } else {
                            Thread.sleep(delayMillis);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, replaces htmlResult with the
                    // failure text; the CSV step below still runs.
                    htmlResult = ((Activity) activity).getString(R.string.text_file_not_saved);
                }
            }

            // CSV report
            {
                try {
                    Thread.sleep(250);

                    // Without directory access only the request is made, and csvResult keeps its
                    // initial empty string. As a result no CSV is written and no failure message
                    // is shown for this run.
                    if (!PermissionHelper.hasAppDirAccess(((SelRsvItems4rptDlg) dialog).dialog)) {
                        PermissionHelper.requestAppDirAccess(((SelRsvItems4rptDlg) dialog).dialog);
                    } else {
                        csvResult =
                                HtmlExporter.export(
                                        ((Activity) activity), // context
                                        dbh, // dbh
                                        SelRsvItems4rptDlg.employeeFilterId, // employee filter
                                        true
                                );
                    }
                } catch (Exception e) {
                    csvResult = ((Activity) activity).getString(R.string.text_file_not_saved);
                }
            }
        }
        // Phase 0 always returns 1; onPostExecute judges success from the two result fields, not
        // from this value.
        return true1;
            }
            default: {
                ((Handler) activity).post(new DelayedTask(16, this));
                return 1;
            }
        }
    }

    @Override
    public void onPostExecute(Integer result) {
        switch (phase) {
            case 0: {
        ((SelRsvItems4rptDlg) dialog).setControlsEnabled(true);

        // Either field equal to the failure string produces a single message. An empty string,
        // left when permission was missing, or a successful export value produces none.
        if (((Activity) activity).getString(R.string.text_file_not_saved).equals(htmlResult)
            || ((Activity) activity).getString(R.string.text_file_not_saved).equals(csvResult)) {
            // One of the exports failed
            HtmlExporter.showMessage(
                    ((Activity) activity), // context
                    true,
                    ((Activity) activity).getString(R.string.text_file_not_saved) // displayedText
            );
        }
                break;
            }
            default: {
            super.onPostExecute(result);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (phase) {
            case 0: {
        // Runs on the UI thread before doInBackground; the controls stay disabled until
        // onPostExecute re-enables them.
        if (((Activity) activity) != null) {
            ((SelRsvItems4rptDlg) dialog).setControlsEnabled(false);
        }
                break;
            }
        }
    }

    private final void clearState() {
    }

    /**
     * Both arguments are the same dialog type: dialog supplies the application context and the
     * permission target, and activity supplies strings and the export context. The results start
     * as empty strings so the failure comparison stays false until an export fails.
     */
    public ReportExportTask
            (SelRsvItems4rptDlg dlg, SelRsvItems4rptDlg act) {
        super();
        phase = 0;
        dialog = dlg;
        htmlResult = "";
        csvResult = "";
        activity = act;
    }

    /**
     * Sets only phase 1; dialog, activity and both result fields stay null.
     */
    public ReportExportTask
            () {
        super();
        phase = 1;
    }

}
