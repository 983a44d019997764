/*
 * Shows every service stored in the database as a selectable row with its name, duration, editable
 * price and payment unit, and reports the total time and price of the ticked ones. onCreate fills
 * the static selectedServices list from the "svi" extra, filling missing prices and durations from
 * the database. Each onStart, and each successful onActivityResult, rebuilds the rows through
 * loadServiceRows, which ends by calling updateTotals. getSelectedServicesString and updateTotals
 * read the ticked state back from the views and take prices from selectedServices by matching each
 * checkbox's timestamp, which holds the service id.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import model.SelectedService;

import app.config.AppDatabaseSetup;

import java.util.ArrayList;

import app.vehicles.FocusListener;

import app.backup2.ActionClickListener;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.EmployeeValues;
import app.backup2.FooterTimerController;
import app.backup2.HorizontalRow;
import app.backup2.KeyValue;
import app.backup2.PriceTextWatcher;
import app.backup2.ServiceCheckedListener;
import app.backup2.ServiceSelectClickListener;
import app.backup2.TimedCheckBox;

/**
 * Service selection screen. The preselected services are read from the "svi" extra.
 */
public class ServiceSelectAct extends AppCompatActivity
{
 /**
  * Self-reference passed wherever a Context or this activity is needed.
  */
 public final ServiceSelectAct activity = this;
 public DbHelper dbHelper;
 /**
  * Static, so every instance shares it and it outlives the activity; onCreate replaces it each
  * time, and the rows, totals and listeners read and update it.
  */
 public static ArrayList<SelectedService> selectedServices;
 /**
  * Stays a single space until onCreate reads the payment units setting; loadServiceRows copies it
  * into each row's unit view.
  */
 public String unitLabel = " ";

 /** Builds the "id:1:price" list of the checked services; price is -1 when the service is not selected yet. */
 public final String getSelectedServicesString()
 { String sel = ""; TimedCheckBox cb; SelectedService se; double pr;
   // Only the TimedCheckBox sitting directly in each row container is examined; the plain CheckBox
   // nested deeper in the inner row is never reached. Example: ticked ids 4 and 9, with only 4
   // listed at price 12.5, give "4:1:12.5,9:1:-1.0".
   LinearLayout llz0 = findViewById(R.id.text_rows_ll);
   for(int q=0; q<llz0.getChildCount(); q++)
   { if (llz0.getChildAt(q) instanceof LinearLayout)
     {
      LinearLayout ll = (LinearLayout) llz0.getChildAt(q);
      for(int f=0; f<ll.getChildCount(); f++)
      {
       if(ll.getChildAt(f) instanceof TimedCheckBox && ((TimedCheckBox) ll.getChildAt(f)).isChecked())
       {  cb = (TimedCheckBox) ll.getChildAt(f);
          if(!sel.isEmpty()) sel = sel + ",";
          pr = (double)-1;
          for(int i=0; i<selectedServices.size(); i++)
          { se = selectedServices.get(i);
            if(se.id == cb.timestamp) { pr = se.price; break; }
          }
          sel = sel + cb.timestamp + ":1:" + pr;
      } }
     }
   }
   return sel;
 }

 /**
  * Walks the rows like getSelectedServicesString, but an unlisted ticked service counts as price 0
  * and adds no minutes, and durations come from the list entries that loadServiceRows refreshes.
  */
 public final void updateTotals()
 { int sumTime=0; String sumCiq="";
   KeyValue kv; TimedCheckBox cb; String prId; SelectedService se; double pr;
   LinearLayout llz0 = findViewById(R.id.text_rows_ll);
   for(int q=0; q<llz0.getChildCount(); q++)
   { if (llz0.getChildAt(q) instanceof LinearLayout)
     {
      LinearLayout ll = (LinearLayout) llz0.getChildAt(q);
      for(int f=0; f<ll.getChildCount(); f++)
      {
       if(ll.getChildAt(f) instanceof TimedCheckBox)
       {  cb = (TimedCheckBox) ll.getChildAt(f);
          if(cb.isChecked())
          { prId = cb.timestamp+""; pr = (double)0;
            for(int i=0; i<selectedServices.size(); i++)
            { se = selectedServices.get(i);
              if(se.id == cb.timestamp)
              { pr = se.price; sumTime = sumTime+se.durationMins; break; }
            }
            if(!sumCiq.isEmpty()) sumCiq = sumCiq + ",";
            sumCiq = sumCiq + prId + ":1:" + pr;
      } } }
     }
   }
   // The displayed price is the value of the "S00R00U00N" entry built from the id:1:price string,
   // shown from after its first "/". With nothing ticked, or no such entry, ss stays empty and
   // indexOf returns -1, so substring(0) shows an empty text.
   ArrayList<KeyValue> sr; String ss = "";
   if (!sumCiq.isEmpty())
   { sr = BackupUtils.buildServiceItems(activity, sumCiq, dbHelper);
     for (int i = 0; i < sr.size(); i++)
     { kv = sr.get(i);
       if (kv.key.equals("S00R00U00N")) ss = kv.value;
     }
   }
   TextView mySimpleTextView = (TextView) findViewById(R.id.sum_time_tv);
   mySimpleTextView.setText(BackupUtils.formatDuration(activity, sumTime));
   mySimpleTextView = (TextView) findViewById(R.id.sum_price_tv);
   mySimpleTextView.setText(ss.substring(ss.indexOf("/")+1));
 }

 /**
  * Both row containers are emptied first, so repeated calls rebuild the list instead of adding
  * duplicates.
  */
 public final void loadServiceRows()
 { SQLiteDatabase db; Cursor c;
   TextView mySimpleTextView;
   LinearLayout.LayoutParams lmps, lmps_tl2, lmps_cb_ll0, lmps_cb_ll;
   lmps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   lmps.setMargins(0, 0, 0, 0);
   lmps.gravity = Gravity.CENTER_VERTICAL;
   lmps_tl2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   int padding = activity.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding);
   int margin = activity.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
   lmps_tl2.setMargins(padding, margin*2, padding, margin*2);
   lmps_tl2.gravity = Gravity.CENTER_VERTICAL;
   lmps_cb_ll0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   lmps_cb_ll0.gravity = Gravity.CENTER_VERTICAL;
   int margin10 = activity.getResources().getDimensionPixelSize(R.dimen.dialog_layout_padding);
   lmps_cb_ll0.setMargins((int) (margin10 * 1.3f), 0, (int) (margin10 * 1.3f), 0);
   lmps_cb_ll = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
   lmps_cb_ll.setMargins(0, 0, 0, 0);
   lmps_cb_ll.gravity = Gravity.CENTER_VERTICAL;
   ((LinearLayout) findViewById(R.id.qty_rows_ll)).removeAllViews();
   ((LinearLayout) findViewById(R.id.text_rows_ll)).removeAllViews();
   db = dbHelper.getWritableDatabase();
   int resId = AppUtils.getThemeAttrResId(activity, R.attr.cb_custom);

   ArrayList<EmployeeValues> dbRows = new ArrayList<>();
   String table = activity.getResources().getString(R.string.db_tbl_service);
   String[] columns = { activity.getResources().getString(R.string.tc_id),
                        activity.getResources().getString(R.string.tc_srvc_name),
                        activity.getResources().getString(R.string.tc_srvc_is_default),
                        activity.getResources().getString(R.string.tc_srvc_enabled),
                        activity.getResources().getString(R.string.tc_srvc_price),
                        activity.getResources().getString(R.string.tc_srvc_def_dur_mins) };
   String orderBy = activity.getResources().getString(R.string.tc_srvc_name) + " COLLATE NOCASE";
   // Reads every service, enabled or not, ordered by name without regard to case; each row becomes
   // an id plus its values so the cursor can be closed before any view is built.
   c = db.query(table, columns, null, null, null, null, orderBy, null);
   if (c != null && c.moveToFirst())
   {
    int count = 0;
    do
    {
        long id = c.getLong(c.getColumnIndex(activity.getResources().getString(R.string.tc_id)));
        Long in = new Long(id);
        ContentValues cv = new ContentValues();
        cv.put(activity.getResources().getString(R.string.tc_srvc_name),           c.getString(c.getColumnIndex(activity.getResources().getString(R.string.tc_srvc_name))));
        cv.put(activity.getResources().getString(R.string.tc_srvc_is_default),     c.getInt(c.getColumnIndex(activity.getResources().getString(R.string.tc_srvc_is_default))));
        cv.put(activity.getResources().getString(R.string.tc_srvc_enabled),        c.getInt(c.getColumnIndex(activity.getResources().getString(R.string.tc_srvc_enabled))));
        cv.put(activity.getResources().getString(R.string.tc_srvc_price),          c.getDouble(c.getColumnIndex(activity.getResources().getString(R.string.tc_srvc_price))));
        cv.put(activity.getResources().getString(R.string.tc_srvc_def_dur_mins),   c.getInt(c.getColumnIndex(activity.getResources().getString(R.string.tc_srvc_def_dur_mins))));
        EmployeeValues erw = new EmployeeValues(in, cv);
        dbRows.add(count++, erw);
    } while (c.moveToNext());
   }
   if (c != null) c.close();

   long rid; String srvcName; double price;
   ContentValues rv; EmployeeValues jr; SelectedService se;
   for(int x=0; x<dbRows.size(); x++)
   {
    jr = dbRows.get(x);
    rid = jr.employeeId; rv = jr.values;
    // The service id is stored in timestamp; getSelectedServicesString and updateTotals rely on it
    // to match ticks to services.
    TimedCheckBox cb = new TimedCheckBox(activity);
    cb.timestamp = rid;
    cb.setButtonDrawable(resId);
    cb.setPadding(0, 0, 0, 0);
    for (int i = 0; i < selectedServices.size(); i++)
    { if (selectedServices.get(i).id == rid) { cb.setChecked(true); break; } }
    // A disabled service is shown unticked and cannot be ticked, even if it was passed in. Both
    // setChecked calls happen before the listener is attached, so building the rows triggers no
    // check-change callback.
    if(rv.getAsInteger(activity.getString(R.string.tc_srvc_enabled)) == 0) { cb.setChecked(false); cb.setEnabled(false); }
    cb.setOnCheckedChangeListener(new ServiceCheckedListener(this, cb));

    final CheckBox cb2 = new CheckBox(activity);
    cb2.setButtonDrawable(resId);
    cb2.setMaxWidth(1);
    cb2.setPadding(0, 0, 0, 0);
    mySimpleTextView = new TextView(activity);
    int textinput_res_id = R.style.textInput_style;
    mySimpleTextView.setTextAppearance(textinput_res_id);
    mySimpleTextView.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textWhiteColor));
    if(rv.getAsInteger(activity.getString(R.string.tc_srvc_enabled)) == 0) mySimpleTextView.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textGrayColor));
    mySimpleTextView.setSingleLine();
    srvcName = rv.getAsString(activity.getString(R.string.tc_srvc_name));
    mySimpleTextView.setText(srvcName);
    cb.setContentDescription(srvcName);

    // Writes the database duration back into the matching selected entry so the totals use current
    // durations. Example: 90 minutes gives hh 1 and mm 30, so the text is "1" plus the hours unit,
    // two spaces, "30", a space and the minutes unit; 45 minutes gives a leading space before
    // "45"; 0 gives an empty text.
    int srvcDurMins = rv.getAsInteger(activity.getString(R.string.tc_srvc_def_dur_mins));
    for(int fl=0; fl<selectedServices.size(); fl++)
    if(selectedServices.get(fl).id == rid) { selectedServices.get(fl).durationMins = srvcDurMins; break; }
    int hh = srvcDurMins/60; String hours = "";
    if(hh > 0) { hours = hh + activity.getString(R.string.text_unit_hours); }
    int mm = srvcDurMins%60;
    if(mm > 0) { if(!hours.isEmpty()) hours += " "; hours += " "+mm; hours += " " + activity.getString(R.string.text_unit_minutes); }
    TextView durationView = new TextView(activity);
    textinput_res_id = R.style.textInput_style;
    durationView.setTextAppearance(textinput_res_id);
    durationView.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textColor_r2));
    durationView.setSingleLine();
    durationView.setText("  " + hours + "  ");

    // A price already held in selectedServices wins over the stored price; -1 falls back to the
    // database value.
    price = (double)-1;
    for(int i=0; i<selectedServices.size(); i++)
    { se = selectedServices.get(i);
      if(se.id == rid) { price = se.price; break; }
    }
    if(price == (double)-1) price = rv.getAsDouble(activity.getString(R.string.tc_srvc_price));
    // Whole prices drop the decimals: 20.0 shows "20", 12.5 shows "12.50". String.format uses the
    // default locale, so the decimal separator can be a comma.
    String pat = "%.2f";
    if(price % 1.0 == 0.0) pat = "%.0f";
    final EditText et_c9 = new EditText(activity);
    int title_color_res = AppUtils.getThemeAttrResId(activity, R.attr.textInputBackground);
    et_c9.setBackgroundResource(title_color_res);
    textinput_res_id = R.style.textInput_style;
    et_c9.setTextAppearance(textinput_res_id);
    et_c9.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textColor_r3));
    et_c9.setSingleLine();
    et_c9.setText("  " + String.format(pat,price));
    // A price that differs from the stored one is shown in blue; if the comparison throws, for
    // example because the stored price is null, the color set just above stays.
    try
    { if(price != rv.getAsDouble(activity.getString(R.string.tc_srvc_price))) et_c9.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textBlueColor)); else et_c9.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textColor_r3)); } catch (Exception ignored) { }
    et_c9.setMinEms(3);
    et_c9.setGravity(Gravity.CENTER);
    // 8194 is TYPE_CLASS_NUMBER combined with TYPE_NUMBER_FLAG_DECIMAL, allowing numbers with a
    // decimal point.
    et_c9.setInputType(8194);
    // The watcher receives the row's id and values and the field, so edits to this price are tied
    // to this service.
    et_c9.addTextChangedListener(new PriceTextWatcher(this, jr, et_c9));
    final OnFocusChangeListener requestFocusUnderCursorListener = new FocusListener(et_c9, 2);
    et_c9.setOnFocusChangeListener(requestFocusUnderCursorListener);
    TextView unitView = new TextView(activity);
    textinput_res_id = R.style.textInput_style;
    unitView.setTextAppearance(textinput_res_id);
    unitView.setTextColor(AppUtils.getThemeAttrColor(activity, R.attr.textColor_r3));
    unitView.setSingleLine();
    unitView.setText(unitLabel);
    // The row is a LinearLayout holding the TimedCheckBox and the inner row; the TimedCheckBox
    // must stay a direct child of the row container, because the scans look only one level below
    // text_rows_ll.
    final HorizontalRow tl2 = new HorizontalRow(activity);
    tl2.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams layoutParamsTL2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    tl2.setLayoutParams(layoutParamsTL2);
    tl2.setPadding(0, 0, 0, 0);

    HorizontalRow innerRow = new HorizontalRow(activity);
    innerRow.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    innerRow.setLayoutParams(innerParams);
    innerRow.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0, activity.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding), 0);
    int trres_id = R.drawable.td_row_selector;
    innerRow.setBackgroundResource(trres_id);

    innerRow.addView(mySimpleTextView, lmps_tl2);
    innerRow.addView(durationView, lmps_tl2);
    innerRow.addView(et_c9, lmps_tl2);
    innerRow.addView(unitView, lmps_tl2);
    // This checkbox is given layout width 1 and max width 1, so it takes almost no room at the end
    // of the row.
    innerRow.addView(cb2, lmps_cb_ll);

    final LinearLayout tl9 = new LinearLayout(activity);
    tl9.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams lmps_tl9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    tl9.setLayoutParams(lmps_tl9);
    tl9.addView(cb, lmps_cb_ll0);
    tl9.addView(innerRow, lmps);

    ((LinearLayout) findViewById(R.id.text_rows_ll)).addView(tl9, lmps);

    // Clicking anywhere on the inner row, not the checkbox, passes action code 7 with this row's
    // service data.
    innerRow.setOnClickListener(new ActionClickListener(7, this, jr));
   }

   // Totals are computed last, after the durations in selectedServices have been refreshed above.
   updateTotals();
 }

 @Override
 public final void onActivityResult(int requestCode, int resultCode, Intent data)
 { super.onActivityResult(requestCode, resultCode, data);
   // Cancelled or failed results leave the current rows untouched; only RESULT_OK rebuilds them
   // from the database.
   if (resultCode != RESULT_OK) return;
   loadServiceRows();
 }

 /**
  * Rows are rebuilt every time the screen becomes visible, so they reflect database changes and
  * the current selectedServices.
  */
 @Override public final void onStart() { super.onStart(); loadServiceRows(); }
 @Override public final void onCreate(Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);
  // Theme and window feature are set before setContentView; requestWindowFeature must be called
  // before content is added.
  AppUtils.applyTheme(activity);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.service_select_act);
  AppUtils.applyHeaderColor(activity, R.id.act_layout);

  // The helper must exist before the "svi" list is completed, since the lookups below query
  // through it.
  dbHelper = new DbHelper(getApplicationContext());
  getApplicationContext();
  if(getIntent().hasExtra("svi") && !getIntent().getStringExtra("svi").isEmpty())
  { selectedServices = BackupUtils.parseServiceList(getIntent().getStringExtra("svi"));
    for(int z=0; z<selectedServices.size(); z++)
    {
     // Only prices marked -1 are replaced with the stored price, while durations are always
     // refreshed; a failed lookup leaves that entry's existing value as it was.
     if(selectedServices.get(z).price == (double)-1)
     try
     { selectedServices.get(z).price = AppUtils.getServiceValues(selectedServices.get(z).id, activity, dbHelper).getAsDouble(getString(R.string.tc_srvc_price));
     } catch (Exception ignored) {}
     try
     { selectedServices.get(z).durationMins = AppUtils.getServiceValues(selectedServices.get(z).id, activity, dbHelper).getAsInteger(getString(R.string.tc_srvc_def_dur_mins));
     } catch (Exception ignored) {}
    }
  }
  else selectedServices = new ArrayList<>();

  // Keeps only the first token of the payment units setting after trimming, splitting on commas or
  // spaces: "EUR, USD" becomes " EUR".
  unitLabel = " " + AppDatabaseSetup.getConfigValue(activity, activity.getString(R.string.appCfg_paymentUnits)).trim().split("[,\\ ]")[0];

  // Both buttons share one listener class, told apart by mode 0 for add and 1 for OK.
  findViewById(R.id.add_btn).setOnClickListener(new ServiceSelectClickListener(this, 0));
  findViewById(R.id.ok_btn).setOnClickListener(new ServiceSelectClickListener(this, 1));
  new FooterTimerController().setupFooterButtons(activity);
 }

 @Override
 public final void onResume() { super.onResume(); }

 @Override
 public final void onPause() { super.onPause(); }

 /**
  * Closes the helper opened in onCreate; the null check covers a destroy before it was assigned.
  */
 @Override
 public final void onDestroy() { if(dbHelper != null) dbHelper.close(); super.onDestroy(); }

 /**
  * Reapplies the header color after a configuration change.
  */
 @Override
 public final void onConfigurationChanged(Configuration newConfig)
 {
  super.onConfigurationChanged(newConfig);
  AppUtils.applyHeaderColor(activity, R.id.act_layout);
 }
}
