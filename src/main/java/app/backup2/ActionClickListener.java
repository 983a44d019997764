/*
 * Routes a view click to one of nine numbered actions, or to a fallback, chosen by the action code
 * fixed at construction. Each branch casts target and data to the types it expects, so the objects
 * passed in must match the code; a mismatch throws ClassCastException on the first click. Most
 * branches start or finish an activity or hand a message to a callback. Action 6 checks a single
 * product before passing billing parameters to the purchase screen's client, and action 8 sends
 * the dialog text with the tapped view's id and then closes the dialog.
 */
package app.backup2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.a0_2;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.gms.internal.play_billing.x_2;

import gmin.app.reservations.ts.free.ActGroupMenuItems;
import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.FileManagerActivity;
import gmin.app.reservations.ts.free.PurchaseProdAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ServiceEditAct;
import gmin.app.reservations.ts.free.ServiceSelectAct;
import gmin.app.reservations.ts.free.UpdateServantActivity;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;

import androidx.fragment.app.d0_2;
import app.animation.AnimationHolder;
import app.billing.UpdateParams;
import app.groups.ui.GroupsItemFragment;
import logging.AppLog;
import app.ui.TitleDialog;

import java.io.File;
import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Picks the switch branch in onClick: values 0 to 8 have their own case, and any other value
     * falls through to the group selection dialog.
     */
    public final int  action;
    /**
     * Object the branch acts on, cast per action, for example an ActGroupMenuItems for 0 or a
     * PurchaseProdAct for 6.
     */
    public final Object  target;
    /**
     * Payload cast per action, such as an employee's values, a file, a layout, an activity or a
     * dialog.
     */
    public final Object  data;

    /**
     * Shortcut for action 8: the dialog becomes data and the handler becomes target, matching the
     * casts in that branch.
     */
    public ActionClickListener(TitleDialog dialog, MultiActionHandler handler)
    {
        this.action = 8;
        this.data = dialog;
        this.target = handler;
    }

    public ActionClickListener(int action, Object target, Object data)
    {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View  view)
    {
        Intent  intent;

        switch (action)
        {
            case 0:

                intent = new Intent(((ActGroupMenuItems)target).getApplicationContext(),
                        UpdateServantActivity.class);
                // Passes the employee's id to the edit screen; the request code comes from a
                // resource so the result can be matched later.
                intent.putExtra("servant_id", ((EmployeeValues)data).employeeId);
                ((ActGroupMenuItems)target).startActivityForResult(intent,
                        ((ActGroupMenuItems)target).getApplicationContext().getResources()
                                .getInteger(R.integer.EDIT_SERVANT_ACTIVITY_ID));

                break;

            case 1:

                intent = new Intent(((CreateUserActivity)target).self, ActVehicle.class);
                // Both ids are boxed as Long, so they are stored as long extras; request code
                // 12093 identifies the result.
                intent.putExtra("oid", new Long(((CreateUserActivity)target).userId));
                intent.putExtra("id", new Long(((EmployeeValues)data).employeeId));

                ((CreateUserActivity)target).startActivityForResult(intent, 12093);

                break;
            case 2:

                // Resets every child of the row to the plain item style first, and each child must
                // be a PlainButton or the cast fails. The tapped button is then coloured opaque
                // yellow (ARGB 0xffffff00), so only one item looks selected.
                for (int  i = 0; i < ((LinearLayout)data).getChildCount(); ++i)
                {
                    ((PlainButton)((LinearLayout)data).getChildAt(i)).
                            setTextAppearance(R.style.cache_queue_item_style);
                }
                ((PlainButton)view).setTextColor(0xffffff00);

                ((CsAppMl21Activity)target).showAppointmentFooter(view, true);

                break;
            case 3:

                intent = new Intent();

                // Returns the full path of the picked file under a key read from resources. The
                // path is the folder held in pathView's content description, plus the separator,
                // plus the file name; folder dir and file f.bak give dir/f.bak.
                intent.putExtra(
                        ((FileManagerActivity)target).getResources().
                                getString(R.string.app_cfg_param_bcp_path),
                        ((FileManagerActivity)target).pathView.
                                getContentDescription().toString() +
                                File.separator + ((File)data).getName());

                ((FileManagerActivity)target).setResult(Activity.RESULT_OK, intent);

                ((FileManagerActivity)target).finish();

                break;
            case 4:
                Message  msg = new Message();

                // Toggles the footer: when it is invisible, outAnimation starts and arg1 is 1,
                // otherwise inAnimation starts and arg1 is 0. This branch does not change the
                // visibility itself.
                if (((Activity)data).findViewById(R.id.footer_btns_layout).getVisibility() ==
                        View.INVISIBLE)
                {
                    ((Activity)data).findViewById(R.id.footer_btns_layout).startAnimation(
                            (Animation)((FooterTimerController)target).outAnimation);

                    msg.arg1 = 1;
                }
                else
                {
                    ((Activity)data).findViewById(R.id.footer_btns_layout).startAnimation(
                            (Animation)((FooterTimerController)target).inAnimation);

                    msg.arg1 = 0;
                }

                // The callback is called directly on this thread, not through a Handler, so it
                // gets arg1 before onClick returns; a null callback is skipped.
                Handler.Callback  callback = (Handler.Callback)((FooterTimerController)target).callback;
                if (callback != null)
                    callback.handleMessage(msg);

                break;

            case 5:

                // Same toggle for the employee name button: showAnim when it is invisible,
                // hideAnim otherwise, and no callback.
                if (((Activity)data).findViewById(R.id.cp_employee_name_btn).getVisibility() ==
                        View.INVISIBLE)
                {
                    ((Activity)data).findViewById(R.id.cp_employee_name_btn).startAnimation(
                            ((AnimationHolder)target).showAnim);

                } else {
                    ((Activity)data).findViewById(R.id.cp_employee_name_btn).startAnimation(
                            ((AnimationHolder)target).hideAnim);
                }

                break;

            case 6:

                SkuDetails  skuDetails = (SkuDetails)data;

                // Wraps the one product in a list so the checks below run as for a multi-product
                // purchase; with a single entry both loops are skipped.
                ArrayList<SkuDetails>  skuDetailsList = new ArrayList<>();
                skuDetailsList.add(skuDetails);

                boolean isEmpty = skuDetailsList.isEmpty();

                if (!isEmpty)
                {
                    if (isEmpty)
                        throw null;

                    if (!skuDetailsList.contains(null))
                    {
                        // all products of one purchase must share type and package
                        if (skuDetailsList.size() > 1)
                        {
                            SkuDetails  first = skuDetailsList.get(0);
                            String  type = first.a();

                            int  count = skuDetailsList.size();
                            for (int  i = 0; i < count; ++i)
                            {
                                SkuDetails  item = skuDetailsList.get(i);
                                // Passes an entry when either its a() value or the first entry's
                                // a() value is play_pass_subs; any other entry must match the
                                // first entry's a() value.
                                if (!type.equals("play_pass_subs") && !item.a().equals("play_pass_subs")
                                        && !type.equals(item.a()))
                                {
                                    AppLog.log("SKUs should have the same type.");
                                    return;
                                }
                            }

                            // Applies the same rule to the packageName read with optString from
                            // each entry's b.
                            String  packageName = first.b.optString("packageName");
                            int  packageCount = skuDetailsList.size();
                            for (int  i = 0; i < packageCount; ++i)
                            {
                                SkuDetails  item = skuDetailsList.get(i);
                                if (!type.equals("play_pass_subs") && !item.a().equals("play_pass_subs")
                                        && !packageName.equals(item.b.optString("packageName")))
                                {
                                    AppLog.log("All SKUs must have the same package name.");
                                    return;
                                }
                            }
                        }

                        d0_2  params = new d0_2();
                        // q is true when the first product has a non-empty packageName.
                        params.q = !isEmpty &&
                                !skuDetailsList.get(0).b.optString("packageName").isEmpty();

                        // Both tested strings are null and TextUtils.isEmpty(null) is true. So
                        // hasOldPurchase is 0, noExternalId is true, and the else branch runs.
                        int  hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                        boolean  noExternalId = TextUtils.isEmpty(null);

                        if (hasOldPurchase != 0 && !noExternalId)
                        {
                            AppLog.log("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        else
                        {
                            // Fills the parameters with a new ArrayList copy of the products, then
                            // passes them with the activity to the purchase screen's
                            // billingClient.
                            params.A = new UpdateParams(3);
                            params.z = new ArrayList<>(skuDetailsList);
                            x_2  defaults = a0_2.z;
                            params.B = m0_2.C;

                            PurchaseProdAct  purchaseAct = (PurchaseProdAct)target;
                            purchaseAct.billingClient.c(purchaseAct, params);
                        }
                    }
                    else
                    {
                        AppLog.log("SKU cannot be null.");
                    }
                }
                else
                {
                    AppLog.log("Details of the products must be provided.");
                }
                break;

            case 7:
                intent = new Intent(((ServiceSelectAct)target).activity, ServiceEditAct.class);
                intent.putExtra("id", ((EmployeeValues)data).employeeId);

                ((ServiceSelectAct)target).startActivityForResult(intent, 20392);

                break;

            case 8:

                Dialog  d = (TitleDialog)data;
                MultiActionHandler  multiActionHandler = (MultiActionHandler)target;

                // Reads the typed text from the dialog's msg_text_et field.
                String  s = ((EditText)d.findViewById(R.id.msg_text_et)).
                        getText().toString();

                if (s == null)
                    s = "";

                // The message carries the tapped button's id in arg1 and the text in obj.
                // sendMessage queues it on the current thread's looper, so the callback runs after
                // onClick returns and after the dismiss below.
                Handler  h = new Handler(multiActionHandler);
                Message  msg2 = new Message();
                msg2.arg1 = view.getId();
                msg2.obj = s;
                h.sendMessage(msg2);

                d.dismiss();

                break;

            default:
                // For any action code outside 0 to 8, opens the group selection dialog for the
                // fragment's activity, passing data as the view.
                BackupUtils.showGroupSelectDialog(
                        ((GroupsItemFragment)target).requireActivity(),
                        (View)data,
                        ((GroupsItemFragment)target).dataHelper,
                        new ErrorMessageHandler(5));
        }
    }
}
