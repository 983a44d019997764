/*
 * Shows a reminder alert as a non-modal dialog listing pairs of titles and items taken from the
 * "dta" and "ita" extras, for the date in "fy", "fm" and "fd". onCreate checks the extras, copies
 * the lists, opens the database helper, wires the OK and start-app buttons and registers a local
 * broadcast receiver. onStart rebuilds the rows each time it runs, and each row opens the same
 * date through ItemClickListener. Pressing Back turns off the "alen" preference and sends
 * ReminderService2 the "BT" action before closing.
 */
package gmin.app.reservations.ts.free.rmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.ReceiverDispatcher;

import app.background.ActionClickListener;
import app.background.ItemClickListener;

import gmin.app.reservations.ts.free.R;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.backup2.AppUtils;
import app.backup2.DbHelper;

public class ReminderAlertAct extends Activity {
	public final ReminderAlertAct activity = this;
	public static final int  defaultValue =
		(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? 0 : Color.TRANSPARENT; 

	/**
	 * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
	 */
	public ReceiverDispatcher refreshReceiver = new ReceiverDispatcher(2, activity);

	public DbHelper dbHelper = null;
	public final Handler handler = new Handler();

	public int		year;
	public int		month;
	public int		day;
	public ArrayList<String>  	titles;
	public ArrayList<String>  	items;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		AppUtils.applyDialogTheme(activity);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rmd_alert);

		// FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it
		// instead of being consumed here.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
	           WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);



		year = getIntent().getIntExtra("fy", -1);
		month = getIntent().getIntExtra("fm", -1);
		day = getIntent().getIntExtra("fd", -1);


		// If any date extra is missing (read as -1) or either list extra is absent, no listeners,
		// database or receiver are set up and titles stays null, so populateItems draws nothing.
		if(year != -1 
			&& month != -1
			&& day != -1
			&& getIntent().hasExtra("dta")
			&& getIntent().hasExtra("ita") ) {


		titles = new ArrayList();
		items = new ArrayList();

		// A null list from the intent makes addAll throw, and onCreate then returns before the
		// database, buttons or receiver are set up.
		try {

			titles.addAll( getIntent().getStringArrayListExtra("dta") );
			items.addAll( getIntent().getStringArrayListExtra("ita") );

		}catch (Exception e) {
				return;		
			}


		dbHelper = new DbHelper(this.getApplicationContext());


			((ImageButton)findViewById(R.id.ok_btn)).setOnClickListener(new ActionClickListener(this, 0));

			((ImageButton)findViewById(R.id.start_app_btn)).setOnClickListener(new ActionClickListener(this, 1));


		// The action is the package name plus ".adu", so only local broadcasts with that exact
		// action reach refreshReceiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				refreshReceiver,
				new IntentFilter(	getApplicationContext().getPackageName() + ".adu") );

		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The rows are rebuilt on every start, so they follow the current lists each time the
		// activity comes back to the foreground.
		populateItems();
	}


	@Override 
	public final void onDestroy() {
		if(refreshReceiver != null)
		   LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		refreshReceiver = null;


		if(dbHelper != null)
			 dbHelper.close();
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int key, KeyEvent event) {

		// Back is consumed: the alert is dismissed through the service, the activity finishes, and
		// the key is not passed on.
		if(key == KeyEvent.KEYCODE_BACK) {

			dismissAndStartService();
			finish();

			return true;
		}else
		  { return super.onKeyDown(key, event); }
	}

	public final void dismissAndStartService() {
// commit writes the "alen" change synchronously, so it is stored before the service is started.
Intent intent = null;;    SharedPreferences prefs = getSharedPreferences( getApplicationContext().getPackageName(), Context.MODE_PRIVATE);  SharedPreferences.Editor editor = prefs.edit();     intent = new Intent(getApplicationContext(), ReminderService2.class);   editor.putBoolean("alen", false); ; intent.putExtra("bst", intent.getIntExtra("st", 0));  editor.commit();

		intent.setAction("BT");

			// startForegroundService requires ReminderService2 to call startForeground shortly
			// after it starts.
			getApplicationContext().startForegroundService( intent );
	}

	public final void populateItems() {

			    // Rows are built only when both lists exist, have the same length and are
			    // non-empty, and otherwise the current views are left as they are; title i pairs
			    // with item i, so [A, B] and [x, y] give the rows "A x" and "B y".
			    if(titles != null && items != null && titles.size() == items.size()  
				    && titles.size() != 0 ) {


				    // params sizes each row, and params2 adds the dialog button padding on both
				    // sides of each text.
				    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				    params2.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding);
				    params2.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding);

				    ((LinearLayout)findViewById(R.id.items_ll)).removeAllViews();
				    ((LinearLayout)findViewById(R.id.items_ll)).invalidate();

				    for (int i = 0; i < titles.size(); i++) {


					    TextView tv1 = new TextView(getApplicationContext());
					    tv1.setTextAppearance(R.style.dataForm_labelStyle);
					    tv1.setGravity(Gravity.LEFT);
			 	    tv1.setTextColor( AppUtils.getThemeAttrColor(activity, R.attr.textYellowColor));
					    tv1.setText(titles.get(i));


					    TextView tv2 = new TextView(getApplicationContext());
					    tv2.setTextAppearance(R.style.dataForm_labelStyle);
					    tv2.setGravity(Gravity.LEFT);
					  tv2.setTextColor( AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor) );
					    tv2.setText(items.get(i));

					    LinearLayout lo = new LinearLayout(this);
					    lo.setClickable(true);
					    int localYear = year;
					    int localMonth = month;
					    int localDay = day;
					    // Every row gets the same date and the constant last argument 0, so rows
					    // differ only in the text they show.
					    lo.setOnClickListener(new ItemClickListener(this, localYear, localMonth, localDay,
							0));
					    lo.setLayoutParams(params);
					    lo.setOrientation(LinearLayout.HORIZONTAL);
					    lo.addView(tv1, params2);
					    lo.addView(tv2, params2);

					    ((LinearLayout)findViewById(R.id.items_ll)).addView(lo, params);

				    }// for items

					if(((LinearLayout)findViewById(R.id.items_ll)).getChildCount() == 0)
					   this.finish();

			    }
	}

}
