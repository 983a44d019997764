/*
 * Edits one vehicle record. With no "id" extra it creates a new vehicle; with one it loads the
 * stored vehicle, and an "oid" extra can preset the owner. onCreate switches the layout between
 * create and edit mode and wires each button to a VehicleClickListener whose number picks the
 * action. It then fills the form from the stored record. onActivityResult takes back an owner
 * picked under request 10101 and a date picked under request 13926. The two dates are kept in
 * techInspectionTs and oilChangeTs rather than in the form. saveVehicle reads them together with
 * the text fields, inserts or updates the row, and finishes with RESULT_OK.
 */
package gmin.app.reservations.ts.free.vehicles;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import gmin.app.reservations.ts.free.R;


import app.config.AppDatabaseSetup;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.FooterTimerController;

import app.reservations.util.ReservationHelper;

import app.vehicles.VehicleClickListener;
import app.vehicles.VehicleHolder;

import java.util.Calendar;

public class ActVehicle extends AppCompatActivity
{
	public final ActVehicle activity=this;
	public DbHelper dbHelper;
	
	/**
	 * -1 means no owner or a vehicle not yet stored; both start from intent extras, and
	 * saveVehicle replaces vehicleId with the new row id after an insert.
	 */
	public long ownerId=-1;
	public long vehicleId=-1;
	
	public AdView adView;
	
	/**
	 * Picked dates in epoch milliseconds; 0 means not set, and onCreate only copies stored values
	 * above 0 into them.
	 */
	public long techInspectionTs=0;
	public long oilChangeTs=0;
	
	/**
	 * Type of a new vehicle; on reload, 0 shows the car icon and 1 the motorbike icon.
	 */
	public int vehicleType=0; 
	
	public final VehicleHolder pickerListener = new VehicleHolder(this, 1);

	// validates the form, then inserts a new vehicle or updates the existing one
	public static void saveVehicle(ActVehicle vehicleAct)
	{
		ActVehicle activity=vehicleAct.activity;
		ContentValues values=new ContentValues();
		
		// The owner id is written on every save, so -1 is stored when no owner was picked.
		values.put(vehicleAct.getString(R.string.tc_veh_owner_id), Long.valueOf(vehicleAct.ownerId));
		// The type is only written on insert, so an existing vehicle keeps its stored type.
		if(vehicleAct.vehicleId == -1)
			values.put(vehicleAct.getString(R.string.tc_veh_type), Integer.valueOf(vehicleAct.vehicleType));
		
		String regNo=((EditText)vehicleAct.findViewById(R.id.reg_no_et)).getText().toString();
		// The registration number is the one required field; if it is empty, a message is shown
		// and the method returns without saving, leaving the activity open.
		if(regNo == null || regNo.isEmpty())
		{
			AppUtils.showTimedMessage(activity, vehicleAct.getString(R.string.text_carRegistrNoMustBeSet));
			return;
		}
		values.put(vehicleAct.getString(R.string.tc_veh_registration_no), regNo.trim());
		
		String makeModel=((EditText)vehicleAct.findViewById(R.id.make_model_et)).getText().toString();
		if(makeModel == null || makeModel.isEmpty()) makeModel="";
		values.put(vehicleAct.getString(R.string.tc_veh_brand_type), makeModel);
		
		String prodYear=((EditText)vehicleAct.findViewById(R.id.prod_year_et)).getText().toString();
		// An empty year is saved as 0; text that is not an integer, such as "19a5", shows a
		// message and aborts the whole save.
		if(prodYear == null || prodYear.isEmpty()) prodYear="0";
		try
		{
			values.put(vehicleAct.getString(R.string.tc_veh_prod_year), Integer.valueOf(Integer.parseInt(prodYear)));
		}
		catch(Exception e)
		{
			AppUtils.showTimedMessage(activity, vehicleAct.getString(R.string.text_incorrectProductionYearValue));
			return;
		}
		
		String mileage=((EditText)vehicleAct.findViewById(R.id.mileage_et)).getText().toString();
		// Mileage is parsed the same way; onCreate only shows values above 0, so a saved 0 reads
		// back as an empty field.
		if(mileage == null || mileage.isEmpty()) mileage="0";
		try
		{
			values.put(vehicleAct.getString(R.string.tc_veh_mileage), Integer.valueOf(Integer.parseInt(mileage)));
		}
		catch(Exception e)
		{
			AppUtils.showTimedMessage(activity, vehicleAct.getString(R.string.text_incorrectMileageValue));
			return;
		}
		
		values.put(vehicleAct.getString(R.string.tc_veh_note), ((EditText)vehicleAct.findViewById(R.id.note_et)).getText().toString());
		// The dates come from the fields set by onCreate or onActivityResult, not from any text
		// view, so an unpicked date is saved as 0.
		values.put(vehicleAct.getString(R.string.tc_veh_tech_insp_ts), Long.valueOf(vehicleAct.techInspectionTs));
		values.put(vehicleAct.getString(R.string.tc_veh_oil_change_ts), Long.valueOf(vehicleAct.oilChangeTs));
		
		if(vehicleAct.vehicleId == -1)
		{
			String tableName=activity.getResources().getString(R.string.tbl_vehicle);
			// insertOrThrow returns the new row id, which is stored so vehicleId no longer reads
			// -1; a failed insert throws instead of returning.
			vehicleAct.vehicleId=vehicleAct.dbHelper.getWritableDatabase().insertOrThrow(tableName, null, values);
		}
		else BackupUtils.updateVehicle(vehicleAct.vehicleId, values, activity, vehicleAct.dbHelper);
		
		// The result is set before finish so the calling screen receives RESULT_OK.
		vehicleAct.setResult(Activity.RESULT_OK);
		vehicleAct.finish();
	}
    
    @Override
    public final void onResume()
    {
    	super.onResume();
    	
    	// Runs on every resume with the current vehicleId, which onCreate has already read from
    	// the intent.
    	new ReservationHelper().populateWellaVia(107, vehicleId, activity, dbHelper);
    	
    	if(adView != null) adView.resume();
    }

    @Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
        AppUtils.applyTheme(activity);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.create_vehicle);
		
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
        
		if(!BackupUtils.isPurchased(ActVehicle.this))
		{
			adView = (AdView)findViewById(R.id.adView);
			adView.loadAd(AppUtils.buildAdRequest(activity));
			findViewById(R.id.adView).setVisibility(View.VISIBLE);
		}
		else findViewById(R.id.adView).setVisibility(View.GONE);

		dbHelper=new DbHelper(activity);
		
		ownerId=getIntent().getLongExtra("oid", -1);
		vehicleId=getIntent().getLongExtra("id", -1);
		
		// -1 means create mode: the fixed type icon is hidden and the type header with its picker
		// button is shown, starting at type 0 with the car icon.
		if(vehicleId == -1) 
		{
			findViewById(R.id.vehicle_type_ico).setVisibility(View.GONE);
			
			findViewById(R.id.header_vehicle_type_rl).setVisibility(View.VISIBLE);
			
			vehicleType=0;
			((ImageView)findViewById(R.id.vehicle_type_btn)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.ic_car_bw));
			
			((ImageView)findViewById(R.id.vehicle_type_btn))
			.setOnClickListener(new VehicleClickListener(ActVehicle.this, 1));
		}
		else
		{
			findViewById(R.id.vehicle_type_ico).setVisibility(View.VISIBLE);
			
			findViewById(R.id.header_vehicle_type_rl).setVisibility(View.GONE);
			}
		
		if(ownerId != -1)
		{
			// A null display name leaves the owner button with its layout text.
			String ownerText=AppUtils.getUserDisplayName(2, ownerId, activity, dbHelper);
			if(ownerText != null) ((Button)findViewById(R.id.owner_btn)).setText(ownerText);
		}
		
		findViewById(R.id.ok_btn).setOnClickListener(
				new VehicleClickListener(ActVehicle.this, 2));
		
		// Delete is offered only for a stored vehicle; in create mode the button is hidden.
		if(vehicleId == -1) findViewById(R.id.delete_btn).setVisibility(View.GONE);
		else findViewById(R.id.delete_btn).setOnClickListener(  new VehicleClickListener(ActVehicle.this, 3)  );
		
		findViewById(R.id.cancel_btn).setOnClickListener(
				new VehicleClickListener(ActVehicle.this, 4));
		
		// A config value of 1 picks the miles label and any other number picks the km label. The
		// base label loses its colon and gets the unit in brackets. Integer.parseInt throws if the
		// stored value is not a number.
		if(1 == Integer.parseInt(AppDatabaseSetup.getConfigValue(activity, getString(R.string.appCfg_distanceUnit))))
			((TextView)findViewById(R.id.mileage_label_tv)).setText(getString(R.string.text_MileageC).replace(":", "")+"( "+getString(R.string.text_MileageX1000miles)+" ):");
		else ((TextView)findViewById(R.id.mileage_label_tv)).setText(getString(R.string.text_MileageC).replace(":", "")+"( "+getString(R.string.text_MileageX1000km)+" ):");
		
		// A negative owner id lets the user pick an owner; an owner passed in by the caller is
		// fixed, and the button is disabled.
		if(ownerId < 0) 
			findViewById(R.id.owner_btn)
				.setOnClickListener(new VehicleClickListener(ActVehicle.this, 5));
		else findViewById(R.id.owner_btn).setEnabled(false);
		
		findViewById(R.id.tech_insp_date_btn).setOnClickListener(
				new VehicleClickListener(ActVehicle.this, 6));
		
		findViewById(R.id.oil_change_date_btn).setOnClickListener(
				new VehicleClickListener(ActVehicle.this, 7));

		// The timeline button gets a listener only for a stored vehicle.
		if(vehicleId != -1)
			findViewById(R.id.timeline_btn).setOnClickListener(
					new VehicleClickListener(ActVehicle.this, 8));
		
		if(vehicleId != -1)
		{
			ContentValues data=BackupUtils.loadVehicle(vehicleId, activity, dbHelper);
			if(data != null && data.size() != 0)
			{
				// Type 0 shows the car icon and 1 the motorbike icon; any other value leaves the
				// icon unchanged.
				if( data.getAsInteger(getString(R.string.tc_veh_type)) == 0 )
					((ImageView)findViewById(R.id.vehicle_type_ico)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.ic_car_bw));
				else if( data.getAsInteger(getString(R.string.tc_veh_type)) == 1 )
					((ImageView)findViewById(R.id.vehicle_type_ico)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.ic_motorbike_bw));
				((EditText)findViewById(R.id.reg_no_et))
					.setText(data.getAsString(getString(R.string.tc_veh_registration_no)));
				((EditText)findViewById(R.id.make_model_et))
					.setText(data.getAsString(getString(R.string.tc_veh_brand_type)));
				// Year and mileage fill their fields only above 0, matching the 0 that saveVehicle
				// stores for empty input.
				if( data.getAsInteger(getString(R.string.tc_veh_prod_year)) > 0 )
					((EditText)findViewById(R.id.prod_year_et))
						.setText(data.getAsInteger(getString(R.string.tc_veh_prod_year))+"");
				if( data.getAsInteger(getString(R.string.tc_veh_mileage)) > 0 )
					((EditText)findViewById(R.id.mileage_et))
						.setText(data.getAsInteger(getString(R.string.tc_veh_mileage))+"");

				// One Calendar serves both dates, since setTimeInMillis replaces its whole value
				// each time.
				Calendar calendar=Calendar.getInstance();
				calendar.set(Calendar.MILLISECOND, 0);

				// Only positive timestamps are copied into the field and the button, so a date
				// never set stays 0 and saves as 0 again.
				if(data.getAsLong(getString(R.string.tc_veh_tech_insp_ts)) > 0)
				{
					techInspectionTs=data.getAsLong(getString(R.string.tc_veh_tech_insp_ts));

					calendar.setTimeInMillis(techInspectionTs);
					((Button)findViewById(R.id.tech_insp_date_btn)).setText( BackupUtils.formatDate(calendar) );
				}

				if(data.getAsLong(getString(R.string.tc_veh_oil_change_ts)) > 0)
				{
					oilChangeTs=data.getAsLong(getString(R.string.tc_veh_oil_change_ts));

					calendar.setTimeInMillis(oilChangeTs);
					((Button)findViewById(R.id.oil_change_date_btn)).setText( BackupUtils.formatDate(calendar) );
				}

				((EditText)findViewById(R.id.note_et))
				.setText(data.getAsString(getString(R.string.tc_veh_note)));
			}
		}
		
		findViewById(R.id.ci_files_btn).setOnClickListener(new VehicleClickListener(ActVehicle.this, 0));
		
        // Sets up the footer buttons once the form is filled.
        FooterTimerController ftc = new FooterTimerController();
        
		ftc.setupFooterButtons(activity);
	}
	
	@Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        AppUtils.applyHeaderColor(activity, R.id.act_layout);
    }
	
	@Override public final void onActivityResult(int requestCode, int resultCode, final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK)
		{
			// A pid of -1 means nothing was chosen, and the current owner stays.
			if(requestCode == 10101 && data != null)
	       	{
				if(data.getLongExtra("pid", -1) == -1) return;
	       		
	       		ownerId=data.getLongExtra("pid", -1);
	       		
	       		String ownerText=AppUtils.getUserDisplayName(2, ownerId, activity, dbHelper);
				if(ownerText != null) ((Button)findViewById(R.id.owner_btn)).setText(ownerText);
			}
			if(requestCode == 13926)
		    {
		    	// A missing year, month or day (-1), or a year outside 1971 to 2100, drops the
		    	// result and changes no date.
		    	if(data.getIntExtra("y", -1) == -1 || data.getIntExtra("m", -1) == -1 ||
		    			data.getIntExtra("d", -1) == -1) return;
		    	
		    	if(data.getIntExtra("y", -1) < 1971 || data.getIntExtra("y", -1) > 2100) return;
		    	
		    	// The time is fixed at 12:00:00.000 so that only the picked day matters.
		    	Calendar calendar=Calendar.getInstance();
		    	calendar.set(Calendar.MILLISECOND, 0);
		    	calendar.set(Calendar.SECOND, 0);
		    	calendar.set(Calendar.MINUTE, 0);
		    	calendar.set(Calendar.HOUR_OF_DAY, 12);
		    	
		    	calendar.set(Calendar.DAY_OF_MONTH, data.getIntExtra("d", 0));
		    	// The extras go straight into Calendar fields, so "m" is read as Calendar's
		    	// zero-based month.
		    	calendar.set(Calendar.MONTH, data.getIntExtra("m", 0));
		    	calendar.set(Calendar.YEAR, data.getIntExtra("y", 0));
		    	
		    	// "svi" names the date button that opened the picker; any other id discards the
		    	// date.
		    	if(data.getIntExtra("svi", -1) == R.id.tech_insp_date_btn)
		    	{
		    		techInspectionTs=calendar.getTimeInMillis();

		    		((Button)findViewById(R.id.tech_insp_date_btn))
					.setText( BackupUtils.formatDate(calendar) );
		    	}
		    	else if(data.getIntExtra("svi", -1) == R.id.oil_change_date_btn)
		    	{
		    		oilChangeTs=calendar.getTimeInMillis();

		    		((Button)findViewById(R.id.oil_change_date_btn))
					.setText( BackupUtils.formatDate(calendar) );
		    	}
		    }
		}
	}

}
