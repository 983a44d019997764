/*
 * Screen for editing one message template, chosen by the integer "md" intent extra. Each value
 * from 0 to 5 selects a header text, a set of placeholder rows to hide or show, and the config key
 * whose stored text is loaded into the editor. The ok, cancel, placeholder and signature buttons
 * all get EditMessageTemplatesClickListener instances, each with its own action code from 0 to 9.
 * templateStore is the AppDatabaseSetup instance that supplies the stored text. If the extra is
 * missing, onCreate stops right after showing the layout, so no listeners are attached and
 * templateStore stays null.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import app.config.AppDatabaseSetup;

import app.backup2.AppUtils;
import app.backup2.EditMessageTemplatesClickListener;
import app.backup2.FooterTimerController;


public class EditMessageTemplatesAct extends AppCompatActivity {
	public final EditMessageTemplatesAct activity = this;
	
	/**
	 * Holds the value of the "md" extra, or -1 when the caller did not send it.
	 */
	public int patternType;

	/**
	 * Created only once a valid patternType is known; it is null if onCreate returned early.
	 */
	public AppDatabaseSetup templateStore;

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
	}  

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity k = activity;
        AppUtils.applyTheme(k);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_msg_templates_act);
        AppUtils.applyHeaderColor(activity, R.id.act_layout);

        final Intent caller = getIntent();
        patternType = caller.getIntExtra ( "md", -1);
        // Returning here leaves the bare layout on screen with no button listeners, no footer
        // setup and no template text.
        final boolean bad = -1 == patternType;
        if (bad)
            return;

        final Resources rs = k.getResources();
        final Context context = activity;
		templateStore = new AppDatabaseSetup(context);

		ImageButton h;
		Button hb;
		
	    h = (ImageButton) findViewById(R.id.ok_btn);
	    h.setOnClickListener(new EditMessageTemplatesClickListener(this, 1));

	    h = (ImageButton) findViewById(R.id.cancel_btn);
	    h.setOnClickListener(new EditMessageTemplatesClickListener(this, 2));

	    TableRow tr = (TableRow) findViewById(R.id.pattern_action_tr);
	    tr.setVisibility(View.GONE);	// visible only for employee SMS

	    // These local codes must match the "md" values that callers send. Any value outside 0 to 5
	    // keeps the layout's default header and row visibility and gets a null key below.
	    final int PatternR = 2;
		final int PatternS = 0;
		final int PatternX = 1;
		final int PatternACR = 3;
		final int PatternACX = 4;
	    final int PatternEMP = 5;

    	TextView ht = (TextView) findViewById(R.id.hdr_label);
    	
    	if (patternType == PatternR) {
    		String t = rs.getString(R.string.text_ReminderPattern);
    		ht.setText(t);
    	}
    	else if (patternType == PatternS) {
    		String t = rs.getString(R.string.text_SimplePattern);
    		ht.setText(t);

    		tr = (TableRow) findViewById(R.id.pattern_date_tr);
    		tr.setVisibility(View.GONE);
    		tr = (TableRow) findViewById(R.id.pattern_duration_tr);
    		tr.setVisibility(View.GONE);
    		tr = (TableRow) findViewById(R.id.pattern_employee_tr);
    		tr.setVisibility(View.GONE);
    	} 
    	else if (patternType == PatternX) {
    		String t = rs.getString(R.string.text_ExtendedPattern);
    		ht.setText(t);
    	}
    	else if (patternType == PatternACR) {
		    final String t = rs.getString(R.string.text_SMSonCreatedAppointmentC);
		    ht.setText(t);
		}
    	else if (patternType == PatternACX) {
		    final String t = rs.getString(R.string.text_SMSonCancelledAppointmentC);
		    ht.setText(t);
		}
    	else if (patternType == PatternEMP) {
			tr = (TableRow) findViewById(R.id.pattern_action_tr);
			tr.setVisibility(View.VISIBLE);
			tr = (TableRow) findViewById(R.id.pattern_employee_tr);
			tr.setVisibility(View.GONE);
			tr = (TableRow) findViewById(R.id.pattern_fname_tr);
			tr.setVisibility(View.GONE);
			tr = (TableRow) findViewById(R.id.pattern_name_tr);
			tr.setVisibility(View.GONE);

			final String t = rs.getString(R.string.text_emp_SMS_C);
			ht.setText(t);
		}

	    hb = (Button) findViewById(R.id.pattern_action_btn);
	    hb.setOnClickListener(new EditMessageTemplatesClickListener(this, 3));

	    hb = (Button) findViewById(R.id.pattern_fname_btn);
	    hb.setOnClickListener(new EditMessageTemplatesClickListener(this, 4));

	    hb = (Button) findViewById(R.id.pattern_name_btn);
	    hb.setOnClickListener(new EditMessageTemplatesClickListener(this, 5));

	    // For every type except simple, the date, duration, employee and vehicle placeholder
	    // buttons get listener codes 6 to 9.
	    if (patternType != PatternS) {
    	    hb = (Button) findViewById(R.id.pattern_date_btn);
    	    hb.setOnClickListener(new EditMessageTemplatesClickListener(this, 6));

    	    hb = (Button) findViewById(R.id.pattern_duration_btn);
    	    hb.setOnClickListener(new EditMessageTemplatesClickListener(this, 7));

    	    hb = (Button) findViewById(R.id.pattern_employee_btn);
    	    hb.setOnClickListener(new EditMessageTemplatesClickListener(this, 8));

            hb = (Button) findViewById(R.id.pattern_vehicle_btn);
            hb.setOnClickListener(new EditMessageTemplatesClickListener(this, 9));
	    }

	    hb = (Button) findViewById(R.id.pattern_signature_btn);
	    hb.setOnClickListener(new EditMessageTemplatesClickListener(this, 0));

	    // The key chain follows the same order as the header chain. For example, patternType 2
	    // selects the appCfg_msgRmdTemplate key and loads its stored value into sms_text.
	    String key;
	    if (patternType == PatternR) 
	    	key = getString(R.string.appCfg_msgRmdTemplate);
	    else if (patternType == PatternS)
	    	key = getString(R.string.appCfg_msgSimpleTemplate); 
	    else if (patternType == PatternX)
	    	key = getString(R.string.appCfg_msgExtTemplate); 
	    else if (patternType == PatternACR)
	    	key = getString(R.string.appCfg_msgAutoConfirmOnRsvCreatedTemplate);
	    else if (patternType == PatternACX)
	    	key = getString(R.string.appCfg_msgAutoConfirmOnRsvCancelTemplate);
	    else if (patternType == PatternEMP)
	    	key = getString(R.string.appCfg_msg2employeeOnRsvActionTemplate);
		else key = null;

	    // unknown pattern types show an empty template
	    String value = key == null ? "" : templateStore.readConfigValue(key);

	    // The editor is filled only here in onCreate; onStart does not reload it.
	    final EditText et = (EditText) findViewById(R.id.sms_text);
	    et.setText(value);
	    
	    new FooterTimerController().setupFooterButtons(k);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
}
