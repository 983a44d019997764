/*
 * Handles Handler messages for the create-user screen in three modes. Mode 0 reacts to a button id
 * in arg1. It opens an external call-log picker when that library's service is installed, shows a
 * dialog otherwise, or schedules a delayed task for number entry. Mode 1 reads a group id from obj
 * and shows that group. Other modes act when arg1 is the OK id: they delete the user's files,
 * sometimes its phone contact, and its table row, then finish with a result.
 */
package app.backup2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.permission.UrlDialogHelper;
import gmin.app.reservations.ts.free.CreateUserActivity;
import gmin.app.reservations.ts.free.R;
import app.recycler.DelayedTask;

public final class CreateUserMessageHandler implements Handler.Callback {
  public final int mode;
  public final CreateUserActivity activity;

  public CreateUserMessageHandler(CreateUserActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message message) {
    int i = this.mode;
    CreateUserActivity activity = this.activity;
    switch (i) {
      case 0:
        CreateUserActivity createUserActivity = activity.self;
        int i2 = message.arg1;
        if (i2 == R.id.from_calllog_btn) {
          Intent intent = new Intent();
          // The service named by these two string resources serves only as an install check. The
          // activity started below comes from the same package.
          intent.setClassName(createUserActivity.getString(R.string.libcalllog_pkg), createUserActivity.getString(R.string.libcalllog_clist_srvc));
          // The call log picker is only available when the companion library is installed.
          if (createUserActivity.getPackageManager().queryIntentServices(intent, 0).size() > 0) {
            Intent intent2 = new Intent("android.intent.action.MAIN");
            intent2.setClassName(activity.getString(R.string.libcalllog_pkg), activity.getString(R.string.libcalllog_clist_act));
            intent2.putExtra("thi", AppUtils.getThemeIndex(createUserActivity));
            // The picker's answer returns to the activity's onActivityResult under request code
            // 21092.
            activity.startActivityForResult(intent2, 21092);
          } else {
            UrlDialogHelper.show(createUserActivity, createUserActivity.getString(R.string.text_CallLogLibRequired), "http://www.vendor.example/apps/CallLogLib");
          }
        } else if (i2 == R.id.enter_number_btn) {
          // The no-argument Handler binds to the current thread's looper, so the task runs 30 ms
          // later on that same thread.
          new Handler().postDelayed(new DelayedTask(10, this), 30L);
        }
        // Returning false reports the message as not consumed by this callback, which leaves it to
        // the Handler's own handleMessage.
        return false;
      case 1:
        // obj must hold a Long. A null or any other type fails at the cast or at the unboxing.
        long longValue = ((Long) message.obj).longValue();
        int i3 = CreateUserActivity.defaultMode;
        activity.showGroup(longValue);
        return true;
      default:
        CreateUserActivity createUserActivity2 = activity.self;
        if (message.arg1 == R.id.ok_btn) {
          long j = activity.userId;
          // Nothing is deleted for a user that still has the unknownId value, meaning no stored
          // row.
          if (j != CreateUserActivity.unknownId) {
            // Files linked to the user are removed first, with the user id as parent and 101
            // passed as the type argument.
            AppUtils.deleteFilesForParent(j, 101, createUserActivity2, activity.dbHelper);
            DbHelper dbHelper = new DbHelper(activity.getApplicationContext());
            String[] strArr = {"" + activity.userId};
            // The phone contact is deleted only when all four conditions hold: the device is SMS
            // capable, the trimmed useGsm setting equals Y, phonebookId is positive, and the
            // sender set arg2 to 1.
            if (PhoneIntents.isSmsCapable(createUserActivity2.getApplicationContext()) && activity.appConfig.getAsString(activity.getResources().getString(R.string.app_cfg_param_useGsm)).trim().equals("Y") && activity.phonebookId > 0 && message.arg2 == 1) {
              BackupUtils.deleteContact(createUserActivity2, activity.phonebookId);
            }
            // The row is deleted through a new DbHelper on the application context, matched on
            // _id, and that helper is closed straight after.
            dbHelper.getWritableDatabase().delete(activity.userTable, "_id = ?", strArr);
            dbHelper.close();
            Intent intent3 = new Intent();
            intent3.putExtra("user_db_id", CreateUserActivity.unknownId);
            activity.setResult(-1, intent3);
            activity.finish();
            return false;
          }
          return false;
        }
        return false;
    }
  }
}
