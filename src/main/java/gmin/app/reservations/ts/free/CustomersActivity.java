/*
 * Lists customers from the database as clickable rows and offers a popup of contact, edit, search
 * and files actions for the chosen customer. onStart, onResume, onConfigurationChanged and
 * onActivityResult all call loadCustomers, which first rebuilds cachedRows from one query and then
 * rebuilds every row view, keeping only rows that match the filter text. The selectedRow field is
 * shared state: the popup and onActionButtonClick read its objectId as the customer id, and
 * onRequestPermissionsResult clicks it again. The "ppm" intent extra turns on popup mode, which
 * hides the import button and leaves it without a listener.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;


import widget.AppointmentButton;

import app.filter.SearchTextWatcher;

import gmin.app.reservations.ts.free.wellavia.ActWellaVia;
import gmin.app.reservations.ts.free.srch2.SearchRsv_v2;
import gmin.app.reservations.ts.free.timeline.ActTimeLine;

import app.config.AppDatabaseSetup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import s.StringBuilderUtils;

import app.permission.UiHelper;

import app.backup2.FooterTimerController;
import app.backup2.CustomersPopupClickListener;
import app.backup2.CustomersClickListener;
import app.backup2.CustomerClickListener;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.BackupUtils;
import app.backup2.PhoneIntents;

import app.backup2.PopupDialog;

public class CustomersActivity extends AppCompatActivity {
	
    public static final int NONE = 0;

    
    /**
     * Created in onCreate and closed in onDestroy; loadCustomers, the popup and the action
     * handlers all query through it.
     */
    public DbHelper dbHelper = null;
	public LinearLayout rowsLayout= null;
	public AutoCompleteTextView filterInput = null;
	/**
	 * One entry per customer as "id|surname|name|phone|group id " with a trailing space, in query
	 * order; stays null when the query returns no rows, and is replaced on every loadCustomers
	 * call.
	 */
	public String[] cachedRows = null;
	public final CustomersActivity self = this;
	public boolean popupMode = false;
	/**
	 * Its objectId is the customer id used by every action in onActionButtonClick and by the
	 * popup's files and contact checks.
	 */
	public AppointmentButton selectedRow = null;
	
	public CustomersActivity(){
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		AppUtils.applyTheme(self);
		
		getIntent();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customers_list);
		
		AppUtils.applyHeaderColor(self, R.id.act_layout);

		// check for popup mode
		if(getIntent()!=null && getIntent().hasExtra("ppm")){
			// Popup mode is read only when the extra is present, so it defaults to false
			// otherwise.
			popupMode = getIntent().getBooleanExtra("ppm", false);
			
			// no import in popup mode
			View btnImport = findViewById(R.id.import_btn);
			// Hidden here, and the check before the import listener below skips wiring it in this
			// mode.
			btnImport.setVisibility(View.GONE);
		}
			
		// create repository
		dbHelper = new DbHelper(getApplicationContext());
		
		// --- set list item page header's title
		setTitle(this.getApplicationContext().getResources().getString(R.string.app_name));

		
		new Handler();
		
		// initialization
		this.rowsLayout = (LinearLayout)findViewById(R.id.customerRows_layout);
		this.filterInput = (AutoCompleteTextView) findViewById(R.id.cu_filter_input);
		this.filterInput.setHint(getApplicationContext().getResources().getString(R.string.text_name_tel_prompt));
		this.filterInput.addTextChangedListener(new SearchTextWatcher(self, 3));

	    // assignments to buttons
		ImageButton addButton          = (ImageButton) findViewById(R.id.add_new_btn);
		// The same listener class serves both buttons, told apart by the code 0 for add and 1 for
		// import.
		addButton.setOnClickListener(new CustomersClickListener(self, 0));
		
	    if(!popupMode){
			View impBtn = findViewById(R.id.import_btn);
	    	impBtn.setOnClickListener(new CustomersClickListener(self, 1));
	    }

		// --- footer ---------------
	    new FooterTimerController().setup(self);
		
	} // onCreate

	
	@Override
	public final void onStart() {
		super.onStart();
		// Loads all rows unfiltered; onResume, which runs right after onStart, reloads them with
		// the filter field's current text.
		this.loadCustomers("");
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Releases the database helper opened in onCreate.
		dbHelper.close();
	} // onDestroy

	@Override
	public final void onResume() {
		
		super.onResume();

		// --- reload rows with the current filter
		if(this.filterInput !=null && this.filterInput.getEditableText().toString()!=null)
			this.loadCustomers(this.filterInput.getEditableText().toString().trim());
		else
			this.loadCustomers("");
		
	}  // onResume
		
	// reload rows on configuration change
	@Override
	public final void onConfigurationChanged(Configuration configuration) {

		super.onConfigurationChanged(configuration);
		AppUtils.applyHeaderColor(self, R.id.act_layout);
		// reload screen properly based on current contents..
		if(this.filterInput !=null && this.filterInput.getEditableText().toString()!=null)
			this.loadCustomers(this.filterInput.getEditableText().toString().trim());
		else
			this.loadCustomers("");
	}


	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
		
		new Handler();

		// then invoke handler funct. ........
		if(AppUtils.handlePermissionResult(this, requestCode, permissions, grantResults)==0){
			// permission granted: repeat the action on the selected row
			if(this.selectedRow!=null)
				this.selectedRow.performClick();
		}

	} // end onRequestPermissionsResult


	// load customer list-- if no filter is specified.. just select all..
	public final void loadCustomers(String strFilter){

		// Shared layout params for every row added to rowsLayout.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.setMargins(0, 0, 0, 0);

		// for icon
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				this.getResources().getDimensionPixelSize(R.dimen.grpColorBox_w),
				this.getResources().getDimensionPixelSize(R.dimen.grpColorBox_h));
		// Gives the group color box space on its left and right, with no vertical margin.
		iconParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding),
				0,
				this.getResources().getDimensionPixelSize(R.dimen.formInputLabel_paddingV),
				0);
		iconParams.gravity = Gravity.CENTER_VERTICAL;

		// get colors for groups..
		HashMap<Long,Integer> grpColorsForRows = AppUtils.getGroupConstIdMap(self, dbHelper);
		
		// set text color properly..
		int txtColor = AppUtils.getThemeAttrColor(self, R.attr.textWhiteColor);
		
		LinearLayout rowLayout = null;

		String strSqlQuery = "";
		String delim = "[|]";
		Resources r = this.getApplicationContext().getResources();
		
		// select all customers -- order by surname and name..
		String tblName = r.getString(R.string.db_tbl_user); /* table name --*/
		String tcId = "_id";                                 /* id column name --*/
		String tcSn = r.getString(R.string.tc_user_surname);/* sn column name --*/
		String tcGn = r.getString(R.string.tc_user_name);   /* gn column name --*/
		String tcTel= r.getString(R.string.tc_user_tel_no);   /* tel column name --*/
		
		String tcFnS = r.getString(R.string.tc_user_name);   /* firstname column name --*/
		String tcLnS = r.getString(R.string.tc_user_surname);   /* lastname column name --*/
		
		// Selects id, group id, name, surname and phone, plus name_s as surname joined to name for
		// sorting; for example surname "Smith" and name "Ann" sort under "SmithAnn".
		strSqlQuery = "select  _id"
				+","+r.getString(R.string.tc_user_group_id)
				+","+tcGn
				+","+tcSn
				+","+tcTel
				+",("+tcLnS + "||" + tcFnS+") as name_s"
		+" from "+tblName+" order by name_s";
		
		Cursor cursorIn = dbHelper.getReadableDatabase().rawQuery(strSqlQuery,null);
		
		// rows as "id|surname|name|phone|group id "
		String[] tmpCachedRows = null;
		// An empty result makes moveToFirst false, so tmpCachedRows stays null and no rows are
		// drawn.
		if ( cursorIn != null && cursorIn.moveToFirst() ) {
			  Long id = new Long(0);
			  // Sized by the row count and filled at each cursor position, so order follows the
			  // query's sort.
			  tmpCachedRows = new String[cursorIn.getCount()];
			  do {
				  // 1-------
				  id = cursorIn.getLong(cursorIn.getColumnIndex(tcId));
				  tmpCachedRows[cursorIn.getPosition()] =
						  				id + "|" +
						  				// 2------- surname
										cursorIn.getString(cursorIn.getColumnIndex(tcSn))
										+ "|" +
										// 3-------- name
										cursorIn.getString(cursorIn.getColumnIndex(tcGn))
										+ "|" +
										// 4--------- phone
										cursorIn.getString(cursorIn.getColumnIndex(tcTel))
										+ "|" +
										// --- group id
										cursorIn.getString(cursorIn.getColumnIndex(r.getString(R.string.tc_user_group_id)))
										+ " ";
			  } while(cursorIn.moveToNext());
		} // load cached
		
		// close result set
		if(cursorIn!=null)
			cursorIn.close();
		cachedRows = tmpCachedRows;

		// remove existing
		rowsLayout.removeAllViews();
		
		// screen width without the dialog margins
		int maxProperty = UiHelper.getScreenWidth(self) - (this.getResources().getDimensionPixelSize(R.dimen.dialog_layout_margin) * 2);

		
		// get cached rows..
		if(cachedRows!=null){
		// ".*" matches every row; otherwise the lowercase filter is quoted so its characters count
		// literally, for example "a.b" matches only the text "a.b" and not "axb".
		String filter = ".*";
		if(strFilter!="")
			filter = ".*"+Pattern.quote(strFilter.toLowerCase())+".*";
		
		for (String str : cachedRows) {

			// The delimiter is a regex character class because a bare "|" would split between
			// every character; fields are 0 id, 1 surname, 2 name, 3 phone, 4 group id.
			String[] fields = str.split(delim);
			if(fields.length < 4)
				// discard rows without all fields
				continue;
			
			// A row is kept when its surname, name or phone contains the filter, ignoring case.
			if(!((fields[1].toLowerCase().matches(filter)) || (fields[2].toLowerCase().matches(filter) || fields[3].toLowerCase().matches(filter))) )
				continue;
				
			// create line...
			long lrid = -1;
			try{
				// Rows whose id cannot be parsed or is negative are skipped, so every drawn row
				// carries a valid id.
				lrid = Long.parseLong(fields[0]);
			} catch(Exception nfe){
				continue;
			}
			if(lrid < 0){
				continue;
			}
			
			// [!] add group color..
			android.view.View grpColorBox = new android.view.View(self);
			grpColorBox.setClickable(false);
			try{
				// If the group id is unparsable or has no entry in the map, the exception is
				// swallowed and the box keeps no background.
				grpColorBox.setBackgroundResource(grpColorsForRows.get(Long.parseLong(fields[4].trim())));
			}catch(Exception err){ }
			
			rowLayout = new LinearLayout(self);
			rowLayout.setOrientation ( LinearLayout.HORIZONTAL);

			rowLayout.setBackgroundResource(AppUtils.getThemeAttrResId(self, R.attr.todoRowBackground));
			// The listener gets the row and customer id for a click anywhere in the row.
			rowLayout.setOnClickListener(new CustomerClickListener(self, rowLayout, lrid));

			rowLayout.setPadding(
					self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
					self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
					self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
					self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin)
					);
			
			// add group color..
			rowLayout.addView(grpColorBox,iconParams);
			
			// add contact line.[x][x][ ]
			final AppointmentButton sb = new AppointmentButton(self.getApplicationContext());
			// The customer id travels on the button; the other three fields are set to zero.
			sb.objectId = lrid;
			sb.index = 0;
			sb.objectHint = 0;
			sb.objectSetId = 0;

			// final button rendering
			sb.setTextAppearance(R.style.dataForm_labelStyle);
			sb.setTextColor(txtColor);
			sb.setSingleLine(true);
			sb.setGravity(Gravity.CENTER_VERTICAL);

			// Row text is "surname name", plus "  /  phone" when a phone is set, for example
			// "Smith Ann  /  555".
			String rLst = fields[1] + " " + fields[2];
			if(fields.length>3 && !fields[3].trim().isEmpty())
				rLst = StringBuilderUtils.builderOf(rLst, "  /  ").append(fields[3]).toString();
			sb.setText(rLst);

			// title search finding, highlighting
			SpannableString spnblStr = new SpannableString(sb.getText());
			
			// Highlighting reads the field's raw text rather than strFilter, and only runs when
			// that text trimmed is at least 2 characters long.
			String targetStr = ((AutoCompleteTextView) findViewById(R.id.cu_filter_input)).getText().toString();
			if(targetStr != null && !targetStr.isEmpty()){
				int spanColor = AppUtils.getThemeAttrColor(self, R.attr.textGreenColor);
				
				// make filter's always GREEN in search listings
				if(targetStr.trim().length()>=2){
					ArrayList<Integer> startIdx = new ArrayList<>();
					startIdx.clear();
					// Finds every match, ignoring case, and colors each; i advances by one after a
					// hit, so overlapping hits count too. For filter "an" on "Smith Ann" the first
					// hit is at 6, giving a span over 6 to 8, and the search then goes on from 7.
					for(int i=0; i<sb.getText().length(); ){
						i = sb.getText().toString().toLowerCase().indexOf(targetStr.toLowerCase(), i);
						if(i>=0){
							// found...
							startIdx.add(startIdx.size(), new Integer(i));
				            spnblStr.setSpan(new ForegroundColorSpan(spanColor),
				            		i,
				            		i+targetStr.length(),
				            		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				            i++;
						}else
							i=sb.getText().length();
					}
					sb.setText(spnblStr);
				}
			}
			
			// Tags each row text with its customer id as "cu_" followed by the id.
			sb.setContentDescription("cu_" + fields[0]);
			
			sb.setPadding(
					self.getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding),
					self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
					self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin),
					self.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin)
					);

			// here, we should check and adjust screen size
			if(maxProperty > 100)
				rowLayout.setMinimumWidth(maxProperty);
			rowLayout.addView(sb);
			rowsLayout.addView(rowLayout, rowParams);
		} // for each visible row...
		} // exis cache..
		
		rowsLayout.invalidate();

	} // load customers..



	/**
	 * Runs the popup action named by the view id for selectedRow's customer and returns true on
	 * every path, including early exits and unknown ids.
	 */
	public final boolean onActionButtonClick(View v){

		switch(v.getId()){
case R.id.call_btn:
case R.id.email_btn:
case R.id.sms_btn:
			
		// Call, e-mail and SMS share the user lookup and message text; a null result from the
		// lookup ends the action with nothing started.
		ContentValues iuser = AppUtils.getUserValues(selectedRow.objectId, self, dbHelper);
		if (iuser == null)
			return true; // DB error?
		
		String tmpTel = iuser.getAsString(getApplicationContext().getResources()
						.getString(R.string.tc_user_tel_no)).trim();
		String phoneNumber = tmpTel;

		// prepare sms text
		//
		String usersSMS_text = AppDatabaseSetup.getConfigValue(
				self, this.getString(R.string.appCfg_msgSimpleTemplate));
		usersSMS_text = usersSMS_text.replace(		this.getString(R.string.smsPattern_fname),
												AppUtils.getUserDisplayName(0, selectedRow.objectId, self, dbHelper) );
		usersSMS_text = usersSMS_text.replace(		this.getString(R.string.smsPattern_name), 
												AppUtils.getUserDisplayName(1, selectedRow.objectId, self, dbHelper) );
		usersSMS_text = usersSMS_text.replace( 		this.getString(R.string.smsPattern_signature),
												AppDatabaseSetup.getConfigValue(self,this.getString(R.string.app_cfg_param_sms_sign))  );
		
		if(v.getId() == R.id.email_btn){
			// E-mail uses the e-mail column in place of the phone number, and a value shorter than
			// 4 characters stops the action, as it does for SMS and calls.
			tmpTel = iuser.getAsString(this.getString(R.string.tc_user_email)).trim();
			phoneNumber = tmpTel;
			if(phoneNumber.length()<4)
				return true;
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{phoneNumber});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, " ... ?");
			emailIntent.putExtra(Intent.EXTRA_TEXT, usersSMS_text); // message body
			    
			// The rfc822 type limits the chooser to mail apps.
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent, 
				self.getResources().getString(R.string.text_email)
				));
		} else if(v.getId() == R.id.sms_btn){
			
			if(phoneNumber.length()<4)
				return true;

			PhoneIntents.sendSms(this, phoneNumber, usersSMS_text);

		} else {

			if(phoneNumber.length()<4)
				return true;

			PhoneIntents.dialNumber(this, phoneNumber);

		}
		

			return true;

case R.id.timeline_btn:
		
		// The customer id goes as the "pi" extra; the request code is only used to get a result,
		// and any result reloads the list.
		final Intent intent = new Intent(self, ActTimeLine.class);
		intent.putExtra("pi", new Long(this.selectedRow.objectId)
		);
		this.startActivityForResult(intent, 19492);
		
		
			return true;

case R.id.cu_files_btn: //------------------
case R.id.cu_files_ll:
			
			// Type 101 matches the type passed to hasFiles when the popup decides whether to show
			// the files row.
			Intent infoBtnIntent = new Intent(self, ActWellaVia.class);

			infoBtnIntent.putExtra("pid",	this.selectedRow.objectId );
			infoBtnIntent.putExtra("pt", 	101 );
			
			this.startActivity(infoBtnIntent);
			
			return true;

case R.id.edit_btn:
		
			// Any result from the edit screen triggers the reload in onActivityResult.
			final Intent intentEditBtn = new Intent(self.getApplicationContext(), CreateUserActivity.class);
			
			intentEditBtn.putExtra("user_db_id", this.selectedRow.objectId
			);
			
			// show request activity..
			this.startActivityForResult(intentEditBtn, getApplicationContext().getResources()
					.getInteger(R.integer.ADD_USER_ACTIVITY_ID));
			
			
			return true;

case R.id.search_btn: //------------------
			
			Intent searchBtnIntent = new Intent(self.getApplicationContext(), SearchRsv_v2.class);

			searchBtnIntent.putExtra("cid",	this.selectedRow.objectId );
			
			this.startActivity(searchBtnIntent);
			
			return true;

case R.id.whatsapp_btn:
case R.id.whatsapp_ll:

			ContentValues iuserW = AppUtils.getUserValues(selectedRow.objectId, self, dbHelper);
			if (iuserW == null)
				return true; // DB error?
			
			String phoneNumberW = iuserW.getAsString(getApplicationContext().getResources()
							.getString(R.string.tc_user_tel_no)).trim();
			
			// The chat title is "surname name", or only the surname string when that is empty.
			String nameSurnameW = ""+ iuserW.getAsString(this.getString(R.string.tc_user_surname));
			
			BackupUtils.openWhatsAppChat(self, phoneNumberW,
					!nameSurnameW.isEmpty()
					? StringBuilderUtils.builderOf(nameSurnameW, " ")
						.append(iuserW.getAsString(this.getString(R.string.tc_user_name))).toString()
					: nameSurnameW);
			
			return true;

		default:
			break;

		} // end switch

		return true;

	} // end onActionButtonClick
	

	
	
public void showVehicleItemMenuPopup(View v) {
	}
	
	
	
	/**
	 * Shows the action popup for the selected customer row.
	 * 
	 * @param v
	 */
	public void showCustomerItemMenuPopup(View v) {
		
		// The clicked view's text becomes the popup title, so the popup shows the row's name and
		// phone.
		final TextView selectRowBtn = (TextView) v;

		// create popup dialog
    	PopupDialog infoPopup = new PopupDialog(
				Gravity.CENTER_VERTICAL,	/* .. gravity*/
				false							/* .. focusable? */
				);

	    // prepare data source
		final CustomersActivity customersActivity = this;

		// setup popup properties...
		infoPopup.inflate(customersActivity,
				R.layout.cu_list_item_dialog	/* layout res id              */
	    );

    	View layout = (View) infoPopup.contentView;
    	PopupWindow pw = (PopupWindow) infoPopup.popupWindow;

		// --- set non-widget items
		infoPopup.setTitle(selectRowBtn.getText().toString()
				);
		
		// The timeline row is hidden, while edit and search stay visible; each listener gets the
		// popup window and an action code.
		layout.findViewById(R.id.timeline_btn_ll)
        .setVisibility(View.GONE);
		layout.findViewById(R.id.edit_btn)
			    .setOnClickListener(new CustomersPopupClickListener(self, pw, 3));

		layout.findViewById(R.id.search_btn)
		.setOnClickListener(new CustomersPopupClickListener(self, pw, 4));
		layout.findViewById(R.id.search_btn_ll)
		.setVisibility(View.VISIBLE);

		layout.findViewById(R.id.timeline_btn)
		    .setOnClickListener(new CustomersPopupClickListener(self, pw, 5));
		
		// The files action only appears when the customer has files of type 101; otherwise its row
		// is hidden.
		if(AppUtils.hasFiles(101, this.selectedRow.objectId, self, dbHelper))
			layout.findViewById(R.id.cu_files_btn)
				.setOnClickListener(new CustomersPopupClickListener(self, pw, 6));
			else
				layout.findViewById(R.id.cu_files_ll)
					.setVisibility(View.GONE);

		// Calls and SMS need the "Y" setting and the matching device ability, otherwise their rows
		// are hidden.
		final boolean useGsm = AppDatabaseSetup.getConfigValue(self,
				this.getString(R.string.app_cfg_param_useGsm)).trim().equals("Y");
		if(	! useGsm
				||// if phone not enabled..
				!PhoneIntents.isVoiceCapable(self)	// or calls not possible
				){	// do not show phone buttons..
    		layout.findViewById(R.id.call_btn_ll).setVisibility(View.GONE);
		}

		if(	! useGsm
				||// if phone not enabled..
				!PhoneIntents.isSmsCapable(self)
				){	// do not show sms buttons..
    		layout.findViewById(R.id.sms_btn_ll).setVisibility(View.GONE);
		}
		
		// flag 1: phone number set, flag 2: e-mail set
		final int ride_type_flag = AppUtils.getUserContactFlags(selectedRow.objectId, self, dbHelper);
		
		// For example flags 3 show e-mail and phone actions, while flags 2 show e-mail only.
		if( (ride_type_flag & 2) != 0)
				((Button) layout.findViewById(R.id.email_btn))
					.setOnClickListener(new CustomersPopupClickListener(self, pw, 7));
		else
			layout.findViewById(R.id.email_btn_ll)
				.setVisibility(View.GONE);

		// With the setting on, SMS and call are wired only when a phone number is set; rows
		// already hidden above stay hidden.
		if(AppDatabaseSetup.getConfigValue(self,
				this.getString(R.string.app_cfg_param_useGsm)).trim().equals("Y")){
			//call button..
			if( (ride_type_flag & 1) != 0){
			
				((Button) layout.findViewById(R.id.sms_btn))
					.setOnClickListener(new CustomersPopupClickListener(self, pw, 0));
				((Button) layout.findViewById(R.id.call_btn))
					.setOnClickListener(new CustomersPopupClickListener(self, pw, 1));
			}else{
				layout.findViewById(R.id.sms_btn_ll)
					.setVisibility(View.GONE);
				layout.findViewById(R.id.call_btn_ll)
					.setVisibility(View.GONE);
			}
		}else{
			layout.findViewById(R.id.sms_btn_ll)
				.setVisibility(View.GONE);
			layout.findViewById(R.id.call_btn_ll)
				.setVisibility(View.GONE);
		}
		
		
		
		// whatsapp hook.
		if( BackupUtils.isWhatsAppInstalled(self)){
			if( (ride_type_flag & 1) != 0){
				layout.findViewById(R.id.whatsapp_ll)
						.setVisibility(View.VISIBLE);				
				layout.findViewById(R.id.whatsapp_btn)
						.setOnClickListener(new CustomersPopupClickListener(self, pw, 2));
			}else{
				layout.findViewById(R.id.whatsapp_ll)
					.setVisibility(View.GONE);
			}
			
		} else {
			layout.findViewById(R.id.whatsapp_ll)
					.setVisibility(View.GONE);
		}

		
    	// The popup is anchored to the clicked row and styled by the current theme index.
    	infoPopup.show(
				customersActivity, // context..
				selectRowBtn,				// parent view
				AppUtils.getThemeIndex(self)	// screen props..
				);
		
		
	}
	
	


	/**
	 * capture activity for result handler..
	 */
	@Override
	public final void onActivityResult(	int requestCode,
										int resultCode, 
										Intent data) {
		
		// This runs before onResume, which then reloads again with the filter field's current
		// text.
		super.onActivityResult(requestCode,resultCode,data);
		// renew screen if any..
		this.loadCustomers("");

	} // end onActivityResult.................


} // end main activity...
