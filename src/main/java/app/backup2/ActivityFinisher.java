/*
 * Runnable that restarts the config screen: it sets an OK result on the activity, finishes it,
 * starts a new instance of the same activity class and fades between them. The mode given at
 * construction decides how. Mode 0 uses a plain intent. Any other mode launches the new instance
 * as a new task and adds the extra "rst" set to 1.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;

import gmin.app.reservations.ts.free.AppConfigActivity;

public final class ActivityFinisher implements Runnable {
    public final AppConfigActivity activity;
    public final int mode;
    public ActivityFinisher(AppConfigActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppConfigActivity hostActivity;
        switch (mode) {
            case 0: {
                hostActivity = activity;
                hostActivity.setResult(Activity.RESULT_OK);
                hostActivity.finish();
                // The intent is built from the class of hostActivity.self, so the screen that
                // starts is the same activity type as the one just finished.
                hostActivity.startActivity(new Intent(hostActivity.self, hostActivity.self.getClass()));
                hostActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            default: {
                hostActivity = activity;
                Activity sourceActivity = hostActivity.self;
                sourceActivity.setResult(Activity.RESULT_OK);
                sourceActivity.finish();
                // FLAG_ACTIVITY_NEW_TASK and the "rst" extra are set only on this path, which is
                // what separates it from mode 0.
                Intent recreateIntent = new Intent(sourceActivity, sourceActivity.getClass()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                recreateIntent.putExtra("rst", 1);
                sourceActivity.startActivity(recreateIntent);
                sourceActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }
}
