/*
 * Lets the user pick phonebook contacts and copies each picked one into the app's user table.
 * onCreate hides the filter row and add button, wires the ok button and requests the permissions
 * of group 1. onStart starts a ContactsLoadTask. When the permission result handler returns 0, a
 * DelayedTask with code 17 runs 400 ms later. processSelectedContacts walks the checkbox rows, and
 * getContactDetails reads name, phone, e-mail and street from the contacts provider for each
 * checked contact before a row is inserted through the shared DbHelper.
 */
package gmin.app.reservations.ts.free;


import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.backup2.IntTagCheckBox;
import app.backup2.ContactsLoadTask;

import app.recycler.DelayedTask;

public class PhoneContactsListAct extends AppCompatActivity {

	public final PhoneContactsListAct self=this;
	
	public DbHelper dbHelper=null;
	
	/**
	 * Created with the activity on the main thread, so delayed tasks posted here run on the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	public String[] headers;
	
	
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sel_persons_act);
		AppUtils.applyHeaderColor(self,R.id.act_layout);
		findViewById(R.id.filter_row_rl).setVisibility(View.GONE);
		// When the layout has no add_btn, findViewById returns null and the resulting exception is
		// swallowed, so either layout variant works.
		try{findViewById(R.id.add_btn).setVisibility(View.GONE);} catch (Exception e) {/*nothing to do*/};
		
		dbHelper = new DbHelper(self.getApplicationContext());
		
		findViewById(R.id.ok_btn).setOnClickListener(new ActionClickListener(11, this));
		////////////////// REQUEST PHONEBOOK ACCESS PERMISSION ///////////////////////
		
		AppUtils.requestPermissionsForGroup(this, 1);
		
		
		
		
	}//onCreate
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  AppUtils.applyHeaderColor(self,R.id.act_layout);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (dbHelper!=null) dbHelper.close();
		// The progress overlay is hidden after the database helper is closed.
		findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
		
	}
	
	
	@Override
	public final void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
		// Only a return value of 0 schedules the follow-up task; any other value leaves the screen
		// as it is.
		int rv=AppUtils.handlePermissionResult(self, requestCode, permissions, grantResults);
		if (rv==0) {
			// Runs 400 ms after the permission result rather than straight away.
			handler.postDelayed(new DelayedTask(17,self),400);
		}
	}
	
	
	@Override
	public final void onStart() {
		super.onStart();
		
			// A new ContactsLoadTask is created on every start, so coming back to the activity
			// builds the list again.
			ContactsLoadTask clst = new ContactsLoadTask(self,1);
			clst.execute();
	
	}//onStart
	
	
	
	/**
	 * Scans every row layout under data_rows_ll and inserts one user row per checked
	 * IntTagCheckBox, whose tag is the phonebook contact id (the header's select-all box, tag -1, is
	 * skipped). Selecting the same contacts twice inserts them twice.
	 */
	public static void processSelectedContacts(PhoneContactsListAct context) {
		 IntTagCheckBox cb = null;
		 LinearLayout ll=null;
		 // One ContentValues is reused for every insert and cleared before each contact.
		 ContentValues row = new ContentValues();
		 // data_rows_ll is looked up and its child count read on every pass. Children that are not
		 // LinearLayouts, and row children that are not IntTagCheckBoxes, are skipped.
		 for (int r = 0; r < ((LinearLayout) context.findViewById(R.id.data_rows_ll)).getChildCount(); r++) {
				if (((LinearLayout) context.findViewById(R.id.data_rows_ll)).getChildAt(r) instanceof LinearLayout) {
					ll = (LinearLayout) ((LinearLayout) context.findViewById(R.id.data_rows_ll)).getChildAt(r);

					for (int c = 0; c < ll.getChildCount(); c++) {

						
						if (ll.getChildAt(c)  instanceof IntTagCheckBox ) {
							cb =(IntTagCheckBox) ll.getChildAt(c);
							// the select-all box in the header row (tag -1) is no contact
							if (cb.isChecked() && cb.tag != -1) {

								if (cb instanceof IntTagCheckBox) {
							       ContentValues settings = 
										PhoneContactsListAct.getContactDetails(context.self, cb.tag );
									
							       // Clearing matters because the group id is put only when a
							       // default group exists. Without it, an earlier contact's group
							       // would carry over.
							       row.clear();
							       // prepare/insert data values
							       row.put(context.getResources().getString(R.string.tc_user_phonebook_id),cb.tag);
							       		  
							       // getContactDetails fills all five keys, and surrounding
							       // whitespace is trimmed before storing.
							       row.put(context.getResources().getString(R.string.tc_user_surname),settings.getAsString("fn").trim());
							       row.put(context.getResources().getString(R.string.tc_user_name),settings.getAsString("nm").trim());
							       row.put(context.getResources().getString(R.string.tc_user_tel_no),settings.getAsString("tn").trim());
							       row.put(context.getResources().getString(R.string.tc_user_email),settings.getAsString("em").trim());
							       row.put(context.getResources().getString(R.string.tc_user_address),settings.getAsString("ad").trim());
							       
								    // The default group is looked up again for each checked
								    // contact, so every row gets the same group.
								    ContentValues grVlaues= AppUtils.getDefaultGroupValues(context.self, context.dbHelper);
									// When no default group is found, the group column is left out
									// of the insert.
									if (grVlaues.size()>0) row.put(context.getResources().getString(R.string.tc_user_group_id),grVlaues.getAsLong(context.getString(R.string.tc_id)));///if default category found set it
									
									((SQLiteOpenHelper) context.dbHelper).getWritableDatabase().insertOrThrow(
											context.self.getResources().getString(R.string.db_tbl_user), null,row);
									
								} //if (cb instanceof IntTagCheckBox)

							} // if (cb.isChecked())

						}
					}
				}
			}

	
	}

	
	 /**
	  * Runs four queries on ContactsContract.Data for one contact id, one per mimetype. It takes
	  * data1 of the first row for name, phone and e-mail, and data4, the street, for the postal
	  * address. A missing row gives an empty string. Returns the keys fn, nm, tn, em and ad, with
	  * the display name split into surname and name.
	  */
	 private static ContentValues getContactDetails(Context context, int phoneContactId ) {
		    ContentValues result = new ContentValues();
		    ArrayList<String> lista = new ArrayList<String>();
		    
		    ContentResolver contentResolver = context.getContentResolver();
		    Uri uri = ContactsContract.Data.CONTENT_URI;
		    
		    // Getting display name
		    Cursor cur = contentResolver.query(uri,
		            new String[] {"_id", "data1"},
		            "contact_id=? AND mimetype='vnd.android.cursor.item/name'",
		            new String[] {String.valueOf(phoneContactId)}, null);
		    // Only the first matching row is used, so for a contact with several numbers the
		    // result depends on the provider's row order.
		    String displayName = cur != null && cur.moveToNext()
		            ? cur.getString(cur.getColumnIndex("data1")) : "";
		    // getString returns null when the column itself is null, so the name falls back to an
		    // empty string here.
		    if (displayName == null) displayName = "";
		    if (cur != null) {
		        cur.close();
		    }
		      
		    // Getting phone number
		    Cursor phones = context.getContentResolver().query(uri,
		            new String[] {"_id", "data1"},
		            "contact_id=? AND mimetype='vnd.android.cursor.item/phone_v2'",
		            new String[] {String.valueOf(phoneContactId)}, null);
		    String phone = phones != null && phones.moveToNext()
		            ? phones.getString(phones.getColumnIndex("data1")) : "";
		    if (phones != null) {
		        phones.close();
		    }
		    
		    // Getting e-mail address
		    Cursor emails = context.getContentResolver().query(uri,
		            new String[] {"_id", "data1"},
		            "contact_id=? AND mimetype='vnd.android.cursor.item/email_v2'",
		            new String[] {String.valueOf(phoneContactId)}, null);
		    String email = emails != null && emails.moveToNext()
		            ? emails.getString(emails.getColumnIndex("data1")) : "";
		    if (emails != null) {
		        emails.close();
		    }
		    
		    // Getting street of the postal address
		    Cursor addresses = context.getContentResolver().query(uri,
		            new String[] {"_id", "data4"},
		            "contact_id=? AND mimetype='vnd.android.cursor.item/postal-address_v2'",
		            new String[] {String.valueOf(phoneContactId)}, null);
		    String address = addresses != null && addresses.moveToNext()
		            ? addresses.getString(addresses.getColumnIndex("data4")) : "";
		    if (address == null) address = "";
		    if (addresses != null) {
		        addresses.close();
		    }
		    
		    // first word of the display name is the surname, the rest the name
		    String[] parts = displayName.split("[ \t]");
		    String surname = "";
		    String name = "";
		    for (int p = 0; p < parts.length; p++) {
		        if (p == 0) {
		            surname = parts[p];
		        } else {
		            // A space is added only between later words, so an empty part from a double
		            // space adds no extra space: "A  B" gives nm "B".
		            if (name.length() > 0) {
		                name = name.concat(" ");
		            }
		            name = name + parts[p];
		        }
		    }
		    
		    result.put("fn", surname);
		    result.put("nm", name);
		    result.put("tn", phone);
		    result.put("em", email);
		    result.put("ad", address);
		    if (addresses != null) {
		        addresses.close();
		    }
		    
		    return result;
		  }
	
} //Activity
