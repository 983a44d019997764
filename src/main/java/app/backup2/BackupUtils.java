package app.backup2;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import app.calendar.HourButton;
import app.config.AppDatabaseSetup;
import app.filter.ResultRow;
import app.permission.ReminderScheduler;
import app.ui.TitleDialog;
import gmin.app.reservations.ts.free.ConnMonitorSrvc;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.solmemex.SrvcSolmeMex;
import model.SelectedService;

/**
 * Shared static helpers of the app: the main calendar grid, the reservation, employee, vehicle,
 * to-do and reminder rows, formatting, dialogs, backups (records, zip, restore), the change
 * timestamps and triggers, contacts, WhatsApp, notifications, ads and the licence checks.
 */
public abstract class BackupUtils {

    /** Products sold on the purchase screen (PurchaseProdAct); each one is a paid period. */
    private static final String PRODUCT_WEB_CALENDAR = "css.6m";
    private static final String PRODUCT_NETWORK_BACKUP = "ntbcp.180";

    /** Ad unit of the banners, the same placeholder the screens use. */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /** Marker key of the sum line of buildServiceItems. */
    private static final String SERVICES_SUM_KEY = "S00R00U00N";

    /** First hour shown in the main grid; read under the lock on BackupUtils.class. */
    public static int count = 9;
    /** Number of slot rows of the main grid's hour column; 0 until loadScheduleGrid has built it. */
    private static int state = 0;

    /** The main screen and its column width popup, used by ProgressSeekListener mode 1. */
    public static Activity mainActivity;
    public static PopupDialog calendarHelper;
    public static int dataIndex;
    public static int pendingIndex;

    // ---------------------------------------------------------------- main calendar grid

    /**
     * Rows of the hour column of the main grid (one row per time slot), at least 1 once the
     * column is built. DaysLoadTask waits for it before it builds the day columns, and
     * DayViewBuilder sizes the columns and grid lines with it.
     */
    public static synchronized int getState() {
        return state;
    }

    /**
     * Rebuilds the main calendar for the date: the hour column (from the configured first hour,
     * or earlier when a reservation of that week starts earlier, to the configured last hour or a
     * later reservation end, one row per time slot), then the day columns through DaysLoadTask
     * (taskType 3). employeeId -1 shows every employee.
     */
    public static void loadScheduleGrid(Activity activity, DbHelper dbHelper, AppDatabaseSetup settings, Handler handler,
            int year, int month, int day, long employeeId) {
        int fromHour = parseConfigHour(settings.readConfigValue(activity.getString(R.string.app_cfg_param_show_from_hour)), 9, false);
        int toHour = parseConfigHour(settings.readConfigValue(activity.getString(R.string.app_cfg_param_show_to_hour)), 17, true);
        int[] weekRange = AppUtils.getWeekHourRange(activity, dbHelper, year, month, day);
        if (weekRange[0] >= 0 && weekRange[0] < fromHour) {
            fromHour = weekRange[0];
        }
        if (weekRange[1] > toHour) {
            toHour = weekRange[1];
        }
        if (toHour > 24) {
            toHour = 24;
        }
        if (toHour <= fromHour) {
            toHour = Math.min(24, fromHour + 1);
        }
        int slotSize = 30;
        try {
            slotSize = Integer.parseInt(settings.readConfigValue(activity.getString(R.string.app_cfg_param_time_slot_size)).trim());
        } catch (Exception e) {
        }
        if (slotSize <= 0 || slotSize > 60) {
            slotSize = 30;
        }
        int rows = (toHour - fromHour) * 60 / slotSize;
        if (rows < 1) {
            rows = 1;
        }

        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        float scale = prefs.getFloat(activity.getString(R.string.shPref_scaleDivider), 1.0f);
        int rowHeight = (int) (activity.getResources().getDimensionPixelSize(R.dimen.appointment_item_btn_minHeight) / scale);

        View progress = activity.findViewById(R.id.running_circle_progress_rl);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }

        LinearLayout hours = (LinearLayout) activity.findViewById(R.id.hours);
        if (hours != null) {
            // cleared through the handler too, so rows of an earlier call still queued are
            // removed before these are added
            handler.post(new ClearViewsTask(hours));
            for (int row = 0; row < rows; row++) {
                int minuteOfDay = fromHour * 60 + row * slotSize;
                HourButton hourButton = new HourButton(activity);
                hourButton.position = minuteOfDay;
                hourButton.count = slotSize;
                hourButton.setText(formatTime(activity, minuteOfDay / 60, minuteOfDay % 60));
                hourButton.setTextAppearance(R.style.dataForm_labelStyle);
                hourButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) (hourButton.getTextSize() / scale)));
                hourButton.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.mainCalHourBtnTextColor));
                hourButton.setBackgroundResource(R.drawable.day_hour_selector);
                hourButton.setGravity(Gravity.RIGHT | Gravity.TOP);
                hourButton.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingLeft), 0,
                        activity.getResources().getDimensionPixelSize(R.dimen.calView_hour_btn_paddingRight), 0);
                hourButton.setMinHeight(0);
                hourButton.setMinimumHeight(0);
                hourButton.setSingleLine();
                hourButton.setContentDescription("hourBtn" + row);
                hourButton.setOnClickListener(new Ml21ClickListener(activity, 1));
                hourButton.setOnLongClickListener(new CacheItemLongClickListener(activity, 4));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
                params.setMargins(0, 0, 0, 0);
                handler.post(new ViewAdder(hours, hourButton, params));
            }
        }

        synchronized (BackupUtils.class) {
            count = fromHour;
            state = rows;
        }

        DaysLoadTask task = new DaysLoadTask();
        task.activity = activity;
        task.handler = handler;
        task.filter = dbHelper;
        task.paramSource = settings;
        task.selectedEmployeeId = employeeId;
        task.startYear = year;
        task.startMonth = month;
        task.startDay = day;
        task.taskType = 3;
        task.execute();
    }

    /** "H:MM" of the config; roundUp takes the next full hour when minutes are set. */
    private static int parseConfigHour(String value, int defaultHour, boolean roundUp) {
        try {
            String[] parts = value.trim().split(":");
            int hour = Integer.parseInt(parts[0].trim());
            int minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            if (roundUp && minute > 0) {
                hour++;
            }
            if (hour >= 0 && hour <= 24) {
                return hour;
            }
        } catch (Exception e) {
        }
        return defaultHour;
    }

    /** Removes the views of a layout when the handler runs it. */
    private static final class ClearViewsTask implements Runnable {
        private final ViewGroup layout;

        ClearViewsTask(ViewGroup layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            layout.removeAllViews();
        }
    }

    // ---------------------------------------------------------------- rows

    /** All columns of one row by _id as typed values, or null when there is no such row. */
    private static ContentValues loadRow(Context context, DbHelper dbHelper, int tableRes, long id) {
        ContentValues values = null;
        String[] args = {String.valueOf(id)};
        Cursor cursor = dbHelper.getWritableDatabase().query(context.getString(tableRes), null, "_id = ?", args,
                null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            values = rowValues(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    private static ContentValues rowValues(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(column, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(column, cursor.getBlob(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    values.putNull(column);
                    break;
                default:
                    values.put(column, cursor.getString(i));
                    break;
            }
        }
        return values;
    }

    /** Rows of a query as (_id, values) pairs. */
    private static ArrayList<EmployeeValues> loadRows(Context context, DbHelper dbHelper, int tableRes, String selection,
            String[] args, String orderBy) {
        ArrayList<EmployeeValues> list = new ArrayList<>();
        Cursor cursor = dbHelper.getWritableDatabase().query(context.getString(tableRes), null, selection, args,
                null, null, orderBy, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("_id");
            do {
                list.add(new EmployeeValues(cursor.getLong(idIndex), rowValues(cursor)));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    private static void updateRow(Context context, DbHelper dbHelper, int tableRes, long id, ContentValues values) {
        dbHelper.getWritableDatabase().update(context.getString(tableRes), values, "_id = ?",
                new String[]{String.valueOf(id)});
    }

    private static void deleteRow(Context context, DbHelper dbHelper, int tableRes, long id) {
        dbHelper.getWritableDatabase().delete(context.getString(tableRes), "_id = ?", new String[]{String.valueOf(id)});
    }

    // ---------------------------------------------------------------- reservations

    /** All columns of the reservation, or null when it does not exist. */
    public static ContentValues loadReservation(long id, Context context, DbHelper dbHelper) {
        return loadRow(context, dbHelper, R.string.db_tbl_reservation, id);
    }

    /** Writes the values into the reservation row; reminders and sync stamps are the caller's. */
    public static void updateReservation(long id, ContentValues values, Context context, DbHelper dbHelper) {
        updateRow(context, dbHelper, R.string.db_tbl_reservation, id, values);
    }

    /** Deletes the reservation row; callers rebuild the reminders afterwards. */
    public static void deleteReservation(long id, Context context, DbHelper dbHelper) {
        deleteRow(context, dbHelper, R.string.db_tbl_reservation, id);
    }

    /** year * 10000 + month * 100 + day of the time, for comparing with the date columns. */
    private static int dayKey(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static String dayKeyColumn(Context context) {
        return "(" + context.getString(R.string.tc_rsv_year) + " * 10000 + " + context.getString(R.string.tc_rsv_month)
                + " * 100 + " + context.getString(R.string.tc_rsv_day) + ")";
    }

    private static String reservationOrder(Context context) {
        return context.getString(R.string.tc_rsv_year) + "," + context.getString(R.string.tc_rsv_month) + ","
                + context.getString(R.string.tc_rsv_day) + "," + context.getString(R.string.tc_rsv_hour) + ","
                + context.getString(R.string.tc_rsv_minute);
    }

    /**
     * The calendar's reservations (state OK) whose day lies from the day of fromMillis to the day
     * of toMillis; -1 bounds give all of them.
     */
    public static ArrayList<EmployeeValues> loadCachedReservations(Context context, DbHelper dbHelper, long fromMillis,
            long toMillis) {
        String selection = context.getString(R.string.tc_rsv_state) + " = ?";
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK)));
        if (fromMillis >= 0 && toMillis >= 0) {
            selection += " AND " + dayKeyColumn(context) + " >= CAST(? AS INTEGER) AND " + dayKeyColumn(context)
                    + " <= CAST(? AS INTEGER)";
            args.add(String.valueOf(dayKey(fromMillis)));
            args.add(String.valueOf(dayKey(toMillis)));
        }
        return loadRows(context, dbHelper, R.string.db_tbl_reservation, selection, args.toArray(new String[0]),
                reservationOrder(context));
    }

    /**
     * Search results (state OK, day from the day of fromMillis to the day of toMillis) for the
     * search screens: mode 2 the reservations of a customer (filterId), 3 of a group, 5 of an
     * employee, 4 those whose title, description or progress note (as the search options say)
     * contain text; other modes give no rows.
     */
    public static ArrayList<ResultRow> searchReservations(int mode, long filterId, long fromMillis, long toMillis,
            Context context, String text, DbHelper dbHelper) {
        ArrayList<ResultRow> rows = new ArrayList<>();
        StringBuilder selection = new StringBuilder(context.getString(R.string.tc_rsv_state)).append(" = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(context.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK)));
        if (fromMillis > 0 && toMillis > 0) {
            selection.append(" AND ").append(dayKeyColumn(context)).append(" >= CAST(? AS INTEGER) AND ")
                    .append(dayKeyColumn(context)).append(" <= CAST(? AS INTEGER)");
            args.add(String.valueOf(dayKey(fromMillis)));
            args.add(String.valueOf(dayKey(toMillis)));
        }
        if (mode == 3) {
            selection.append(" AND ").append(context.getString(R.string.tc_rsv_grp_id)).append(" = ?");
            args.add(String.valueOf(filterId));
        } else if (mode == 5) {
            selection.append(" AND ").append(context.getString(R.string.tc_rsv_emp_id)).append(" = ?");
            args.add(String.valueOf(filterId));
        } else if (mode == 4) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            ArrayList<String> columns = new ArrayList<>();
            if (prefs.getBoolean(context.getString(R.string.appShPref_searchInTitle), true)) {
                columns.add(context.getString(R.string.tc_rsv_title));
            }
            if (prefs.getBoolean(context.getString(R.string.appShPref_searchInDescr), true)) {
                columns.add(context.getString(R.string.tc_rsv_note));
            }
            if (prefs.getBoolean(context.getString(R.string.appShPref_searchInProgress), false)) {
                columns.add(context.getString(R.string.tc_rsv_progress_note));
            }
            if (columns.isEmpty() || text == null || text.isEmpty()) {
                return rows;
            }
            selection.append(" AND (");
            for (int i = 0; i < columns.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                // the caller escapes % and _ with a backslash
                selection.append(columns.get(i)).append(" LIKE ? ESCAPE '\\'");
                args.add("%" + text + "%");
            }
            selection.append(")");
        } else if (mode != 2) {
            return rows;
        }
        HashMap groupIcons = AppUtils.getGroupConstIdMap(context, dbHelper);
        ArrayList<EmployeeValues> found = loadRows(context, dbHelper, R.string.db_tbl_reservation, selection.toString(),
                args.toArray(new String[0]), reservationOrder(context));
        Calendar calendar = Calendar.getInstance();
        for (EmployeeValues reservation : found) {
            ContentValues values = reservation.values;
            if (mode == 2 && !parseIdList(values.getAsString(context.getString(R.string.tc_rsv_persons_list)))
                    .contains(filterId)) {
                continue;
            }
            calendar.set(values.getAsInteger(context.getString(R.string.tc_rsv_year)),
                    values.getAsInteger(context.getString(R.string.tc_rsv_month)),
                    values.getAsInteger(context.getString(R.string.tc_rsv_day)),
                    values.getAsInteger(context.getString(R.string.tc_rsv_hour)),
                    values.getAsInteger(context.getString(R.string.tc_rsv_minute)), 0);
            calendar.set(Calendar.MILLISECOND, 0);
            ResultRow row = new ResultRow();
            row.appointmentId = reservation.employeeId;
            row.startTime = calendar.getTimeInMillis();
            Object icon = groupIcons.get(values.getAsLong(context.getString(R.string.tc_rsv_grp_id)));
            row.colorRes = icon != null ? (Integer) icon : R.drawable.service1_selector;
            row.expanded = false;
            rows.add(row);
        }
        return rows;
    }

    /**
     * Counts the checked rows of a search screen's check box column (R.id.cb_rows_ll, one
     * LongTagCheckBox per reservation); when countOnly is false the checked reservations are
     * deleted, then the reminders are rebuilt and the web calendar is told.
     */
    public static int countCheckedRows(Activity activity, DbHelper dbHelper, boolean countOnly) {
        ArrayList<Long> checked = new ArrayList<>();
        View rows = activity.findViewById(R.id.cb_rows_ll);
        if (rows instanceof ViewGroup) {
            collectCheckedIds((ViewGroup) rows, checked);
        }
        if (!countOnly && !checked.isEmpty()) {
            for (Long id : checked) {
                deleteReservation(id, activity, dbHelper);
            }
            ReminderScheduler.rebuildReminders(activity.getApplicationContext(), dbHelper);
            saveSolmeMexUpdateTime(activity, System.currentTimeMillis(), 2);
            SrvcSolmeMex.startWithAction(activity, "GDG");
        }
        return checked.size();
    }

    private static void collectCheckedIds(ViewGroup group, ArrayList<Long> ids) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LongTagCheckBox) {
                if (((LongTagCheckBox) child).isChecked()) {
                    ids.add(((LongTagCheckBox) child).tag);
                }
            } else if (child instanceof ViewGroup) {
                collectCheckedIds((ViewGroup) child, ids);
            }
        }
    }

    /**
     * Switches a search screen between the result list and the selection mode (check boxes,
     * "all" row and delete button instead of the OK button).
     */
    public static void toggleSelectionMode(Activity activity) {
        boolean selecting = activity.findViewById(R.id.cb_rows_ll).getVisibility() != View.VISIBLE;
        int shown = selecting ? View.VISIBLE : View.GONE;
        activity.findViewById(R.id.cb_rows_ll).setVisibility(shown);
        activity.findViewById(R.id.allCboxRow_ll).setVisibility(shown);
        activity.findViewById(R.id.delBtn_btn).setVisibility(shown);
        activity.findViewById(R.id.ok_btn).setVisibility(selecting ? View.GONE : View.VISIBLE);
        View all = activity.findViewById(R.id.all_cb);
        if (all instanceof CheckBox) {
            ((CheckBox) all).setChecked(false);
        }
    }

    /** The ids of an id list such as a reservation's persons ("12,7,30"); bad parts are skipped. */
    public static ArrayList<Long> parseIdList(String idList) {
        ArrayList<Long> ids = new ArrayList<>();
        if (idList == null) {
            return ids;
        }
        for (String part : idList.split("[,;\\s]+")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            try {
                ids.add(Long.valueOf(part.trim()));
            } catch (NumberFormatException e) {
            }
        }
        return ids;
    }

    /** The first id of an id list, or -1. */
    public static long getFirstIdFromList(String idList) {
        ArrayList<Long> ids = parseIdList(idList);
        return ids.isEmpty() ? -1L : ids.get(0);
    }

    // ---------------------------------------------------------------- services

    /**
     * The services of a reservation's list "id:count:price,..." (a price of -1 or a missing one
     * means the price of the service table) as SelectedService entries with their duration.
     */
    public static ArrayList parseServiceList(String serviceList) {
        ArrayList list = new ArrayList<>();
        if (serviceList == null) {
            return list;
        }
        for (String entry : serviceList.split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length == 0 || parts[0].trim().isEmpty()) {
                continue;
            }
            try {
                long id = Long.parseLong(parts[0].trim());
                double price = parts.length > 2 ? Double.parseDouble(parts[2].trim()) : -1;
                list.add(new SelectedService(id, 0, price));
            } catch (NumberFormatException e) {
            }
        }
        return list;
    }

    public static String formatPrice(double price) {
        return String.format(Locale.getDefault(), price % 1.0 == 0.0 ? "%.0f" : "%.2f", price);
    }

    public static String priceUnit(Context context) {
        String units = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_paymentUnits));
        if (units == null || units.trim().isEmpty()) {
            return "";
        }
        return " " + units.trim().split("[,\\ ]")[0];
    }

    /**
     * One line per service of the list (key the service name, value its price with the payment
     * unit, id and cost set), then the sum line with key "S00R00U00N" and the value
     * "total duration/total price". Services no longer in the table are left out.
     */
    public static ArrayList<KeyValue> buildServiceItems(Context context, String serviceList, DbHelper dbHelper) {
        ArrayList<KeyValue> items = new ArrayList<>();
        String unit = priceUnit(context);
        double total = 0;
        int totalMinutes = 0;
        for (Object o : parseServiceList(serviceList)) {
            SelectedService service = (SelectedService) o;
            ContentValues values = AppUtils.getServiceValues(service.id, context, dbHelper);
            if (values == null || values.size() == 0) {
                continue;
            }
            double price = service.price;
            if (price == -1) {
                price = values.getAsDouble(context.getString(R.string.tc_srvc_price));
            }
            Integer minutes = values.getAsInteger(context.getString(R.string.tc_srvc_def_dur_mins));
            if (minutes != null && minutes > 0) {
                totalMinutes += minutes;
            }
            total += price;
            items.add(new KeyValue(service.id, values.getAsString(context.getString(R.string.tc_srvc_name)),
                    formatPrice(price) + unit, price));
        }
        items.add(new KeyValue(-1L, SERVICES_SUM_KEY, formatDuration(context, totalMinutes) + "/" + formatPrice(total) + unit,
                total));
        return items;
    }

    /**
     * The services of a list as text: "txt" one "name  price" line per service and the sum line,
     * "sum" the total price (Double) and "count" the number of services.
     */
    public static ContentValues summarizeServices(Context context, String serviceList, DbHelper dbHelper) {
        ContentValues summary = new ContentValues();
        ArrayList<KeyValue> items = buildServiceItems(context, serviceList, dbHelper);
        StringBuilder text = new StringBuilder();
        int services = 0;
        String unit = priceUnit(context);
        for (KeyValue item : items) {
            if (SERVICES_SUM_KEY.equals(item.key)) {
                if (services > 0) {
                    text.append("\n").append(context.getString(R.string.text_SumC)).append("  ")
                            .append(formatPrice(item.cost)).append(unit);
                }
                summary.put("sum", item.cost);
                continue;
            }
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(item.key).append("  ").append(item.value);
            services++;
        }
        summary.put("txt", text.toString());
        summary.put("count", services);
        return summary;
    }

    // ---------------------------------------------------------------- employees

    /** The employees (work stations) by _id; -1 gives all of them, another id only that one. */
    public static ArrayList<EmployeeValues> queryEmployees(long employeeId, Context context, DbHelper dbHelper) {
        if (employeeId == -1) {
            return loadRows(context, dbHelper, R.string.tbl_employee, null, null, "_id");
        }
        return loadRows(context, dbHelper, R.string.tbl_employee, "_id = ?", new String[]{String.valueOf(employeeId)},
                "_id");
    }

    /** The employee's row, empty when there is none. */
    public static ContentValues loadEmployee(long employeeId, Context context, DbHelper dbHelper) {
        ContentValues values = loadRow(context, dbHelper, R.string.tbl_employee, employeeId);
        return values != null ? values : new ContentValues();
    }

    /** The employee's name, "" when there is none. */
    public static String employeeName(long employeeId, Context context, DbHelper dbHelper) {
        String name = loadEmployee(employeeId, context, dbHelper).getAsString(context.getString(R.string.tc_emp_name));
        return name != null ? name : "";
    }

    // ---------------------------------------------------------------- vehicles

    /** The vehicle's row, or null when there is none. */
    public static ContentValues loadVehicle(long vehicleId, Context context, DbHelper dbHelper) {
        return loadRow(context, dbHelper, R.string.tbl_vehicle, vehicleId);
    }

    public static void updateVehicle(long vehicleId, ContentValues values, Context context, DbHelper dbHelper) {
        updateRow(context, dbHelper, R.string.tbl_vehicle, vehicleId, values);
    }

    /** The vehicles of an owner (customer id; -2 for a customer not saved yet) by registration. */
    public static ArrayList<EmployeeValues> loadVehiclesByOwner(long ownerId, Context context, DbHelper dbHelper) {
        return loadRows(context, dbHelper, R.string.tbl_vehicle, context.getString(R.string.tc_veh_owner_id) + " = ?",
                new String[]{String.valueOf(ownerId)}, context.getString(R.string.tc_veh_registration_no) + " COLLATE NOCASE");
    }

    /** The vehicle's registration number, "" when there is no vehicle. */
    public static String getVehicleRegistrationNo(long vehicleId, Context context, DbHelper dbHelper) {
        if (vehicleId < 0) {
            return "";
        }
        ContentValues values = loadVehicle(vehicleId, context, dbHelper);
        if (values == null) {
            return "";
        }
        String number = values.getAsString(context.getString(R.string.tc_veh_registration_no));
        return number != null ? number : "";
    }

    // ---------------------------------------------------------------- to-do tasks and history

    /** The to-do task's row, or null when there is none. */
    public static ContentValues loadTodoTask(long taskId, Context context, DbHelper dbHelper) {
        return loadRow(context, dbHelper, R.string.db_tbl_todotask, taskId);
    }

    public static void updateTask(long taskId, ContentValues values, Context context, DbHelper dbHelper) {
        updateRow(context, dbHelper, R.string.db_tbl_todotask, taskId, values);
    }

    /** Deletes the to-do task and its reminders (reminder type 3). */
    public static void deleteTodoTask(long taskId, Context context, DbHelper dbHelper) {
        deleteRow(context, dbHelper, R.string.db_tbl_todotask, taskId);
        dbHelper.getWritableDatabase().delete(context.getString(R.string.tbl_reminder),
                context.getString(R.string.tc_rmd_parent_id) + " = ? AND " + context.getString(R.string.tc_rmd_type) + " = ?",
                new String[]{String.valueOf(taskId), "3"});
    }

    /** All to-do tasks by due time. */
    public static ArrayList<EmployeeValues> loadTasks(Context context, DbHelper dbHelper) {
        return loadRows(context, dbHelper, R.string.db_tbl_todotask, null, null,
                context.getString(R.string.tc_todotask_due_ts) + ", _id");
    }

    /** Deletes the customer links (tbl_history_cu_rsv) of a history entry. */
    public static void deleteHistoryRelations(long historyId, Context context, DbHelper dbHelper) {
        dbHelper.getWritableDatabase().delete(context.getString(R.string.tbl_history_cu_rsv),
                context.getString(R.string.tc_hcur_hist_id) + " = ?", new String[]{String.valueOf(historyId)});
    }

    // ---------------------------------------------------------------- reminders

    /**
     * Reminders not fired yet (last-fired time below their time): mode 0 only those due now,
     * mode 1 all of them; by time.
     */
    public static ArrayList<EmployeeValues> loadReminders(Context context, DbHelper dbHelper, int mode) {
        String selection = context.getString(R.string.tc_rmd_lastfired_ts) + " < " + context.getString(R.string.tc_rmd_ts);
        String[] args = null;
        if (mode == 0) {
            selection += " AND " + context.getString(R.string.tc_rmd_ts) + " <= ?";
            args = new String[]{String.valueOf(System.currentTimeMillis())};
        }
        return loadRows(context, dbHelper, R.string.tbl_reminder, selection, args, context.getString(R.string.tc_rmd_ts));
    }

    /** Stores a reminder in place of any reminder with the same parent, type and time. */
    public static void replaceReminder(ContentValues values, Context context, DbHelper dbHelper) {
        String table = context.getString(R.string.tbl_reminder);
        dbHelper.getWritableDatabase().delete(table,
                context.getString(R.string.tc_rmd_parent_id) + " = ? AND " + context.getString(R.string.tc_rmd_type)
                        + " = ? AND " + context.getString(R.string.tc_rmd_ts) + " = ?",
                new String[]{values.getAsString(context.getString(R.string.tc_rmd_parent_id)),
                        values.getAsString(context.getString(R.string.tc_rmd_type)),
                        values.getAsString(context.getString(R.string.tc_rmd_ts))});
        dbHelper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * Moves the calendar from the event to its reminder and returns the reminder time: modes 1-6
     * are 5, 15, 30 minutes and 1, 2, 4 hours before, 7-10 the day before at 8, 11, 16 or 19
     * o'clock; -1 (no reminder) gives 0, which is never in the future.
     */
    public static long applyReminderOffset(int mode, Calendar calendar) {
        switch (mode) {
            case 1:
                calendar.add(Calendar.MINUTE, -5);
                break;
            case 2:
                calendar.add(Calendar.MINUTE, -15);
                break;
            case 3:
                calendar.add(Calendar.MINUTE, -30);
                break;
            case 4:
                calendar.add(Calendar.HOUR_OF_DAY, -1);
                break;
            case 5:
                calendar.add(Calendar.HOUR_OF_DAY, -2);
                break;
            case 6:
                calendar.add(Calendar.HOUR_OF_DAY, -4);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                calendar.set(Calendar.HOUR_OF_DAY, reminderDayBeforeHour(mode));
                calendar.set(Calendar.MINUTE, 0);
                break;
            default:
                return 0L;
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The reminder time of an event starting at startMillis (see applyReminderOffset). */
    public static long getReminderTimeMillis(int mode, long startMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);
        return applyReminderOffset(mode, calendar);
    }

    private static int reminderDayBeforeHour(int mode) {
        switch (mode) {
            case 7:
                return 8;
            case 8:
                return 11;
            case 9:
                return 16;
            default:
                return 19;
        }
    }

    /** The reminder mode of a button of the reminder popups (sel_rmd_dlg, sel_sms_rmd_dlg). */
    public static int getReminderCode(int viewId) {
        switch (viewId) {
            case R.id.rmd_5m:
                return 1;
            case R.id.rmd_15m:
                return 2;
            case R.id.rmd_30m:
                return 3;
            case R.id.rmd_1h:
                return 4;
            case R.id.rmd_2h:
                return 5;
            case R.id.rmd_4h:
                return 6;
            case R.id.rmd_1d8:
                return 7;
            case R.id.rmd_1d11:
                return 8;
            case R.id.rmd_1d16:
                return 9;
            case R.id.rmd_1d19:
                return 10;
            default:
                return -1;
        }
    }

    /** The text of a reminder mode for the reminder buttons; "-" for none. */
    public static String getReminderText(Context context, int mode) {
        switch (mode) {
            case 1:
                return "5 min";
            case 2:
                return "15 min";
            case 3:
                return "30 min";
            case 4:
                return "1 h";
            case 5:
                return "2 h";
            case 6:
                return "4 h";
            case 7:
            case 8:
            case 9:
            case 10:
                return "-1d  " + formatTime(context, reminderDayBeforeHour(mode), 0);
            default:
                return "-";
        }
    }

    /** The icon of the reminder buttons: a bell when a reminder is set. */
    public static int getClockIcon(Context context, int mode) {
        return mode >= 1 && mode <= 10 ? R.drawable.bell : R.drawable.lay_rsv_rmdmins_btn_ico;
    }

    /**
     * Shows a notification on the channel (made when missing) that opens the app when tapped;
     * the same id replaces an earlier one.
     */
    public static void showReminderNotification(Context context, String channelId, String channelName, int notificationId,
            String text, int iconRes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconRes)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, launch,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = builder.build();
        try {
            manager.notify(notificationId, notification);
        } catch (SecurityException e) {
            // notifications not permitted
        }
    }

    // ---------------------------------------------------------------- time and text formats

    public static boolean is24HourClock(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    /** The time of day in the device's 12/24 hour format. */
    public static String formatTime(Context context, Calendar calendar) {
        return android.text.format.DateFormat.getTimeFormat(context).format(calendar.getTime());
    }

    public static String formatTime(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return formatTime(context, calendar);
    }

    /** Day, short month and year, as the app's date buttons show them ("5 Mar 2024"). */
    public static String formatDate(Calendar calendar) {
        return String.format(Locale.getDefault(), "%te %tb %tY", calendar, calendar, calendar);
    }

    /** The weekday name. */
    public static String formatDayName(Calendar calendar) {
        return String.format(Locale.getDefault(), "%tA", calendar);
    }

    /** The short month name (stand-alone form) for the date pickers' header. */
    public static String getMonthAbbrev(Calendar calendar) {
        return new java.text.SimpleDateFormat("LLL", Locale.getDefault()).format(calendar.getTime());
    }

    /** Date and time; "" for an unset time (0 or below). */
    public static String formatDateTime(Context context, Calendar calendar) {
        if (calendar.getTimeInMillis() <= 0) {
            return "";
        }
        return formatDate(calendar) + "  " + formatTime(context, calendar);
    }

    /** A duration in minutes as "h:mm" (90 gives "1:30"). */
    public static String formatDuration(Context context, int minutes) {
        if (minutes < 0) {
            minutes = 0;
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Minutes from a start time to an end time of the same day (an end past midnight is kept as
     * 24:00); an end before the start gives a negative count, which the form refuses. An unset
     * end (-1) gives 0.
     */
    public static int getMinutesBetween(int startHour, int startMinute, int endHour, int endMinute) {
        if (endHour < 0 || endMinute < 0) {
            return 0;
        }
        int minutes = (endHour * 60 + endMinute) - (startHour * 60 + startMinute);
        return minutes;
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Asks for a confirmation: OK and cancel send a message with arg1 = R.id.ok_btn or
     * R.id.cancel_btn to the callback. withLinkedItem (a customer with a phonebook contact) makes
     * the OK message carry arg2 = 1, so the linked item goes too.
     */
    public static void showConfirmDeleteDialog(View anchor, String title, String message, Handler.Callback callback,
            boolean withLinkedItem) {
        TitleDialog dialog = new TitleDialog(anchor.getContext(), R.style.custom_dialog_style);
        dialog.setContentView(R.layout.confirm_del_rsv_item_dlg);
        String text = ((title != null ? title : "") + " " + (message != null ? message : "")).trim();
        dialog.setTitle(text.isEmpty() ? "?" : text);
        AppUtils.applyDialogTitleStyle(dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new ResultClickListener(dialog, callback, null,
                withLinkedItem ? 1 : 0));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new ResultClickListener(dialog, callback, null, 0));
        dialog.show();
    }

    /** Sends a message with arg1 = the clicked view's id to the callback, then closes the dialog. */
    public static void sendDialogResult(View view, TitleDialog dialog, Handler.Callback callback) {
        Message message = new Message();
        message.arg1 = view.getId();
        new Handler(callback).sendMessage(message);
        dialog.dismiss();
    }

    /**
     * A list of the available groups; a tap sends msg.obj = the group id (Long) and arg1 = the
     * button id to the callback.
     */
    public static void showGroupSelectDialog(Activity activity, View anchor, DbHelper dbHelper, Handler.Callback callback) {
        ArrayList<Object[]> items = new ArrayList<>();
        for (Object row : AppUtils.getGroupRows(activity, dbHelper)) {
            EmployeeValues group = (EmployeeValues) row;
            Integer available = group.values.getAsInteger(activity.getString(R.string.tc_cugrp_available));
            if (available != null && available == 0) {
                continue;
            }
            Integer constId = group.values.getAsInteger(activity.getString(R.string.tc_cugrp_const_id));
            items.add(new Object[]{group.employeeId, group.values.getAsString(activity.getString(R.string.tc_cugrp_name)),
                    AppUtils.getServantIconRes(activity, constId != null ? constId : 0)});
        }
        showSelectList(activity, "", items, callback);
    }

    /**
     * A list of the employees (work stations), with an "all" line first when withAll is set; a
     * tap sends msg.obj = the employee id (Long, -1 for all) to the callback.
     */
    public static void showItemSelectDialog(Activity activity, DbHelper dbHelper, View anchor, String title, boolean withAll,
            Handler.Callback callback) {
        ArrayList<Object[]> items = new ArrayList<>();
        if (withAll) {
            items.add(new Object[]{-1L, activity.getString(R.string.text_All), 0});
        }
        for (EmployeeValues employee : queryEmployees(-1L, activity, dbHelper)) {
            String name = employee.values.getAsString(activity.getString(R.string.tc_emp_name));
            if (name == null || name.isEmpty()) {
                continue;
            }
            items.add(new Object[]{employee.employeeId, name, AppUtils.getThemeAttrResId(activity, R.attr.employee_btn_bg)});
        }
        showSelectList(activity, title, items, callback);
    }

    /** items: {Long id, String text, Integer background resource (0 none)}. */
    private static void showSelectList(Activity activity, String title, ArrayList<Object[]> items, Handler.Callback callback) {
        TitleDialog dialog = new TitleDialog(activity, R.style.custom_dialog_style);
        dialog.setTitle(title != null && !title.isEmpty() ? title : "?");
        ScrollView scroll = new ScrollView(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
        list.setPadding(margin, margin, margin, margin);
        scroll.addView(list, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                ScrollView.LayoutParams.WRAP_CONTENT));
        for (Object[] item : items) {
            Button button = new Button(activity);
            button.setText((String) item[1]);
            button.setTextAppearance(R.style.dataForm_labelStyle);
            button.setSingleLine();
            int background = (Integer) item[2];
            if (background != 0) {
                button.setBackgroundResource(background);
            }
            button.setOnClickListener(new ResultClickListener(dialog, callback, (Long) item[0], 0));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin / 2, 0, margin / 2);
            list.addView(button, params);
        }
        dialog.setContentView(scroll);
        AppUtils.applyDialogTitleStyle(dialog);
        dialog.setCancelable(true);
        dialog.show();
    }

    /** Sends arg1 = the button id, arg2 and obj to the callback, then closes the dialog. */
    private static final class ResultClickListener implements View.OnClickListener {
        private final TitleDialog dialog;
        private final Handler.Callback callback;
        private final Long id;
        private final int arg2;

        ResultClickListener(TitleDialog dialog, Handler.Callback callback, Long id, int arg2) {
            this.dialog = dialog;
            this.callback = callback;
            this.id = id;
            this.arg2 = arg2;
        }

        @Override
        public void onClick(View view) {
            Message message = new Message();
            message.arg1 = view.getId();
            message.arg2 = arg2;
            message.obj = id;
            new Handler(callback).sendMessage(message);
            dialog.dismiss();
        }
    }

    /**
     * A popup of the layout whose buttons btnIds send the reminder mode of the button
     * (getReminderCode) as arg1 and its text as obj to the callback.
     */
    public static void showPopupButtons(int layoutRes, Handler.Callback callback, View anchor, Activity activity, String title,
            int[] btnIds) {
        PopupDialog popup = new PopupDialog(Gravity.CENTER_VERTICAL, false);
        popup.inflate(activity, layoutRes);
        View content = (View) popup.contentView;
        PopupWindow popupWindow = (PopupWindow) popup.popupWindow;
        popup.setTitle(title);
        for (int btnId : btnIds) {
            View button = content.findViewById(btnId);
            if (button != null) {
                button.setOnClickListener(new app.backup.PopupClickListener(popupWindow, callback, 6));
            }
        }
        popup.show(activity, anchor, AppUtils.getThemeIndex(activity));
    }

    // ---------------------------------------------------------------- search periods

    /** Stores the start (isFrom) or end of the search and group message period. */
    public static void saveScheduleTime(long millis, Context context, boolean isFrom) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(context.getString(isFrom ? R.string.shPref_periodFrom_ts : R.string.shPref_periodTo_ts), millis)
                .commit();
    }

    /**
     * The stored start (isFrom) or end of the period; by default the start of today and the end
     * of the day a month later.
     */
    public static long getStoredPeriodMillis(Context context, boolean isFrom) {
        long stored = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getLong(context.getString(isFrom ? R.string.shPref_periodFrom_ts : R.string.shPref_periodTo_ts), -1L);
        if (stored > 0) {
            return stored;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        if (isFrom) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 0);
        }
        return calendar.getTimeInMillis();
    }

    // ---------------------------------------------------------------- backup records

    /** Columns of the backup records of the tables kept by this class, in field order. */
    private static final int[] RESERVATION_FIELDS = {R.string.tc_rsv_year, R.string.tc_rsv_month, R.string.tc_rsv_day,
            R.string.tc_rsv_hour, R.string.tc_rsv_minute, R.string.tc_rsv_end_hour, R.string.tc_rsv_end_minute,
            R.string.tc_rsv_duration, R.string.tc_rsv_state, R.string.tc_rsv_title, R.string.tc_rsv_note,
            R.string.tc_rsv_emp_id, R.string.tc_rsv_grp_id, R.string.tc_rdb_id, R.string.tc_rsv_reminder_minutes,
            R.string.tc_rsv_reminder_mode, R.string.tc_rsv_sms_reminder_mode, R.string.tc_rsv_persons_list,
            R.string.tc_rsv_vehicle_id, R.string.tc_rsv_progress_note, R.string.tc_rsv_srvcs, R.string.tc_rsv_rtc_start_ts,
            R.string.tc_rsv_rtc_duration_ms, R.string.tc_rsv_repeat_mode, R.string.tc_rsv_seq_id,
            R.string.tc_rsv_seq_to_date};
    private static final int[] TODO_TASK_FIELDS = {R.string.tc_todotask_due_ts, R.string.tc_todotask_rsv_id,
            R.string.tc_todotask_subitem_id, R.string.tc_todotask_subitem_type, R.string.tc_todotask_done,
            R.string.tc_todotask_done_ts, R.string.tc_todotask_title, R.string.tc_todotask_desc,
            R.string.tc_todotask_progress, R.string.tc_create_ts, R.string.tc_rdb_id, R.string.tc_todotask_reminder_mode};
    private static final int[] EMPLOYEE_FIELDS = {R.string.tc_emp_name, R.string.tc_emp_note, R.string.tc_emp_enabled,
            R.string.tc_rdb_id};
    private static final int[] VEHICLE_FIELDS = {R.string.tc_veh_owner_id, R.string.tc_veh_type,
            R.string.tc_veh_registration_no, R.string.tc_veh_mileage, R.string.tc_veh_oil_change_ts,
            R.string.tc_veh_tech_insp_ts, R.string.tc_veh_prod_year, R.string.tc_veh_brand_type, R.string.tc_veh_note};
    private static final int[] HISTORY_CUSTOMER_FIELDS = {R.string.tc_hcur_hist_id, R.string.tc_hcur_cu_id,
            R.string.tc_hcur_cu_name};

    /**
     * The rows of a table as backup records "&lt;t&gt;tag&lt;/t&gt;&lt;dr=id&gt;&lt;f0&gt;b64&lt;/f0&gt;...&lt;/dr&gt;" (the
     * table tag only before the first record), or null when the table is empty.
     */
    private static ArrayList<String> exportRecords(Context context, DbHelper dbHelper, int tableRes, int tagRes, int[] fields) {
        ArrayList<String> list = new ArrayList<>();
        String lt = context.getString(R.string.lt);
        String nlt = context.getString(R.string.nlt);
        String gt = context.getString(R.string.gt);
        String dr = context.getString(R.string.dr);
        String ndr = context.getString(R.string.ndr);
        String tableHeader = context.getString(R.string.ltt) + context.getString(tagRes) + context.getString(R.string.nltt);
        Cursor cursor;
        try {
            cursor = dbHelper.getReadableDatabase().query(context.getString(tableRes), null, null, null, null, null, "_id");
        } catch (Exception e) {
            return null;
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                StringBuilder record = new StringBuilder(tableHeader).append(dr)
                        .append(cursor.getLong(cursor.getColumnIndex("_id"))).append(gt);
                for (int i = 0; i < fields.length; i++) {
                    int column = cursor.getColumnIndex(context.getString(fields[i]));
                    String value = column >= 0 && !cursor.isNull(column) ? cursor.getString(column) : "";
                    record.append(lt).append(i).append(gt)
                            .append(Base64.encodeToString(value.getBytes(), Base64.NO_WRAP))
                            .append(nlt).append(i).append(gt);
                }
                record.append(ndr);
                list.add(record.toString());
                tableHeader = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /** Inserts one backup record (fields as exportRecords writes them) with its _id. */
    private static void restoreRecord(Context context, DbHelper dbHelper, int tableRes, long id, String[] recordLines,
            int[] fields) {
        ContentValues values = new ContentValues();
        String lt = context.getString(R.string.lt);
        String gt = context.getString(R.string.gt);
        try {
            values.put("_id", id);
            for (String data : recordLines) {
                for (int i = 0; i < fields.length; i++) {
                    if (data.startsWith(lt + i + gt)) {
                        values.put(context.getString(fields[i]), AppUtils.decodeBase64(data.substring(data.indexOf(gt) + 1)));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            return;
        }
        dbHelper.getWritableDatabase().insertOrThrow(context.getString(tableRes), null, values);
    }

    /** The settings (db_tbl_config) as backup records: f0 the name, f1 the value. */
    public static ArrayList<String> getConfigRecords(Context context, DbHelper dbHelper) {
        ArrayList<String> list = new ArrayList<>();
        String lt = context.getString(R.string.lt);
        String nlt = context.getString(R.string.nlt);
        String gt = context.getString(R.string.gt);
        String dr = context.getString(R.string.dr);
        String ndr = context.getString(R.string.ndr);
        String tableHeader = context.getString(R.string.ltt) + context.getString(R.string.a0f) + context.getString(R.string.nltt);
        String nameColumn = context.getString(R.string.tc_cfg_param_name);
        String valueColumn = context.getString(R.string.tc_cfg_param_value);
        Cursor cursor = dbHelper.getReadableDatabase().query(context.getString(R.string.db_tbl_config),
                new String[]{nameColumn, valueColumn}, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int row = 0;
            do {
                String name = cursor.getString(0);
                String value = cursor.isNull(1) ? "" : cursor.getString(1);
                list.add(tableHeader + dr + (row++) + gt
                        + lt + 0 + gt + Base64.encodeToString(name.getBytes(), Base64.NO_WRAP) + nlt + 0 + gt
                        + lt + 1 + gt + Base64.encodeToString(value.getBytes(), Base64.NO_WRAP) + nlt + 1 + gt + ndr);
                tableHeader = "";
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Writes one setting of a backup. The backup folder of this device (app_cfg_param_bcp_path)
     * is kept, since the backup's folder may not exist here.
     */
    public static void restoreConfig(Activity activity, DbHelper dbHelper, String[] recordLines) {
        String lt = activity.getString(R.string.lt);
        String gt = activity.getString(R.string.gt);
        String name = null;
        String value = "";
        for (String data : recordLines) {
            if (data.startsWith(lt + "0" + gt)) {
                name = AppUtils.decodeBase64(data.substring(data.indexOf(gt) + 1));
            } else if (data.startsWith(lt + "1" + gt)) {
                value = AppUtils.decodeBase64(data.substring(data.indexOf(gt) + 1));
            }
        }
        if (name == null || name.isEmpty() || name.equals(activity.getString(R.string.app_cfg_param_bcp_path))) {
            return;
        }
        String table = activity.getString(R.string.db_tbl_config);
        ContentValues values = new ContentValues();
        values.put(activity.getString(R.string.tc_cfg_param_value), value);
        int updated = dbHelper.getWritableDatabase().update(table, values,
                activity.getString(R.string.tc_cfg_param_name) + " = ?", new String[]{name});
        if (updated == 0) {
            values.put(activity.getString(R.string.tc_cfg_param_name), name);
            dbHelper.getWritableDatabase().insert(table, null, values);
        }
    }

    /** Reservations, backup table a15f. */
    public static ArrayList<String> getReservationRows(Context context, DbHelper dbHelper) {
        return exportRecords(context, dbHelper, R.string.db_tbl_reservation, R.string.a15f, RESERVATION_FIELDS);
    }

    public static void restoreA15fRecord(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        restoreRecord(activity, dbHelper, R.string.db_tbl_reservation, id, recordLines, RESERVATION_FIELDS);
    }

    /** To-do tasks, backup table a17f. */
    public static ArrayList<String> getTodoTaskRows(Context context, DbHelper dbHelper) {
        return exportRecords(context, dbHelper, R.string.db_tbl_todotask, R.string.a17f, TODO_TASK_FIELDS);
    }

    public static void restoreA17fRecord(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        restoreRecord(activity, dbHelper, R.string.db_tbl_todotask, id, recordLines, TODO_TASK_FIELDS);
    }

    /** Employees (work stations), backup table a18f. */
    public static ArrayList<String> getEmployeeRows(Context context, DbHelper dbHelper) {
        return exportRecords(context, dbHelper, R.string.tbl_employee, R.string.a18f, EMPLOYEE_FIELDS);
    }

    public static void restoreA18fRecord(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        restoreRecord(activity, dbHelper, R.string.tbl_employee, id, recordLines, EMPLOYEE_FIELDS);
    }

    /** Vehicles, backup table a43f. */
    public static ArrayList<String> getVehicleRecords(Context context, DbHelper dbHelper) {
        return exportRecords(context, dbHelper, R.string.tbl_vehicle, R.string.a43f, VEHICLE_FIELDS);
    }

    public static void restoreA43fRecord(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        restoreRecord(activity, dbHelper, R.string.tbl_vehicle, id, recordLines, VEHICLE_FIELDS);
    }

    /** Customers of history entries (tbl_history_cu_rsv), backup table a45f. */
    public static ArrayList<String> getHistoryCustomerRows(Context context, DbHelper dbHelper) {
        return exportRecords(context, dbHelper, R.string.tbl_history_cu_rsv, R.string.a45f, HISTORY_CUSTOMER_FIELDS);
    }

    public static void restoreA45fRecord(Activity activity, DbHelper dbHelper, long id, String[] recordLines) {
        restoreRecord(activity, dbHelper, R.string.tbl_history_cu_rsv, id, recordLines, HISTORY_CUSTOMER_FIELDS);
    }

    // ---------------------------------------------------------------- backup file

    /**
     * Makes the backup "bcp-yyyymmdd-hhmm.zip" in targetDir (the configured backup folder when
     * empty): the encrypted data file of all tables (data.dat, as BackupRestoreTask restores it),
     * info.dat and, with withPhotos, the photo folder. The zip is then copied into the folder the
     * user chose for the app (shPref_saf_appDirUri). Returns the zip's path, or null on failure.
     */
    public static String createBackupZip(String targetDir, Context context, DbHelper dbHelper, boolean withPhotos) {
        String dirPath = targetDir;
        if (dirPath == null || dirPath.trim().isEmpty()) {
            dirPath = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.app_cfg_param_bcp_path));
        }
        if (dirPath == null || dirPath.trim().isEmpty()) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File dataFile = new File(dir, context.getString(R.string.text_bcp_DbDataFileName));
        File infoFile = new File(dir, "info.dat");
        Calendar now = Calendar.getInstance();
        String zipName = "bcp-" + String.format(Locale.getDefault(), "%tY%tm%td-%tH%tM", now, now, now, now, now)
                + context.getString(R.string.text_bcp_zipFileSuffix);
        File zipFile = new File(dir, zipName);
        try {
            Cipher cipher = AppUtils.getBackupCipher(context, Cipher.ENCRYPT_MODE);
            CipherOutputStream data = new CipherOutputStream(new FileOutputStream(dataFile, false), cipher);
            // the restore skips this first line
            data.write((Base64.encodeToString("hr3lb".getBytes(), Base64.NO_WRAP) + "\n").getBytes());
            AppUtils.writeLines(data, getConfigRecords(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.exportServices(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.exportGroups(context, dbHelper));
            AppUtils.writeLines(data, getEmployeeRows(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.getUserRows(context, dbHelper));
            AppUtils.writeLines(data, getReservationRows(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.exportFiles(context, dbHelper));
            AppUtils.writeLines(data, getTodoTaskRows(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.exportDayPeriods(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.getAbsenceRows(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.exportHistory(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.getTimelineRows(context, dbHelper));
            AppUtils.writeLines(data, AppUtils.exportHistoryServices(context, dbHelper));
            AppUtils.writeLines(data, getHistoryCustomerRows(context, dbHelper));
            AppUtils.writeLines(data, getVehicleRecords(context, dbHelper));
            data.flush();
            data.close();

            FileOutputStream info = new FileOutputStream(infoFile, false);
            info.write((context.getPackageName() + "\n" + DbHelper.DATABASE_VERSION + "\n" + now.getTimeInMillis() + "\n")
                    .getBytes());
            info.close();

            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile, false));
            AppUtils.addToZip(zip, dataFile, "");
            AppUtils.addToZip(zip, infoFile, "");
            File photoDir = new File(dir, context.getString(R.string.photo_dir));
            if (withPhotos && photoDir.isDirectory()) {
                AppUtils.addToZip(zip, photoDir, "");
            }
            zip.close();
        } catch (Exception e) {
            e.printStackTrace();
            zipFile.delete();
            return null;
        } finally {
            dataFile.delete();
            infoFile.delete();
        }
        copyToAppDir(context, zipFile);
        return zipFile.getAbsolutePath();
    }

    /** Copies a file into the user-chosen app folder (a document tree), replacing one of its name. */
    public static void copyToAppDir(Context context, File file) {
        String treeUri = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.shPref_saf_appDirUri), "");
        if (treeUri.isEmpty()) {
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri tree = Uri.parse(treeUri);
            Uri dirUri = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
            Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getDocumentId(dirUri));
            Cursor cursor = resolver.query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (file.getName().equals(cursor.getString(1))) {
                        DocumentsContract.deleteDocument(resolver,
                                DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0)));
                    }
                }
                cursor.close();
            }
            Uri document = DocumentsContract.createDocument(resolver, dirUri, "application/octet-stream", file.getName());
            if (document == null) {
                return;
            }
            InputStream in = new FileInputStream(file);
            OutputStream out = resolver.openOutputStream(document);
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- change timestamps and triggers

    /**
     * Makes tbl_timestamp with its single row _id 0: tc_db_updt_ts_solmemex (set to datetime('now')
     * when data shown in the web calendar changes), tc_db_updt_ts_ntbcp and tc_upload_ts_ntbcp
     * (milliseconds of the last change and of the last network backup) and tc_triggers_on (1 while
     * the triggers of createTriggers write these times).
     */
    public static void createTimestampTable(Context context) {
        DbHelper dbHelper = new DbHelper(context);
        try {
            String table = context.getString(R.string.tbl_timestamp);
            dbHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY, "
                    + context.getString(R.string.tc_db_updt_ts_solmemex) + " TEXT DEFAULT '', "
                    + context.getString(R.string.tc_db_updt_ts_ntbcp) + " INTEGER DEFAULT 0, "
                    + context.getString(R.string.tc_upload_ts_ntbcp) + " INTEGER DEFAULT 0, "
                    + context.getString(R.string.tc_triggers_on) + " INTEGER DEFAULT 1 )");
            dbHelper.getWritableDatabase().execSQL("INSERT OR IGNORE INTO " + table + " (_id, "
                    + context.getString(R.string.tc_db_updt_ts_solmemex) + ") VALUES (0, datetime('now'))");
        } finally {
            dbHelper.close();
        }
    }

    /** Tables whose changes are shown in the web calendar. */
    private static final int[] WEB_CALENDAR_TABLES = {R.string.db_tbl_reservation, R.string.db_tbl_cugrp,
            R.string.tbl_employee, R.string.tbl_day_periods, R.string.tbl_absence_cal};
    /** Tables kept in the backups (the reminders are rebuilt from them). */
    private static final int[] DATA_TABLES = {R.string.db_tbl_reservation, R.string.db_tbl_cugrp, R.string.tbl_employee,
            R.string.tbl_day_periods, R.string.tbl_absence_cal, R.string.db_tbl_config, R.string.db_tbl_service,
            R.string.db_tbl_user, R.string.db_tbl_cufile, R.string.tbl_vehicle, R.string.db_tbl_todotask,
            R.string.db_tbl_history, R.string.tbl_history_rsv_service, R.string.tbl_history_cu_rsv, R.string.tbl_timeline};

    /**
     * Triggers on every insert, update and delete of the data tables that store the change times
     * in tbl_timestamp row 0 while its tc_triggers_on is 1. Tables that do not exist yet are
     * skipped (the next start adds their triggers).
     */
    public static void createTriggers(Context context) {
        DbHelper dbHelper = new DbHelper(context);
        String stampTable = context.getString(R.string.tbl_timestamp);
        String when = " WHEN (SELECT " + context.getString(R.string.tc_triggers_on) + " FROM " + stampTable
                + " WHERE _id = 0) = 1";
        String[] events = {"INSERT", "UPDATE", "DELETE"};
        try {
            for (int tableRes : DATA_TABLES) {
                String table = context.getString(tableRes);
                boolean webCalendar = false;
                for (int res : WEB_CALENDAR_TABLES) {
                    webCalendar |= res == tableRes;
                }
                String set = context.getString(R.string.tc_db_updt_ts_ntbcp) + " = CAST(strftime('%s','now') AS INTEGER) * 1000"
                        + (webCalendar ? ", " + context.getString(R.string.tc_db_updt_ts_solmemex) + " = datetime('now')" : "");
                for (String event : events) {
                    try {
                        dbHelper.getWritableDatabase().execSQL("CREATE TRIGGER IF NOT EXISTS trg_" + table + "_"
                                + event.toLowerCase(Locale.ROOT) + " AFTER " + event + " ON " + table + when
                                + " BEGIN UPDATE " + stampTable + " SET " + set + " WHERE _id = 0; END");
                    } catch (Exception e) {
                        // table not created yet
                    }
                }
            }
        } finally {
            dbHelper.close();
        }
    }

    /** Switches the change-time triggers off (0) around bulk writes and on again (1). */
    public static void setTriggersEnabled(Context context, DbHelper dbHelper, int enabled) {
        try {
            dbHelper.getWritableDatabase().execSQL("UPDATE " + context.getString(R.string.tbl_timestamp) + " SET "
                    + context.getString(R.string.tc_triggers_on) + " = ? WHERE _id = 0", new Object[]{enabled});
        } catch (Exception e) {
            // no timestamp table yet
        }
    }

    /** Records a data change for the network backup (now). */
    public static void touchNtbcpTimestamp(Context context, DbHelper dbHelper) {
        setTimestamp(context, dbHelper, R.string.tc_db_updt_ts_ntbcp, System.currentTimeMillis());
    }

    /** Records the time of the last network backup; changes up to it need no new upload. */
    public static void setUploadTimestamp(long millis, Context context, DbHelper dbHelper) {
        setTimestamp(context, dbHelper, R.string.tc_upload_ts_ntbcp, millis);
    }

    private static void setTimestamp(Context context, DbHelper dbHelper, int columnRes, long millis) {
        try {
            dbHelper.getWritableDatabase().execSQL("UPDATE " + context.getString(R.string.tbl_timestamp) + " SET "
                    + context.getString(columnRes) + " = ? WHERE _id = 0", new Object[]{millis});
        } catch (Exception e) {
            // no timestamp table yet
        }
    }

    /**
     * Records a change of the web calendar's data: kind 1 the company data (sent with "GDC"),
     * kind 2 the calendar grid (sent with "GDG", shPref_lastGridDataUpdate4SolmeMex_ts).
     */
    public static void saveSolmeMexUpdateTime(Context context, long millis, int kind) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(context.getString(kind == 1 ? R.string.shPref_lastCoDataUpdate4SolmeMex_ts
                        : R.string.shPref_lastGridDataUpdate4SolmeMex_ts), millis)
                .commit();
    }

    /**
     * True while the calendar grid changed after its last upload to the web calendar (the upload
     * stores its time under shPref_lastGridDataUpload4SolmeMex_ts).
     */
    public static boolean isGridDataUpdatePending(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getLong(context.getString(R.string.shPref_lastGridDataUpdate4SolmeMex_ts), 0L)
                > prefs.getLong(context.getString(R.string.shPref_lastGridDataUpload4SolmeMex_ts), 0L);
    }

    /** The same for the company data (shPref_lastCoDataUpload4SolmeMex_ts). */
    public static boolean isCoDataUpdatePending(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getLong(context.getString(R.string.shPref_lastCoDataUpdate4SolmeMex_ts), 0L)
                > prefs.getLong(context.getString(R.string.shPref_lastCoDataUpload4SolmeMex_ts), 0L);
    }

    /** Starts the service that waits for a network to send the web calendar. */
    public static void startConnMonitor(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), ConnMonitorSrvc.class);
        intent.setAction("ConnMonitorSrvc:start");
        try {
            context.getApplicationContext().startForegroundService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- licences

    /** The end of the period bought with the product at purchaseTime (0 for an unknown product). */
    private static long getLicenseEnd(String productId, long purchaseTime) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(purchaseTime);
        if (PRODUCT_WEB_CALENDAR.equals(productId)) {
            end.add(Calendar.MONTH, 6);
        } else if (PRODUCT_NETWORK_BACKUP.equals(productId)) {
            end.add(Calendar.DAY_OF_YEAR, 180);
        } else {
            return 0L;
        }
        return end.getTimeInMillis();
    }

    /**
     * For the purchase screen (SwitchTask 13): true when the period bought at purchaseTime has run
     * out, so the product is offered for purchase again; false while it runs (the screen then
     * shows its end date, disables the buy button and stores the purchase time).
     */
    public static boolean isPurchaseStillValid(String productId, long purchaseTime) {
        return System.currentTimeMillis() >= getLicenseEnd(productId, purchaseTime);
    }

    /** The last day of the period bought at purchaseTime. */
    public static String formatLicenseExpiry(Context context, String productId, long purchaseTime) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(getLicenseEnd(productId, purchaseTime));
        return formatDate(end);
    }

    /** True while a purchase of the product stored by PurchaseProdAct.putLongPreference runs. */
    private static boolean isProductActive(Context context, String productId) {
        long purchaseTime = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getLong(productId, 0L);
        return purchaseTime > 0 && System.currentTimeMillis() < getLicenseEnd(productId, purchaseTime);
    }

    /** The web calendar (SolmeMex) is paid for (product css.6m). */
    public static boolean isSolmeMexActive(Context context) {
        return isProductActive(context, PRODUCT_WEB_CALENDAR);
    }

    /** The network backup is paid for (product ntbcp.180). */
    public static boolean isNtbcpActive(Context context) {
        return isProductActive(context, PRODUCT_NETWORK_BACKUP);
    }

    /**
     * A paid period runs (either product): no ads and no 5-minute limit of the duration clock.
     * Unpaid by default.
     */
    public static boolean isPurchased(Context context) {
        return isSolmeMexActive(context) || isNtbcpActive(context);
    }

    // ---------------------------------------------------------------- ads

    /** Puts a banner into the container and requests its ad. */
    public static void showAdBanner(Activity activity, LinearLayout container) {
        MobileAds.initialize(activity);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.setAdSize(AdSize.BANNER);
        container.removeAllViews();
        container.addView(adView);
        loadCollapsibleAd(activity, adView, Boolean.FALSE);
    }

    /**
     * Requests the banner's ad with the consent's non-personalised flag; collapsible asks for a
     * collapsible banner (anchored at the bottom).
     */
    public static void loadCollapsibleAd(Activity activity, AdView adView, Boolean collapsible) {
        try {
            Bundle extras = new Bundle();
            extras.putString(activity.getString(R.string.adRequest_params_npa),
                    AppUtils.hasPersonalizedAdsConsent(activity) ? "0" : "1");
            if (collapsible != null && collapsible) {
                extras.putString("collapsible", "bottom");
            }
            s3.e builder = new s3.e(5).f(extras);
            adView.loadAd(new s3.f_2(builder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- contacts and WhatsApp

    /**
     * Adds a phonebook contact "surname name" with phone, e-mail and address (empty ones left out)
     * and returns its contact id, or -1.
     */
    public static int addContactToPhoneBook(Context context, String surname, String name, String tel, String email,
            String address) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, (surname + " " + name).trim())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, surname)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name).build());
        if (tel != null && !tel.isEmpty()) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, tel)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        }
        if (email != null && !email.isEmpty()) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_HOME).build());
        }
        if (address != null && !address.isEmpty()) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME).build());
        }
        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            if (results.length == 0 || results[0].uri == null) {
                return -1;
            }
            long rawContactId = Long.parseLong(results[0].uri.getLastPathSegment());
            Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts._ID + " = ?",
                    new String[]{String.valueOf(rawContactId)}, null);
            int contactId = -1;
            if (cursor != null) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    contactId = cursor.getInt(0);
                }
                cursor.close();
            }
            return contactId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** The phonebook contact named "surname name" with that phone number, or -1. */
    public static int findContactId(String surname, String name, String tel, Context context) {
        String displayName = ((surname != null ? surname : "") + " " + (name != null ? name : "")).trim();
        int contactId = -1;
        try {
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " = ?", new String[]{displayName}, null);
            if (cursor != null) {
                String wanted = tel != null ? tel.replaceAll("[^0-9+]", "") : "";
                while (cursor.moveToNext()) {
                    String number = cursor.getString(1) != null ? cursor.getString(1).replaceAll("[^0-9+]", "") : "";
                    if (number.equals(wanted)) {
                        contactId = cursor.getInt(0);
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactId;
    }

    /** The contact id when the phonebook still has that contact, or -1. */
    public static int findContactId(Context context, long contactId) {
        int found = -1;
        try {
            Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID}, ContactsContract.Contacts._ID + " = ?",
                    new String[]{String.valueOf(contactId)}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    found = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    /** Deletes the phonebook contact. */
    public static void deleteContact(Context context, long contactId) {
        try {
            context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The phonebook contacts with a phone number that no customer is linked to yet, as
     * "name cxn:contactId" by name (PhoneContactsListAct's import list).
     */
    public static String[] listNonUserContactNames(Activity activity, DbHelper dbHelper) {
        ArrayList<Long> linked = new ArrayList<>();
        Cursor users = dbHelper.getReadableDatabase().query(activity.getString(R.string.db_tbl_user),
                new String[]{activity.getString(R.string.tc_user_phonebook_id)}, null, null, null, null, null);
        if (users != null) {
            while (users.moveToNext()) {
                linked.add(users.getLong(0));
            }
            users.close();
        }
        ArrayList<String> names = new ArrayList<>();
        Cursor contacts = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1", null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE");
        if (contacts != null) {
            while (contacts.moveToNext()) {
                long id = contacts.getLong(0);
                String name = contacts.getString(1);
                if (name == null || name.trim().isEmpty() || linked.contains(id)) {
                    continue;
                }
                names.add(name.trim() + " cxn:" + id);
            }
            contacts.close();
        }
        return names.toArray(new String[0]);
    }

    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    public static boolean isWhatsAppInstalled(Context context) {
        return whatsAppPackage(context) != null;
    }

    private static String whatsAppPackage(Context context) {
        for (String packageName : WHATSAPP_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return packageName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    /** Opens a WhatsApp chat with the phone number (the contact named name). */
    public static void openWhatsAppChat(Context context, String phone, String name) {
        String number = phone != null ? phone.replaceAll("[^0-9]", "") : "";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number));
        String packageName = whatsAppPackage(context);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtils.showTimedMessage(context, "WhatsApp: " + (name != null ? name : "") + " " + (phone != null ? phone : ""));
        }
    }
}
