/*
 * Opens the start screen: it shows the app version, creates the database setup and DbHelper, and
 * prepares a worker thread that runs DelayedTask 13. The worker starts from onStart when no
 * permission request is pending, and otherwise from onRequestPermissionsResult once the user
 * answers; a result code of 1 finishes the activity instead. launchMain later opens
 * CsAppMl21Activity with the start language and finishes the given activity. loadConsentForm
 * assembles a form loader from the consent SDK components and hands it a listener, and only loads
 * when called on the main thread.
 */
package gmin.app.reservations.ts.free;

import app.tasks.z_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.backup2.AppUtils;
import app.backup2.ConsentInfoUpdateListener;
import app.backup2.DbHelper;

import app.config.AppDatabaseSetup;

import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.b_2;
import com.google.android.gms.internal.consent_sdk.c0_2;
import com.google.android.gms.internal.consent_sdk.c7_2;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.h0_2;
import com.google.android.gms.internal.consent_sdk.l_2;
import com.google.android.gms.internal.consent_sdk.m_2;
import com.google.android.gms.internal.consent_sdk.o_2;
import com.google.android.gms.internal.consent_sdk.p1_2;
import com.google.android.gms.internal.consent_sdk.p_2;
import com.google.android.gms.internal.consent_sdk.s_2;
import com.google.android.gms.internal.consent_sdk.z5_2;

import app.permission.PermissionChecker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Queue;

import app.recycler.DelayedTask;

import app.ads2.n_2;

public class CsAppStartActivity extends AppCompatActivity {

	public AppDatabaseSetup sdkClient = null;
	public DbHelper dbHelper = null;
	public int state = 0;
	public DelayedTask initTask = null;
	/**
	 * A Thread can be started only once, so each start below is wrapped and a throw finishes the
	 * activity.
	 */
	public Thread worker = null;

	public a3_2 consentManager;
	public l_2 formLoader;
	
	/**
	 * Read from the "start_lang" extra and handed on unchanged by launchMain; it may be null.
	 */
	public String startLang = null;
	
	public final CsAppStartActivity self = this;
	public boolean permissionsRequested = false;
	public int counter=0;
	
	{
		new Handler();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		
		// permissionsRequested is never reset here, so once a request is pending, later starts
		// leave the worker to onRequestPermissionsResult.
		if(!permissionsRequested){
			// The state check lets through NEW and TERMINATED; for a worker that has already
			// finished, start throws IllegalThreadStateException and the activity finishes.
			if(worker.getState()!= Thread.State.RUNNABLE && worker.getState()!= Thread.State.WAITING && worker.getState()!= Thread.State.TIMED_WAITING && worker.getState()!= Thread.State.BLOCKED){
			    try{
			    	worker.start();
			    }catch(Exception e){
			    		finish();
			    		return;
			    }
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		startLang = getIntent().getStringExtra("start_lang");
		
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_start_activity);
		Context context = self;
		PackageManager packageManager = context.getPackageManager();
		// If the package lookup fails, the version label keeps its layout text.
		if(packageManager != null){
			try{
				PackageInfo pi =	packageManager.getPackageInfo(context.getPackageName(), 0);
				((TextView)findViewById(R.id.label2)).setText( ("v"+pi.versionName) );
			}catch(PackageManager.NameNotFoundException e){
				;
			}
		}
		
		sdkClient = new AppDatabaseSetup(getApplicationContext());
		dbHelper = new DbHelper(context);
		
		
	    if(initTask == null)
			initTask = new DelayedTask(13, this);
		
		if(worker == null){
			// Created once per activity instance, so the same worker is checked in onStart and in
			// onRequestPermissionsResult.
			worker = new Thread(initTask);
		}
		

		// permissionsRequested is true when a permission request is pending; the worker then
		// waits for onRequestPermissionsResult.
		permissionsRequested = AppUtils.requestPermissionsForGroup(this, 0);
	}
	
	
	/**
	 * From any thread other than the main one, only the call with the main-thread message at the
	 * end runs and nothing is loaded.
	 */
	public final void loadConsentForm(Activity act) {
		final ConsentInfoUpdateListener consentInfoUpdateListener = new ConsentInfoUpdateListener(this, act);
		PermissionChecker pc = new PermissionChecker();
		final c_2 consentComponents = c_2.d(act);
		((Queue) ((c0_2) ((c7_2) consentComponents.g).zzb()).g.get()).add(System.currentTimeMillis());
		o_2 formProvider = (o_2) ((c7_2) consentComponents.e).zzb();
		Handler mainHandler = h0_2.a;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			p_2 formSpec = (p_2) formProvider.c.get();
			// With no form spec, p1_2 is built with a message and code 3 and its a() is called; no
			// loader is created.
			if (formSpec == null) {
				new p1_2("No available form can be built.", 3).a();
				return;
			}
			b_2 formFactory = (b_2) formProvider.a.zzb();
			c_2 components = formFactory.q;
			z5_2 appRef = (z5_2) components.b;
			c7_2 appScopedProvider = c7_2.a(new z5_2(3, appRef));
			z5_2 formSpecRef = new z5_2(7, formSpec);
			z5_2 loaderRef = new z5_2(6);
			z5_2 appInstance = (z5_2) components.b;
			c7_2 handlerProvider = (c7_2) components.f;
			com.google.android.gms.internal.consent_sdk.f_2 executorRef = (com.google.android.gms.internal.consent_sdk.f_2) components.i;
			c7_2 consentProvider = (c7_2) components.c;
			n_2 formClient = new n_2(appInstance, appScopedProvider, handlerProvider, executorRef, loaderRef, consentProvider);
			s_2 clientFactory = new s_2(appScopedProvider, formClient);
			c7_2 infoProvider = (c7_2) components.d;
			c7_2 settingsProvider = (c7_2) components.g;
			c7_2 loaderProvider = c7_2.a(new m_2(appInstance, infoProvider, appScopedProvider, consentProvider, formSpecRef, clientFactory, settingsProvider));
			// The loader reference may only be bound once
			if ((c7_2) loaderRef.z == null) {
				loaderRef.z = loaderProvider;
				l_2 loader = (l_2) loaderRef.zzb();
				// The loader gets a listener holding both this activity and act, plus a new
				// PermissionChecker.
				loader.a(consentInfoUpdateListener, pc);
				return;
			}
			// Runs instead when the loader reference was already bound.
			f8.c_2.m();
			return;
		}
		z_2.j("Method must be call on main thread.");
	}

	
	/**
	 * Any returning result, whatever its code, closes this screen.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override
	public final void onDestroy() {
		// Closed before super.onDestroy runs.
		if(dbHelper != null){
			dbHelper.close();
		}
		super.onDestroy();
	}

	@Override
	public final void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 1 finishes without starting the worker; any other code falls through to the same
		// start check used in onStart.
		int code = AppUtils.handlePermissionResult(this, requestCode, permissions, grantResults);
		if(code == 1){
			finish();
			return;
		}
		if(worker.getState() != Thread.State.RUNNABLE && worker.getState() != Thread.State.WAITING && worker.getState() != Thread.State.TIMED_WAITING && worker.getState() != Thread.State.BLOCKED){
			try{
				worker.start();
			}catch(Exception e){
				finish();
			}
		}
	}

	
/**
 * Builds the intent from the start activity but starts it from act and finishes act, so act is the
 * screen that closes. REORDER_TO_FRONT brings an existing CsAppMl21Activity in the task forward
 * instead of stacking a new one.
 */
public static void launchMain(CsAppStartActivity activity, Activity act) {
	Intent intent = new Intent(activity.self, CsAppMl21Activity.class);
	intent.putExtra("start_lang", activity.startLang);
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	
	act.startActivity(intent);
	
	act.finish();
}

	

}
