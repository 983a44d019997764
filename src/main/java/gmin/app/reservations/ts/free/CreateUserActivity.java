/*
 * Screen for creating or editing one customer record in the user table, along with the vehicles
 * and customer files attached to it. onCreate builds the view, reads the record id and servant id
 * from the launching intent, and wires each button to a CreateUserClickListener2 chosen by an
 * integer code. onStart fills only the empty fields, from intent extras for a new record or from
 * the stored row for an existing one, and then rebuilds the vehicle list. handleButtonClick saves
 * the form on OK, keeps the device contact in step when the checkbox asks for it, passes the id
 * and names back to the caller and finishes. Cancel returns without saving, and Delete opens a
 * confirmation dialog. onPopupButtonClick turns a call, SMS, email or WhatsApp choice into an
 * outgoing action built from the stored row and a configured message template.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;


import app.config.AppDatabaseSetup;

import app.backup2.ActionClickListener;
import app.backup2.AdLoadListener;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.CreateUserClickListener2;
import app.backup2.CreateUserMessageHandler;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.FooterTimerController;
import app.backup2.PhoneIntents;

import app.reservations.util.ReservationHelper;

import app.tasks3.DispatchTask;

import app.vehicles.FocusListener;


import java.util.ArrayList;

/**
 * Holds the form widgets and the ids of the record being edited in public fields, which the
 * listener and handler objects created below receive together with the activity instance.
 */
public class CreateUserActivity extends AppCompatActivity {

	public static final int defaultMode = 0;

	/**
	 * Configuration snapshot loaded once in onCreate. handleButtonClick reads its useGsm entry,
	 * which counts as on only when it is exactly "Y" after trimming.
	 */
	public ContentValues appConfig = null;

	public EditText firstNameField = null;
	public EditText nameField = null;
	public EditText telField = null;
	public boolean pendingFlag = true;
	public EditText emailField = null;
	public EditText noteField = null;
	public Button groupButton = null;

	/**
	 * -1 means no group has been chosen yet. onStart and onActivityResult then fall back to the
	 * default group or to the stored row's group, and showGroup writes the value back only after
	 * the group was found.
	 */
	public long groupId = -1L;
	/**
	 * Id of the linked device contact. Values above zero count as linked; it is loaded from the
	 * row, set by addContactToPhoneBook, and reset to -1 after the contact is deleted.
	 */
	public int phonebookId = -1;

	/**
	 * Static, so every instance shares it. It is read from a resource integer in onCreate and
	 * marks "no stored record" for userId and servantId.
	 */
	public static long unknownId;
	/**
	 * Comes from the "user_db_id" extra and falls back to unknownId. The first OK on a new record
	 * replaces it with the row id returned by the insert.
	 */
	public long userId;
	/**
	 * Never changed here; it is only passed back to the caller as "servant_db_id".
	 */
	public long servantId;

	/**
	 * Name extra from the launching intent, copied into both name fields of a new record.
	 */
	public String intentName;
	public String userTable;

	public DbHelper dbHelper;

	/**
	 * Reference to this activity. onPopupButtonClick reaches it as self.self, and the layout code
	 * passes it as the Context.
	 */
	public final CreateUserActivity self = this;

	/**
	 * Created as non-cancelable in onCreate but not shown here. onResume and onDestroy hide it if
	 * some other code showed it.
	 */
	public ProgressDialog progressDialog;
	public AppDatabaseSetup settings;

	// Members for general ?OK/Cancel? dialog
	public final CreateUserMessageHandler okCallback = new CreateUserMessageHandler(this, 0);
	public final CreateUserMessageHandler cancelCallback = new CreateUserMessageHandler(this, 1);
	/**
	 * Each handler is told apart by its code (0, 1, 2). Only deleteCallback is used in this class,
	 * by the delete confirmation in handleButtonClick.
	 */
	public final CreateUserMessageHandler deleteCallback = new CreateUserMessageHandler(this, 2);

	public CreateUserActivity() {
		new Handler();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// feature requests once the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.create_user);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
		// load ADView

		if (!BackupUtils.isPurchased(self)) {
			// The ad container is shown and filled only when BackupUtils reports no purchase;
			// otherwise it is removed from the layout with GONE.
			findViewById(R.id.adViewContainer).setVisibility(View.VISIBLE);
			LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.adViewContainer);
			MobileAds.initialize(self, new AdLoadListener());
			adViewContainer.removeAllViews(); // Clear previous ads

			AdView adView = new AdView(self);
			adViewContainer.addView(adView);

			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			BackupUtils.loadCollapsibleAd(self, adView, Boolean.FALSE);
		}else{
			findViewById(R.id.adViewContainer).setVisibility(View.GONE);
		}

		// settings is used later to read single config values, the message template and signature,
		// in onPopupButtonClick, while appConfig holds the loaded set.
		settings = new AppDatabaseSetup(getApplicationContext());
		appConfig = AppDatabaseSetup.loadConfig(getApplicationContext());

		dbHelper = new DbHelper(self);

		progressDialog = new ProgressDialog(self);
		progressDialog.setMessage(self.getString(R.string.text_Wait));
		progressDialog.setCancelable(false);

		firstNameField = (EditText) findViewById(R.id.first_name);
		nameField = (EditText) findViewById(R.id.name);
		telField = (EditText) findViewById(R.id.tel_no);
		emailField = (EditText) findViewById(R.id.email);
		noteField = (EditText) findViewById(R.id.note);
		groupButton = (Button) findViewById(R.id.customer_group_sel_btn);

		userTable = getApplicationContext().getResources().getString(R.string.db_tbl_user);
		// Must be set before the extras are read, since it is the fallback for both user_db_id and
		// servant_id; a missing extra makes the screen treat the record as new.
		unknownId = getApplicationContext().getResources().getInteger(R.integer.UNKNOWN_ID);
		Intent launchIntent = getIntent();
		userId = launchIntent.getLongExtra("user_db_id", unknownId);
		servantId = launchIntent.getLongExtra("servant_id", unknownId);

		// the second argument selects the action handled by CreateUserClickListener2
		findViewById(R.id.callsms_btn).setOnClickListener(new CreateUserClickListener2(this, 7));
		
		ImageButton okBtn = (ImageButton) findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new CreateUserClickListener2(this, 8));

		// The delete button is hidden when the id is exactly -1; for any other id its listener is
		// attached. onStart also disables it whenever userId equals unknownId.
		if (userId == -1L) {
			// Hide delete button
			((ImageButton) findViewById(R.id.delete_btn)).setVisibility(View.GONE);
		} else {
			final ImageButton deleteBtn = (ImageButton) findViewById(R.id.delete_btn);
			deleteBtn.setOnClickListener(new CreateUserClickListener2(this, 9));
		}
		
		ImageButton cancelBtn = (ImageButton) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new CreateUserClickListener2(this, 10));

		groupButton.setOnClickListener(new CreateUserClickListener2(this, 11));

		ImageButton igb = (ImageButton) findViewById(R.id.edit_cu_group_btn);
		igb.setOnClickListener(new CreateUserClickListener2(this, 0));
		
		ImageButton emailBtn = (ImageButton) findViewById(R.id.email_now);
		emailBtn.setOnClickListener(new CreateUserClickListener2(this, 1));

		ImageView searchTextIco = (ImageView) findViewById(R.id.ico_search_text);
		searchTextIco.setOnClickListener(new CreateUserClickListener2(this, 2));
		ImageView hrIcon = (ImageView) findViewById(R.id.ico_hrsep);
		hrIcon.setOnClickListener(new CreateUserClickListener2(this, 3));
		ImageView deadlineIcon = (ImageView) findViewById(R.id.ico_dt);
		deadlineIcon.setOnClickListener(new CreateUserClickListener2(this, 4));

		// The telephone field alone gets a focus listener, with code 1.
		telField.setOnFocusChangeListener(new FocusListener(this, 1));
		
		findViewById(R.id.add_car_btn).setOnClickListener(new CreateUserClickListener2(this, 5));
		findViewById(R.id.ci_files_btn).setOnClickListener(new CreateUserClickListener2(this, 6));
		
		new FooterTimerController().setupFooterButtons(self);
	}

	@Override
	public final void onResume() {
		// Runs each time the screen returns to the foreground, so the customer file list is
		// reloaded for parent type 101 and the current userId after another screen closes. Before
		// the first save that id is still the unsaved value.
		super.onResume();

		ReservationHelper reservationHelper = new ReservationHelper();
		// load CU files (refresh)
		reservationHelper.populateWellaVia(101, userId,
				self, dbHelper);

		if (null != progressDialog) {
			progressDialog.hide();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onDestroy() {
		// close progress dialog if open
		if (null != progressDialog) {
			progressDialog.hide();
		}
		// close db connection
		if (null != dbHelper) {
			dbHelper.close();
		}

		super.onDestroy();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 21092: {
				if (data != null && data.hasExtra("cn")) {
					telField.setText(data.getStringExtra("cn"));
					return;
				}
				break;
			}
			default: {
                if (requestCode == getResources()
                        .getInteger(R.integer.EDIT_TEXT_ACTIVITY_ID)
                        && resultCode == RESULT_OK) {
					// A successful edit-text result is dispatched only when its "dcn" extra names
					// the note column. The DispatchTask (code 11) is posted on a new Handler, so
					// it runs after this callback returns.
					if (data.getStringExtra("dcn").equals(
							self.getString(R.string.tc_user_note))) {
						(new Handler()).post(new DispatchTask(this, data, 11, false));
					}
                    break;
                }
				// Any other result lands here, including an edit-text result that is not
				// RESULT_OK. groupId falls back to the default group if none is chosen, and the
				// group button is redrawn.
				if (groupId == -1L) {
					groupId = AppUtils
							.getDefaultGroupId(getApplicationContext());
				}
				showGroup(groupId);
				break;
			}
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration icicle) {
		super.onConfigurationChanged(icicle);
		// The header colour is reapplied after a configuration change, as onCreate does after
		// setContentView.
		AppUtils.applyHeaderColor(self, R.id.act_layout);
	}

	@Override
	public final void onStart() {
		// onStart runs after onCreate and again after onRestart. Every fill below writes only into
		// empty fields, so text the user already typed is kept when the screen returns from
		// another activity.
		super.onStart();

		// New record: the intent may carry a telephone number and a name under extras keyed by the
		// column names. Any exception while reading them is swallowed and leaves the fields as
		// they are.
		if (userId == unknownId) {
			((ImageButton) findViewById(R.id.delete_btn)).setEnabled(false);
			
			try{if (telField.getText().toString().trim().length() == 0) {
				String theirTelNo = getIntent().getStringExtra(
						getApplicationContext()
								.getResources()
								.getString(
										R.string.tc_user_tel_no));
				telField.setText(theirTelNo);
			}}catch(Exception e){/*do nothing*/}
			
			// The name extra is used only when both name fields are empty, and then goes into both
			// of them.
			try{if (firstNameField.getText().toString().trim().length() == 0 && nameField.getText().toString().trim().length() == 0 ) {
				intentName = getIntent().getStringExtra(
						getApplicationContext()
								.getResources()
								.getString(
										R.string.tc_user_name));
				firstNameField.setText(intentName);
				nameField.setText(intentName);
			}}catch(Exception e){/*do nothing*/}

			// With no chosen group and no default group (both -1), the activity finishes at once
			// and the rest of onStart is skipped.
			if (groupId == -1L) {
				groupId = AppUtils.getDefaultGroupId(getApplicationContext());
				if (groupId == -1L) {
					finish();
					return;
				}
				showGroup(groupId);
			}

		} 
		
		// Local helper on the application context that shadows the dbHelper field; it is closed
		// right after the row is read.
		DbHelper dbHelper = new DbHelper(getApplicationContext());
		String[] users_all_fields = new String[] {
				BaseColumns._ID,
				getResources().getString(R.string.tc_user_group_id),
				getResources().getString(R.string.tc_user_phonebook_id),
				getResources().getString(R.string.tc_user_name),
				getResources().getString(R.string.tc_user_surname),
				getResources().getString(R.string.tc_user_tel_no),
				getResources().getString(R.string.tc_user_email),
				getResources().getString(R.string.tc_user_address),
				getResources().getString(R.string.tc_user_note)
				};
		// Looks up the row whose _ID equals userId. For a new record that value is unknownId, and
		// an empty cursor skips the whole block.
		Cursor users_cursor = dbHelper.getReadableDatabase().query(userTable, users_all_fields,
				BaseColumns._ID + " = ?", new String[] { "" + userId }, null, null, null, null);

		// If query returned not empty cursor (we found the user), set text
		// views
		if ((users_cursor != null) && users_cursor.moveToFirst()) {
			
			// The first-name field is filled from the surname column and the name field from the
			// name column. handleButtonClick writes them back with the same mapping.
			if (firstNameField.getText().toString().trim().length() == 0)
				firstNameField.setText(users_cursor.getString(users_cursor
					.getColumnIndex(getResources().getString(
							R.string.tc_user_surname))));
	
			if (nameField.getText().toString().trim().length() == 0)
				nameField.setText(users_cursor.getString(users_cursor
					.getColumnIndex(getResources().getString(
							R.string.tc_user_name))));
			
			if (telField.getText().toString().trim().length() == 0)
				telField.setText(users_cursor.getString(users_cursor
					.getColumnIndex(getResources().getString(
							R.string.tc_user_tel_no))));
			
			if (emailField.getText().toString().trim().length() == 0)
				emailField.setText(users_cursor.getString(users_cursor
					.getColumnIndex(getResources().getString(
							R.string.tc_user_email))));
			
			if (((EditText) findViewById(R.id.address)).getText().toString().trim().length() == 0)
				((EditText) findViewById(R.id.address)).setText(users_cursor.getString(users_cursor
						.getColumnIndex(getResources().getString(
								R.string.tc_user_address))));
			
			if (noteField.getText().toString().trim().length() == 0)
				noteField.setText(users_cursor.getString(users_cursor
					.getColumnIndex(getResources().getString(
							R.string.tc_user_note))));

			// The copy-to-phone checkbox is cleared and then ticked only for a stored contact id
			// above zero.
			phonebookId = users_cursor.getInt(users_cursor.getColumnIndex(getResources().getString(R.string.tc_user_phonebook_id)));
			
			((CheckBox) findViewById(R.id.chk_cp_to_phone)).setChecked(false);
			
			if (phonebookId > 0) {
				((CheckBox) findViewById(R.id.chk_cp_to_phone)).setChecked(true);
			}

			// A group already chosen in this session (groupId not -1) takes priority over the one
			// stored in the row.
			if (groupId == -1L) 
			groupId = users_cursor.getLong(users_cursor
					.getColumnIndex(getResources().getString(
							R.string.tc_user_group_id)));
			showGroup(groupId);

		}
		// The cursor is closed on both the found and the not-found path before the local helper is
		// closed.
		if (users_cursor != null) users_cursor.close();
		dbHelper.close();

		// populate UI with all vehicle data
		LinearLayout.LayoutParams smallMarginLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		smallMarginLp.gravity= Gravity.BOTTOM | Gravity.LEFT;
		smallMarginLp.topMargin=self.getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding);
		smallMarginLp.leftMargin=self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
		LinearLayout vehicleListLayout = (LinearLayout) findViewById(R.id.altcn_list_llayout);
		// The list is emptied first because onStart runs again on every return to the screen;
		// without this each return would append a second copy of every vehicle.
		vehicleListLayout.removeAllViews();
		LinearLayout.LayoutParams spinnerParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		spinnerParams.setMargins(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));
		
		// vehicles of a customer that is not saved yet are stored with owner id -2
		ArrayList<EmployeeValues> vehicuesList = BackupUtils.loadVehiclesByOwner(userId == -1L ? -2L : userId, self, this.dbHelper);
		// For each vehicle, two views are added in order: an icon row, then a clickable table with
		// four label/value rows for registration number, year, make/model and description.
		for (int f = 0, max = vehicuesList.size(); f < max; f++) {
			EmployeeValues currentVehicle = vehicuesList.get(f);

			ContentValues vehicle = currentVehicle.values;

			//trivial name
			String referenceName = vehicle.getAsString(getResources().getString(R.string.tc_veh_registration_no));
			int year = vehicle.getAsInteger(getResources().getString(R.string.tc_veh_prod_year));
			String makeAndModel = vehicle.getAsString(getResources().getString(R.string.tc_veh_brand_type));
			String details = vehicle.getAsString(getResources().getString(R.string.tc_veh_note));
			TableLayout.LayoutParams kvTableLp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
			kvTableLp.setMargins(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));
			final TableLayout vr = new TableLayout(self);
			vr.setColumnShrinkable(1, true);
			vr.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin));
			vr.setBackgroundResource(AppUtils.getThemeAttrResId(self,R.attr.bg_ui_fragment_clickable));
			vr.setOrientation(TableLayout.VERTICAL);
			// Tagged "fli_" plus the list index, for example "fli_0" for the first vehicle.
			vr.setContentDescription("fli_" + f);
			vr.setClickable(true);
			// A tap on the table goes to ActionClickListener with code 1 and the vehicle entry
			// itself.
			vr.setOnClickListener(new ActionClickListener(
				1, this, currentVehicle
			));

			TextView k1Tview = new TextView(self);
			TextView v1Tview = new TextView(self);
			k1Tview
					.setTextAppearance(self,
							R.style.add_user_label_style);
			k1Tview.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textOrangeColor));
			v1Tview
					.setTextAppearance(self,
							R.style.add_user_label_style);
			v1Tview.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
			k1Tview.setText(getResources().getString(R.string.text_RegistrationNumberC)+" ");
			v1Tview.setTypeface(null, Typeface.BOLD);
			v1Tview.setText(referenceName);
			TableRow trow = new TableRow(self);
			trow.addView(k1Tview);
			v1Tview.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0, 0, 0);
			trow.addView(v1Tview);
			vr.addView(trow , kvTableLp);

			TextView k1Tview2 = new TextView(self);
			TextView v1Tview2 = new TextView(self);
			k1Tview2
					.setTextAppearance(self,
							R.style.add_user_label_style);
			k1Tview2.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textBlueColor));
			v1Tview2
					.setTextAppearance(self,
							R.style.add_user_label_style);
			v1Tview2.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
			k1Tview2.setText(getResources().getString(R.string.text_ProductionYearC)+" ");
			// The year is shown only when it is positive, so a stored 0 leaves the value cell
			// blank next to its label.
			if (year > 0) {
				v1Tview2.setText("" + year);
			}
			trow = new TableRow(self);
			trow.addView(k1Tview2);
			v1Tview2.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0, 0, 0);
			trow.addView(v1Tview2);
			vr.addView(trow , kvTableLp);

			TextView k2Tview = new TextView(self);
			TextView v2Tview = new TextView(self);
			k2Tview
					.setTextAppearance(self,
							R.style.add_user_label_style);
			k2Tview.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textBlueColor));
			v2Tview
					.setTextAppearance(self,
							R.style.add_user_label_style);
			v2Tview.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
			k2Tview.setText(getResources().getString(R.string.text_MakeAndModelC)+" ");
			v2Tview.setText(makeAndModel);
			trow = new TableRow(self);
			trow.addView(k2Tview);
			v2Tview.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0, 0, 0);
			trow.addView(v2Tview);
			vr.addView(trow , kvTableLp);

			TextView k3Tview = new TextView(self);
			TextView v3Tview = new TextView(self);
			k3Tview
					.setTextAppearance(self,R.style.add_user_label_style);
			k3Tview.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textBlueColor));

			v3Tview
					.setTextAppearance(self,R.style.add_user_label_style);
			v3Tview.setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));

			k3Tview.setText(getResources().getString(R.string.text_Description)+" ");
			v3Tview.setText(details);
			
			trow = new TableRow(self);
			trow.addView(k3Tview);
			v3Tview.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0, 0, 0);
			trow.addView(v3Tview);
			vr.addView(trow , kvTableLp);
			ImageView i4v = new ImageView(self);
			// vehicle type: 0 = car, 1 = motorbike
			if (vehicle.getAsInteger(getString(R.string.tc_veh_type)).intValue() == 0) {
				 i4v.setImageResource(AppUtils.getThemeAttrResId(self,R.attr.ic_car_bw));
			}else if (vehicle.getAsInteger(getString(R.string.tc_veh_type)).intValue() == 1) {
					i4v.setImageResource(AppUtils.getThemeAttrResId(self,R.attr.ic_motorbike_bw));
			}
			i4v.setPadding(self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0, 0, 0);
			LinearLayout hlayout = new LinearLayout(self);
			hlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			hlayout.setOrientation(LinearLayout.HORIZONTAL);
			hlayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			hlayout.addView(i4v , smallMarginLp );
			// The icon row is added before the details table, so the list alternates icon, details
			// for each vehicle.
			vehicleListLayout.addView(hlayout,smallMarginLp);
			vehicleListLayout.addView(vr,spinnerParams);
		
		}

		// Requests a redraw of the list after the loop, including when no vehicles were added.
		vehicleListLayout.invalidate();
	}

	/**
	 * Looks up the group row. If it is missing, the method returns early and leaves both the
	 * button and groupId unchanged. Otherwise the button gets the icon mapped from the group's
	 * constant id plus the group name, and groupId takes the new id.
	 */
	public final void showGroup(long groupDbId) {
		ContentValues groupInfo = AppUtils.getGroupValuesById(groupDbId, self,
				dbHelper);
		if (null == groupInfo) {
			return;
		}
		int iconResId = AppUtils.getServantIconRes(self,
				groupInfo.getAsInteger(self
						.getString(R.string.tc_cugrp_const_id)));
		((Button) self.findViewById(R.id.customer_group_sel_btn))
				.setBackgroundResource(iconResId);
		((Button) self.findViewById(R.id.customer_group_sel_btn)).setTextColor(AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor));
		((Button) self.findViewById(R.id.customer_group_sel_btn)).setText(groupInfo
				.getAsString(self.getString(R.string.tc_cugrp_name)));
		groupId = groupDbId;
	}

	/**
	 * Returns true on every path. The OK, Cancel and Delete branches are picked by view id, and
	 * any other view id only builds an unused result intent.
	 */
	public final boolean handleButtonClick(View v) {

		Intent resultIntent;
		boolean launchNewActivity = true;

		resultIntent = new Intent();
		// Saving needs at least one name field longer than one character after trimming. For
		// example "A" and "" save nothing and keep the screen open.
		if (v.getId() == R.id.ok_btn) {
			// Do nothing if both name fields are too short
			if(	(firstNameField.getText().toString().trim().length() > 1) 
					|| (nameField.getText().toString().trim().length() > 1)) {
				
				// A fresh helper on the application context, used for every write in this branch
				// and closed before the result is sent.
				SQLiteOpenHelper dbHelper = new DbHelper(getApplicationContext());
				
				ContentValues userValues = new ContentValues();
				userValues.clear();
				userValues.put(getResources().getString(R.string.tc_user_group_id), Long.valueOf(groupId));
				// The first-name field is stored in the surname column, matching how onStart loads
				// it.
				userValues.put(getResources().getString(R.string.tc_user_surname), firstNameField.getText().toString().trim());
				userValues.put(getResources().getString(R.string.tc_user_name), nameField.getText().toString().trim());
				userValues.put(getResources().getString(R.string.tc_user_tel_no), telField.getText().toString().trim());
				userValues.put(getResources().getString(R.string.tc_user_email), emailField.getText().toString().trim());
				userValues.put(getResources().getString(R.string.tc_user_address), ((EditText) findViewById(R.id.address)).getText().toString().trim());
				userValues.put(getResources().getString(R.string.tc_user_note), noteField.getText().toString().trim());
				
				// Add to external phonebook if it is checked
				if (((CheckBox)findViewById(R.id.chk_cp_to_phone)).isChecked()) {

					// A contact is created for a new record, or for a stored record whose
					// phonebookId equals unknownId. A record that is already linked is updated
					// further down instead.
					if ((userId == unknownId) || ((userId != unknownId) && (phonebookId == unknownId))) {
						final Handler h2 = new Handler();
						// When requestPermissionsForGroup returns true, the method returns before
						// anything is written, and the user has to press OK again.
						boolean retry = AppUtils.requestPermissionsForGroup(this, 1);
						if (true == retry) return launchNewActivity;

						phonebookId = BackupUtils.addContactToPhoneBook(self, firstNameField.getText().toString().trim(), nameField.getText().toString().trim(), telField.getText().toString().trim(),
								emailField.getText().toString().trim(), ((EditText)findViewById(R.id.address)).getText().toString().trim());
					}

				} else {
					// With the box unticked, the linked contact is deleted only when the device
					// can send SMS, the useGsm config is "Y" and a contact id above zero exists.
					// Resetting to -1 then gets stored with the row.
					if (PhoneIntents.isSmsCapable(self
							.getApplicationContext())
							&& (appConfig.getAsString(getResources().getString( R.string.app_cfg_param_useGsm)).trim().equals("Y"))
								&& (phonebookId > 0)) {
						final Handler h2 = new Handler();
						boolean retry = AppUtils.requestPermissionsForGroup(this, 1);
						if (true == retry) return launchNewActivity;

						BackupUtils.deleteContact(self,
								phonebookId);
						phonebookId = -1;
					}
				}
//END PHONEBOOK	
				
				
				//update user				
				if (userId != unknownId) {
					String[] users_id_as_string_array = new String[] { ""+ userId };
					// The update path stores the phonebookId current after the contact steps, so a
					// created or deleted link is saved together with the fields.
					userValues.put(getResources().getString(R.string.tc_user_phonebook_id), Integer.valueOf(phonebookId));
					if (phonebookId > 0) {//update phone book contact (id is known
											// and in DB)
						String fn = firstNameField.getText().toString()
								.trim(), n = nameField.getText().toString()
								.trim(), t = telField.getText().toString()
								.trim(), e = emailField.getText().toString()
								.trim(), a = ((EditText) findViewById(R.id.address))
								.getText().toString().trim();

						// Each operation selects the data rows of this contact that have one MIME
						// type. The four updates set the display name (first name, space, name),
						// the phone number, the email and the street.
						String selectOne = ContactsContract.Data.CONTACT_ID
								+ "=?" + " AND "
								+ ContactsContract.Data.MIMETYPE + " = ?";
						ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
						ops.add(ContentProviderOperation
								.newUpdate(ContactsContract.Data.CONTENT_URI)
								.withSelection(
										selectOne,
										new String[] {
												phonebookId+"",
												ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE })
								.withValue(
										ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
										fn + " " + n).build());
						ops.add(ContentProviderOperation
								.newUpdate(ContactsContract.Data.CONTENT_URI)
								.withSelection(
										selectOne,
										new String[] {
												phonebookId+"",
												ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE })
								.withValue(Phone.NUMBER, t)
								.withValue(Phone.TYPE, Phone.TYPE_CUSTOM).build());
						ops.add(ContentProviderOperation
								.newUpdate(ContactsContract.Data.CONTENT_URI)
								.withSelection(
										selectOne,
										new String[] {
												phonebookId+"",
												String.valueOf(
														ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) })
								.withValue(Email.DATA, e)
								.withValue(Phone.TYPE, Phone.TYPE_CUSTOM).build());
						ops.add(ContentProviderOperation
								.newUpdate(ContactsContract.Data.CONTENT_URI)
								.withSelection(
										selectOne,
										new String[] {
												phonebookId+"",
												StructuredPostal.CONTENT_ITEM_TYPE })
								.withValue(StructuredPostal.STREET, a)
								.withValue(Phone.TYPE, Phone.TYPE_CUSTOM).build());
						// A failure of the contacts batch is only printed; the user row below is
						// still updated.
						try {
							self.getContentResolver()
									.applyBatch(
											"com.android.contacts",
											ops);
						} catch (Exception e2) {
							e2.printStackTrace();
						}

						BackupUtils.findContactId(self,
								phonebookId);
					}
					
					dbHelper.getWritableDatabase().update(userTable, userValues, BaseColumns._ID + " = ?", users_id_as_string_array);
				} else {// insert user
					
					// insertOrThrow throws rather than returning -1, so the steps that use the new
					// id never run with a failed insert.
					userId = dbHelper.getWritableDatabase().insertOrThrow(userTable, null, userValues);
					String[] users_id_as_string_array = new String[] { ""+ userId };
					userValues.clear();
					// The new row gets phonebookId in a second update, because userValues does not
					// hold that column before the insert.
					userValues.put(getResources().getString(R.string.tc_user_phonebook_id), Integer.valueOf(phonebookId));
					dbHelper.getWritableDatabase().update(userTable, userValues, BaseColumns._ID + " = ?", users_id_as_string_array);

					// attach customer files added before saving (parent id -1) to the new user
					ContentValues cuFileValues = new ContentValues();
					cuFileValues.clear();
					cuFileValues.put(self.getString(R.string.tc_cufile_pid), Long.valueOf(userId));
					// Customer files attached while the customer was unsaved carry parent type 101
					// and parent id -1; they are moved to the new id here, matching the type
					// passed to populateWellaVia in onResume.
					dbHelper.getWritableDatabase().update(self.getString(R.string.db_tbl_cufile), cuFileValues, self.getString(R.string.tc_cufile_p_type)+" = ? and "+self.getString(R.string.tc_cufile_pid)+" = ?", new String[]{"101", "-1"});

					// attach vehicles added before saving (owner id -2) to the new user
					ContentValues vehicleValues = new ContentValues();
					vehicleValues.clear();
					vehicleValues.put(self.getResources().getString(R.string.tc_veh_owner_id), Long.valueOf(userId));
					// Every vehicle stored with owner -2 is moved to the new user id.
					dbHelper.getWritableDatabase().update(self.getResources().getString(R.string.tbl_vehicle), vehicleValues, self.getResources().getString(R.string.tc_veh_owner_id)+" = ?", new String[]{"-2"});
				}
				// Runs on both paths. After an insert the -2 rows were just moved, so this only
				// removes rows that still carry owner -2, for example when an existing record is
				// saved.
				dbHelper.getWritableDatabase().delete(self.getResources().getString(R.string.tbl_vehicle), self.getString(R.string.tc_veh_owner_id)+ " = ?", new String[]{-2 + ""});

				dbHelper.close();

				// The caller gets the saved id and the untrimmed text of both name fields, keyed
				// by the surname and name column names, plus servant_db_id.
				resultIntent.putExtra("user_db_id", userId);
				resultIntent.putExtra(
						getApplicationContext().getResources().getString(
								R.string.tc_user_surname),
						((EditText) findViewById(R.id.first_name)).getText()
								.toString());
				resultIntent.putExtra(
						getApplicationContext().getResources().getString(
								R.string.tc_user_name),
						((EditText) findViewById(R.id.name)).getText()
								.toString());
				resultIntent.putExtra("servant_db_id", servantId);
				setResult(RESULT_OK, resultIntent);
				launchNewActivity = true;
				finish();
			}
		}
		// Cancel saves nothing. A stored record still returns RESULT_OK with its id and the
		// current field text; a new one returns RESULT_CANCELED.
		if (v.getId() == R.id.cancel_btn) {
			// Return canceled or ok result

			if (userId != unknownId) {
				resultIntent.putExtra("user_db_id", userId);
				resultIntent.putExtra(
						getApplicationContext().getResources().getString(
								R.string.tc_user_surname),
						((EditText) findViewById(R.id.first_name)).getText()
								.toString());
				resultIntent.putExtra(
						getApplicationContext().getResources().getString(
								R.string.tc_user_name),
						((EditText) findViewById(R.id.name)).getText()
								.toString());
				setResult(RESULT_OK, resultIntent);
			} else {
				setResult(RESULT_CANCELED, resultIntent);
			}
			resultIntent.putExtra("servant_db_id", servantId);
			launchNewActivity = true;
			finish();
		}

		if (v.getId() == R.id.delete_btn) {

			// The dialog opens only for a stored record, and its last flag is true exactly when
			// the record has a contact id above zero.
			if (userId != unknownId) {
				if (phonebookId > 0) {
					BackupUtils.showConfirmDeleteDialog(v, "?", "",
							deleteCallback, true);
				} else {
					BackupUtils.showConfirmDeleteDialog(v, "?", "",
							deleteCallback, false);
				}
			}
		}
		
		return launchNewActivity;
	}
	
	/**
	 * Static handler for the contact popup. The popup is dismissed first, then the user row is
	 * read from the database, so edits not yet saved are not used. A missing row or an unknown
	 * view id ends with no action.
	 */
	public static void onPopupButtonClick(CreateUserActivity self, View v,
			PopupWindow sms_email_call_popup) {

		CreateUserActivity context = self.self;
		sms_email_call_popup.dismiss();

		switch (v.getId()) {

		case R.id.call_btn :
		case R.id.sms_btn:
		case R.id.email_btn:
		{
			ContentValues userInfo = AppUtils.getUserValues(self.userId,
					context, self.dbHelper);

			if (userInfo == null) {
				return;
			}

			String theirTelephoneNo = 
				userInfo.getAsString(self
						.getApplicationContext()
						.getResources()
						.getString(R.string.tc_user_tel_no)).trim();

			// The template's first-name, name and signature placeholders are replaced in turn with
			// the two display-name forms (0 and 1) and the configured signature.
			String msg =
					self.settings.readConfigValue(
					context.getString(R.string.appCfg_msgSimpleTemplate));
			
			msg = msg.replace(context.getString(R.string.smsPattern_fname), AppUtils.getUserDisplayName(0, self.userId, context, self.dbHelper));
			msg = msg.replace(context.getString(R.string.smsPattern_name), AppUtils.getUserDisplayName(1, self.userId, context, self.dbHelper));
						
			msg = msg.replace(context.getString(R.string.smsPattern_signature), self.settings.readConfigValue(context.getString(R.string.app_cfg_param_sms_sign)));

			if (v.getId() == R.id.email_btn) {
				String theirEmail = userInfo.getAsString(context.getString(R.string.tc_user_email)).trim();
				// Email needs a stored address of at least four characters, and SMS and call need
				// a number of at least four; for example "123" does nothing.
				if (theirEmail.length() < 4) {
					return;
				}
				Intent emailSMS = new Intent(android.content.Intent.ACTION_SEND);
				String[] to_email_joined = { theirEmail };
				emailSMS.putExtra(android.content.Intent.EXTRA_EMAIL,
						to_email_joined);
				String empl_fname =
						" ... ?";
				emailSMS.putExtra(android.content.Intent.EXTRA_SUBJECT,
						empl_fname);
				emailSMS.putExtra(android.content.Intent.EXTRA_TEXT, msg);
				// The rfc822 type together with the chooser offers email apps for the prepared
				// recipient, subject and body.
				emailSMS.setType("message/rfc822");
				self.startActivity(Intent.createChooser(emailSMS,
						self.getResources().getString(R.string.text_email)));
			} else if (v.getId() == R.id.sms_btn) {
				if (theirTelephoneNo.length() < 4) {
					return;
				}
				PhoneIntents.sendSms(self,
						theirTelephoneNo, msg);
			} else {
				if (theirTelephoneNo.length() < 4) {
					return;
				}
				// Any view id that reached this branch other than email or SMS is call_btn, which
				// dials the stored number.
				PhoneIntents.dialNumber(self,
						theirTelephoneNo);
			}
			break;
		}
		case R.id.whatsapp_btn : case R.id.whatsapp_ll :
		{
			ContentValues userInfo_wa = AppUtils.getUserValues(self.userId, context, self.dbHelper);
			if (userInfo_wa == null) {
				return;
			}
			String theirTelephoneNo_wa = userInfo_wa.getAsString(self.getApplicationContext().getResources().getString(R.string.tc_user_tel_no)).trim();
			
			String surname = "" + userInfo_wa.getAsString(
							self.getString(R.string.tc_user_surname));
			// An empty surname leaves the display name empty; otherwise it is surname, a space and
			// name. WhatsApp then opens for the stored number with that name.
			final String DISPLAY_NAME = !surname.isEmpty()
					? surname + " " + userInfo_wa
							.getAsString(self
									.getString(R.string.tc_user_name))
					: surname;

			BackupUtils.openWhatsAppChat(context, theirTelephoneNo_wa, DISPLAY_NAME);

			break;
		}
		// Other view ids do nothing beyond the popup already being dismissed.
		default:
			break;
		}
		
	}
	
}
