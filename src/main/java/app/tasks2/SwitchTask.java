/*
 * Packs a job number and up to three untyped arguments into a Runnable, so the work can be queued
 * on an executor, a Handler or the UI thread and run later. run() switches on kind, casts
 * firstArg, secondArg and thirdArg to the types that branch expects, and does the job. The jobs
 * range from adding rows of views and building the purchase list, to loading a consent form,
 * cookie-aware ad requests, message acknowledgement and measurement work such as storing default
 * event parameters. Each constructor decides which argument lands in which slot, so a caller must
 * pair each kind with the matching slot order. Kind 23 runs an HTTP download in downloadResponse,
 * which passes the outcome of the request to deliverResponse for scheduling elsewhere.
 */
package app.tasks2;

import a5.a0_2;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.text.q_2;

import app.backup2.ActionClickListener;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.ConsentInfoUpdateListener;

import c6.r_2;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.cz;
import com.google.android.gms.internal.ads.hd0;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.ads.mt;
import com.google.android.gms.internal.ads.up;
import com.google.android.gms.internal.consent_sdk.c7_2;
import com.google.android.gms.internal.consent_sdk.h0_2;
import com.google.android.gms.internal.consent_sdk.s_2;
import com.google.android.gms.internal.consent_sdk.x_2;
import com.google.android.gms.internal.consent_sdk.z5_2;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.u0_2;

import gmin.app.reservations.ts.free.PurchaseProdAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.shape.EmployeeDayLinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import k4.t_2;
import k4.v_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.permission.k0_2;

import v1.y_2;

import measurement.service.a1;
import measurement.service.b0_2;
import measurement.service.b1_2;
import measurement.service.e1_2;
import measurement.service.g2_2;
import measurement.service.h1_2;
import measurement.service.i0;
import measurement.service.j2_2;
import measurement.service.m0_2;
import measurement.service.r0_2;
import measurement.service.t0_2;
import measurement.service.t1_2;
import measurement.service.t2_2;
import measurement.service.v1_2;
import measurement.service.w0_2;
import measurement.service.x2_2;
import measurement.service.z2_2;

/**
 * Runnable that performs one of several small jobs, selected by {@link #kind},
 * on up to three stored arguments.
 */
public final class SwitchTask implements Runnable {
	/**
	 * Selects the branch in run(). Values 0 to 27 have their own case; any other value, such as 28
	 * from the w0.a_2 constructor, falls to the default branch.
	 */
	public final int kind;

	/**
	 * These slots are public and mutable, and their meaning depends on kind. A task built with the
	 * no-argument constructor must have them set before run() is called.
	 */
	public Object firstArg, secondArg, thirdArg;

	/**
	 * Kind 1 keeps the action name in secondArg, its JSON argument text in firstArg and the
	 * handlers to try in thirdArg.
	 */
	public SwitchTask(String action, String args, com.google.android.gms.internal.consent_sdk.i0[] pRunnables) { // case1
		kind = 1;
		secondArg = action;
		firstArg = args;
		thirdArg = pRunnables;
	}

	/**
	 * Leaves all three slots null. Before run() the caller must set firstArg to a Callable,
	 * secondArg to a Consumer and thirdArg to a Handler, because case 5 reads all three.
	 */
	public SwitchTask() { // case 5
		kind = 5;
	}

	/**
	 * Arguments go to firstArg, secondArg and thirdArg in the order given, for whatever kind is
	 * passed.
	 */
	public SwitchTask(Object arg0, Object arg1, Object arg2, int kindArg) {
		kind = kindArg;
		firstArg = arg0;
		secondArg = arg1;
		thirdArg = arg2;
	}


	/**
	 * Like the four-argument form but rotated: arg0 goes to thirdArg, arg1 to firstArg and arg2 to
	 * secondArg. The boolean only makes the signature distinct and is never read.
	 */
	public SwitchTask(Object arg0, Object arg1, Object arg2, int kindArg, boolean dummy) {
		kind = kindArg;
		thirdArg = arg0;
		firstArg = arg1;
		secondArg = arg2;
	}

	/**
	 * Kind 28 has no case of its own, so run() takes the default branch. That branch reads the
	 * holder from thirdArg, the string from secondArg and the bundle from firstArg.
	 */
	public SwitchTask(w0.a_2 holder, String eveName, Bundle params) {
		kind = 28;
		thirdArg = holder;
		secondArg = eveName;
		firstArg = params;
	}

	/**
	 * The client goes to secondArg because deliverResponse reads it from there. The URL goes to
	 * firstArg and the listener to thirdArg, while s is passed to a0_2.e and not stored.
	 */
	public SwitchTask(v1_2 client, String s, URL tmpurl, t0_2 listener) { // kase 23
		kind = 23;
		secondArg = client;
		a0_2.e(s);
		firstArg = tmpurl;
		thirdArg = listener;
	}


	/**
	 * Each case casts the slots to its own types. A slot of the wrong type for the given kind
	 * throws ClassCastException on whatever thread runs the task.
	 */
	@Override
	public void run() {
		switch (kind) {
			case 0: {
				VolumeDialogHolder me = (VolumeDialogHolder) firstArg;
				String callbackId = (String) secondArg;
				HashMap<String, String> parameters = (HashMap<String, String>) thirdArg;
				// The callback is read from the holder when the task runs, not when it was built.
				// Nothing is sent if the callback is null by then.
				up callback = (cz) me.C;
				if (callback != null) {
					callback.b(callbackId, parameters);
				}
				break;
			} // END_TASK 0


			case 1: {
				// An empty or null action name ends the task before any handler sees it.
				final String rawAction = (String) secondArg;
				if (TextUtils.isEmpty(rawAction)) {
					Log.d("UserMessagingPlatform", "Error on action: empty action name");
					return;
				}
				JSONObject args;
				final String rawArgs = (String) firstArg;
				// The name is lower-cased once, so every handler receives the same form. Missing
				// argument text becomes an empty JSON object, while text that fails to parse ends
				// the task with a log line.
				final String normAction = rawAction.toLowerCase();
				if (TextUtils.isEmpty(rawArgs)) {
					args = new JSONObject();
				} else {
					try {
						args = new JSONObject(rawArgs);
					} catch (JSONException e) {
						Log.d("UserMessagingPlatform", "Action[" + normAction + "]: failed to parse args: " + rawArgs);
						return;
					}
				}
				com.google.android.gms.internal.consent_sdk.i0[] actionRunnables = (com.google.android.gms.internal.consent_sdk.i0[]) thirdArg;
				Log.d("UserMessagingPlatform", "Action[" + normAction + "]: " + args.toString());
				// Handlers are tried in array order, each on its own executor, while this thread
				// blocks on the result. The first handler whose task returns true ends the search;
				// a handler exception or an interrupt is logged and the next handler is tried.
				// With three handlers where the second returns true, the third never runs.
				for (int i = 0; i < actionRunnables.length; i++) {
					final com.google.android.gms.internal.consent_sdk.i0 handler = actionRunnables[i];
					FutureTask<Boolean> futureTask = new FutureTask<>(new com.google.android.gms.internal.consent_sdk.h_2(handler, normAction, args, 0));
					handler.zza().execute(futureTask);
					try {
						if (futureTask.get()) {
							return;
						}
					} catch (ExecutionException e2) {
						Log.d("UserMessagingPlatform", o1.RecordWrapper.o("Failed to run Action[", normAction, "]: "), e2.getCause());
					} catch (InterruptedException e3) {
						Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + normAction + "]: ", e3);
					}
				} // for
			} // END_TASK 1
			break;


			case 2: {
				com.google.android.gms.internal.consent_sdk.c_2 consentHolder = (com.google.android.gms.internal.consent_sdk.c_2) firstArg;
				final ConsentInfoUpdateListener consentInfoUpdateListener = (ConsentInfoUpdateListener) secondArg;
				final t9.o_2 consentStatus = (t9.o_2) thirdArg;
				// The listener notification is posted to the Handler in consentHolder.b first,
				// whether or not a form is built below.
				com.google.android.gms.internal.consent_sdk.i notifyTask = new com.google.android.gms.internal.consent_sdk.i(2, consentInfoUpdateListener);
				((Handler) consentHolder.b).post(notifyTask);
				int i = consentStatus.b;
				// No form is built when consentStatus.b is 2; for any other value the form is
				// assembled from the component's providers.
				if (i != 2) {
					com.google.android.gms.internal.consent_sdk.o_2 formLoader = (com.google.android.gms.internal.consent_sdk.o_2) consentHolder.e;
					com.google.android.gms.internal.consent_sdk.p_2 formResources = (com.google.android.gms.internal.consent_sdk.p_2) formLoader.c.get();
					// Without cached form resources nothing is built, and the problem is only
					// logged.
					if (formResources == null) {
						Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
					} else {
						com.google.android.gms.internal.consent_sdk.b_2 component = (com.google.android.gms.internal.consent_sdk.b_2) formLoader.a.zzb();
						component.getClass();
						com.google.android.gms.internal.consent_sdk.c_2 modules = component.q;
						z5_2 baseFactory = (z5_2) modules.b;
						// The providers are wired by hand. resourcesFactory wraps the cached
						// resources, formProvider receives formFactory below, and
						// formProvider.zzb() then yields the form.
						c7_2 wrappedProvider = c7_2.a(new z5_2(3, baseFactory));
						z5_2 resourcesFactory = new z5_2(7, formResources);
						z5_2 formProvider = new z5_2(6);
						z5_2 baseFactory2 = (z5_2) modules.b;
						c7_2 provider = (c7_2) modules.f;
						z3.n_2 factory = new z3.n_2(baseFactory2, wrappedProvider, provider, (com.google.android.gms.internal.consent_sdk.f_2) modules.i, formProvider, (c7_2) modules.c);
						s_2 scopedFactory = new s_2(wrappedProvider, factory);
						c7_2 formFactory = c7_2.a(new com.google.android.gms.internal.consent_sdk.m_2(baseFactory2, (c7_2) modules.d, wrappedProvider, (c7_2) modules.c, resourcesFactory, scopedFactory, (c7_2) modules.g));
						// The factory is assigned only while formProvider.z is still null. In that
						// branch the form's m flag is set and the form is posted with its loader
						// to h0_2.a; otherwise f8.c_2.m() is called and no form is built.
						if (((c7_2) formProvider.z) == null) {
							formProvider.z = formFactory;
							final com.google.android.gms.internal.consent_sdk.l_2 form = (com.google.android.gms.internal.consent_sdk.l_2) formProvider.zzb();
							form.m = true;
							h0_2.a.post(new com.google.android.gms.internal.consent_sdk.n_2(0, formLoader, form));
						} else {
							f8.c_2.m();
						}
					}
				}
				break;
			} // END_TASK 2


			// Cases 3 and 4 pass their slots straight to d3.k_2, to x and y respectively.
			case 3: {
				((d3.k_2) firstArg).x((q_2) secondArg, (t8.q_2) thirdArg);
				break;
			}
			case 4: {
				((d3.k_2) firstArg).y((u4.i) secondArg, (w6.g_2) thirdArg);
				break;
			}
			case 5: {
				// The Callable runs on the current thread. If it throws, the exception is dropped
				// and a null result is still posted.
				Object bgTaskResult = null;
				try {
					bgTaskResult = ((java.util.concurrent.Callable) firstArg).call();
				} catch (Exception ignored){}
				// The result goes back by posting a BackgroundTask of kind 21, carrying the
				// consumer and the result, to thirdArg's Handler. The follow-up therefore runs on
				// that Handler's thread.
				androidx.core.util.Consumer callTaskResult = (androidx.core.util.Consumer) secondArg;
				((Handler) thirdArg).post(new app.task.BackgroundTask(21, callTaskResult, bgTaskResult));
				break;
			} // END_TASK 5


			case 6: {
				final k4.a_2 me = (k4.a_2) firstArg;
				final Bundle extras = (Bundle) secondArg;
				final jl callback = (jl) thirdArg;
				final Context context = me.a;
				c4.r0_2 cookieHelper = y3.k_2.C.f;
				cookieHelper.getClass();
				// A null CookieManager leaves acceptCookies false, so accept_3p_cookie is always
				// written, and it is true only when me.b accepts third-party cookies.
				CookieManager cookieManager = c4.r0_2.a();
				boolean acceptCookies = false;
				if (cookieManager != null) {
					acceptCookies = cookieManager.acceptThirdPartyCookies(me.b);
				}
				extras.putBoolean("accept_3p_cookie", acceptCookies);
				// The extras, now carrying accept_3p_cookie, go into the request built from
				// s3.e(5), which q2.h_2.o receives together with the callback.
				s3.e builder = new s3.e(5).f(extras);
				q2.h_2.o(context, new s3.f_2(builder), callback);
				break;
			}


			case 7: {
				t_2 me = (t_2) firstArg;
				Object webView = secondArg; // WebView
				Pair pair = (Pair) thirdArg;
				boolean acceptThirdPartyCookies = false;
				// Anything that is not a WebView, including null, uses the false key.
				if (webView instanceof WebView) {
					final Context context = me.c;
					y3.k_2.C.f.getClass();
					CookieManager cookieManager = c4.r0_2.a();
					if (cookieManager != null) {
						acceptThirdPartyCookies = cookieManager.acceptThirdPartyCookies((WebView) webView);
					}
				}
				// me.a caches one entry per cookie setting, used only while its field c is later
				// than now. With c at 1000 and the clock at 900, the pair goes straight to me.e;
				// at 1000 or later the pair is queued instead.
				v_2 cached = (v_2) me.a.get(acceptThirdPartyCookies);
				if (cached != null) {
					y3.k_2.C.k.getClass();
					long currentTimeMillis = System.currentTimeMillis();
					long j = cached.c;
					if (j > currentTimeMillis) {
						me.e(cached, pair, true);
						break;
					}
				}
				// Pairs waiting on the same cookie setting share one list in me.b, created on
				// first use.
				List list = (List) me.b.get(acceptThirdPartyCookies);
				if (list == null) {
					list = new ArrayList<>();
					me.b.put(acceptThirdPartyCookies, list);
				}
				list.add(pair);
				break;
			} // END_TASK 7


			case 8: {
				String action = (String) secondArg;
				Pair<String, String>[] pairArr = (Pair<String, String>[]) thirdArg;
				hd0 reporter = (hd0) firstArg;
				reporter.getClass();
				// Working on a copy leaves reporter.a unchanged between reports. The emptiness
				// checks below also keep null keys and values, which ConcurrentHashMap rejects,
				// out of the puts.
				ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap<>(reporter.a);
				// Because the literal "action" is never empty, this reduces to a check on the
				// action itself. A non-empty action replaces any action entry copied from
				// reporter.a.
				if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
					concurrentHashMap.put("action", action);
				}
				// Pairs with an empty key or value are skipped. A later pair with the same key
				// overwrites an earlier one, so (a,1) followed by (a,2) leaves a=2.
				for (int i = 0; i < pairArr.length; i++) {
					Pair<String, String> pair = pairArr[i];
					String key = pair.first;
					String value = pair.second;
					if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
						concurrentHashMap.put(key, value);
					}
				}
				reporter.b(concurrentHashMap);
				break;
			} // END_TASK 8


			case 9: {
				s3.f_2 adRequest = (s3.f_2) secondArg;
				n4.a_2 loadCallback = (n4.a_2) thirdArg;
				Context context = (Context) firstArg;
				// The loader is built from the context and adRequest.a, and then J is called with
				// the callback.
				mt loader = new mt(0, context, adRequest.a);
				loader.J(loadCallback);
				break;
			}


			case 10: {
				v4.a_2 me = (v4.a_2) secondArg;
				Intent intent = me.q;
				// The message id is read from google.message_id, falling back to message_id.
				String stringExtra = intent.getStringExtra("google.message_id");
				if (stringExtra == null) {
					stringExtra = intent.getStringExtra("message_id");
				}
				r_2 task;
				// Without an id no message is sent. task comes from k0_2.e(null) so that the latch
				// listener below is attached on both paths.
				if (TextUtils.isEmpty(stringExtra)) {
					task = k0_2.e(null);
				} else {
					Bundle bundle = new Bundle();
					Intent intent2 = me.q;
					stringExtra = intent2.getStringExtra("google.message_id");
					if (stringExtra == null) {
						stringExtra = intent2.getStringExtra("message_id");
					}
					bundle.putString("google.message_id", stringExtra);
					Object productId;
					Intent intent3 = me.q;
					// google.product_id is copied only when the extra is present; its 0 default is
					// never used because hasExtra is checked first.
					if (intent3.hasExtra("google.product_id")) {
						productId = intent3.getIntExtra("google.product_id", 0);
					} else {
						productId = null;
					}
					if (productId != null) {
						bundle.putInt("google.product_id", ((Integer) productId).intValue());
					}
					final Context context = (Context) firstArg;
					bundle.putBoolean("supports_message_handled", true);
					v4.m_2 messenger = v4.m_2.e(context);
					int requestId;
					// Request ids come from a counter on the shared messenger, advanced under its
					// lock so concurrent tasks get distinct ids. If b is 7, this request uses 7
					// and b becomes 8.
					synchronized (messenger) {
						requestId = messenger.b;
						messenger.b = requestId + 1;
					}
					task = messenger.f(new v4.l_2(requestId, 2, bundle, 0));
				}
				final CountDownLatch countDownLatch = (CountDownLatch) thirdArg;
				// The latch from thirdArg is wrapped in v4.i and registered on task with v4.h_2.z
				// as its executor, whichever path produced task.
				task.b(v4.h_2.z, new v4.i(countDownLatch));
				break;
			} // END_TASK 10


			// Android views may only be changed on the thread that created them, so this kind and
			// the other view-adding cases must run on the UI thread.
			case 11: {
				((LinearLayout) firstArg).addView((Button) secondArg,
                        (LinearLayout.LayoutParams) thirdArg);
				break;
			} // END_TASK 11


			// empl_left_bar_ll is looked up on the activity when the task runs, so the activity's
			// current layout must contain it.
			case 12: {
				((LinearLayout) ((Activity) firstArg).findViewById(R.id.empl_left_bar_ll))
                        .addView((Button) secondArg,
						(LinearLayout.LayoutParams) thirdArg);
				break;
			} // END_TASK 12



			case 13: {
				// Builds one row in sku_list for a product. The row has the description, then
				// either the price or, for a purchase that is no longer valid, a date, with a
				// basket button on the right.
				final PurchaseProdAct me = (PurchaseProdAct) thirdArg;
				final SkuDetails skuDetails = (SkuDetails) firstArg;
				String productId = skuDetails.b.optString("productId");
				PurchaseHistoryRecord purchase = (PurchaseHistoryRecord) secondArg;
				List purchasedProducts = PurchaseProdAct.purchasedProducts;
				// The row is built under the activity's lock, so startYear increments and sku_list
				// additions from concurrent tasks do not interleave.
				synchronized (me) {
					skuDetails.b.optString("productId");

					TextView tv = new TextView(me.getApplicationContext());
					tv.setTextAppearance(me.getApplicationContext(), R.style.dataForm_labelStyle);
					tv.setTextColor(AppUtils.getThemeAttrColor(me, R.attr.textWhiteColor));
					tv.setText(skuDetails.b.optString("description"));

					TextView tvprice = new TextView(me.getApplicationContext());
					tvprice.setTextAppearance(me.getApplicationContext(), R.style.dataForm_labelStyle);
					tvprice.setTextColor(AppUtils.getThemeAttrColor(me, R.attr.textBlueColor));
					int prpad = me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
					tvprice.setPadding(me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), prpad,
							me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), prpad);
					tvprice.setText(me.getString(R.string.text_PriceC) + "  " + skuDetails.b.optString("price"));

					// toDateStr stays empty without a purchase record; otherwise it is formatted
					// from the product id and purchase.a().
					String toDateStr = "";
					if (purchase != null) {
						toDateStr = BackupUtils.formatLicenseExpiry(me,
								productId, purchase.a());
					}
					TextView tvdate = new TextView(me.getApplicationContext());
					tvdate.setTextAppearance(me.getApplicationContext(), R.style.dataForm_labelStyle);
					tvdate.setTextColor(AppUtils.getThemeAttrColor(me, R.attr.textGreenColor));
					tvdate.setText(me.getString(R.string.text_ToDateC) + "  " + toDateStr);
					tvdate.setPadding(me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), prpad,
							me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), prpad);

					// startYear is advanced and reused as the button's view id, so rows get
					// distinct ids as long as it changes only here. From 100, this row's button
					// gets id 101 and the text column is placed left of view 101.
					me.startYear++;
					int nextId = me.startYear;
					ImageButton btn = new ImageButton(me.getApplicationContext());
					btn.setId(nextId);
					// A theme index below 4 picks ic_shop_basket; any other index picks the _thl
					// variant.
					if (AppUtils.getThemeIndex(me) < 4)
						btn.setImageResource(R.drawable.ic_shop_basket);
					else
						btn.setImageResource(R.drawable.ic_shop_basket_thl);
					btn.setBackgroundResource(AppUtils.getThemeAttrResId(me, R.attr.actFotterBtnBg));
					btn.setPadding(me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), prpad,
							me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), prpad);

					// The click listener is attached only when there is no purchase or the
					// purchase is still valid, so an expired purchase leaves the button without
					// one.
					if (purchase == null || BackupUtils.isPurchaseStillValid(productId,
							purchase.a()))
						btn.setOnClickListener(new ActionClickListener(6,
								me, skuDetails));

					// Define layout params
					LinearLayout.LayoutParams llpemp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					int dmargin = me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin);
					llpemp.setMargins(0, dmargin, 0, dmargin);

					// Vertical linear layout (later inside RelativeLayout)
					LinearLayout rowLl = new LinearLayout(me.getApplicationContext());
					LinearLayout.LayoutParams llpemptyp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					rowLl.setLayoutParams(llpemptyp);
					rowLl.setOrientation(LinearLayout.VERTICAL);

					// Row container holding the text column and the button
					RelativeLayout llrem = new RelativeLayout(me.getApplicationContext());
					llrem.setBackgroundColor(1152035498);
					RelativeLayout.LayoutParams llpemprem = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					llrem.setLayoutParams(llpemprem);
					int dpbtn = me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding);
					llrem.setPadding(me.getResources().getDimensionPixelSize(R.dimen.dialog_btn_paddingLeftRight), dpbtn, dpbtn, dpbtn);


					// Layout params for the text column, left of the button
					RelativeLayout.LayoutParams lpbtn = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lpbtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lpbtn.addRule(RelativeLayout.CENTER_VERTICAL);
					// LEFT_OF nextId keeps the text column from running under the button, which
					// carries that same id.
					lpbtn.addRule(RelativeLayout.LEFT_OF, nextId);

					RelativeLayout.LayoutParams lpllem = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					lpllem.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lpllem.addRule(RelativeLayout.CENTER_VERTICAL);

					rowLl.addView(tv, llpemptyp);
					// For an expired purchase the row shows the date, the button is disabled and
					// purchase.a() is stored under the product id. Otherwise the price is shown.
					if (purchase != null && !BackupUtils.isPurchaseStillValid(productId,
							purchase.a())) {
						rowLl.addView(tvdate, llpemptyp);
						btn.setEnabled(false);
						me.putLongPreference(productId, purchase.a());
					} else {
						rowLl.addView(tvprice, llpemptyp);
					}

					llrem.addView(rowLl, lpbtn);
					llrem.addView(btn, lpllem);

					// sku_list must exist in the activity's layout. Each call appends one row with
					// top and bottom margins of dialog_btn_margin.
					LinearLayout skuListLl = (LinearLayout) me.findViewById(R.id.sku_list);
					skuListLl.addView(llrem, llpemp);
				} // END SYNCHRONIZED
				break;
			} // END_TASK 13


			// Same pattern as case 11, for an EmployeeDayLinearLayout.
			case 14: {
				((LinearLayout) firstArg).addView((EmployeeDayLinearLayout) secondArg,
						(LinearLayout.LayoutParams) thirdArg);
				break;
			} // END_TASK 14


			case 15: {
				RelativeLayout ll = (RelativeLayout) firstArg;
				ll.addView((LinearLayout) secondArg,
                        (LinearLayout.LayoutParams) thirdArg);
				// invalidate() requests a redraw after the child is added.
				ll.invalidate();
				break;
			} // END_TASK 15


			case 16: {
				// Sets the date button's text, then empties thirdArg's layout and days_container
				// so both can be refilled.
				final Activity me = (Activity) firstArg;
				Button btn = me.findViewById(R.id.date_buttonH);
				btn.setText((String) secondArg);
				LinearLayout benhs = (LinearLayout) thirdArg;
				benhs.removeAllViews();
				benhs.invalidate();
				LinearLayout employeesBar = me.findViewById(R.id.days_container);
				employeesBar.removeAllViews();
				break;
			} // END_TASK 16


			case 17: {
				y4.f_2 delegate = (y4.f_2) firstArg;
				x_2 state = (x_2) thirdArg;
				// state.q sets how many calls are made on the delegate, and they add up. Above 0
				// calls d with the bundle stored under key secondArg (null if state.A is null), 2
				// or more adds g, 3 or more e, and 4 or more h. A q of 3 runs d, g and e; a q of 0
				// runs nothing.
				if (state.q > 0) {
					String str = (String) secondArg;
					Bundle bundle = (Bundle) state.A;
					delegate.d(bundle != null ? bundle.getBundle(str) : null);
				}
				if (state.q >= 2) {
					delegate.g();
				}
				if (state.q >= 3) {
					delegate.e();
				}
				if (state.q >= 4) {
					delegate.h();
				}
				break;
			} // END_TASK 17

			case 18: {
				e1_2 service = (e1_2) firstArg;
				String appId = (String) secondArg;
				Bundle params = (Bundle) thirdArg;
				t2_2 manager = service.q;
				y5.k_2 database = manager.c;
				t2_2.G(database);
				database.t();
				database.u();
				b1_2 app = (b1_2) database.a;
				a0_2.e(appId);
				a0_2.e("dep");
				TextUtils.isEmpty("");
				y5.q_2 eventParams;
				// A null or empty bundle stores an empty parameter set. Otherwise a copy is
				// filtered, leaving the caller's bundle unchanged. Entries with a null name, or
				// whose value utils.x maps to null, are logged and removed through the iterator;
				// each remaining value is written back with J.
				if (params == null || params.isEmpty()) {
					eventParams = new y5.q_2(new Bundle());
				} else {
					Bundle paramsCopy = new Bundle(params);
					Iterator<String> iterator = paramsCopy.keySet().iterator();
					while (iterator.hasNext()) {
						String name = iterator.next();
						if (name == null) {
							i0 nameLogger = app.i;
							b1_2.i(nameLogger);
							nameLogger.f.e("Param name can't be null");
							iterator.remove();
						} else {
							x2_2 utils = app.l;
							b1_2.g(utils);
							Object value = utils.x(paramsCopy.get(name), name);
							if (value == null) {
								i0 valueLogger = app.i;
								b1_2.i(valueLogger);
								valueLogger.i.f(app.m.e(name), "Param value can't be null");
								iterator.remove();
							} else {
								x2_2 utils2 = app.l;
								b1_2.g(utils2);
								utils2.J(paramsCopy, name, value);
							}
						}
					} // while
					eventParams = new y5.q_2(paramsCopy);
				}
				BaseBundle bundle4 = eventParams.q;
				m0_2 converter = database.b.g;
				t2_2.G(converter);
				// The builder is reset with f() when its A flag is set and given 0L. Each kept
				// parameter then adds one entry, which converter.Y fills from the parameter's name
				// and value.
				b2_2 builder = com.google.android.gms.internal.measurement.c2_2.p();
				if (builder.A) {
					builder.f();
					builder.A = false;
				}
				com.google.android.gms.internal.measurement.c2_2.A(0L, (com.google.android.gms.internal.measurement.c2_2) builder.z);
				for (String name : bundle4.keySet()) {
					e2_2 paramBuilder = f2_2.p();
					paramBuilder.h(name);
					Object obj = bundle4.get(name);
					a0_2.h(obj);
					converter.Y(paramBuilder, obj);
					builder.i(paramBuilder);
				}
				// The serialized bytes are stored against app_id in default_event_params. Conflict
				// algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that clashes on a
				// unique constraint is replaced rather than rejected.
				byte[] data = ((com.google.android.gms.internal.measurement.c2_2) builder.d()).b();
				i0 logger = app.i;
				b1_2.i(logger);
				logger.n.g("Saving default event parameters, appId, data size", app.m.d(appId), data.length);
				ContentValues contentValues = new ContentValues();
				contentValues.put("app_id", appId);
				contentValues.put("parameters", data);
				try {
					long insertWithOnConflict = database.L().insertWithOnConflict("default_event_params", null, contentValues, 5);
					// A -1 result and a SQLiteException are both only logged, and the task ends
					// without retrying.
					if (insertWithOnConflict == -1) {
						b1_2.i(logger);
						logger.f.f(i0.A(appId), "Failed to insert default event parameters (got -1). appId");
					}
				} catch (SQLiteException e) {
					b1_2.i(logger);
					logger.f.g("Error storing default event parameters. appId", i0.A(appId), e);
				}
				break;
			} // END_TASK 18


			case 19: {
				z2_2 appInfo = (z2_2) secondArg;
				t2_2 manager = ((e1_2) thirdArg).q;
				manager.a();
				y5.c_2 conditionalProperty = (y5.c_2) firstArg;
				// After manager.a(), a null conditionalProperty.A.g() goes to m and anything else
				// to p, both with appInfo.
				if (conditionalProperty.A.g() == null) {
					manager.m(conditionalProperty, appInfo);
				} else {
					manager.p(conditionalProperty, appInfo);
				}
				break;
			} // END_TASK 19


			case 20: {
				e1_2 service = (e1_2) thirdArg;
				t2_2 manager = service.q;
				y5.r_2 event = (y5.r_2) firstArg;
				String originalName = event.q;
				y5.q_2 originalParams = event.z;
				// A _cmp event whose _cis is "referrer broadcast" or "referrer API" is logged as
				// filtered and renamed _cmpx, keeping its params, origin and time B. An empty
				// parameter bundle skips this check.
				if ("_cmp".equals(originalName) && originalParams != null) {
					BaseBundle paramsBundle = originalParams.q;
					if (paramsBundle.size() != 0) {
						String string = paramsBundle.getString("_cis");
						if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
							i0 filterLogger = manager.c();
							filterLogger.l.f(event.toString(), "Event has been filtered ");
							y5.q_2 params = event.z;
							String origin = event.A;
							long j = event.B;
							event = new y5.r_2("_cmpx", params, origin, j);
						}
					}
				}
				String eventName = event.q;
				z2_2 appInfo = (z2_2) secondArg;
				w0_2 configStore = manager.a;
				m0_2 converter = manager.g;
				t2_2.G(configStore);
				String appId = appInfo.q;
				// The EES path applies only when the app id is non-empty and its config in
				// configStore.h has a non-zero l(). Every other case reaches the plain W call at
				// the end.
				if (!TextUtils.isEmpty(appId)) {
					com.google.android.gms.internal.measurement.t1_2 config = (com.google.android.gms.internal.measurement.t1_2) configStore.h.get(appId);
					if (config != null && config.l() != 0) {
						manager.c().n.f(appId, "EES config found for");
						w0_2 configStore2 = manager.a;
						t2_2.G(configStore2);
						e0_2 engine = !TextUtils.isEmpty(appId) ? (e0_2) configStore2.j.g(appId) : null;
						if (engine != null) {
							n5.e result = null;
							boolean applied = false;
							try {
								result = engine.c;
								t2_2.G(converter);
								// Params are converted with m0_2.X, and the name is shortened
								// through h1_2.f when a short form exists, before engine.b
								// evaluates the event.
								HashMap params = m0_2.X(event.z.g(), true);
								String shortName = h1_2.f(eventName, h1_2.c, h1_2.a);
								String name = shortName == null ? eventName : shortName;
								applied = engine.b(new com.google.android.gms.internal.measurement.b_2(name, event.B, params));
							} catch (u0_2 e) {
								manager.c().f.g("EES error. appId, eventName", appInfo.z, eventName);
							}
							if (!applied) {
								manager.c().n.f(eventName, "EES was not applied to event");
								service.W(event, appInfo);
								break;
							}
							// When result.A equals result.z, the original event is sent. Otherwise
							// the edited event, converted by m0_2.O, is sent in its place.
							if (((com.google.android.gms.internal.measurement.b_2) result.A).equals(
                                   (com.google.android.gms.internal.measurement.b_2) result.z)) {
								service.W(event, appInfo);
							} else {
								manager.c().n.f(eventName, "EES edited event");
								t2_2.G(converter);
								y5.r_2 editedEvent = m0_2.O((com.google.android.gms.internal.measurement.b_2) result.A);
								service.W(editedEvent, appInfo);
							}

							// Events listed in result.B are sent after the main one, each
							// converted with m0_2.O and sent with the same appInfo.
							if (!((ArrayList) result.B).isEmpty()) {
								ArrayList list = (ArrayList) result.B;
								for (Object item : list) {
									com.google.android.gms.internal.measurement.b_2 createdEvent = (com.google.android.gms.internal.measurement.b_2) item;
									manager.c().n.f(createdEvent.a, "EES logging created event");
									t2_2.G(converter);
									service.W(m0_2.O(createdEvent), appInfo);
								}
							}
							break;
						}
						// A config with no loaded engine sends the event unchanged.
						manager.c().n.f(appId, "EES not loaded for");
						service.W(event, appInfo);
						break;
					}
				}
				service.W(event, appInfo);
				break;
			} // END_TASK 20


			case 21: {
				// After manager.a(), the event and the app id go straight to manager.i.
				t2_2 manager = ((e1_2) thirdArg).q;
				manager.a();
				y5.r_2 event = (y5.r_2) firstArg;
				String appId = (String) secondArg;
				manager.i(event, appId);
				break;
			} // END_TASK 21


			case 22: {
				z2_2 appInfo = (z2_2) secondArg;
				t2_2 manager = ((e1_2) thirdArg).q;
				manager.a();
				y5.u2_2 userProperty = (y5.u2_2) firstArg;
				// Mirrors case 19: a null userProperty.g() goes to n, anything else to r.
				if (userProperty.g() == null) {
					manager.n(userProperty, appInfo);
				} else {
					manager.r(userProperty, appInfo);
				}
				break;
			} // END_TASK 22


			case 23: {
				downloadResponse();
				break;
			} // END_TASK 23


			case 24: {
				AtomicReference<String> atomicReference = (AtomicReference<String>) firstArg;
				// A thread may wait on atomicReference. The finally calls notify() while the lock
				// is held, on every exit from the try: both returns, the consent-denied path and a
				// RemoteException.
				synchronized (atomicReference) {
					try {
						r0_2 prefs = ((b1_2) ((g2_2) thirdArg).a).h;
						b1_2.g(prefs);
						// The id is requested only with analytics storage consent. Denial clears
						// it in the reference, in screen.g and in prefs.f.
						if (prefs.y().f(y5.h_2.ANALYTICS_STORAGE)) {
							b1_2 app = (b1_2) ((g2_2) thirdArg).a;
							b0_2 service = ((g2_2) thirdArg).d;
							// With no service yet, the reference keeps its previous value, but the
							// waiter is still notified.
							if (service == null) {
								i0 logger = app.i;
								b1_2.i(logger);
								logger.f.e("Failed to get app instance id");
								return;
							}
							// A non-null id is copied into screen.g and prefs.f before D() is
							// called.
							atomicReference.set(service.q3((z2_2) secondArg));
							String appInstanceId = atomicReference.get();
							if (appInstanceId != null) {
								t1_2 screen = ((b1_2) ((g2_2) thirdArg).a).p;
								b1_2.h(screen);
								screen.g.set(appInstanceId);
								r0_2 prefs2 = ((b1_2) ((g2_2) thirdArg).a).h;
								b1_2.g(prefs2);
								prefs2.f.h(appInstanceId);
							}
							((g2_2) thirdArg).D();
							return;
						}
						i0 logger = ((b1_2) ((g2_2) thirdArg).a).i;
						b1_2.i(logger);
						logger.k.e("Analytics storage consent denied; will not get app instance id");
						t1_2 screen = ((b1_2) ((g2_2) thirdArg).a).p;
						b1_2.h(screen);
						screen.g.set(null);
						r0_2 prefs3 = ((b1_2) ((g2_2) thirdArg).a).h;
						b1_2.g(prefs3);
						prefs3.f.h(null);
						atomicReference.set(null);
					} catch (RemoteException e) {
						// A RemoteException leaves the reference unchanged.
						i0 logger = ((b1_2) ((g2_2) thirdArg).a).i;
						b1_2.i(logger);
						logger.f.f(e, "Failed to get app instance id");
					} finally {
						atomicReference.notify();
					}
				}
				break;
			} // END_TASK 24

			case 25: {
				z2_2 appInfo = (z2_2) firstArg;
				j0_2 resultReceiver = (j0_2) secondArg;
				g2_2 connectionManager = (g2_2) thirdArg;
				b1_2 app = (b1_2) connectionManager.a;
				// appInstanceId stays null unless q3 returns a value, and utils.Q delivers it in
				// the finally. The receiver therefore gets null on denial, with no service, or
				// after a RemoteException.
				String appInstanceId = null;
				try {
					r0_2 prefs = app.h;
					b1_2.g(prefs);
					if (prefs.y().f(y5.h_2.ANALYTICS_STORAGE)) {
						b0_2 service = connectionManager.d;
						if (service == null) {
							i0 logger = app.i;
							b1_2.i(logger);
							logger.f.e("Failed to get app instance id");
						} else {
							appInstanceId = service.q3(appInfo);
							if (appInstanceId != null) {
								t1_2 screen = app.p;
								b1_2.h(screen);
								screen.g.set(appInstanceId);
								r0_2 prefs2 = app.h;
								b1_2.g(prefs2);
								prefs2.f.h(appInstanceId);
							}
							connectionManager.D();
						}
					} else {
						i0 logger = app.i;
						b1_2.i(logger);
						logger.k.e("Analytics storage consent denied; will not get app instance id");
						t1_2 screen = app.p;
						b1_2.h(screen);
						screen.g.set(null);
						r0_2 prefs2 = app.h;
						b1_2.g(prefs2);
						prefs2.f.h(null);
					}
				} catch (RemoteException e) {
					i0 logger = app.i;
					b1_2.i(logger);
					logger.f.f(e, "Failed to get app instance id");
				} finally {
					x2_2 utils = app.l;
					b1_2.g(utils);
					utils.Q(appInstanceId, resultReceiver);
				}
				break;
			} // END_TASK 25


			// Send default event parameters to the service
			case 26: {
				z2_2 appInfo = (z2_2) firstArg;
				g2_2 connectionManager = (g2_2) thirdArg;
				b0_2 service = connectionManager.d;
				b1_2 app = (b1_2) connectionManager.a;
				// Without a service the bundle is dropped after logging. A RemoteException from G0
				// is logged the same way.
				if (service == null) {
					i0 logger = app.i;
					b1_2.i(logger);
					logger.f.e("Failed to send default event parameters to service");
				} else {
					try {
						service.G0((Bundle) secondArg, appInfo);
					} catch (RemoteException e) {
						i0 logger = app.i;
						b1_2.i(logger);
						logger.f.f(e, "Failed to send default event parameters to service");
					}
				}
				break;
			} // END_TASK 26


			case 27: {
				y_2 jobHandler = (y_2) firstArg;
				i0 logger = (i0) secondArg;
				JobParameters jobParameters = (JobParameters) thirdArg;
				// The log line comes first; jobHandler.q must be a j2_2 Service, whose b receives
				// the job parameters.
				logger.n.e("AppMeasurementJobService processed last upload request.");
				j2_2 jobService = (j2_2) (Service) jobHandler.q;
				jobService.b(jobParameters);
				break;
			} // END_TASK 27


			default: {
				// Reached by kind 28 and any other kind not listed. It builds an _err event from
				// the bundle with origin auto and the current time, then passes it to manager.i
				// with secondArg's string.
				t2_2 manager = (t2_2) ((w0.a_2) thirdArg).q;
				x2_2 utils = manager.O();
				Bundle bundle6 = (Bundle) firstArg;
				manager.V().getClass();
				y5.r_2 errorEvent = utils.z0("_err", bundle6, "auto", System.currentTimeMillis(), false);
				a0_2.h(errorEvent);
				manager.i(errorEvent, (String) secondArg);
				break;
			} // END_TASK 28
		}
	}

	/**
	 * Fetches firstArg's URL and collects the status, headers and body in memory, after calling
	 * x() on the client's scheduler.
	 */
	private final void downloadResponse() {
		v1_2 client = (v1_2) secondArg;
		b1_2 app = (b1_2) client.a;

		a1 scheduler = app.j;
		b1_2.i(scheduler);
		scheduler.x();
		int responseCode = 0;
		Map<String, List<String>> headerFields = null;
		HttpURLConnection httpURLConnection = null;
		byte[] body;
		try {
			URL spec = (URL) firstArg;
			URLConnection openConnection = spec.openConnection();
			// A connection that is not HTTP is turned into an IOException, so it takes the same
			// failure path as network errors.
			if (!(openConnection instanceof HttpURLConnection)) {
				throw new IOException("Failed to obtain HTTP connection");
			}
			httpURLConnection = (HttpURLConnection) openConnection;
			httpURLConnection.setDefaultUseCaches(false);
			app.getClass();
			// Timeouts are in milliseconds: 60 s to connect and 61 s per read. Redirects are not
			// followed, so a 3xx response is delivered as it is.
			httpURLConnection.setConnectTimeout(60000);
			app.getClass();
			httpURLConnection.setReadTimeout(61000);
			httpURLConnection.setInstanceFollowRedirects(false);
			httpURLConnection.setDoInput(true);
			// The code and headers are read before the body, so they are still delivered if
			// getInputStream fails. HttpURLConnection throws an IOException there for error
			// statuses such as 404.
			responseCode = httpURLConnection.getResponseCode();
			headerFields = httpURLConnection.getHeaderFields();
			InputStream inputStream = null;
			try {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				inputStream = httpURLConnection.getInputStream();
				byte[] buffer = new byte[1024];
				// Reads at most 1024 bytes per call until read() returns no more data; a 2500-byte
				// body needs at least three reads.
				while (true) {
					int read = inputStream.read(buffer);
					if (read <= 0) {
						break;
					}
					output.write(buffer, 0, read);
				}
				body = output.toByteArray();
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
			}
		} catch (IOException iOException) {
			// An IOException delivers the code and headers seen so far, with the exception and no
			// body. These are 0 and null if the failure came before getResponseCode.
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			deliverResponse(responseCode, iOException, null, headerFields);
			return;
		} catch (Throwable th) {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			deliverResponse(responseCode, null, null, headerFields);
			throw th;
		}
		// On success the connection is closed and the body is delivered with a null error.
		httpURLConnection.disconnect();
		deliverResponse(responseCode, null, body, headerFields);
	}


	/**
	 * Does not handle the response itself. It wraps this task and the outcome in s9.c_2 and hands
	 * that to B on the scheduler of the client in secondArg.
	 */
	public void deliverResponse(int responseCode, IOException error, byte[] body, Map<String, List<String>> headers) {
		b1_2 app = (b1_2) ((v1_2) secondArg).a;
		a1 scheduler = app.j;
		b1_2.i(scheduler);
		scheduler.B(new s9.c_2(this, responseCode, error, body, headers));
	}
}// END CLASS
