/*
 * Static helpers that pass a phone number to the system dialer or messaging app. dialNumber and
 * sendSms accept a number only when it is non-blank and its caller-ID match form has at least
 * three characters. Each then checks voice or SMS ability through TelephonyManager, and a missing
 * service counts as not capable. Nothing is sent or called directly: the dialer opens with the
 * number filled in, and the messaging app opens with the text preset.
 */
package app.backup2;

import androidx.appcompat.app.AppCompatActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;


abstract public class PhoneIntents extends BroadcastReceiver {

    public static void dialNumber(AppCompatActivity act, String phoneNr) {

        // phoneNr must not be null. A number whose match form has fewer than three characters,
        // such as "12", is ignored silently.
        if ((phoneNr.toString().trim().length() != 0) &&
                ((PhoneNumberUtils.toCallerIDMinMatch(phoneNr) != null) &&
                        (PhoneNumberUtils.toCallerIDMinMatch(phoneNr).toString().trim().length() >= 3))) {

            if (isVoiceCapable(act.getApplicationContext())) {
                // ACTION_DIAL only shows the dialer with the number filled in; the user still has
                // to place the call.
                Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNr));

                // Verify it resolves
                if (call_intent.resolveActivity(act.getPackageManager()) != null) {
                    act.startActivity(call_intent);
                }
            }
        }
    }


    public static boolean isVoiceCapable(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getApplicationContext().
                getSystemService(Context.TELEPHONY_SERVICE));
        // No telephony service is treated the same as a device that cannot make calls.
        if (telephonyManager == null) {
            return false;
        }
        return telephonyManager.isVoiceCapable();
    }

    public static boolean isSmsCapable(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getApplicationContext().
                getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager == null) {
            return false;
        }
        return telephonyManager.isSmsCapable();
    }

    public static void sendSms(AppCompatActivity act, String phoneNr, String sms_) {
        if ((phoneNr.toString().trim().length() != 0) &&
                ((PhoneNumberUtils.toCallerIDMinMatch(phoneNr) != null) &&
                        (PhoneNumberUtils.toCallerIDMinMatch(phoneNr).toString().trim().length() >= 3))) {

            if (isSmsCapable(act.getApplicationContext())) {
                Uri uri = Uri.parse("smsto:" + phoneNr);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                // The text is put under both the sms_body extra and EXTRA_TEXT, so a messaging app
                // that reads either one shows it.
                i.putExtra("sms_body", sms_);
                i.putExtra(Intent.EXTRA_TEXT, sms_);
                act.startActivity(i);
            }
        }
    }
}
