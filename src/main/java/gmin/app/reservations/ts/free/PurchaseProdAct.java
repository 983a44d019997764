/*
 * Shows the in-app purchase screen: it builds a store billing client, connects it, and queries
 * existing purchases both on creation and on every resume. It also listens for a local broadcast
 * whose action is the package name followed by ".pu". queryProducts posts progress steps through
 * the activity's handler and asks the client for details of two fixed one-time products.
 * consumePurchase hands a purchase token to the client together with a listener that carries the
 * product id and purchase time. If the builder checks in onCreate fail, billingClient stays null,
 * which onResume and consumePurchase check for first.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.emoji2.text.e;
import androidx.emoji2.text.q_2;

import app.ads.ReceiverDispatcher;


import billing.AlternateStoreClient;
import billing.StoreClient;

import logging.AppLog;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callbacks.CheckChangeListener;
import callbacks.PurchaseCheckListener;

import helpers.NetworkState;

import listeners.CancelClickListener;

import menus.OptionsMenuBuilder;

import products.ProductQueryListener;

import query.QueryParams;

import tasks.ConsumeListener;

import app.backup2.AppUtils;
import app.backup2.PurchaseClickListener;
import app.backup2.PurchaseProgressRunnable;
import app.backup2.ReloadCountDownTimer;

import actions.ActionLauncher;

@SuppressWarnings("deprecation")
public class PurchaseProdAct extends AppCompatActivity {

	/**
	 * Registered with the local broadcast manager in onCreate and unregistered in onDestroy, where
	 * an unregister failure is ignored.
	 */
	public ReceiverDispatcher purchaseReceiver;	
	public IntentFilter purchaseFilter;
	public LocalBroadcastManager broadcastManager;

	public Handler handler;
	public StoreClient billingClient;
	public int startYear = 2018;
	/**
	 * Wall-clock millis recorded just after the first purchase query is issued in onCreate.
	 */
	public long lastUpdateTime=0;
	public ReloadCountDownTimer timeoutTimer;

	/**
	 * Static, so every instance of this screen shares them; queryProducts clears both lists, when
	 * they exist, before a new product query.
	 */
	public static List purchasedProducts;
	public static List pendingProducts;

	/**
	 * Reset to false by queryProducts just before it clears the lists and sends the product
	 * details query.
	 */
	public static boolean queryInProgress;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.purchases_act);
		AppUtils.applyHeaderColor(this, R.id.act_layout);
		
		handler=new Handler();
		
		broadcastManager = LocalBroadcastManager.getInstance(this);
		purchaseFilter = new IntentFilter();
		// Matches only intents with the package name plus ".pu" as their action, delivered through
		// LocalBroadcastManager inside this app.
		purchaseFilter.addAction(getPackageName()+".pu");
		purchaseReceiver = new ReceiverDispatcher(11, this);
		broadcastManager.registerReceiver(purchaseReceiver, purchaseFilter);
	
		findViewById(R.id.reload_btn).setOnClickListener(new PurchaseClickListener(this, 0));
		findViewById(R.id.cancel_btn).setOnClickListener(new PurchaseClickListener(this, 1));

		e builder=new e(this);
		// billingListener and purchasesUpdatedListener are field initializers, so they already
		// exist when onCreate runs even though they are declared further down.
		builder.c=billingListener;
		builder.a= new ActionLauncher(3);
		
		// On either failed check the error is reported and onCreate returns early, so
		// billingClient stays null, no connection or query is made and the timeout timer is not
		// started.
		if (builder.c == null) {
			String error = "Please provide a valid listener for purchases updates.";
			AppLog.report(error);
			return;
		}
		else if (builder.a == null) {
			String error = "Pending purchases for one-time products must be supported.";
			AppLog.report(error);
			return;
		}
		else {
			builder.a.getClass();
			OptionsMenuBuilder listener = (OptionsMenuBuilder) builder.c;
			ActionLauncher params = (ActionLauncher) builder.a;
			
			// The client class depends on builder.a(); the three-argument constructors also
			// receive the listener taken from builder.c.
			if (listener == null) {
				if (builder.a()) {
					billingClient = new AlternateStoreClient(params, this);
				}
				else {
					billingClient = new StoreClient(params, this);
				}
			}
			else {
				if (builder.a()) {
					billingClient = new AlternateStoreClient(params, this, (OptionsMenuBuilder) builder.c);
				}
				else {
					billingClient = new StoreClient(params, this, (OptionsMenuBuilder) builder.c);
				}
			}
		}
		
		// connect gets purchasesUpdatedListener, and the purchase query is issued right after it
		// without waiting here for any callback.
		billingClient.connect(purchasesUpdatedListener);
		billingClient.queryPurchases(new CheckChangeListener(14));
		lastUpdateTime=System.currentTimeMillis();
		// Reached only when a client was built; onStop and onDestroy cancel it and ignore any
		// cancel failure.
		timeoutTimer= new ReloadCountDownTimer(this);
		timeoutTimer.start();
	}

	@Override
	public final void onDestroy () {
		super.onDestroy();
		if (timeoutTimer != null) {
			try {timeoutTimer.cancel();} 
			catch (Exception e) {}
		} 
		if (purchaseReceiver != null) {
			try {broadcastManager.unregisterReceiver(purchaseReceiver);} 
			catch (Exception e) {}
		} 
	}

	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onResume () {
		super.onResume();
		
		if (billingClient != null) {
			// Runs on every resume, including the first one right after onCreate, so at startup
			// purchases are queried twice with different listener types.
			billingClient.queryPurchases(new PurchaseCheckListener(14));
		}
				
		// Connection type 0 is handled as offline: the spinner is hidden and a no-network message
		// is shown. Otherwise the message is cleared and hidden, and the spinner is left as it
		// was.
		if (NetworkState.getConnectionType(this) == 0) {
			((TextView)findViewById(R.id.progress_spinner_tv)).setText(getString(R.string.text_NoNetworkConn));
			((TextView)findViewById(R.id.progress_spinner_tv)).setVisibility(View.VISIBLE);
			findViewById(R.id.progress_spinner).setVisibility(View.GONE);			
		}
		else {
			((TextView)findViewById(R.id.progress_spinner_tv)).setText("");
			((TextView)findViewById(R.id.progress_spinner_tv)).setVisibility(View.GONE);
		}
	}

	@Override
	public final void onStart () {
		super.onStart();
	}
	
	@Override
	public final void onStop() {
	    super.onStop();
		if (timeoutTimer != null) {
			try {timeoutTimer.cancel();} 
			catch (Exception e) {}
		}        		
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	       super.onConfigurationChanged(newConfig);
	       
			AppUtils.applyHeaderColor(this, R.id.act_layout);
	}
	
	public final synchronized void putLongPreference(String key, long value) {
		String prefFileName = getPackageName();
		// The preferences file is named after the package, and commit writes synchronously. The
		// method locks the activity, the same monitor used by consumePurchase and queryProducts.
		SharedPreferences sharedPref = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public final synchronized void consumePurchase(final String purchaseToken, final String skuId, final long purchaseTime) {

		// A missing client makes this a silent no-op. This check comes before the token check, so
		// a null token throws only once a client exists.
		if (billingClient == null) {
			return;
		}
				
		if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
		}

		q_2 params = new q_2(3);
		params.z=purchaseToken;
		
		q_2 f = params;
		// The consume listener is given this activity, skuId and purchaseTime, so its callback has
		// the purchase details at hand.
		ConsumeListener listener = new ConsumeListener(0);
		listener.activity=this;
		listener.productId=skuId;
		listener.purchaseTime=purchaseTime;
		
		billingClient.consume(f, listener);
	}

	public final CancelClickListener purchasesUpdatedListener = new CancelClickListener(this);

	public final OptionsMenuBuilder billingListener= new OptionsMenuBuilder(this);
	
	
	public static void queryProducts(final PurchaseProdAct activity) {
		// Locks on the activity, sharing the monitor with the synchronized instance methods; UI
		// changes are posted to the handler rather than made here.
		synchronized (activity) {
			activity.handler.post(new PurchaseProgressRunnable(activity, 1));

			// When offline, progress step 2 is posted and no query is sent, so the static lists
			// and the flag keep their previous values.
			if (NetworkState.getConnectionType(activity) == 0) {
				activity.handler.post(new PurchaseProgressRunnable(activity, 2));
				return;
		    }
			
			activity.handler.post(new PurchaseProgressRunnable(activity, 3));
			
			queryInProgress=false;
			if (purchasedProducts != null) {
				purchasedProducts.clear();
			}
			if (pendingProducts != null) {
				pendingProducts.clear();
			}

			// in-app products offered on this screen
			List<String> skuList = new ArrayList<String>();

			skuList.add("css.6m");

			skuList.add("ntbcp.180");
			
			// The query params receive a separate copy of the id list, not skuList itself.
			List<String> skuListCopy = new ArrayList<String>(skuList);
					
			QueryParams params = new QueryParams(17);
			// Both ids are queried as "inapp" one-time products, and the results go to a
			// ProductQueryListener that holds this activity.
			params.productType = "inapp";
			params.productIds= skuListCopy;
			
			activity.billingClient.queryProductDetails(params, new ProductQueryListener((Object) activity));
		}
	}	
		
}
