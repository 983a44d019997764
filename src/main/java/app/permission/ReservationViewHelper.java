/*
 * Builds display content for reservation rows. highlightSearchText trims long text around the
 * first match and colors every case-insensitive match. queryReservationsByType picks which
 * BackupUtils search to run for a view type. bindReservationView loads one reservation through
 * BackupUtils and fills a row layout's title, date, employee, vehicle, participants, services,
 * description and progress sections. Title and description go through highlightSearchText only
 * when a search string is given, with coloring further gated by shared-preference flags. The class
 * holds no state, and all its methods are static.
 */
package app.permission;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.CommonUtils;
import app.backup2.DbHelper;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class ReservationViewHelper {
    public static SpannableString highlightSearchText(Activity activity, String text, String query, boolean highlightOn) {
        // Newlines become spaces so the text stays on one line; every later index refers to this
        // flattened string.
        String displayText = text.replace("\n", " ");
        // When the first case-insensitive match starts past 5000, the text is cut to begin 5000
        // characters before it. For example, a match at 7000 keeps the text from 2000, and after
        // the "..." prefix the match sits at 5003. No match gives -1, so there is no cut.
        if (displayText.toLowerCase().indexOf(query.toLowerCase()) > 5000)
            displayText = "..." + displayText.substring(displayText.toLowerCase().indexOf(query.toLowerCase()) - 5000);
        // Caps the text at 10000 characters plus "..."; a match cut off by the cap is not found,
        // so it gets no highlight.
        if (displayText.length() > 10000)
            displayText = displayText.substring(0, 10000) + "...";
        SpannableString spannable = new SpannableString(displayText);
        // Coloring needs the flag and at least two non-blank query characters; otherwise the text
        // is returned after trimming, without spans.
        if (highlightOn && query.trim().length() >= 2) {
            int activeBgColor = 0x33BBBBBB;
            int txtGreenColor = AppUtils.getThemeAttrColor(activity, R.attr.textGreenColor);
            // Theme indexes of 4 and up swap the green text color for the red one.
            if (AppUtils.getThemeIndex(activity) >= 4)
                txtGreenColor = AppUtils.getThemeAttrColor(activity, R.attr.textRedColor);
            int start = 0;
            while (start < displayText.length()) {
                int idx = displayText.toLowerCase().indexOf(query.toLowerCase(), start);
                if (idx >= 0) {
                    // Advancing one past the match start finds overlapping matches, e.g. "aa" in
                    // "aaa" is marked at 0 and at 1.
                    start = idx + 1;
                    spannable.setSpan(new BackgroundColorSpan(activeBgColor), idx, idx + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(txtGreenColor), idx, idx + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // With no further match, moving start to the end stops the loop.
                    start = spannable.length();
                }
            }
        }
        return spannable;
    }

    /**
     * Returns an empty list for type 1 and for any type outside 2 to 5. Types 2, 3 and 5 search
     * with empty text and ignore searchText.
     */
    public static ArrayList queryReservationsByType(int viewType, long startFrom, long uiPinMillis, long customFrom, AppCompatActivity activity, String searchText, DbHelper dbh) {
        ArrayList resultList = new ArrayList();
        if (viewType == 1) {
            // type 1 yields an empty list
        } else if (viewType == 2) {
            resultList = BackupUtils.searchReservations(viewType, startFrom, uiPinMillis, customFrom, activity, "", dbh);
        } else if (viewType == 3) {
            resultList = BackupUtils.searchReservations(viewType, startFrom, uiPinMillis, customFrom, activity, "", dbh);
        } else if (viewType == 5) {
            resultList = BackupUtils.searchReservations(viewType, startFrom, uiPinMillis, customFrom, activity, "", dbh);
        } else if (viewType == 4) {
            // Type 4 searches only with non-empty text and otherwise stays empty. Each % and _
            // gets a backslash prefix, so "50%_x" becomes "50\%\_x".
            if (searchText != null && !searchText.isEmpty())
                resultList = BackupUtils.searchReservations(viewType, startFrom, uiPinMillis, customFrom, activity, searchText.replace("%", "\\%").replace("_", "\\_"), dbh);
        }
        return resultList;
    }

    /**
     * Fills rsvView from the reservation with rowId and leaves the view untouched if none loads.
     * Each section sets visibility on both branches, so the shown sections follow this reservation
     * alone.
     */
    public static void bindReservationView(Activity activity, DbHelper dbh, LinearLayout rsvView, long rowId, String search) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE);
        // All three preferences default to true when never set.
        boolean highlightOn = prefs.getBoolean(activity.getString(R.string.appShPref_highlightText), true);
        boolean searchTitle = prefs.getBoolean(activity.getString(R.string.appShPref_searchInTitle), true);
        boolean searchDescr = prefs.getBoolean(activity.getString(R.string.appShPref_searchInDescr), true);
        ContentValues rsv = BackupUtils.loadReservation(rowId, activity, dbh);
        if (rsv == null) return;
        // The Integer values read here are unboxed, so the reservation must hold every date,
        // start-time and end-time column.
        Calendar cal = Calendar.getInstance();
        // Seconds are zeroed and the other fields are overwritten from the reservation. MONTH is
        // used as stored, so it must follow Calendar's zero-based months.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.YEAR, rsv.getAsInteger(activity.getString(R.string.tc_rsv_year)));
        cal.set(Calendar.MONTH, rsv.getAsInteger(activity.getString(R.string.tc_rsv_month)));
        cal.set(Calendar.DAY_OF_MONTH, rsv.getAsInteger(activity.getString(R.string.tc_rsv_day)));
        cal.set(Calendar.HOUR_OF_DAY, rsv.getAsInteger(activity.getString(R.string.tc_rsv_hour)));
        cal.set(Calendar.MINUTE, rsv.getAsInteger(activity.getString(R.string.tc_rsv_minute)));

        // Title
        String title = rsv.getAsString(activity.getString(R.string.tc_rsv_title));
        if (title != null && !title.isEmpty()) {
            if (search != null && !search.isEmpty()) {
                // Even with coloring off, the title still passes through highlightSearchText, so
                // its newlines still become spaces and a long title is still cut.
                SpannableString ss = highlightSearchText(activity, title, search, highlightOn && searchTitle);
                ((TextView) rsvView.findViewById(R.id.rsv_title_tv)).setText(ss);
            } else ((TextView) rsvView.findViewById(R.id.rsv_title_tv)).setText(title);
            rsvView.findViewById(R.id.rsv_title_tv).setVisibility(View.VISIBLE);
        } else rsvView.findViewById(R.id.rsv_title_tv).setVisibility(View.GONE);

        // Date & Duration
        String s = BackupUtils.formatDateTime(activity, cal) + "\n ";
        // The duration is the minutes between the start and end hour and minute, shown under the
        // date after a newline and a space.
        s += BackupUtils.formatDuration(activity, BackupUtils.getMinutesBetween(
                rsv.getAsInteger(activity.getString(R.string.tc_rsv_hour)), rsv.getAsInteger(activity.getString(R.string.tc_rsv_minute)),
                rsv.getAsInteger(activity.getString(R.string.tc_rsv_end_hour)), rsv.getAsInteger(activity.getString(R.string.tc_rsv_end_minute))));
        CommonUtils.setTextAndVisibility(((TextView) rsvView.findViewById(R.id.rsv_date_dur_tv)), s, rsvView, R.id.rsv_date_dur_tv, View.VISIBLE);

        // Employee
        rsvView.findViewById(R.id.employee_tv).setVisibility(View.VISIBLE);
        // The employee line is always shown, with the name wrapped in asterisks.
        s = BackupUtils.employeeName(rsv.getAsLong(activity.getString(R.string.tc_rsv_emp_id)), activity, dbh);
        ((TextView) rsvView.findViewById(R.id.employee_tv)).setText("* " + s + " *");

        // Vehicle
        String sVehicle = "";
        ContentValues vehicleData = BackupUtils.loadVehicle(rsv.getAsLong(activity.getString(R.string.tc_rsv_vehicle_id)), activity, dbh);
        if (vehicleData != null && vehicleData.size() > 0) {
            ((TextView) rsvView.findViewById(R.id.vehicle_reg_no_tv)).setText(vehicleData.getAsString(activity.getString(R.string.tc_veh_registration_no)));
            ((TextView) rsvView.findViewById(R.id.vehicle_descr)).setText(vehicleData.getAsString(activity.getString(R.string.tc_veh_brand_type)));
            // The vehicle block is shown only when the registration number and the note, joined
            // together, are non-empty.
            sVehicle = vehicleData.getAsString(activity.getString(R.string.tc_veh_registration_no)) + vehicleData.getAsString(activity.getString(R.string.tc_veh_note));
        }
        if (!sVehicle.isEmpty()) rsvView.findViewById(R.id.vehicle_ll).setVisibility(View.VISIBLE);
        else rsvView.findViewById(R.id.vehicle_ll).setVisibility(View.GONE);

        // Participants
        s = AppUtils.getUsersDisplayString(activity, rsv.getAsString(activity.getString(R.string.tc_rsv_persons_list)), dbh);
        if (s.isEmpty()) rsvView.findViewById(R.id.participants_tv).setVisibility(View.GONE);
        else CommonUtils.setTextAndVisibility(((TextView) rsvView.findViewById(R.id.participants_tv)), s, rsvView, R.id.participants_tv, View.VISIBLE);

        // Services
        ContentValues servCV = BackupUtils.summarizeServices(activity, rsv.getAsString(activity.getString(R.string.tc_rsv_srvcs)), dbh);
        // The services text comes from the summary's "txt" entry.
        if (servCV.containsKey("txt"))
            s = servCV.getAsString("txt");
        // The services column is dereferenced here, so it must be present. The view is hidden when
        // that column or the text is empty.
        if (!rsv.getAsString(activity.getString(R.string.tc_rsv_srvcs)).isEmpty() && !s.isEmpty()) {
            ((TextView) rsvView.findViewById(R.id.rsv_srvcs_tv)).setVisibility(View.VISIBLE);
            ((TextView) rsvView.findViewById(R.id.rsv_srvcs_tv)).setText(s);
        } else ((TextView) rsvView.findViewById(R.id.rsv_srvcs_tv)).setVisibility(View.GONE);

        // Descr
        String descr = rsv.getAsString(activity.getString(R.string.tc_rsv_note));
        if (descr != null && !descr.isEmpty()) {
            if (search != null && !search.isEmpty()) {
                // Follows the same path as the title, gated by the description preference instead.
                SpannableString ss = highlightSearchText(activity, descr, search, highlightOn && searchDescr);
                ((TextView) rsvView.findViewById(R.id.rsv_descr_tv)).setText(ss);
            } else ((TextView) rsvView.findViewById(R.id.rsv_descr_tv)).setText(descr);
            rsvView.findViewById(R.id.rsv_descr_tv).setVisibility(View.VISIBLE);
        } else rsvView.findViewById(R.id.rsv_descr_tv).setVisibility(View.GONE);

        // Progress note
        String progrStr = rsv.getAsString(activity.getString(R.string.tc_rsv_progress_note));
        if (progrStr != null && !progrStr.isEmpty()) {
            // The progress note is shown as plain text and is never highlighted.
            CommonUtils.setTextAndVisibility(((TextView) rsvView.findViewById(R.id.rsv_progress_tv)), progrStr, rsvView, R.id.rsv_progress_tv, View.VISIBLE);
        } else rsvView.findViewById(R.id.rsv_progress_tv).setVisibility(View.GONE);
    }
}
