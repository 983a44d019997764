/*
 * Runs one of several unrelated background jobs as a Callable, picked by taskId; the constructor
 * stores two untyped objects, and each case casts them to the types it needs. Case 0 resolves a
 * user agent string from preferences or WebSettings, and case 1 configures a WebSettings instance.
 * Case 2 pages through purchase history from the billing service and hands the outcome to a
 * HistoryListener. Cases 3 to 5 delegate to a signals source, a loader or a measurement store, and
 * the default case returns an app instance id only when analytics storage consent allows it.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.yk;
import com.google.android.gms.internal.play_billing.i1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdLog;
import app.permission.ResponseParser;

import billing.BillingClientImpl;
import billing.ParsedResponse;
import billing.ResultStatus;
import billing.StatusCodes;

import common.Checks;
import flags.FlagRegistry;
import listeners.HistoryListener;
import results.QueryResult;
import shared.ContextLoader;
import signals.ClickSignalsSource;

import measurement.service.ConsentSettings;
import app.consent.ConsentType;
import measurement.service.MeasurementBinder;
import measurement.service.MeasurementCore;
import measurement.service.MeasurementStore;
import measurement.service.ResultCallback;

public final class BackgroundTask implements Callable {
   /**
    * Meaning depends on taskId: a Context, HistoryListener, ClickSignalsSource, String or
    * ResultCallback, cast inside call().
    */
   public final Object input;
   /**
    * Selects the branch in call(); values 0 to 5 have their own case and any other value takes the
    * default branch, which expects a MeasurementCore and a ResultCallback.
    */
   public final int taskId;
   public final Object context;

   /**
    * Argument order is (id, input, context); the other constructor takes (context, input, id,
    * marker).
    */
   public BackgroundTask(int id, Object input, Object context) {
      this.taskId = id;
      this.input = input;
      this.context= context;
   }
   /**
    * Returns the branch's value, or null for case 2 because that branch reports through the
    * listener instead of returning.
    */
   public final Object call() {
      Bundle billConfigBundle;
      String continuationToken;
      List<PurchaseHistoryRecord> purchaseHistoryRecordList;
      Bundle historyBundle_;
      ArrayList<String> purchaseDataList;
      ArrayList<String> signatureList;
      QueryResult queryResult;

      int i;
      switch (taskId) {
         case 0:
            Context ctxt = (Context) input;
            Context appCtxt = (Context) context;
            SharedPreferences userAgentPref_;
            boolean cacheOnly_;
            // A non-null input context reads its own preferences and never writes them; a null
            // input falls back to the app context's preferences, which are also the only ones
            // updated with a freshly read value.
            if (ctxt != null) {
               AdLog.log("Attempting to read user agent from Google Play Services.");
               userAgentPref_ = ctxt.getSharedPreferences("admob_user_agent", 0);
               cacheOnly_ = false;
            } else {
               AdLog.log("Attempting to read user agent from local cache.");
               userAgentPref_ = appCtxt.getSharedPreferences("admob_user_agent", 0);
               cacheOnly_ = true;
            }

            // The empty default means a missing key and a stored empty string both lead to the
            // WebSettings read below.
            String userAgent_ = userAgentPref_.getString("user_agent", "");
            if (TextUtils.isEmpty(userAgent_)) {
               AdLog.log("Reading user agent from WebSettings");
               // The default user agent is always read with the app context, even when the
               // preferences came from the input context.
               userAgent_ = WebSettings.getDefaultUserAgent(appCtxt);
               // only the local cache gets the freshly read value
               if (cacheOnly_) {
                  userAgentPref_.edit().putString("user_agent", userAgent_).apply();
                  AdLog.log("Persisting user agent.");
               }
            }
            return userAgent_;
         case 1:
            TaskUtil taskUtil = IntentLauncher.taskUtil;
            // The ads database path is resolved from the input Context and then applied to the
            // WebSettings held in context.
            String dbPath = ((Context) input).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
            WebSettings ws = (WebSettings) context;
            ws.setDatabasePath(dbPath);
            ws.setDatabaseEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setDisplayZoomControls(false);
            ws.setBuiltInZoomControls(true);
            ws.setSupportZoom(true);
            uk flag10;
            // Text zoom is pinned to 100 percent only when the registry flag is true; otherwise
            // the WebView's current value is left as it is.
            if ((Boolean) FlagRegistry.instance.store.get((flag10 = yk.n1))) {
               ws.setTextZoom(100);
            }

            ws.setAllowContentAccess(false);
            return true;
         case 2:
            BillingClientImpl client = (BillingClientImpl) context;
            client.getClass();
            i1_2.f("BillingClient", "Querying purchase history, item type: ".concat("inapp"));
            purchaseHistoryRecordList = new ArrayList();
            // The config bundle is built once and the same bundle is sent with every page request.
            billConfigBundle = i1_2.c(client.pendingPurchasesEnabled, client.alternativeBillingEnabled, client.libraryVersion, client.clientStartTime);
            continuationToken = null;

            // pages through the history until no continuation token is returned
            historyLoop:
            while (true) {
               if (client.purchaseHistorySupported) {
                  try {
                        com.google.android.gms.internal.play_billing.d_2 service;
                        // The service reference is copied under the client's lock, and the call is
                        // made on that copy outside the lock.
                        synchronized (client.serviceLock) {
                           service = client.service;
                        }
                        // A null service ends the query with SERVICE_DISCONNECTED; records
                        // gathered from earlier pages are not delivered.
                        if (service == null) {
                           queryResult = client.buildErrorResult(StatusCodes.SERVICE_DISCONNECTED, 119, "Service reset to null", (Exception) null);
                           break;
                        }

                        historyBundle_ = ((com.google.android.gms.internal.play_billing.b_2) service).F3(client.context.getPackageName(), billConfigBundle, continuationToken);
                     } catch (DeadObjectException err) {
                        // A dead binder is reported as SERVICE_DISCONNECTED, while any other
                        // exception becomes a generic ERROR with the same code 59.
                        queryResult = client.buildErrorResult(StatusCodes.SERVICE_DISCONNECTED, 59, "Got exception trying to get purchase history", err);
                        break;
                     } catch (Exception err) {
                        queryResult = client.buildErrorResult(StatusCodes.ERROR, 59, "Got exception trying to get purchase history", err);
                        break;
                     }

                     // Any non-OK status stops paging and delivers a null item list, so records
                     // from earlier pages are dropped.
                     ParsedResponse historyPair = ResponseParser.parse(historyBundle_, "getPurchaseHistory()");
                     ResultStatus historyResult = (ResultStatus) historyPair.result;
                     if (historyResult != StatusCodes.OK) {
                        client.logFailure(historyPair.responseCode, 11, historyResult);
                        queryResult = new QueryResult(historyResult, null);
                        break;
                     }

                     // The three lists are read in parallel by index, so the SKU and signature
                     // lists must be at least as long as the data list.
                     ArrayList<String> skuList = historyBundle_.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                     purchaseDataList = historyBundle_.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                     signatureList = historyBundle_.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                     boolean missingToken = false;

                     for(i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData_ = purchaseDataList.get(i);
                        String signature_ = signatureList.get(i);
                        String sku_ = skuList.get(i);
                        String logMessage_ = "Purchase record found for sku : ".concat(String.valueOf(sku_));
                        i1_2.f("BillingClient", logMessage_);

                        PurchaseHistoryRecord purchaseHistoryRecord;
                        try {
                           purchaseHistoryRecord = new PurchaseHistoryRecord(purchaseData_, signature_);
                        } catch (JSONException e2) {
                           // One record that fails JSON decoding aborts the whole query through
                           // the labelled break, discarding every record collected so far.
                           queryResult = client.buildErrorResult(StatusCodes.ERROR,51, "Got an exception trying to decode the purchase!", e2);
                           break historyLoop;
                        }

                        JSONObject history_ = purchaseHistoryRecord.c;
                        // The token comes from "token", falling back to "purchaseToken" when that
                        // key is absent.
                        String token_ = history_.optString("token", history_.optString("purchaseToken"));
                        if (TextUtils.isEmpty(token_)) {
                           i1_2.g("BillingClient", "BUG: empty/null token!");
                           // A record with an empty token is still kept; the failure is logged
                           // once per page after the loop, not once per record.
                           missingToken = true;
                        }

                        purchaseHistoryRecordList.add(purchaseHistoryRecord);
                     }

                     if (missingToken) {
                        client.logFailure(26, 11, StatusCodes.ERROR);
                     }

                     // A non-empty continuation token loops back for the next page; an absent or
                     // empty one ends paging with success.
                     continuationToken = historyBundle_.getString("INAPP_CONTINUATION_TOKEN");
                     i1_2.f("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                     if (!TextUtils.isEmpty(continuationToken)) {
                        continue;
                     }

                     // Success carries every record from all pages in the order they arrived.
                     queryResult = new QueryResult(StatusCodes.OK, purchaseHistoryRecordList);
                  } else {
                     i1_2.g("BillingClient", "getPurchaseHistory is not supported on current device");
                     queryResult = new QueryResult(StatusCodes.NOT_SUPPORTED, null);
                  }
                  break;
               }

            // Every outcome, including errors and unsupported devices, reaches the listener
            // exactly once.
            ResultStatus result = (ResultStatus) queryResult.billingResult;
            List<PurchaseHistoryRecord> historyRecordList = (List<PurchaseHistoryRecord>) queryResult.items;
            ((HistoryListener) input).onHistoryResponse(result, historyRecordList);
            return null;
         case 3:
            return ((ClickSignalsSource) input).getClickSignals((String) context);
         case 4:
            return ((ContextLoader) context).load((Context) input);
         case 5:
            MeasurementCore core = ((MeasurementBinder) context).core;
            // The core is made ready before its store is read, and checkInitialized guards the
            // store before the query.
            core.ensureReady();
            MeasurementStore svc = core.store;
            MeasurementCore.checkInitialized(svc);
            return svc.queryForApp((String) input);
         default:
            MeasurementCore measurement = (MeasurementCore) context;
            ResultCallback cb = (ResultCallback) input;
            String appId = cb.appId;
            // An empty app id is rejected before any consent lookup.
            Checks.checkNotEmpty(appId);
            ConsentSettings consentManager = measurement.getConsentSettings(appId);
            ConsentType aStorageType_ = ConsentType.ANALYTICS_STORAGE;

            // Both the stored consent for the app and the consent string sent with the callback
            // must allow analytics storage; if either denies it, null is returned and a warning is
            // logged.
            if (consentManager.allows(aStorageType_) && ConsentSettings.parse(cb.consentString).allows(aStorageType_)) {
               return measurement.getAppInfo(cb).getAppInstanceId();
            }

            measurement.getLogger().warn.log("Analytics storage consent denied. Returning null app instance id");
            return null;
      }
   }

   /**
    * Sets the same three fields as the first constructor, with context first and the id third.
    */
   public BackgroundTask(Object context, Object input, int id, boolean marker) {
      this.taskId = id;
      this.context = context;
      this.input = input;
   }
}
