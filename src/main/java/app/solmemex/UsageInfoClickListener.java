/*
 * Handles clicks on the usage info screen by action code. Code 0 cancels and closes the screen,
 * and 1 opens the location screen. Every other code treats the clicked view's text as a URI and
 * opens it with a view intent under request code 21232.
 */
package app.solmemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import gmin.app.reservations.ts.free.solmemex.ActSolmeMex;
import gmin.app.reservations.ts.free.solmemex.ActSolmeMexUsageInfo;

public final class UsageInfoClickListener implements View.OnClickListener {
public final int action;
public final ActSolmeMexUsageInfo info;
    public UsageInfoClickListener(ActSolmeMexUsageInfo activity, int type) {
        action=type;
        info=activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                // Hands RESULT_CANCELED back to the screen that started this one for a result.
                info.setResult(Activity.RESULT_CANCELED);
                info.finish();
                break;
            case 1:
                Context c = info.getApplicationContext();
                // The intent is built with the application context but started from this activity,
                // so no new-task flag is needed.
                info.startActivity(new Intent(c, ActSolmeMex.class));
                break;
            case 2:
                // The clicked view must be a TextView holding the link as its text; any other view
                // fails the cast.
                Uri uriUi2 = Uri.parse(((TextView) v).getText().toString());
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uriUi2);
                // Every link is started through the screen's activity field with the same request
                // code, 21232.
                info.activity.startActivityForResult(intent2, 21232);
                break;
            case 3:
                Uri uriUi = Uri.parse(((TextView) v).getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uriUi);
                info.activity.startActivityForResult(intent, 21232);
                break;
            case 4:
                Uri uriUi1 = Uri.parse(((TextView) v).getText().toString());
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uriUi1);
                info.activity.startActivityForResult(intent1, 21232);
                break;
            default:
                Uri uriUi3 = Uri.parse(((TextView) v).getText().toString());
                Intent intent3 = new Intent(Intent.ACTION_VIEW, uriUi3);
                info.activity.startActivityForResult(intent3, 21232);
                break;
        }
    }
}
