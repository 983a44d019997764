/*
 * Serves as one BroadcastReceiver for many unrelated listeners; the kind field picks which branch
 * of onReceive runs and how target is cast. Constructors fix kind once, with dedicated ones for
 * audio-noisy listeners (kind 5), network-state dispatch (kind 10) and a no-argument form for
 * screen-state tracking (kind 7). Branches either update flags on the target, forward the intent
 * to other receivers, post work to a target's Handler, or update activity views and stored
 * configuration from result extras. Kinds above 11 hand off to a StateTracker, which splits again
 * by tracker type into charging, battery and storage handling.
 */
package app.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.fu1;
import com.google.android.gms.internal.ads.gf0;
import com.google.android.gms.internal.ads.gh;
import com.google.android.gms.internal.ads.gi0;
import com.google.android.gms.internal.ads.le;
import com.google.android.gms.internal.ads.mj0;
import com.google.android.gms.internal.ads.mt0;
import com.google.android.gms.internal.ads.nn0;
import com.google.android.gms.internal.ads.to;
import com.google.android.gms.internal.ads.uf;
import com.google.android.gms.internal.ads.x40;

import gmin.app.reservations.ts.free.PurchaseProdAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rmd.ReminderAlertAct;
import gmin.app.reservations.ts.free.solmemex.ActSolmeMex;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import app.backup2.PurchaseProgressRunnable;
import app.backup2.AppUtils;
import app.config.AppDatabaseSetup;
import app.tasks.SwitchRunnable;
import app.tasks2.SwitchTask;

import androidx.work.Logger;
import network.NetworkStateDispatcher;
import trackers.BatteryTracker;
import trackers.ChargingTracker;
import trackers.StateTracker;
import trackers.StorageTracker;

public final class ReceiverDispatcher extends BroadcastReceiver {
   /**
    * Object the receiver acts on; its type must match what the branch for kind casts it to, or
    * onReceive throws ClassCastException.
    */
   public final Object target;
   public final int kind;

   /**
    * The no-argument form uses kind 7 with the shared mt0.d instance as target.
    */
   public ReceiverDispatcher() {
      this.kind = 7;
      this.target = mt0.d;
   }

   public ReceiverDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
   /**
    * Only the listener is stored; it is later notified when audio output is about to become noisy.
    */
   public ReceiverDispatcher(to am, nn0 listener) {
      this.kind = 5;
      this.target = listener;
   }
   public ReceiverDispatcher(NetworkStateDispatcher dispatcher) {
      this.kind = 10;
      this.target = dispatcher;
   }
   public void onReceive(Context context, Intent intent1) {
      switch (kind) {
         case 0:
            ReceiverRegistry registry = (ReceiverRegistry) this.target;
            // Matching receivers are collected first and called afterwards, so a receiver that
            // changes the registry map during its callback does not invalidate the iterator.
            synchronized (registry) {
               ArrayList<BroadcastReceiver> matching = new ArrayList();
               Iterator entries = ((WeakHashMap) registry.receivers).entrySet().iterator();
               String action = intent1.getAction();

               Map.Entry entry;
               while (entries.hasNext()) {
                  entry = (Map.Entry) entries.next();
                  // Only the intent's action is tested against each filter; categories, data and
                  // type are not checked.
                  if (((IntentFilter) entry.getValue()).hasAction(action)) {
                     matching.add((BroadcastReceiver) entry.getKey());
                  }
               }
               int len = matching.size();

               for (int i = 0; i < len; ++i) {
                  BroadcastReceiver receiver = matching.get(i);
                  receiver.onReceive(context, intent1);
               }
               break;
            }

        case 1:
            IntentLauncher launcher = (IntentLauncher) this.target;
            // USER_PRESENT sets the flag and SCREEN_OFF clears it; any other action leaves it
            // unchanged.
            if (Objects.equals(intent1.getAction(), "android.intent.action.USER_PRESENT")) {
               launcher.userPresent = true;
            } else if ("android.intent.action.SCREEN_OFF".equals(intent1.getAction())) {
               launcher.userPresent = false;
            }
            break;
         case 2:
            String action = intent1.getAction();
            ReminderAlertAct reminderAct = (ReminderAlertAct) this.target;
            // Handles only the app-specific action "<package>.adu" and needs both the "dta" and
            // "ita" extras before touching the lists.
            if (action.equals(reminderAct.getApplicationContext().getPackageName() + ".adu")) {
               if (intent1.hasExtra("dta") && intent1.hasExtra("ita")) {
                  if (reminderAct.titles == null) {
                     reminderAct.titles = new ArrayList<>();
                  }

                  if (reminderAct.items == null) {
                     reminderAct.items = new ArrayList<>();
                  }

                  // New entries are appended to the existing lists rather than replacing them, and
                  // the screen update is then posted to the activity's handler.
                  reminderAct.titles.addAll(intent1.getStringArrayListExtra("dta"));
                  reminderAct.items.addAll(intent1.getStringArrayListExtra("ita"));
                  reminderAct.handler.post(new SwitchRunnable(14, this));
               }
            }
            break;
         case 3:
            uf watcher = (uf) this.target;
            watcher.c();
            break;
         case 4:
            ((gh) this.target).d(3);
            break;
         case 5:
            // Every other action is ignored, so only the noisy-audio broadcast reaches the
            // listener.
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent1.getAction())) {
               nn0 listener = (nn0) this.target;
               listener.e(new le(1));
            }
            break;
         case 6:
            gf0 task = new gf0(5, this, context);
            ((mj0) target).a.execute(task);
            break;
         case 7:
            mt0 screenMonitor = (mt0) this.target;
            // Screen off passes true and sets b, screen on passes false and clears b; any other
            // action changes nothing.
            if (intent1.getAction().equals("android.intent.action.SCREEN_OFF")) {
               screenMonitor.a(true, screenMonitor.c);
               screenMonitor.b = true;
            } else if (intent1.getAction().equals("android.intent.action.SCREEN_ON")) {
               screenMonitor.a(false, screenMonitor.c);
               screenMonitor.b = false;
            }
            break;
         case 8:
            // The sticky value delivered at registration time is skipped, so only later broadcasts
            // trigger a recomputation.
            if (!this.isInitialStickyBroadcast()) {
               gi0 audioReceiver = (gi0)this.target;
               x40 attributes = (x40)audioReceiver.H;
               AudioDeviceInfo routedDevice = (AudioDeviceInfo)audioReceiver.G;
               fu1 capabilities = fu1.b(context, intent1, attributes, routedDevice);
               audioReceiver.f(capabilities);
            }
            break;
         case 9:
            String status_ = "?";
            String action_ = intent1.getAction();
            ActSolmeMex solmeMexAct = (ActSolmeMex) this.target;
            Activity mActivity_ = solmeMexAct.activity;
            // The .gsdr, .chpr and .upst results are checked one after another against the
            // package-name prefix; each hides the progress spinner once it matches.
            if (action_.equals(solmeMexAct.getApplicationContext().getPackageName() + ".gsdr")) {
               if (intent1.hasExtra("rcsd")) {
                  solmeMexAct.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
                  // An rc of 0 means success; a missing rc defaults to -1 and is treated as
                  // failure, which here only hides the spinner.
                  if (intent1.getIntExtra("rc", -1) == 0) {
                     solmeMexAct.serverDir = intent1.getStringExtra("rcsd");
                     // The server directory must be all digits, so "123" is stored while "12a" or
                     // an empty value shows an error message.
                     if (solmeMexAct.serverDir == null || solmeMexAct.serverDir.isEmpty() || !solmeMexAct.serverDir.matches("[0-9]+")) {
                        status_ = solmeMexAct.getString(R.string.text_CreateGetCalIDErrE);
                        solmeMexAct.dialog = AppUtils.showTimedMessage(mActivity_, status_);
                     } else {
                        // A valid directory is persisted, shown in the view, enables the delete
                        // button, and then settings are saved.
                        AppDatabaseSetup.setConfigValue(mActivity_, solmeMexAct.getString(R.string.appCfg_solmeMex_subDir), solmeMexAct.serverDir);
                        ((TextView) solmeMexAct.findViewById(R.id.serverdir_tv)).setText(solmeMexAct.serverDir);
                        solmeMexAct.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                        solmeMexAct.findViewById(R.id.delete_btn).setEnabled(true);
                        solmeMexAct.saveSettings();
                     }
                  }
               }
            }
            if (intent1.getAction().equals(solmeMexAct.getApplicationContext().getPackageName() + ".chpr")) {
               solmeMexAct.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
               if (intent1.getIntExtra("rc", -1) == 0) {
                  // A missing or empty new password ends onReceive with no message shown.
                  if (intent1.getStringExtra("np") == null || intent1.getStringExtra("np").isEmpty()) {
                     return;
                  }

                  // Any exception while storing or showing the new password is swallowed, so a
                  // partial update can leave the screen out of step with stored config.
                  try {
                     AppDatabaseSetup.setConfigValue(mActivity_, solmeMexAct.getString(R.string.appCfg_solmeMex_pass), intent1.getStringExtra("np"));
                     status_ = solmeMexAct.getString(R.string.text_Updated) + ": " + intent1.getStringExtra("np");
                     solmeMexAct.dialog = AppUtils.showTimedMessage(mActivity_, status_);
                     ((EditText) solmeMexAct.findViewById(R.id.password_et)).setText(intent1.getStringExtra("np"));
                  } catch (Exception e) {
                  }
               } else {
                  status_ = solmeMexAct.getString(R.string.text_UpdateFailedEx);
                  solmeMexAct.dialog = AppUtils.showTimedMessage(mActivity_, status_);
               }
            }

            if (intent1.getAction().equals(solmeMexAct.getApplicationContext().getPackageName() + ".upst")) {
               solmeMexAct.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
               // On success, a pending delete clears both stored values and the views and stores
               // "spsuo9" as false; otherwise it stores "spsuo9" as true. Codes 101 and 102 show a
               // failure, and any other code keeps the status "?".
               switch (intent1.getIntExtra("rc", -1)) {
                  case 0:
                     status_ = solmeMexAct.getString(R.string.text_Updated);
                     SharedPreferences.Editor edit_ = solmeMexAct.getPreferences(Context.MODE_PRIVATE).edit();
                     if (solmeMexAct.deleteRequested) {
                        solmeMexAct.deleteRequested = false;
                        AppDatabaseSetup.setConfigValue(solmeMexAct.getApplicationContext(), solmeMexAct.getString(R.string.appCfg_solmeMex_subDir), "");
                        AppDatabaseSetup.setConfigValue(solmeMexAct.getApplicationContext(), solmeMexAct.getString(R.string.appCfg_solmeMex_pass), "");
                        ((TextView) solmeMexAct.findViewById(R.id.serverdir_tv)).setText("?");
                        ((EditText) solmeMexAct.findViewById(R.id.password_et)).setText("");
                        edit_.putBoolean("spsuo9", false);
                     } else {
                        edit_.putBoolean("spsuo9", true);
                     }
                     edit_.commit();
                     break;
                  case 101:
                     status_ = solmeMexAct.getString(R.string.text_UpdateFailedEx);
                     break;
                  case 102:
                     status_ = solmeMexAct.getString(R.string.text_UpdateFailedEx);
                     break;
               }

               // The message and the follow-up runnable, delayed by 2000 ms, are posted only while
               // the activity exists and is not finishing.
               if (mActivity_ != null && !mActivity_.isFinishing()) {
                  solmeMexAct.dialog = AppUtils.showTimedMessage(mActivity_, status_);
                  solmeMexAct.handler.postDelayed(new SwitchRunnable(26, this), 2000L);
               }
            }
            break;
         case 10:
            NetworkStateDispatcher dispatcher = (NetworkStateDispatcher) this.target;
            if (intent1 != null) {
               String str = intent1.getAction();

               Handler handler;
               if ("android.intent.action.AIRPLANE_MODE".equals(str)) {
                  if (intent1.hasExtra("state")) {
                     // The airplane-mode boolean travels as arg1 of message 10 (1 for on, 0 for
                     // off); an intent without the extra is ignored.
                     int state = intent1.getBooleanExtra("state", false) ? 1 : 0;
                     handler = dispatcher.handler;
                     handler.sendMessage(handler.obtainMessage(10, state, 0));
                  }
               } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str)) {
                  // The active network info may be null when no network is connected, and it is
                  // sent unchanged as the object of message 9.
                  NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                  handler = dispatcher.handler;
                  handler.sendMessage(handler.obtainMessage(9, info));
               }
            }
            break;
         case 11:
            PurchaseProdAct purchaseAct = (PurchaseProdAct) this.target;
            List productList = PurchaseProdAct.purchasedProducts;
            // The search holds the activity's lock, and each purchased SKU leads to exactly one
            // SwitchTask post, with or without a matching record.
            synchronized (purchaseAct) {
               int i;
               Calendar calendar = Calendar.getInstance();

               Iterator<SkuDetails> productsIt = PurchaseProdAct.purchasedProducts.iterator();
               while (productsIt.hasNext()) {
                  SkuDetails sku = productsIt.next();
                  // a record matches when none of its products differs from this SKU
                  for (i = 0; i < PurchaseProdAct.pendingProducts.size(); i++) {

                     List<String> plist = ((PurchaseHistoryRecord) PurchaseProdAct.pendingProducts.get(i)).b();
                     boolean mismatch = false;
                     for (String prod : plist) {
                        if (!prod.equals(sku.b.optString("productId"))) {
                           mismatch = true;
                        }
                     }

                     if (!mismatch) {
                        break;
                     }

                  }


                  PurchaseHistoryRecord matchedRecord = null;

                  // When no record matched, i equals the list size and the task receives a null
                  // record.
                  if (i < PurchaseProdAct.pendingProducts.size()) {
                     matchedRecord = (PurchaseHistoryRecord) PurchaseProdAct.pendingProducts.get(i);

                     calendar.setTimeInMillis(((PurchaseHistoryRecord) PurchaseProdAct.pendingProducts.get(i)).a());
                     long requestStartTime = matchedRecord.a();
                     calendar.setTimeInMillis(requestStartTime);
                  }

                  purchaseAct.handler.post(new SwitchTask(purchaseAct, sku, matchedRecord, 13, false));
               }

               // After every SKU is handled, progress is posted, the update time is reset to 0 and
               // any timeout timer is cancelled, with errors from cancel ignored.
               purchaseAct.handler.post(new PurchaseProgressRunnable(purchaseAct, 0));
               purchaseAct.lastUpdateTime = 0;

               if (purchaseAct.timeoutTimer != null) {
                  try {
                     purchaseAct.timeoutTimer.cancel();
                  } catch (Exception e) {
                  }
               }
            }
            break;
         default:
            // Tracker type 0 handles charging, type 1 battery level, and any other type storage.
            switch(((StateTracker) this.target).trackerType) {
               case 0:
                  String chargeAction = intent1.getAction();
                  if (chargeAction == null) {
                     return;
                  }

                  Logger.get().debug(ChargingTracker.TAG, "Received ".concat(String.valueOf(chargeAction)));
                  // Power connected and charging set the state to true, power disconnected and
                  // discharging set it to false, and other actions are ignored.
                  switch(chargeAction) {
                     case "android.intent.action.ACTION_POWER_CONNECTED":
                        ((StateTracker)this.target).setState(true);
                        break;
                     case "android.intent.action.ACTION_POWER_DISCONNECTED":
                        ((StateTracker)this.target).setState(false);
                        break;
                     case "android.os.action.CHARGING":
                        ((StateTracker)this.target).setState(true);
                        break;
                     case "android.os.action.DISCHARGING":
                        ((StateTracker)this.target).setState(false);
                  }

                  return;
               case 1:
                  if (intent1.getAction() == null) {
                     return;
                  }

                  Logger.get().debug(BatteryTracker.TAG, "Received " + intent1.getAction());
                  String batteryAction = intent1.getAction();
                  if (batteryAction != null) {
                     // Branches on the action's hash and then confirms it with equals, so only the
                     // exact BATTERY_OKAY or BATTERY_LOW action changes the state.
                     switch(batteryAction.hashCode()) {
                        case -1980154005:
                           if (batteryAction.equals("android.intent.action.BATTERY_OKAY")) {
                              ((StateTracker)this.target).setState(true);
                           }
                           break;
                        case 490310653:
                           if (batteryAction.equals("android.intent.action.BATTERY_LOW")) {
                              ((StateTracker)this.target).setState(false);
                           }
                     }
                  }

                  return;
               default:
                  if (intent1.getAction() == null) {
                     return;
                  }

                  Logger.get().debug(StorageTracker.TAG, "Received " + intent1.getAction());
                  String storageAction = intent1.getAction();
                  if (storageAction != null) {
                     // Storage low sets false and storage OK sets true, using the same
                     // hash-then-equals check.
                     switch(storageAction.hashCode()) {
                        case -1181163412:
                           if (storageAction.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                              ((StateTracker)this.target).setState(false);
                           }
                           break;
                        case -730838620:
                           if (storageAction.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                              ((StateTracker)this.target).setState(true);
                           }
                     }
                  }
            }
      }
   }
}
