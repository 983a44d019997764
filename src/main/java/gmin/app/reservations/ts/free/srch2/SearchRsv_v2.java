package gmin.app.reservations.ts.free.srch2;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.CustomerSuggestionAdapter;
import app.backup2.DbHelper;
import app.backup2.ValueMap;
import app.config.AppDatabaseSetup;
import app.backup2.ActionLauncher;
import app.filter.SearchAsyncTask;
import app.filter.SearchClickListener;
import app.filter.SearchMessageHandler;
import app.filter.SearchResultAdapter;
import app.filter.SearchTextWatcher;
import app.permission.PermissionHelper;

import gmin.app.reservations.ts.free.R;

import java.util.Calendar;
import java.util.Map;

/**
 * Search of reservations, v2: by customer (mode 0, a name picked from the customers) or by text
 * (mode 1), both in a date period kept in prefs. Extras: "md" the mode, "cid" a customer to search
 * for at once.
 */
public class SearchRsv_v2 extends AppCompatActivity {

	/** Labels of the modes, by the value of the "md" extra. */
	public static final String[] searchModes = { "customer", "text" };

	/** 0 = search by customer, 1 = search by text; shared with the helper classes. */
	public static int searchMode = 0;

	public final SearchRsv_v2 self = this;
	public final Handler handler = new Handler();

	public DbHelper dbHelper = null;
	public ContentValues appConfig = null;

	/**
	 * At most one search runs at a time; doSearch cancels the previous one before it starts a new
	 * one.
	 */
	public SearchAsyncTask searchTask = null;

	/** Customer id to display name; the saved filters of mode 0. */
	public final ValueMap filterNames = new ValueMap();
	/** The customer already chosen; stays -1, so a save in mode 0 exports for any named customer. */
	public long currentFilterId = -1;

	public Calendar dateFrom = null;
	public Calendar dateTo = null;

	public AutoCompleteTextView searchEdit;

	public RecyclerView resultList;
	public LinearLayoutManager layoutManager;
	public SearchResultAdapter resultAdapter;

	public final SearchMessageHandler optionsHandler = new SearchMessageHandler(this, 0);
	public final SearchMessageHandler deleteConfirmHandler = new SearchMessageHandler(this, 1);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.applyTheme(self);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_rsv_v2);
		AppUtils.applyHeaderColor(self, R.id.act_layout);

		// The ad banner is shown only until the app is purchased.
		if (!BackupUtils.isPurchased(self)) {
			findViewById(R.id.adViewContainer).setVisibility(View.VISIBLE);
			BackupUtils.showAdBanner(self, (LinearLayout) findViewById(R.id.adViewContainer));
		} else {
			findViewById(R.id.adViewContainer).setVisibility(View.GONE);
		}

		// The mode is static and read by the helper classes, so every start sets it again from the
		// extra.
		searchMode = getIntent().getIntExtra("md", 0);
		// -1 means no customer was passed.
		long customerId = getIntent().getLongExtra("cid", -1);

		appConfig = AppDatabaseSetup.loadConfig(getApplicationContext());
		dbHelper = new DbHelper(getApplicationContext());

		searchEdit = findViewById(R.id.customer_edit);
		if (searchMode == 0) {
			searchEdit.setHint(getString(R.string.text_enter_personname_prompt));
		} else {
			searchEdit.setHint(getString(R.string.text_enter_text_prompt));
		}

		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		resultList = findViewById(R.id.rows_recycler_view);
		resultList.setLayoutManager(layoutManager);

		// the period of the last search
		dateFrom = Calendar.getInstance();
		// true reads the stored start of the period, false the end.
		dateFrom.setTimeInMillis(BackupUtils.getStoredPeriodMillis(getApplicationContext(), true));
		dateTo = Calendar.getInstance();
		dateTo.setTimeInMillis(BackupUtils.getStoredPeriodMillis(getApplicationContext(), false));
		((TextView) findViewById(R.id.hdr_from_date_btn)).setText(BackupUtils.formatDate(dateFrom));
		((TextView) findViewById(R.id.hdr_to_date_btn)).setText(BackupUtils.formatDate(dateTo));

		findViewById(R.id.hdr_from_date_btn).setOnClickListener(new SearchClickListener(this, 0));
		findViewById(R.id.hdr_to_date_btn).setOnClickListener(new SearchClickListener(this, 1));
		((ImageView) findViewById(R.id.search_btn)).setOnClickListener(new SearchClickListener(this, 2));
		((ImageButton) findViewById(R.id.delBtn_btn)).setOnClickListener(new SearchClickListener(this, 3));
		((ImageButton) findViewById(R.id.ok_btn)).setOnClickListener(new SearchClickListener(this, 4));
		findViewById(R.id.menu_btn).setOnClickListener(new SearchClickListener(this, 5));
		// The delete button stays hidden until selection mode; OK takes its place.
		findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
		findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);

		if (searchMode == 0) {
			loadFilterNames();
			// With no customers, no suggestion adapter is set.
			if (!filterNames.isEmpty()) {
				String[] names = new String[filterNames.size()];
				int pos = 0;
				for (String name : filterNames.values()) {
					// Names are trimmed here, and doSearch trims both sides before it compares.
					names[pos++] = name.trim();
				}
				searchEdit.setAdapter(new CustomerSuggestionAdapter(this, names, filterNames));
			}
			// a picked name starts the search at once
			searchEdit.addTextChangedListener(new SearchTextWatcher(this, 0));

			// The watcher is added above before this text is set, so a preset customer starts the
			// search at once.
			if (customerId != -1 && filterNames.containsKey(customerId)) {
				searchEdit.setText(filterNames.get(customerId));
			}
		}
	}

	/** Fills filterNames with "surname name" of every customer. */
	public final void loadFilterNames() {
		// Cleared first so that customers deleted since the last load drop out.
		filterNames.clear();
		String[] columns = { "_id", getString(R.string.tc_user_name), getString(R.string.tc_user_surname) };
		Cursor cursor = dbHelper.getReadableDatabase().query(getString(R.string.db_tbl_user), columns, null, null, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// The value is "surname name". A null column becomes the text "null", e.g. surname
				// "Smith" with no name gives "Smith null".
				filterNames.put(cursor.getLong(cursor.getColumnIndex("_id")),
						cursor.getString(cursor.getColumnIndex(getString(R.string.tc_user_surname))) + " "
								+ cursor.getString(cursor.getColumnIndex(getString(R.string.tc_user_name))));
			} while (cursor.moveToNext());
		}
		// The cursor is closed whether or not it had rows.
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Runs the search for the typed text: in mode 0 only a text that names a customer searches, by
	 * that customer's id; in mode 1 the text itself is searched.
	 */
	public final void doSearch(View viewClicked) {
		// Only the search button's view may run a search; onActivityResult passes that view to run
		// it again.
		if (viewClicked == null || viewClicked.getId() != R.id.search_btn)
			return;
		String text = searchEdit.getText().toString().trim();
		if (text.isEmpty())
			return;
		long filterId = -1;
		if (searchMode == 0) {
			// If two customers share a name, the first entry met in iteration wins.
			for (Map.Entry<Long, String> item : filterNames.entrySet()) {
				if (text.equals(item.getValue().trim())) {
					filterId = item.getKey();
					break;
				}
			}
			// A text that names no customer searches nothing.
			if (filterId == -1)
				return;
		}
		if (searchTask != null && !searchTask.isCancelled()) {
			searchTask.cancel(true);
		}
		if (searchMode == 0) {
			searchTask = new SearchAsyncTask(this, handler, filterId);
		} else {
			searchTask = new SearchAsyncTask(this, handler, text);
		}
		searchTask.execute();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		new ActionLauncher(14).show(this, optionsHandler, searchMode == 1);
		// the app's own menu is shown instead of the system one
		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back leaves the delete mode first
			if (resultAdapter != null && resultAdapter.selectionMode) {
				resultAdapter.selectionMode = false;
				resultAdapter.notifyDataSetChanged();
				findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
				findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);
				return true;
			}
			// Outside selection mode, back acts as the OK button.
			findViewById(R.id.ok_btn).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored for every request.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == 17032) {
			// storage access granted: the export is tried again
			PermissionHelper.saveAppDirFromResult(self, data);
			if (PermissionHelper.hasAppDirAccess(getApplicationContext())) {
				AppDatabaseSetup.migrateBackupPath(getApplicationContext());
				appConfig = AppDatabaseSetup.loadConfig(getApplicationContext());
				Message msg = new Message();
				msg.arg1 = R.id.srch_opt_save;
				// The handler is called directly, so the save runs now rather than through a
				// queue.
				optionsHandler.handleMessage(msg);
			}
		} else if (requestCode == 8940) {
			// an edited reservation: the list is read again
			doSearch(findViewById(R.id.search_btn));
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
	}

	@Override
	public final void onDestroy() {
		// The running search is cancelled before the database helper is closed.
		if (searchTask != null && !searchTask.isCancelled())
			searchTask.cancel(true);
		searchTask = null;
		if (dbHelper != null)
			dbHelper.close();
		super.onDestroy();
	}
}
