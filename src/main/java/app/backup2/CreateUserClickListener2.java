/*
 * Handles clicks for CreateUserActivity, and the constructor's mode picks the action. The actions
 * include opening related activities for a result, composing an e-mail from a configured template,
 * stamping or separating the note field, building a contact popup, or passing the click to the
 * activity's own button handler. Any unlisted mode shows the group picker. Each action reads what
 * it needs from the owning activity at click time, such as its ids, settings, database helper and
 * views, so the listener keeps only the mode and the activity.
 */
package app.backup2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.config.AppDatabaseSetup;

import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SearchTextAct;
import gmin.app.reservations.ts.free.UpdateServantActivity;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;

import java.text.DateFormat;
import java.util.Date;

public final class CreateUserClickListener2 implements View.OnClickListener {
    public final CreateUserActivity activity;
    public final int mode;
    public CreateUserClickListener2(final CreateUserActivity act, int mode) {
        super();
        this.mode = mode;
        this.activity = act;
    }
    @Override //android.view.View.OnClickListener

    public void onClick(final View view) {
        switch (mode) {
            case 0 : {
                final Intent intent = new Intent(activity.getApplicationContext(), UpdateServantActivity.class);
                // Sends the activity's groupId under the servant_id key, and the result comes back
                // under the request code read from the EDIT_SERVANT_ACTIVITY_ID integer resource.
                intent.putExtra("servant_id", activity.groupId);
                activity.startActivityForResult(
                        intent,
                        activity.getApplicationContext().getResources().getInteger(R.integer.EDIT_SERVANT_ACTIVITY_ID)
                );
                break;
            }

            case 1 : {
                final Context ctx = activity.self;
                final String tmpl;
                // The e-mail is composed only for a known user whose e-mail field holds at least
                // two characters after trimming; otherwise the click does nothing.
                if (
                        activity.userId != CreateUserActivity.unknownId
                                && ((EditText) activity.findViewById(R.id.email)).getText().toString().trim().length() >= 2
                ) {
                    // EXTRA_EMAIL expects a String array of recipients, hence the one-element
                    // array.
                    final String[] ia = {((EditText) activity.findViewById(R.id.email)).getText().toString().trim()};

                    // Fills the configured template by replacing every occurrence of three
                    // placeholder strings. Display-name variant 0 goes into the fname pattern,
                    // variant 1 into the name pattern, and the configured signature into the
                    // signature pattern.
                    tmpl = activity.settings.readConfigValue(ctx.getString(R.string.appCfg_msgSimpleTemplate))
                            .replace(
                                    ctx.getString(R.string.smsPattern_fname),
                                    AppUtils.getUserDisplayName(0, activity.userId, ctx, activity.dbHelper)
                            )
                            .replace(
                                    ctx.getString(R.string.smsPattern_name),
                                    AppUtils.getUserDisplayName(1, activity.userId, ctx, activity.dbHelper)
                            )
                            .replace(
                                    ctx.getString(R.string.smsPattern_signature),
                                    activity.settings.readConfigValue(ctx.getString(R.string.app_cfg_param_sms_sign))
                            );

                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, ia);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "... ?");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, tmpl);
                    // The message/rfc822 type limits the chooser to apps that handle e-mail.
                    emailIntent.setType("message/rfc822");
                    activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.text_email)));
                }
                break;
            }
            case 2 : {

                final Intent intent = new Intent(activity.getApplicationContext(), SearchTextAct.class);
                // Hands the trimmed note text to the search screen under the tx key.
                intent.putExtra("tx", ((EditText) activity.findViewById(R.id.note)).getText().toString().trim());
                activity.startActivity(intent);
                break;
            }

            case 3 : {
                ((EditText) activity.findViewById(R.id.note)).append("\n------\n");
                break;
            }

            case 4 : {
                final Context ctx = activity.self;

                // Both formats follow the device's locale and the user's date and time settings,
                // so the layout of the stamp varies by device.
                final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(ctx.getApplicationContext());
                final DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(ctx.getApplicationContext());
                ((EditText) activity.findViewById(R.id.note)).append(
                        " * " + dateFormat.format(new Date()) + "  " + timeFormat.format(new Date()) + " *  "
                );
                break;
            }

            case 5 : {
                final Intent intent = new Intent(activity.self, ActVehicle.class);

                // An unsaved user (id -1) is sent as oid -2. The id is boxed as a Long so the
                // extra is stored as a long.
                if (activity.userId != -1) {
                    intent.putExtra("oid", new Long(activity.userId));
                } else {
                    intent.putExtra("oid", new Long(-2L));
                }
                // Request code 21100 identifies this result when it comes back to the activity.
                activity.startActivityForResult(intent, 21100);
                break;
            }

            case 6 : {
                final Intent intent = new Intent(activity.self, ActWellaVia.class);
                // pid carries the raw user id, including -1 for an unsaved user, and pt is fixed
                // at 101. Results return under request code 21031.
                intent.putExtra("pid", activity.userId);
                intent.putExtra("pt", 101);
                activity.startActivityForResult(intent, 21031);
                break;
            }

            case 7 : {

                // Builds the contact-action popup. Rows that do not apply are hidden first, and
                // the popup is shown only if a call, SMS or WhatsApp row is still visible.
                final PopupDialog dlg = new PopupDialog(16, false);
                final CreateUserActivity ctx = activity.self;
                dlg.inflate(ctx, R.layout.cu_list_item_dialog);
                final View treeButtons = (View) dlg.contentView;
                final PopupWindow window = (PopupWindow) dlg.popupWindow;

                dlg.setTitle("?");
                // The edit, search, e-mail and timeline rows are hidden unconditionally in this
                // popup.
                treeButtons.findViewById(R.id.edit_btn_ll).setVisibility(View.GONE);
                treeButtons.findViewById(R.id.search_btn_ll).setVisibility(View.GONE);
                treeButtons.findViewById(R.id.email_btn_ll).setVisibility(View.GONE);
                treeButtons.findViewById(R.id.timeline_btn_ll).setVisibility(View.GONE);

                // The call row needs useGsm equal to Y and a voice-capable device; the SMS row
                // needs useGsm and an SMS-capable device.
                final boolean useGsm = AppDatabaseSetup.getConfigValue(ctx, ctx.getString(R.string.app_cfg_param_useGsm)).trim().equals("Y");

                if (!useGsm || !PhoneIntents.isVoiceCapable(ctx)) treeButtons.findViewById(R.id.call_btn_ll).setVisibility(View.GONE);
                if (!useGsm || !PhoneIntents.isSmsCapable(ctx)) treeButtons.findViewById(R.id.sms_btn_ll).setVisibility(View.GONE);

                // bit 2: e-mail present, bit 1: phone present
                final int uContactFlags = AppUtils.getUserContactFlags(activity.userId, ctx, activity.dbHelper);
                // Bit value 2 of the contact flags selects the e-mail action and bit value 1
                // selects the phone-based actions. Each listener gets the popup window and its own
                // mode.
                if ((uContactFlags & 2) != 0) {
                    ((Button) treeButtons.findViewById(R.id.email_btn)).setOnClickListener(new CreateUserClickListener(activity, window, 0));
                } else {
                    treeButtons.findViewById(R.id.email_btn_ll).setVisibility(View.GONE);
                }
                // Checks useGsm again, from appConfig. Without a phone number on record, both the
                // SMS and call rows are hidden even if the device could use them.
                if ((activity.appConfig.getAsString(activity.getResources().getString(R.string.app_cfg_param_useGsm)).trim().equals("Y")) && ((uContactFlags & 1) != 0)) {
                    ((Button) treeButtons.findViewById(R.id.sms_btn)).setOnClickListener(new CreateUserClickListener(activity, window, 1));
                    ((Button) treeButtons.findViewById(R.id.call_btn)).setOnClickListener(new CreateUserClickListener(activity, window, 2));
                } else {
                    treeButtons.findViewById(R.id.sms_btn_ll).setVisibility(View.GONE);
                    treeButtons.findViewById(R.id.call_btn_ll).setVisibility(View.GONE);
                }

                // WhatsApp needs the app installed and a phone number on record, and its row is
                // switched on explicitly here.
                if (BackupUtils.isWhatsAppInstalled(ctx) && ((uContactFlags & 1) != 0)) {
                    treeButtons.findViewById(R.id.whatsapp_ll).setVisibility(View.VISIBLE);
                    treeButtons.findViewById(R.id.whatsapp_btn).setOnClickListener(new CreateUserClickListener(activity, window, 3));
                } else {
                    treeButtons.findViewById(R.id.whatsapp_ll).setVisibility(View.GONE);
                }

                // Example: with useGsm set to N and WhatsApp not installed, all three rows are
                // gone and the click shows nothing.
                if (treeButtons.findViewById(R.id.sms_btn_ll).getVisibility() == View.VISIBLE
                        || treeButtons.findViewById(R.id.call_btn_ll).getVisibility() == View.VISIBLE
                        || treeButtons.findViewById(R.id.whatsapp_ll).getVisibility() == View.VISIBLE
                ) {
                    dlg.show(ctx, view, AppUtils.getThemeIndex(ctx));
                }
                break;
            }
            case 8 : {
                // Modes 8, 9 and 10 all forward the clicked view, so the activity tells the
                // buttons apart by the view itself.
                activity.handleButtonClick(view);
                break;
            }
            case 9 : {
                activity.handleButtonClick(view);
                break;
            }
            case 10 : {
                activity.handleButtonClick(view);
                break;
            }
            default: {
                // Any mode outside 0 to 10 opens the group selection dialog and passes it the
                // activity's cancelCallback.
                final CreateUserActivity ctx = activity.self;
                BackupUtils.showGroupSelectDialog(ctx, view, activity.dbHelper, activity.cancelCallback);
            }
        }
    }
}
