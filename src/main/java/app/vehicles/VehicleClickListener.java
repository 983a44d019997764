/*
 * Handles clicks on the vehicle editing screen, with action choosing the button's effect on the
 * ActVehicle. Most cases start another activity for a result: the customer picker uses 10101, the
 * two date pickers and the timeline share 13926, and ActWellaVia uses 21031. The owner case builds
 * a dialog whose buttons report to the activity's pickerListener, and delete asks for confirmation
 * handled by VehicleHolder action 0.
 */
package app.vehicles;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import gmin.app.reservations.ts.free.CustomersActivity;
import gmin.app.reservations.ts.free.DatePickerAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;
import gmin.app.reservations.ts.free.timeline.ActTimeLine;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;

import app.config.AppDatabaseSetup;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.backup2.DismissClick;
import app.ui.DialogButtonListener;
import app.ui.TitleDialog;

import java.util.Calendar;

public final class VehicleClickListener implements View.OnClickListener {
    public final int action;
    public final ActVehicle vehicle;

    public VehicleClickListener(ActVehicle activity, int i) {
        this.action = i;
        this.vehicle = activity;
    }

    @Override
    public final void onClick(View view) {
        int intValue;
        int i = this.action;
        ActVehicle activity = this.vehicle;
        switch (i) {
            case 0:
                // The vehicle id goes as pid with a fixed pt of 107; the result returns under
                // request code 21031.
                Intent intent = new Intent(activity.activity, ActWellaVia.class);
                intent.putExtra("pid", activity.vehicleId);
                intent.putExtra("pt", 107);
                activity.startActivityForResult(intent, 21031);
                return;
            case 1:
                ActVehicle actVehicle2 = activity;
                // Toggles the type: 0 becomes 1 with the motorbike icon, and any other value
                // becomes 0 with the car icon.
                if (actVehicle2.vehicleType == 0) {
                    actVehicle2.vehicleType = 1;
                    ImageView imageView = (ImageView) actVehicle2.findViewById(R.id.vehicle_type_btn);
                    ActVehicle actVehicle3 = actVehicle2.activity;
                    imageView.setImageResource(AppUtils.getThemeAttrResId(actVehicle3, R.attr.ic_motorbike_bw));
                } else {
                    actVehicle2.vehicleType = 0;
                    ImageView imageView2 = (ImageView) actVehicle2.findViewById(R.id.vehicle_type_btn);
                    ActVehicle actVehicle4 = actVehicle2.activity;
                    imageView2.setImageResource(AppUtils.getThemeAttrResId(actVehicle4, R.attr.ic_car_bw));
                }
                return;
            case 2:
                ActVehicle.saveVehicle(activity);
                return;
            case 3:
                // Only a stored vehicle can be deleted: an id of -1 makes the click do nothing.
                if (activity.vehicleId != -1) {
                    BackupUtils.showConfirmDeleteDialog(view, "?", "", new VehicleHolder(activity, 0), false);
                    return;
                }
                return;
            case 4:
                // Cancel leaves the vehicle as it was stored.
                activity.setResult(android.app.Activity.RESULT_CANCELED);
                activity.finish();
                return;
            case 5:
                // With a negative ownerId the customer list opens with ppm set to true and the
                // choice returns under 10101; otherwise the owner menu dialog is built.
                if (activity.ownerId < 0) {
                    Intent intent2 = new Intent(activity.getApplicationContext(), CustomersActivity.class);
                    intent2.putExtra("ppm", new Boolean(true));
                    activity.startActivityForResult(intent2, 10101);
                    return;
                }
                // Each of the seven menu buttons gets its own DialogButtonListener sharing this
                // one fresh holder object, the dialog and the pickerListener.
                Object holder = new Object();
                ActVehicle activity3 = activity.activity;
                DbHelper dbHelper = activity.dbHelper;
                VehicleHolder dialogListener = activity.pickerListener;
                TitleDialog titleDialog = new TitleDialog(activity3, R.style.custom_dialog_style);
                titleDialog.setContentView(R.layout.car_owner_dlg);
                titleDialog.setTitle("?");
                AppUtils.applyDialogTitleStyle(titleDialog);
                titleDialog.setCancelable(true);
                int[] iArr = {R.id.menu_edit, R.id.menu_change, R.id.menu_send_email, R.id.menu_send_sms, R.id.menu_call, R.id.menu_whatsapp, R.id.menu_delete};
                for (int i2 = 0; i2 < 7; i2++) {
                    titleDialog.findViewById(iArr[i2]).setOnClickListener(new DialogButtonListener(holder, titleDialog, dialogListener));
                }
                // Bit 2 of the contact flags keeps email visible.
                int userContactFlags = AppUtils.getUserContactFlags(activity.ownerId, activity3, dbHelper);
                // intValue ends as View.GONE on both branches and is reused below to hide rows;
                // without flag value 2 the email row is hidden here.
                if ((userContactFlags & 2) != 0) {
                    intValue = View.GONE;
                } else {
                    intValue = View.GONE;
                    titleDialog.findViewById(R.id.menu_send_email_ll).setVisibility(View.GONE);
                }
                // The SMS, call and WhatsApp rows stay only when flag bit 1 is set and the useGsm
                // setting trims to Y; e.g. flags 3 with Y keep all three, flags 2 hide them.
                if ((userContactFlags & 1) == 0 || !AppDatabaseSetup.getConfigValue(activity3, activity3.getString(R.string.app_cfg_param_useGsm)).trim().equals("Y")) {
                    titleDialog.findViewById(R.id.menu_send_sms_ll).setVisibility(intValue);
                    titleDialog.findViewById(R.id.menu_call_ll).setVisibility(intValue);
                    titleDialog.findViewById(R.id.menu_whatsapp_ll).setVisibility(intValue);
                }
                // WhatsApp is also hidden when the app is not installed, even if the previous
                // check kept it.
                if (!BackupUtils.isWhatsAppInstalled(activity3)) {
                    titleDialog.findViewById(R.id.menu_whatsapp_ll).setVisibility(intValue);
                }
                // The cancel button dismisses the dialog through DismissClick with action 0.
                titleDialog.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new DismissClick(titleDialog, 0));
                titleDialog.show();
                return;
            case 6:
                Calendar instance = Calendar.getInstance();
                // The picker starts at the stored inspection time when positive, otherwise at now;
                // field 14 is Calendar.MILLISECOND, cleared here.
                if (activity.techInspectionTs > 0) {
                    instance.setTimeInMillis(activity.techInspectionTs);
                }
                instance.set(14, 0);
                Intent intent3 = new Intent(activity.getApplicationContext(), DatePickerAct.class);
                intent3.putExtra("svi", R.id.tech_insp_date_btn);
                // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, so
                // March is sent as 2.
                intent3.putExtra("y", instance.get(1));
                intent3.putExtra("m", instance.get(2));
                intent3.putExtra("d", instance.get(5));
                activity.startActivityForResult(intent3, 13926);
                return;
            case 7:
                // Same as the inspection date but seeded from oilChangeTs; both date requests
                // share code 13926 and differ in the svi button id.
                Calendar instance2 = Calendar.getInstance();
                if (activity.oilChangeTs > 0) {
                    instance2.setTimeInMillis(activity.oilChangeTs);
                }
                instance2.set(14, 0);
                Intent intent4 = new Intent(activity.getApplicationContext(), DatePickerAct.class);
                intent4.putExtra("svi", R.id.oil_change_date_btn);
                intent4.putExtra("y", instance2.get(1));
                intent4.putExtra("m", instance2.get(2));
                intent4.putExtra("d", instance2.get(5));
                activity.startActivityForResult(intent4, 13926);
                return;
            default:
                Intent intent5 = new Intent(activity.getApplicationContext(), ActTimeLine.class);
                // The vehicle id is boxed as a Long for the pi extra, and the result uses the same
                // 13926 code as the date pickers.
                intent5.putExtra("pi", new Long(activity.vehicleId));
                activity.startActivityForResult(intent5, 13926);
                return;
        }
    }
}
