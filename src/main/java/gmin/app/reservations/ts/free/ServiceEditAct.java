package gmin.app.reservations.ts.free;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppDatabaseSetup;

import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.DurationHandler;
import app.backup2.FooterTimerController;
import app.backup2.ServiceClickListener;

/**
 * Edits one service: name, note, price, enabled flag and default duration; an id of -1 means a new
 * record.
 */
public class ServiceEditAct extends AppCompatActivity {

	public static final int DEFAULT_FLAG = 0;
	public final ServiceEditAct activity = this;
	public DbHelper dbHelper;

	// current items params
	public long serviceId = -1;
	/**
	 * -1 means no duration was chosen, so onStart loads the stored one without replacing a choice
	 * made in the dialog.
	 */
	public int durationMins = -1;
	/** Set once the form fields have been filled, so later onStart calls keep the user's edits. */
	private boolean formLoaded = false;

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);

	}

	/**
	 * Created as a field initializer, before onCreate runs, so the constructor must not need the
	 * layout.
	 */
	public final DurationHandler durationHandler = new DurationHandler(this, 0);
	public final DurationHandler secondDurationHandler = new DurationHandler(this, 1);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_edit_act);

		AppUtils.applyHeaderColor(activity, R.id.act_layout);

		// get the database handler
		dbHelper = new DbHelper(getApplicationContext());

		// With no "id" extra the form opens as a new record and the delete button is hidden.
		serviceId = getIntent().getLongExtra("id", -1);
		// add actions to the buttons on the form

		// open the dialog and return the selection
		((Button) findViewById(R.id.duration_btn)).setOnClickListener(new ServiceClickListener(this, 0));
		((ImageButton) findViewById(R.id.ok_btn)).setOnClickListener(new ServiceClickListener(this, 1));
		// enable the delete button only for records that are valid
		if (serviceId != -1) ((ImageButton) findViewById(R.id.delete_btn)).setOnClickListener(new ServiceClickListener(this, 2));
		else ((ImageButton) findViewById(R.id.delete_btn)).setVisibility(View.GONE);
		((ImageButton) findViewById(R.id.cancel_btn)).setOnClickListener(new ServiceClickListener(this, 3));

		// setup the footer
		new FooterTimerController().setupFooterButtons(activity);

	}

	@Override
	public final void onDestroy() {

		if (dbHelper != null) dbHelper.close();

		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void onResume() {
		super.onResume();

	}

	@Override
	public final void onStart() {
		super.onStart();

		ContentValues serviceValues = null;
		// load the stored service once when editing an existing one
		if (serviceId != -1 && !formLoaded) {
			serviceValues = AppUtils.getServiceValues(serviceId, activity, dbHelper);
			// if nothing loaded, invalidate the display
			if (serviceValues.size() == 0) return;

			// copy the values from the row fetched
			((EditText) findViewById(R.id.item_name)).setText(serviceValues.getAsString(activity.getString(R.string.tc_srvc_name)));
			((EditText) findViewById(R.id.item_descr)).setText(serviceValues.getAsString(activity.getString(R.string.tc_srvc_note)));

			// show decimals only when the price has a fractional part
			Double price = serviceValues.getAsDouble(activity.getString(R.string.tc_srvc_price));
			String priceStr;
			// A whole price such as 12.0 shows as "12", while 12.5 shows as "12.50".
			if ((price % 1) != 0) priceStr = "%.2f";
			else priceStr = "%.0f"; // no decimals
			((EditText) findViewById(R.id.price_et)).setText(String.format(priceStr, price));

			// A null enabled value would throw when it is unboxed for this comparison.
			if (serviceValues.getAsInteger(activity.getString(R.string.tc_srvc_enabled)) == 0) {
				((CheckBox) findViewById(R.id.isEnabled_cb)).setChecked(false);
			} else {
				((CheckBox) findViewById(R.id.isEnabled_cb)).setChecked(true);
			}
			// take the stored duration only if none was chosen yet
			if (durationMins == -1) durationMins = serviceValues.getAsInteger(activity.getString(R.string.tc_srvc_def_dur_mins));
			updateDurationButton();
			formLoaded = true;
		} else if (!formLoaded) {
			// on a new record, price is zero
			((EditText) findViewById(R.id.price_et)).setText("0");
			formLoaded = true;
		}

		// show the currency unit
		String unitsStr = " " + AppDatabaseSetup.getConfigValue(activity, activity.getString(R.string.appCfg_paymentUnits)).trim().split("[,\\ ]")[0];
		if (!unitsStr.isEmpty()) ((TextView) findViewById(R.id.price_unit_tv)).setText(unitsStr);

	}

	public final void updateDurationButton() {
		// display the duration
		int resId = -1;
		// Only these listed minute values have labels; any other value leaves the button text
		// unchanged.
		switch (durationMins) {
			case 5:
				resId = R.string.text_rsvDur_5min;
				break;
			case 10:
				resId = R.string.text_rsvDur_10min;
				break;
			case 15:
				resId = R.string.text_rsvDur_15min;
				break;
			case 20:
				resId = R.string.text_rsvDur_20min;
				break;
			case 30:
				resId = R.string.text_rsvDur_30min;
				break;
			case 45:
				resId = R.string.text_rsvDur_45min;
				break;
			case 60:
				resId = R.string.text_rsvDur_1h;
				break;
			case 90:
				resId = R.string.text_rsvDur_1h5;
				break;
			case 120:
				resId = R.string.text_rsvDur_2h;
				break;
			case 150:
				resId = R.string.text_rsvDur_2h5;
				break;
			case 180:
				resId = R.string.text_rsvDur_3h;
				break;
			case 210:
				resId = R.string.text_rsvDur_3h5;
				break;
			case 240:
				resId = R.string.text_rsvDur_4h;
				break;

			case 270:
				resId = R.string.text_rsvDur_4h5;
				break;
			case 300:
				resId = R.string.text_rsvDur_5h;
				break;
			case 360:
				resId = R.string.text_rsvDur_6h;
				break;
			case 420:
				resId = R.string.text_rsvDur_7h;
				break;
			case 480:
				resId = R.string.text_rsvDur_8h;
				break;
			case 600:
				resId = R.string.text_rsvDur_10h;
				break;
			case 720:
				resId = R.string.text_rsvDur_12h;
				break;
		}

		if (resId == -1) return;
		((Button) activity.findViewById(R.id.duration_btn)).setText(activity.getString(resId));
	}

}

// ServiceEditAct class end
