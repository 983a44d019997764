/*
 * Fills an activity's history footer from the stored history values for archId, choosing between a
 * to-do block and a reservation block. bindHistoryFooter fetches one ContentValues row through
 * AppUtils and reads each column by a key taken from string resources. It writes the text into the
 * footer views and hides optional views whose value is null or empty. A from-timestamp of -1
 * selects the to-do block, and any other value selects the reservation block. In the reservation
 * case, a participants value in plain numeric-list form is turned into display text and written
 * back to the history row.
 */
package app.permission;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import gmin.app.reservations.ts.free.R;

import java.util.Calendar;

public abstract class HistoryFooterBinder {

    public static void bindHistoryFooter(long archId, Activity parent, DbHelper db) {
        ContentValues hVals = AppUtils.getHistoryValues(archId, parent, db);
        // Without stored history values nothing is touched, so the footer keeps whatever it showed
        // before.
        if (hVals == null)
            return;
        Calendar tmpCal = Calendar.getInstance();


        // The complete timestamp must be present: ContentValues.getAsLong returns null for a
        // missing key, and unboxing that null throws NullPointerException.
        tmpCal.setTimeInMillis(hVals.getAsLong(parent.getString(R.string.tc_hist_complete_ts)));
        // For example, from_ts = -1 takes the to-do branch, while from_ts = 1700000000000 takes
        // the reservation branch.
        if(hVals.getAsLong(parent.getString(R.string.tc_hist_rsv_from_ts))==-1){
            // When the due timestamp is -1, the due-date view is neither set nor hidden, so it
            // keeps its previous text and visibility.
            if(hVals.getAsLong(parent.getString(R.string.tc_hist_td_due_ts))!=-1) {

                tmpCal.setTimeInMillis(hVals.getAsLong(parent.getString(R.string.tc_hist_td_due_ts)));
                tmpCal.setTimeInMillis(hVals.getAsLong(parent.getString(R.string.tc_hist_td_due_ts)));
                // An empty formatted string hides the due-date view instead of showing blank text.
                String dtText = BackupUtils.formatDateTime(parent, tmpCal);
                if (!dtText.isEmpty()) {
                    ((TextView) parent.findViewById(R.id.fotter_hist_td_due_date_tv)).setText(dtText);
                    ((TextView) parent.findViewById(R.id.fotter_hist_td_due_date_tv)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) parent.findViewById(R.id.fotter_hist_td_due_date_tv)).setText("");
                    ((TextView) parent.findViewById(R.id.fotter_hist_td_due_date_tv)).setVisibility(View.GONE);
                }
            }

            // Title, description and progress all follow one rule: a null or empty value clears
            // the view and sets it GONE, and any other text sets it VISIBLE.
            String tdFtrShort = hVals.getAsString(parent.getString(R.string.tc_hist_title));
            if (tdFtrShort != null && !tdFtrShort.isEmpty()) {
                ((TextView) parent.findViewById(R.id.fotter_hist_td_title_tv)).setText(tdFtrShort);
                ((TextView) parent.findViewById(R.id.fotter_hist_td_title_tv)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) parent.findViewById(R.id.fotter_hist_td_title_tv)).setText("");
                ((TextView) parent.findViewById(R.id.fotter_hist_td_title_tv)).setVisibility(View.GONE);
            }


            String tdFtrLong = hVals.getAsString(parent.getString(R.string.tc_hist_desc));
            if (tdFtrLong != null && !tdFtrLong.isEmpty()) {
                ((TextView) parent.findViewById(R.id.fotter_hist_td_desc_tv)).setText(tdFtrLong);
                ((TextView) parent.findViewById(R.id.fotter_hist_td_desc_tv)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) parent.findViewById(R.id.fotter_hist_td_desc_tv)).setText("");
                ((TextView) parent.findViewById(R.id.fotter_hist_td_desc_tv)).setVisibility(View.GONE);
            }

            String tdFtrProgress = hVals.getAsString(parent.getString(R.string.tc_hist_progress));
            if (tdFtrProgress != null && !tdFtrProgress.isEmpty()) {
                ((TextView) parent.findViewById(R.id.fotter_hist_td_progress_tv)).setText(tdFtrProgress);
                ((TextView) parent.findViewById(R.id.fotter_hist_td_progress_tv)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) parent.findViewById(R.id.fotter_hist_td_progress_tv)).setText("");
                ((TextView) parent.findViewById(R.id.fotter_hist_td_progress_tv)).setVisibility(View.GONE);
            }

            // Only one footer block is shown at a time; the reservation branch makes the opposite
            // swap.
            parent.findViewById(R.id.fotter_rsv_info_ll).setVisibility(View.GONE);
            parent.findViewById(R.id.fotter_td_info_ll).setVisibility(View.VISIBLE);
        }else {

            // Employee, resource and payment-unit texts are set as stored, and their own views are
            // never hidden here.
            String resSaved = hVals.getAsString(parent.getString(R.string.tc_hist_rsv_employee_text));
            ((TextView) parent.findViewById(R.id.fotter_rsv_employee_tv)).setText(resSaved);


            String vehName = hVals.getAsString(parent.getString(R.string.tc_hist_rsv_resource_text));
            ((TextView) parent.findViewById(R.id.vehicle_reg_no_tv)).setText(vehName);

            String pLbl = hVals.getAsString(parent.getString(R.string.tc_hist_rsv_paymentUnit));
            ((TextView) parent.findViewById(R.id.vehicle_descr)).setText(pLbl);

            // String concatenation turns a null part into the text "null", so vehicle_ll is hidden
            // only when both values are non-null and empty. For example, "" + "" hides it, but
            // null + "" gives "null" and keeps it. It is never made visible here.
            String vInfo = hVals.getAsString(parent.getString(R.string.tc_hist_rsv_resource_text)) + hVals.getAsString(parent.getString(R.string.tc_hist_rsv_paymentUnit));
            if (vInfo.isEmpty())
                parent.findViewById(R.id.vehicle_ll).setVisibility(View.GONE);


            tmpCal.setTimeInMillis(hVals.getAsLong(parent.getString(R.string.tc_hist_rsv_from_ts)));
            // The label shows the stored duration text unchanged and is always set VISIBLE, even
            // when that text is null or empty.
            String dtText = hVals.getAsString(parent.getString(R.string.tc_hist_rsv_dur));


            ((TextView) parent.findViewById(R.id.fotter_rsv_rsv_label)).setText(dtText);
            parent.findViewById(R.id.fotter_rsv_rsv_label).setVisibility(View.VISIBLE);


            String rsvFtrShort = hVals.getAsString(parent.getString(R.string.tc_hist_title));
            // As in the to-do branch, a missing title hides the title view.
            if (rsvFtrShort != null && !rsvFtrShort.isEmpty()) {
                ((TextView) parent.findViewById(R.id.fotter_rsv_title_tv)).setText(rsvFtrShort);
                parent.findViewById(R.id.fotter_rsv_title_tv).setVisibility(View.VISIBLE);
            } else {
                ((TextView) parent.findViewById(R.id.fotter_rsv_title_tv)).setText("");
                parent.findViewById(R.id.fotter_rsv_title_tv).setVisibility(View.GONE);
            }
            String co2 = hVals.getAsString(parent.getString(R.string.tc_hist_rsv_participants_text));
            // The pattern accepts digits or commas with an optional leading minus, for example
            // "12,7" or "-3". "Ann" and "1 2" do not match and are shown as stored.
            if (co2 != null && co2.matches("-[0-9]+|-[0-9,]+|[0-9]+|[0-9,]+")) {
                co2 = AppUtils.getUsersDisplayString(parent, co2, db);

                // The converted text replaces the stored participants value, so later binds read
                // the display text from the history row.
                ContentValues updContentValues = new ContentValues();
                updContentValues.put(parent.getString(R.string.tc_hist_rsv_participants_text), co2);
                AppUtils.updateHistory(archId, updContentValues, parent, db);
            }
            // co2 is null when no participants value is stored.
            if (co2 != null && !co2.isEmpty()) {
                ((TextView) parent.findViewById(R.id.fotter_rsv_participants_tv)).setText(co2);
                parent.findViewById(R.id.fotter_rsv_participants_tv).setVisibility(View.VISIBLE);
            } else {
                ((TextView) parent.findViewById(R.id.fotter_rsv_participants_tv)).setText("");
                parent.findViewById(R.id.fotter_rsv_participants_tv).setVisibility(View.GONE);
            }

            // Services, description and progress reuse the null-or-empty hiding rule used for the
            // title.
            String srvcsFtr = hVals.getAsString(parent.getString(R.string.tc_hist_rsv_services_text));
            if (srvcsFtr != null && !srvcsFtr.isEmpty()) {
                ((TextView) parent.findViewById(R.id.fotter_rsv_srvcs_tv)).setText(srvcsFtr);
                parent.findViewById(R.id.fotter_rsv_srvcs_tv).setVisibility(View.VISIBLE);
            } else {
                ((TextView) parent.findViewById(R.id.fotter_rsv_srvcs_tv)).setText("");
                parent.findViewById(R.id.fotter_rsv_srvcs_tv).setVisibility(View.GONE);
            }

            String rsvFtrLong = hVals.getAsString(parent.getString(R.string.tc_hist_desc));
            if (rsvFtrLong != null && !rsvFtrLong.isEmpty()) {
                ((TextView) parent.findViewById(R.id.fotter_rsv_descr_tv)).setText(rsvFtrLong);
                parent.findViewById(R.id.fotter_rsv_descr_tv).setVisibility(View.VISIBLE);
            } else {
                ((TextView) parent.findViewById(R.id.fotter_rsv_descr_tv)).setText("");
                parent.findViewById(R.id.fotter_rsv_descr_tv).setVisibility(View.GONE);
            }

            String rsvFtrProgress = hVals.getAsString(parent.getString(R.string.tc_hist_progress));
            if (rsvFtrProgress != null && !rsvFtrProgress.isEmpty()) {
                ((TextView) parent.findViewById(R.id.fotter_rsv_progress_tv)).setText(rsvFtrProgress);
                parent.findViewById(R.id.fotter_rsv_progress_tv).setVisibility(View.VISIBLE);
            } else {
                ((TextView) parent.findViewById(R.id.fotter_rsv_progress_tv)).setText("");
                parent.findViewById(R.id.fotter_rsv_progress_tv).setVisibility(View.GONE);
            }

            // The to-do block is hidden and the reservation block shown, which is the opposite of
            // the to-do branch.
            parent.findViewById(R.id.fotter_td_info_ll).setVisibility(View.GONE);
            parent.findViewById(R.id.fotter_rsv_info_ll).setVisibility(View.VISIBLE);
        }
    }
}
