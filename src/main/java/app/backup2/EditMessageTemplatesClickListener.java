/*
 * Handles the buttons of the message template editor, chosen by mode. Modes 0 and 3 to 8, and any
 * unlisted value, insert an smsPattern string at the cursor of sms_text, padded with a space on
 * each side. Mode 1 saves the trimmed text under the config key chosen by the activity's
 * patternType, then finishes. Mode 2 finishes with RESULT_CANCELED. No click keeps a copy of the
 * text; each one reads the current contents from the view.
 */
package app.backup2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import gmin.app.reservations.ts.free.EditMessageTemplatesAct;
import gmin.app.reservations.ts.free.R;

public final class EditMessageTemplatesClickListener implements View.OnClickListener {
  public final int mode;
  public final EditMessageTemplatesAct act;

  public EditMessageTemplatesClickListener(EditMessageTemplatesAct act, int mode) {
    this.mode = mode;
    this.act = act;
  }

  @Override
  public final void onClick(View view) {
    EditMessageTemplatesAct act = this.act;
    switch (this.mode) {
      case 0:
        ((EditText) act.findViewById(R.id.sms_text)).getText().insert(((EditText) act.findViewById(R.id.sms_text)).getSelectionStart(), " " + act.activity.getString(R.string.smsPattern_signature) + " ");
        return;
      case 1:
        EditMessageTemplatesAct act1 = this.act;
        // Config key names are resolved through act.activity as the Context, while the text comes
        // from the editor's own views.
        Context context = act1.activity;
        // An empty editor saves nothing and keeps the screen open. Text made only of spaces passes
        // this check and is stored as an empty string after trim.
        if (((EditText) act1.findViewById(R.id.sms_text)).getText().toString() == null || ((EditText) act1.findViewById(R.id.sms_text)).getText().toString().isEmpty()) {
          return;
        }
        // RESULT_OK is set before patternType is checked. A patternType outside 0 to 5 therefore
        // leaves the screen open with that result already set, and writes nothing.
        act1.setResult(-1);
        // Each patternType from 0 to 5 selects exactly one appCfg_msg key. The screen finishes
        // only after that key has been written.
        int i = act1.patternType;
        if (i == 2) {
          act1.templateStore.updateConfigValue(context.getString(R.string.appCfg_msgRmdTemplate), ((EditText) act1.findViewById(R.id.sms_text)).getText().toString().trim());
          act1.finish();
          return;
        } else if (i == 0) {
          act1.templateStore.updateConfigValue(context.getString(R.string.appCfg_msgSimpleTemplate), ((EditText) act1.findViewById(R.id.sms_text)).getText().toString().trim());
          act1.finish();
          return;
        } else if (i == 1) {
          act1.templateStore.updateConfigValue(context.getString(R.string.appCfg_msgExtTemplate), ((EditText) act1.findViewById(R.id.sms_text)).getText().toString().trim());
          act1.finish();
          return;
        } else if (i == 3) {
          act1.templateStore.updateConfigValue(context.getString(R.string.appCfg_msgAutoConfirmOnRsvCreatedTemplate), ((EditText) act1.findViewById(R.id.sms_text)).getText().toString().trim());
          act1.finish();
          return;
        } else if (i == 4) {
          act1.templateStore.updateConfigValue(context.getString(R.string.appCfg_msgAutoConfirmOnRsvCancelTemplate), ((EditText) act1.findViewById(R.id.sms_text)).getText().toString().trim());
          act1.finish();
          return;
        } else if (i == 5) {
          act1.templateStore.updateConfigValue(context.getString(R.string.appCfg_msg2employeeOnRsvActionTemplate), ((EditText) act1.findViewById(R.id.sms_text)).getText().toString().trim());
          act1.finish();
          return;
        } else {
          return;
        }
      case 2:
        Activity cancelled = this.act;
        // Result code 0 is RESULT_CANCELED, and no template is written.
        cancelled.setResult(0);
        cancelled.finish();
        return;
      case 3:
        ((EditText) act.findViewById(R.id.sms_text)).getText().insert(((EditText) act.findViewById(R.id.sms_text)).getSelectionStart(), " " + act.activity.getString(R.string.smsPattern_action) + " ");
        return;
      case 4:
        ((EditText) act.findViewById(R.id.sms_text)).getText().insert(((EditText) act.findViewById(R.id.sms_text)).getSelectionStart(), " " + act.activity.getString(R.string.smsPattern_fname) + " ");
        return;
      case 5:
        ((EditText) act.findViewById(R.id.sms_text)).getText().insert(((EditText) act.findViewById(R.id.sms_text)).getSelectionStart(), " " + act.activity.getString(R.string.smsPattern_name) + " ");
        return;
      case 6:
        ((EditText) act.findViewById(R.id.sms_text)).getText().insert(((EditText) act.findViewById(R.id.sms_text)).getSelectionStart(), " " + act.activity.getString(R.string.smsPattern_date) + " ");
        return;
      case 7:
        ((EditText) act.findViewById(R.id.sms_text)).getText().insert(((EditText) act.findViewById(R.id.sms_text)).getSelectionStart(), " " + act.activity.getString(R.string.smsPattern_duration) + " ");
        return;
      case 8:
        ((EditText) act.findViewById(R.id.sms_text)).getText().insert(((EditText) act.findViewById(R.id.sms_text)).getSelectionStart(), " " + act.activity.getString(R.string.smsPattern_employee) + " ");
        return;
      // Every mode not listed above, not only 9, inserts the vehicle pattern.
      default:
        ((EditText) act.findViewById(R.id.sms_text)).getText().insert(((EditText) act.findViewById(R.id.sms_text)).getSelectionStart(), " " + act.activity.getString(R.string.smsPattern_vehicle) + " ");
        return;
    }
  }
}
