/*
 * Handles a loaded consent form during app start. If the stored consent status is not 2 and basic
 * ads consent is already present, the main screen is launched at once. Otherwise the form is shown
 * in a full-screen, non-cancelable, translucent dialog on the current activity. The form is kept
 * in the start activity's formLoader field. A ConsentStartHandler built around this listener has
 * proceed() called on each failed show, and is stored in the form's k field when the dialog is
 * shown.
 */
package app.backup2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.google.android.gms.internal.consent_sdk.a3_2;
import com.google.android.gms.internal.consent_sdk.h0_2;
import com.google.android.gms.internal.consent_sdk.j_2;
import com.google.android.gms.internal.consent_sdk.l_2;
import com.google.android.gms.internal.consent_sdk.p1_2;
import com.google.android.gms.internal.consent_sdk.q_2;
import com.google.android.gms.internal.consent_sdk.r_2;

import consent.ConsentFormLoadListener;
import app.tasks.Logger;
import androidx.core.view.WindowCompat;

import gmin.app.reservations.ts.free.CsAppStartActivity;

import java.util.Queue;

	public final class ConsentInfoUpdateListener implements ConsentFormLoadListener
	{
		public final CsAppStartActivity startActivity;
		public final Activity currentActivity;

		public ConsentInfoUpdateListener(CsAppStartActivity startActivity, Activity currentActivity) {
			this.startActivity = startActivity;
			this.currentActivity = currentActivity;
		}

		@Override
		public void onConsentFormLoaded(l_2 consentForm)
		{
			final Activity currentActivity = this.currentActivity;
			final CsAppStartActivity startActivity = this.startActivity;
			startActivity.formLoader = consentForm;
			final a3_2 consentManager = startActivity.consentManager;
			boolean initialized;
			// f is read while holding the lock on d; when f is false the status counts as 0,
			// otherwise the int stored under consent_status is used.
			synchronized (consentManager.d)
			{
				initialized = consentManager.f;
			}
			if ((!initialized ? 0 : consentManager.a.b.getInt("consent_status", 0)) != 2 &&
				AppUtils.hasBasicAdsConsent(currentActivity))
			{
				CsAppStartActivity.launchMain(startActivity, currentActivity);
			}
			else
			{
				startActivity.counter = 2;
				final l_2 formLoader = startActivity.formLoader;
				final ConsentStartHandler startHandler = new ConsentStartHandler(ConsentInfoUpdateListener.this);
				final Activity formActivity = currentActivity;
				Handler mainHandler = h0_2.a;

				// The form is shown only on the main thread; on any other thread the error is
				// logged and proceed() is not called.
				if (Looper.myLooper() == Looper.getMainLooper())
				{
					long now = System.currentTimeMillis();
					((Queue) formLoader.f.h.get()).add(now);
					// compareAndSet lets only the first call flip i from false to true; every
					// later call takes this error path, and m decides which message it carries.
					if (!formLoader.i.compareAndSet(false, true))
					{
						String message;
						if (formLoader.m)
						{
							message = "Privacy options form is being loading. Please try again later.";
						}
						else
						{
							message = "ConsentForm#show can only be invoked once.";
						}
						p1_2 formError = new p1_2(message, 3);
						formLoader.c(formError);
						formError.a();
						startHandler.proceed();
					}
					else
					{
						r_2 formView = formLoader.h;
						q_2 showTask = new q_2(formView.z, 0);
						formView.q.post(showTask);
						j_2 lifecycleCallbacks = new j_2(formLoader, formActivity);
						formLoader.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
						formLoader.l.set(lifecycleCallbacks);
						formLoader.b.a = formActivity;
						Dialog dialog = new Dialog(formActivity, android.R.style.Theme_Translucent_NoTitleBar);
						dialog.setContentView(formLoader.h);
						dialog.setCancelable(false);
						Window window = dialog.getWindow();
						// This check comes after the show task is posted and the lifecycle
						// callbacks are registered; a null window still sends the flow on through
						// proceed().
						if (window == null)
						{
							p1_2 windowError = new p1_2("Activity with null windows is passed in.", 3);
							formLoader.c(windowError);
							windowError.a();
							startHandler.proceed();
						}
						else
						{
							window.setLayout(-1, -1);
							window.setBackgroundDrawable(new ColorDrawable(0));
							window.setFlags(16777216, 16777216);
							WindowCompat.setDecorFitsSystemWindows(window, false);
							// The handler is stored in k only on this success path; the error
							// paths call it directly instead.
							formLoader.k.set(startHandler);
							dialog.show();
							formLoader.g = dialog;
							formLoader.h.a("UMP_messagePresented", "");
							formLoader.c(null);
						}
					}
				}
				else
				{
					Logger.error("Method must be call on main thread.");
				}
			}
		}
	}
