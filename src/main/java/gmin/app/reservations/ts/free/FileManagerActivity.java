package gmin.app.reservations.ts.free;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.backup2.ActionClickListener;
import app.backup2.AppUtils;
import app.backup2.FileLongClickListener;
import app.backup2.FileManagerClickListener;
import app.config.AppDatabaseSetup;

/**
 * Folder browser. Mode 0 (extra "md" absent or 0) picks a folder: OK returns the folder shown.
 * Mode 1 picks a file: a click on a file returns it. Either way the path goes back under the extra
 * named by R.string.app_cfg_param_bcp_path. A long press opens the file menu (view, share,
 * delete). The start folder is the "p" extra, else the configured backup folder, else the app's
 * files folder.
 */
public class FileManagerActivity extends AppCompatActivity {

	/** Type flag read by the click listener when it browses; one value only. */
	public static int defaultFlag = 0;

	/**
	 * Kept so listeners and helpers get this screen as their activity and context.
	 */
	public final FileManagerActivity self = this;

	/** Shows the current folder; its content description holds the folder's full path. */
	public TextView pathView;

	/**
	 * Stays null until browseTo lists a folder; OK returns whatever it holds then.
	 */
	public String currentPath = null;

	/** 0 picks a folder, 1 picks a file. */
	public int mode = 0;

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_manager_act);
		AppUtils.applyHeaderColor(self, R.id.act_layout);

		mode = getIntent().getIntExtra("md", 0);
		pathView = (TextView) findViewById(R.id.fm_path_tv);

		findViewById(R.id.ok_btn).setOnClickListener(new FileManagerClickListener(self, 0));
		// In file mode only a click on a file row sends a result, so OK is hidden.
		if (mode == 1)
			findViewById(R.id.ok_btn).setVisibility(View.GONE);

		String startPath = getIntent().getStringExtra("p");
		// The "p" extra is used only if it names an existing folder; otherwise the configured
		// backup folder is tried.
		if (startPath == null || !new File(startPath).isDirectory()) {
			ContentValues config = AppDatabaseSetup.loadConfig(getApplicationContext());
			startPath = config == null ? null : config.getAsString(getString(R.string.app_cfg_param_bcp_path));
		}
		if (startPath == null || !new File(startPath).isDirectory()) {
			// Index 0 of getExternalFilesDirs is the app's folder on primary storage.
			startPath = getApplicationContext().getExternalFilesDirs(null)[0].getAbsolutePath();
		}
		browseTo(startPath);
	}

	/** Lists the folder: its parent, its subfolders, then its files, each sorted by name. */
	public final void browseTo(String path) {
		File dir = new File(path);
		// A path that is not a folder changes nothing: the path label and the rows stay as they
		// were.
		if (!dir.isDirectory())
			return;
		currentPath = dir.getAbsolutePath();
		pathView.setText(currentPath);
		// The full path goes into the content description too, so it is there even when the label
		// is cut short.
		pathView.setContentDescription(currentPath);

		LinearLayout rows = (LinearLayout) findViewById(R.id.data_rows_ll);
		rows.removeAllViews();

		int textColor = AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor);

		File parent = dir.getParentFile();
		// There is no ".." row at the root, where the parent is null, or when the parent cannot be
		// read.
		if (parent != null && parent.canRead()) {
			Button up = makeRow("..", textColor);
			// The row carries the folder it leads to in its content description.
			up.setContentDescription(parent.getAbsolutePath());
			up.setOnClickListener(new FileManagerClickListener(self, 3));
			rows.addView(up);
		}

		File[] entries = dir.listFiles();
		// A null listing, from an unreadable folder or an I/O error, leaves only the ".." row.
		if (entries == null)
			return;
		// File order compares path strings and is case-sensitive on Android, so "B.pdf" sorts
		// before "a.pdf".
		Arrays.sort(entries);
		ArrayList<File> files = new ArrayList<File>();
		for (File entry : entries) {
			if (entry.isDirectory()) {
				// The trailing separator marks folders apart from files.
				Button row = makeRow(entry.getName() + File.separator, textColor);
				row.setContentDescription(entry.getAbsolutePath());
				row.setOnClickListener(new FileManagerClickListener(self, 2));
				row.setOnLongClickListener(new FileLongClickListener(self, entry, 0));
				rows.addView(row);
			} else {
				files.add(entry);
			}
		}
		for (File file : files) {
			Button row = makeRow(file.getName(), textColor);
			// In folder mode file rows have no click action; only the long-press menu works.
			if (mode == 1)
				row.setOnClickListener(new ActionClickListener(3, self, file));
			row.setOnLongClickListener(new FileLongClickListener(self, file, 1));
			rows.addView(row);
		}
	}

	private Button makeRow(String text, int textColor) {
		Button row = new Button(self);
		row.setText(text);
		row.setAllCaps(false);
		row.setSingleLine();
		row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		row.setTextColor(textColor);
		// Colour 0 is fully transparent, so the row shows the list background.
		row.setBackgroundColor(0);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	/** Returns the folder shown. */
	public final void onOkClicked(View v) {
		Intent intent = new Intent();
		intent.putExtra(getString(R.string.app_cfg_param_bcp_path), currentPath);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
