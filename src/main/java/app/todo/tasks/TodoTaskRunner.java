/*
 * Runs one of two background jobs, picked by the mode given to the constructor, on the target
 * object that must match that mode. Mode 0 updates the to-do table from OK reservations dated
 * within 33 days of now. It inserts or refreshes a task row for each such reservation and deletes
 * stale rows. It then rebuilds the activity's list items and adapter and posts two UI runnables.
 * Any other mode builds a query string from a WebQueryProvider's QueryInfo, and onPostExecute
 * loads the resulting URL into that provider's WebView on the main thread.
 */
package app.todo.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.ln1;
import com.google.android.gms.internal.ads.pl;

import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.tdl.ToDoTasksActivity;
import query.QueryInfo;
import web.WebQueryProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

public final class TodoTaskRunner extends AsyncTask {

    /**
     * Mode 0 selects the to-do sync branch in each callback; every other value selects the web
     * query branch.
     */
    public final int mode;
    public final Object target;

    public TodoTaskRunner(int mode, Object targetObject) {
        this.mode = mode;
        this.target = targetObject;
    }

    @Override
    public void onPreExecute() {
        // For any mode other than 0, the superclass hook runs and control then falls into the
        // empty case 0 block; mode 0 does nothing before the background work.
        switch (mode) {
            default: {
                super.onPreExecute();
            }
            case 0: {
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] uriArray) {

        // The passed array is only cast and never read in either branch; all input comes from the
        // target object.
        switch (mode) {
            default: {
                Void[] args = (Void[]) uriArray;
                WebQueryProvider provider = (WebQueryProvider) target;
                String uArg;
                final Uri.Builder buildU = new Uri.Builder();
                // The path string is appended as already encoded, so Uri.Builder does not escape
                // it again.
                buildU.scheme("https://").appendEncodedPath((String) pl.d.q());
                QueryInfo info = provider.queryInfo;
                String query = (String) info.query;
                // The query parameter is added only when present; pubId, mappver and the extra
                // params are always appended.
                if (query != null) {
                    buildU.appendQueryParameter("query", query);
                }
                String pubId = (String) info.pubId;
                buildU.appendQueryParameter("pubId", pubId);
                String appVersion = (String) info.appVersion;
                buildU.appendQueryParameter("mappver", appVersion);
                // A TreeMap iterates its keys in ascending order, so the extra parameters follow
                // the fixed ones in sorted key order, e.g. keys b and a give ...&a=..&b=..
                TreeMap params = (TreeMap) info.params;
                for (String key : (Set<String>) params.keySet()) {
                    String value = (String) params.get(key);
                    buildU.appendQueryParameter(key, value);
                }
                Uri uri = buildU.build();
                // Only the encoded query string of the built Uri is kept. It is placed after '#'
                // on the provider's base URL, giving a result shaped like
                // base#query=...&pubId=...&mappver=...
                uArg = provider.baseUrl() + "#" + uri.getEncodedQuery();
                Object res = uArg;
                return res;
            }
            case 0: {

                Void[] mrks = (Void[]) uriArray;
                boolean taskReloadDueToAppointment = ToDoTasksActivity.reloadPending;

                long now = System.currentTimeMillis();

                ContentValues cv = new ContentValues();
                ToDoTasksActivity todoHere = (ToDoTasksActivity) target;
                ToDoTasksActivity eu = todoHere.self;
                SQLiteOpenHelper dbH = todoHere.dbHelper;
                // The window is 33 days each side of now: 1000*60*60*24*33 = 2,851,200,000 ms.
                // That exceeds Integer.MAX_VALUE, so the long literals are needed to avoid int
                // overflow.
                long limStart = System.currentTimeMillis() - 1000l * 60l * 60l * 24l * 33l;
                long limEnd = System.currentTimeMillis() + 1000l * 60l * 60l * 24l * 33l;
                ArrayList res = new ArrayList();
                String table = eu.getResources().getString(R.string.db_tbl_reservation);
                String cols[];
                String selection;
                String groups = null;
                String filter = null;
                cols = new String[7];
                cols[0] = eu.getString(R.string.tc_id);
                cols[1] = eu.getString(R.string.tc_rsv_state);
                cols[2] = eu.getString(R.string.tc_rsv_year);
                cols[3] = eu.getString(R.string.tc_rsv_month);
                cols[4] = eu.getString(R.string.tc_rsv_day);
                cols[5] = eu.getString(R.string.tc_rsv_hour);
                cols[6] = eu.getString(R.string.tc_rsv_minute);
                // A limit of -1 is swapped for 0 or for the fixed end constant; limits computed
                // from the current time as above never take that branch.
                if (limStart == -1l) {
                    limStart = 0l;
                }
                if (limEnd == -1l) {
                    limEnd = 67092816972922L;
                }
                // SQLite builds a YYYY-MM-DD string from the stored parts, adding 1 to the month
                // (stored zero-based, as Calendar.MONTH expects below) and zero-padding with
                // substr('0'||x,-2). For example, month 2 and day 7 give -03-07. That string is
                // compared to each limit's local date, so whole days at both edges are included.
                selection = eu.getResources().getString(R.string.tc_rsv_state) + " = ?  AND strftime('%Y-%m-%d', "
                        + eu.getResources().getString(R.string.tc_rsv_year) + "||'-'||substr('0' || ("
                        + eu.getResources().getString(R.string.tc_rsv_month) + "+1), -2) ||'-'||substr('0' || ("
                        + eu.getResources().getString(R.string.tc_rsv_day) + "), -2),  '-0 day' )  >= DATE( "
                        + limStart + "/1000,'unixepoch','localtime')  AND strftime('%Y-%m-%d', "
                        + eu.getResources().getString(R.string.tc_rsv_year) + "||'-'||substr('0' || ("
                        + eu.getResources().getString(R.string.tc_rsv_month) + "+1), -2) ||'-'||substr('0' || ("
                        + eu.getResources().getString(R.string.tc_rsv_day) + "), -2),  '-0 day' )  <= DATE( "
                        + limEnd + "/1000,'unixepoch','localtime') ";
                // Only reservations whose state equals the APPOINTMENT_STATE_OK resource value are
                // read; the integer is bound as a string argument.
                String selectionArgs[] = {"" + eu.getResources().getInteger(R.integer.APPOINTMENT_STATE_OK)};
                // The sort runs from year down to minute, so res holds the reservations in
                // chronological order.
                String sortOrder = eu.getResources().getString(R.string.tc_rsv_year);
                sortOrder += "," + eu.getResources().getString(R.string.tc_rsv_month);
                sortOrder += "," + eu.getResources().getString(R.string.tc_rsv_day);
                sortOrder += "," + eu.getResources().getString(R.string.tc_rsv_hour);
                sortOrder += "," + eu.getResources().getString(R.string.tc_rsv_minute);
                Cursor c;
                c = dbH.getWritableDatabase().query(
                        table,  // The table to query
                        cols,       // The columns to return
                        selection,    // The columns for the where clause
                        selectionArgs,   // The values for the where clause
                        groups,        // don't group the rows
                        filter,         // don't filter by row groups
                        sortOrder         // The sort order
                );
                // An empty result makes moveToFirst false and leaves res empty; ll always equals
                // res.size(), so add(ll, ...) appends.
                if (c != null && c.moveToFirst()) {
                    for (int ll = 0; ; ll++) {
                        long id = c.getLong(c.getColumnIndex(eu.getResources().getString(R.string.tc_id)));
                        // EmployeeValues is used here as a plain holder: the id is the reservation
                        // row id and the values hold its year, month, day, hour and minute.
                        EmployeeValues mV = new EmployeeValues(Long.valueOf(id), new ContentValues());
                        mV.values.put(eu.getResources().getString(R.string.tc_rsv_year),
                                c.getInt(c.getColumnIndex(eu.getResources().getString(R.string.tc_rsv_year))));
                        mV.values.put(eu.getResources().getString(R.string.tc_rsv_month),
                                c.getInt(c.getColumnIndex(eu.getResources().getString(R.string.tc_rsv_month))));
                        mV.values.put(eu.getResources().getString(R.string.tc_rsv_day),
                                c.getInt(c.getColumnIndex(eu.getResources().getString(R.string.tc_rsv_day))));
                        mV.values.put(eu.getResources().getString(R.string.tc_rsv_hour),
                                c.getInt(c.getColumnIndex(eu.getResources().getString(R.string.tc_rsv_hour))));
                        mV.values.put(eu.getResources().getString(R.string.tc_rsv_minute),
                                c.getInt(c.getColumnIndex(eu.getResources().getString(R.string.tc_rsv_minute))));
                        res.add(ll, mV);
                        if (!c.moveToNext()) {
                            break;
                        }
                    }
                }
                if (c != null) {
                    c.close();
                }

                // The same Calendar instance is reused for every reservation below; each pass
                // overwrites every field from year down to second.
                Calendar rHereRecur = ln1.j(13, 0, 13, 1);
                rHereRecur.set(Calendar.MINUTE, 0);
                rHereRecur.set(Calendar.HOUR_OF_DAY, 0);

                // pre-load the to-do rows linked to reservations

                table = eu.getResources().getString(R.string.db_tbl_todotask);

                // Every to-do row is first marked with rdb id -1. The loop below sets rdb id 9 on
                // each row that still matches a reservation in the window. Rows left at -1 with a
                // reservation id and no subitem are deleted further down, so this update has to
                // run before that loop.
                ContentValues cv2 = new ContentValues();
                cv2.put(eu.getResources().getString(R.string.tc_rdb_id), -1);
                int numR = dbH.getWritableDatabase().update(table, cv2,
                        null, null);

                // Maps reservation id to {task row id, due timestamp} for tasks linked to a
                // reservation that are not subitems. If two such rows share a reservation id, the
                // later row read overwrites the earlier one.
                HashMap missingMinuteRoot = new HashMap();
                String[] projection = new String[]{
                        eu.getString(R.string.tc_id),
                        eu.getString(R.string.tc_todotask_due_ts),
                        eu.getString(R.string.tc_todotask_rsv_id),
                        eu.getString(R.string.tc_todotask_subitem_id),
                        eu.getString(R.string.tc_todotask_due_ts),
                };
                // Both placeholders bind to "-1": rows with a reservation id other than -1 and a
                // subitem id equal to -1.
                String where2 = eu.getString(R.string.tc_todotask_rsv_id) + " != ? AND "
                        + eu.getString(R.string.tc_todotask_subitem_id) + " = ?";
                String sortOrder2 = null;
                c = dbH.getWritableDatabase().query(
                        table,  // The table to query
                        projection,       // The columns to return
                        where2,    // The columns for the where clause
                        new String[]{"-1", "-1"},   // The values for the where clause
                        null,        // don't group the rows
                        null,         // don't filter by row groups
                        sortOrder2         // The sort order
                );

                if (c != null && c.moveToFirst()) {
                    do {
                        missingMinuteRoot.put(c.getLong(c.getColumnIndex(eu.getString(R.string.tc_todotask_rsv_id))),
                                new long[]{c.getLong(c.getColumnIndex(eu.getString(R.string.tc_id))),
                                        c.getLong(c.getColumnIndex(eu.getString(R.string.tc_todotask_due_ts)))});
                    } while (c.moveToNext());
                }
                if (c != null) {
                    c.close();
                }

                // Each reservation in the window either refreshes its existing top-level task or
                // gets a new task inserted.
                for (EmployeeValues mV : (ArrayList<EmployeeValues>) res) {
                    cv.clear();
                    ContentValues mCv = mV.values;
                    long recur = mV.employeeId;
                    // cald aliases rHereRecur rather than copying it, so setting fields here
                    // changes that shared instance.
                    Calendar cald = rHereRecur;
                    cald.set(Calendar.YEAR, mCv.getAsInteger(eu.getString(R.string.tc_rsv_year)));
                    cald.set(Calendar.MONTH, mCv.getAsInteger(eu.getString(R.string.tc_rsv_month)));
                    cald.set(Calendar.DATE, mCv.getAsInteger(eu.getString(R.string.tc_rsv_day)));
                    cald.set(Calendar.HOUR_OF_DAY, mCv.getAsInteger(eu.getString(R.string.tc_rsv_hour)));
                    cald.set(Calendar.MINUTE, mCv.getAsInteger(eu.getString(R.string.tc_rsv_minute)));
                    cald.set(Calendar.SECOND, 0);

                    // existence check
                    long[] dueTs = (long[]) missingMinuteRoot.get(Long.valueOf(recur));
                    // A reservation with no matching task gets {-1, -1}, which sends it to the
                    // insert branch below.
                    if (dueTs == null) {
                        dueTs = new long[]{-1, -1};
                    }
                    long mRowId = dueTs[0];
                    long mOldDT = dueTs[1];

                    // are there cases of appointment id not being currently present in this appointments' select table ?
                    if (mRowId != -1) {
                        // The comparison is in whole minutes, so the done flag is cleared only
                        // when the reservation moved to another minute. For example, old 600,000
                        // ms and new 630,000 ms both give minute 10, so done is kept.
                        if (cald.getTimeInMillis() / 1000 / 60 != mOldDT / 1000 / 60) {
                            cv.put(eu.getString(R.string.tc_todotask_done), 0);
                        }

                        // Setting rdb id 9 marks the row as refreshed; the delete further down
                        // removes only top-level reservation rows still at -1.
                        cv.put(eu.getString(R.string.tc_rdb_id), 9);
                        cv.put(eu.getString(R.string.tc_todotask_due_ts), cald.getTimeInMillis());
                        BackupUtils.updateTask(mRowId, cv, eu, todoHere.dbHelper);
                    }

                    // insertOrThrow raises SQLException on failure, which ends doInBackground
                    // before the pruning and list rebuild.
                    if (mRowId == -1) {
                        cv.clear();
                        cv.put(eu.getString(R.string.tc_todotask_due_ts), cald.getTimeInMillis());
                        cv.put(eu.getString(R.string.tc_todotask_done_ts), -1);
                        cv.put(eu.getString(R.string.tc_todotask_rsv_id), recur);
                        cv.put(eu.getString(R.string.tc_rdb_id), 9);
                        dbH.getWritableDatabase().insertOrThrow(table, null, cv);
                    }
                }

                // removal of incongruent reservation ids

                String sel = "";

                Calendar c2 = ln1.j(11, 0, 12, 0);
                c2.set(Calendar.SECOND, 5);

                // The cutoff is two years back. Plain tasks (reservation id -1) that are done and
                // due before the cutoff are removed. Top-level reservation tasks that were not
                // touched in this pass (rdb id still -1) are removed as well.
                c2.add(Calendar.YEAR, -2);
                // old done notes, and reservation tasks not refreshed above
                sel += "( "
                        + eu.getResources().getString(R.string.tc_todotask_rsv_id)
                        + " == ?"
                        + " AND " +
                        eu.getResources().getString(R.string.tc_todotask_due_ts)
                        + " < ?"
                        + " AND " +
                        eu.getResources().getString(R.string.tc_todotask_done)
                        + " = ?"
                        + " ) OR ( "
                        + eu.getResources().getString(R.string.tc_todotask_rsv_id)
                        + " <> ?"
                        + " AND " +
                        eu.getResources().getString(R.string.tc_rdb_id)
                        + " = ?"
                        + " AND " +
                        eu.getResources().getString(R.string.tc_todotask_subitem_id)
                        + " = ?"
                        + " )"
                ;
                // The six arguments bind, in order, to: reservation id == -1, due < cutoff, done
                // = 1, reservation id <> -1, rdb id = -1, and subitem id = -1.
                numR = dbH.getWritableDatabase().delete(table, sel,
                        new String[]{"-1", c2.getTimeInMillis() + "", "1", "-1", "-1", "-1"});

                ToDoTasksActivity owner = (ToDoTasksActivity) target;
                synchronized (owner) {
                    System.currentTimeMillis();
                    ArrayList items = new ArrayList();
                    Calendar.getInstance();
                    // rangeStart is yesterday at 23:59:59 and rangeEnd is today at 23:59:59, so a
                    // time counts as today when it is after rangeStart and not after rangeEnd.
                    Calendar day = Calendar.getInstance();
                    day.add(Calendar.DATE, -1);
                    day.set(Calendar.HOUR_OF_DAY, 23);
                    day.set(Calendar.MINUTE, 59);
                    day.set(Calendar.SECOND, 59);
                    long rangeStart = day.getTimeInMillis();
                    day.add(Calendar.DATE, 1);
                    long rangeEnd = day.getTimeInMillis();
                    ArrayList tasks = BackupUtils.loadTasks(owner.self, owner.dbHelper);
                    for (EmployeeValues task : (ArrayList<EmployeeValues>) tasks) {
                        // A task is skipped when it is due after the owner's range end, or when
                        // viewMode 2 and it has a reservation, or when viewMode 1 and it has none.
                        // It is also skipped when it is done and viewDoneMode is 0. Because &&
                        // binds tighter than ||, the done test holds in every view mode.
                        if (task.values.getAsLong(owner.self.getString(R.string.tc_todotask_due_ts)) > owner.rangeEndMillis
                                || (owner.viewMode == 2
                                && task.values.getAsLong(owner.self.getString(R.string.tc_todotask_rsv_id)).longValue() != -1L
                                || (owner.viewMode == 1
                                && task.values.getAsLong(owner.self.getString(R.string.tc_todotask_rsv_id)).longValue() == -1L
                                || task.values.getAsInteger(owner.self.getString(R.string.tc_todotask_done)).intValue() != 0
                                && owner.viewDoneMode == 0))) {
                            continue;
                        }
                        // For top-level reservation tasks the date comes from the reservation
                        // itself; subitems and plain tasks use their stored due timestamp.
                        if (task.values.getAsLong(owner.self.getString(R.string.tc_todotask_rsv_id)).longValue() != -1L
                                && task.values.getAsLong(owner.self.getString(R.string.tc_todotask_subitem_id)).longValue()
                                == -1L) {
                            day.setTimeInMillis(ToDoTasksActivity.reservationTimeMillis(
                                    task.values.getAsLong(owner.self.getString(R.string.tc_todotask_rsv_id)),
                                    owner.self, owner.dbHelper));
                        } else {
                            day.setTimeInMillis(task.values.getAsLong(owner.self.getString(R.string.tc_todotask_due_ts)));
                        }
                        // number of days between the task date and today, capped at 5370
                        int dayOffset;
                        // Steps one calendar day at a time toward today, counting positive offsets
                        // for future dates. Example: two days ahead at 10:00 goes to tomorrow
                        // 10:00 (offset 1, still after rangeEnd), then today 10:00 (offset 2), and
                        // stops. Calendar.add keeps the local time across DST changes.
                        if (day.getTimeInMillis() > rangeEnd) {
                            dayOffset = 0;
                            while (day.getTimeInMillis() > rangeEnd) {
                                day.add(Calendar.DATE, -1);
                                if (++dayOffset > 5370) {
                                    break;
                                }
                            }
                            // Tasks more than 5370 days away on either side are dropped without
                            // being listed.
                            if (dayOffset > 5370) {
                                continue;
                            }
                        } else if (day.getTimeInMillis() < rangeStart) {
                            dayOffset = 0;
                            // Mirror of the loop above: dates before today give negative offsets,
                            // e.g. yesterday 09:00 gives -1.
                            while (day.getTimeInMillis() < rangeStart) {
                                day.add(Calendar.DATE, 1);
                                if (--dayOffset < -5370) {
                                    break;
                                }
                            }
                            if (dayOffset < -5370) {
                                continue;
                            }
                        } else {
                            dayOffset = 0;
                        }
                        // limitMode 1 keeps only today, 2 keeps within one day, 3 within seven, 4
                        // within 31; any other value keeps every task that passed the earlier
                        // filters.
                        int range = owner.limitMode;
                        if (range == 1 ? dayOffset != 0
                                : range == 2 ? dayOffset < -1 || dayOffset > 1
                                : range == 3 ? dayOffset < -7 || dayOffset > 7
                                : range == 4 && (dayOffset < -31 || dayOffset > 31)) {
                            continue;
                        }
                        long taskId = task.employeeId;
                        long subitemId = task.values.getAsLong(owner.self.getString(R.string.tc_todotask_subitem_id));
                        long rsvId = task.values.getAsLong(owner.self.getString(R.string.tc_todotask_rsv_id));
                        // Each item starts collapsed and holds only ids.
                        ListItem item = new ListItem();
                        item.taskId = taskId;
                        item.subitemId = subitemId;
                        item.reservationId = rsvId;
                        item.expanded = false;
                        items.add(item);
                    }
                    // The adapter is replaced with a new one built from the filtered items and the
                    // current limitMode. The two runnables are queued on uiHandler in order 1 then
                    // 2, after the adapter is set.
                    DbHelper helper = owner.dbHelper;
                    int rangeMode = owner.limitMode;
                    owner.taskAdapter = new TodoRowAdapter(owner, helper, items, rangeMode);
                    owner.uiHandler.post(new TaskUiRunnable(owner, 1));
                    owner.uiHandler.post(new TaskUiRunnable(owner, 2));
                }

                // The boxed 1 reaches onPostExecute, where mode 0 casts it to Integer and ignores
                // it.
                Object res0 = 1;
                return res0;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                Integer cLength = (Integer) result;
                return;
            }
            default: {
                // Runs on the main thread; the URL is loaded only when both the provider's WebView
                // and the background result are non-null.
                WebView wV_ = ((WebQueryProvider) this.target).webView;
                String url = (String) result;
                if (wV_ != null) {
                    if (url != null) {
                        wV_.loadUrl(url);
                    }
                }
                return;
            }
        }

    }

    private void reset() {
    }
}
