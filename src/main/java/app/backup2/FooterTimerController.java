/*
 * Drives a list screen's footer: it animates the footer infobar away, sets the duration clock's
 * play or pause icon and elapsed-time text, and wires the footer menu button to its in and out
 * animations. It also listens for a remote config fetch to complete. On success it copies five
 * config values into the app's private preferences and tells a Handler.Callback, through arg1,
 * whether the device language is listed and the current time falls inside the configured window.
 * The Object fields are untyped. setupFooterButtons stores Animations in inAnimation and
 * outAnimation, while onComplete reads them as an Activity and a RemoteConfigStore and reads
 * callback as a Handler.Callback. Each instance must therefore be filled for the role it is used
 * in.
 */
package app.backup2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;

import java.util.Locale;

import org.json.JSONException;

import app.vehicles.FooterAnimationListener;
import configdata.ConfigCache;
import configdata.ConfigContainer;
import configdata.ConfigValueReader;
import o1.RecordWrapper;
import remoteconfig.RemoteConfigStore;
import tasks.BackgroundTask;
import tasks.TaskCompleteListener;
import s.StringBuilderUtils;

public final class FooterTimerController implements TaskCompleteListener
	{
		public Object inAnimation;
		public Object callback;
		public Object outAnimation;

		/** The duration clock's popup: its content view, its window and its tick thread. */
		public View contentView;
		public PopupWindow popupWindow;
		public StoppableThread timerThread;

		public static void hideFooterInfobar(Activity activity)
		{
			// The hide animation starts only while listview_footerA is VISIBLE, so calling this on
			// a hidden or gone footer does nothing.
			if (activity.findViewById(R.id.listview_footerA).getVisibility() == View.VISIBLE)
			{
				Animation hideFooterAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_hide_fotter_infobar);
                hideFooterAnim.setAnimationListener(new FooterAnimationListener(activity, 3));
				activity.findViewById(R.id.listview_footerA).startAnimation(hideFooterAnim);
			}
		}

		public static void setPlayPauseIcon(View infobarView, boolean isRunning)
		{
			int iconRes;
			if (!isRunning)
			{
				iconRes = AppUtils.getThemeAttrResId(infobarView.getContext(), R.attr.ic_player_play);
                ((ImageView) infobarView.findViewById(R.id.startpause_btn)).setImageResource(iconRes);
                return;
			}

			iconRes = AppUtils.getThemeAttrResId(infobarView.getContext(), R.attr.ic_player_pause);
            ((ImageView) infobarView.findViewById(R.id.startpause_btn)).setImageResource(iconRes);
		}

		public static void updateTimerDisplay(View infobarView, long startTime, long elapsedTime)
		{
			// A positive startTime means the clock is running, and the time since that timestamp
			// is added to the stored elapsedTime; a startTime of 0 or less shows elapsedTime
			// unchanged.
			long currentElapsed = elapsedTime;
			if (startTime > 0L)
			{
				currentElapsed = elapsedTime + (System.currentTimeMillis() - startTime);
			}

            // For example, 90061000 ms gives 1 day; 25 hours, shown as 25 % 24 = 1; 1501 minutes,
            // shown as 1501 % 60 = 1; and 90061 seconds, shown as 90061 % 60 = 1.
            int daysText = (int) (currentElapsed / 86400000L);
			String timeStr = "";
			if (daysText > 0) {
				timeStr = RecordWrapper.concat(daysText, timeStr, " : ");
			}

			daysText = (int) (currentElapsed / 3600000L);
			// Hours appear only when a day part was written or at least one hour has passed, so
			// 65000 ms shows just minutes and seconds.
			if (!timeStr.isEmpty() || daysText > 0)
			{
				timeStr = StringBuilderUtils.newBuilder(timeStr).append(String.format("%d", daysText % 24)).append(" : ").toString();
			}

			timeStr = StringBuilderUtils.newBuilderWith(timeStr.concat(String.format("%2d", (int) (currentElapsed / 60000L) % 60)), " : ").append(String.format("%02d", (int) (currentElapsed / 1000L) % 60)).toString();
			((TextView) infobarView.findViewById(R.id.time_tv)).setText(timeStr);

			Animation timerAnimation;
			// A running clock gets the rtc_timer_anim_fo animation on every update; a paused one
			// has any animation cleared.
			if (startTime > 0L)
			{
				timerAnimation = AnimationUtils.loadAnimation(infobarView.getContext(), R.anim.rtc_timer_anim_fo);
                ((TextView) infobarView.findViewById(R.id.time_tv)).startAnimation(timerAnimation);
			}
			else
			{
				((TextView) infobarView.findViewById(R.id.time_tv)).clearAnimation();
			}

			// Without a purchase, a running clock past 300000 ms (five minutes) is hidden behind
			// purchase_msg_tv, and the start/pause button is dimmed and disabled. Any other case
			// restores all of these views.
			if (!BackupUtils.isPurchased(infobarView.getContext()) && startTime > 0L && currentElapsed > 300000L)
			{
				infobarView.findViewById(R.id.time_tv).clearAnimation();
				infobarView.findViewById(R.id.time_tv).setVisibility(View.GONE);
				infobarView.findViewById(R.id.purchase_msg_tv).setVisibility(View.VISIBLE);
				infobarView.findViewById(R.id.startpause_btn).setAlpha(0.7F);
				infobarView.findViewById(R.id.startpause_btn).setEnabled(false);
				return;
			}
			infobarView.findViewById(R.id.time_tv).setVisibility(View.VISIBLE);
			infobarView.findViewById(R.id.purchase_msg_tv).setVisibility(View.GONE);
			infobarView.findViewById(R.id.startpause_btn).setAlpha(1.0F);
			infobarView.findViewById(R.id.startpause_btn).setEnabled(true);
		}

		@Override
		public void onComplete(BackgroundTask configTask)
		{
			final RemoteConfigStore remoteConfig = (RemoteConfigStore) this.outAnimation;
			final Context ctx = (Activity) this.inAnimation;
			// When the fetch failed nothing is stored, and the callback gets no message.
			if (configTask.isSuccessful())
			{
				String configKey = ctx.getString(R.string.FCMRC_CMTX_101);
                ConfigValueReader configHandler = remoteConfig.valueReader;

                String stringValue;
				// The active config is tried first; a missing container, or a JSONException from
				// getString on an absent key, both count as no value.
				ConfigCache activeConfig = configHandler.activeCache;
                ConfigContainer activeFile = activeConfig.getCached();
                if (activeFile == null) {
					stringValue = null;
				} else {
					try {
						stringValue = activeFile.values.getString(configKey);
					} catch (JSONException e) {
						stringValue = null;
					}
				}

				if (stringValue != null)
				{
					// Listeners are notified only when the active config supplied the value, not
					// for defaults or the empty fallback.
					configHandler.notifyListeners(configKey, activeConfig.getCached());
				}
				else
				{
					ConfigContainer defaultFile = configHandler.defaultsCache.getCached();
                    if (defaultFile == null) {
                        stringValue = null;
                    } else {
                        try {
                            stringValue = defaultFile.values.getString(configKey);
                        } catch (JSONException e) {
                            stringValue = null;
                        }
                    }
                    // When neither the active nor the default config has the key, it is logged as
                    // a missing String and an empty string is stored instead.
                    if (stringValue == null)
					{
						ConfigValueReader.logMissing(configKey, "String");
                        stringValue = "";
					}
				}

				final String countries = stringValue;
                final long startDate = remoteConfig.getLong(ctx.getString(R.string.FCMRC_CMTX_102));
                final long endDate = remoteConfig.getLong(ctx.getString(R.string.FCMRC_CMTX_103));
                final long purchaseDate = remoteConfig.getLong(ctx.getString(R.string.FCMRC_CMTX_7013));
                final long trialDate = remoteConfig.getLong(ctx.getString(R.string.FCMRC_CMTX_7113));
                final Handler.Callback handlerCallback = (Handler.Callback) this.callback;
				SharedPreferences.Editor prefEditor = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
				prefEditor.putString(ctx.getString(R.string.FCMRC_CMTX_101), countries);
                prefEditor.putLong(ctx.getString(R.string.FCMRC_CMTX_102), startDate);
                prefEditor.putLong(ctx.getString(R.string.FCMRC_CMTX_103), endDate);
                prefEditor.putLong(ctx.getString(R.string.FCMRC_CMTX_7013), purchaseDate);
                prefEditor.putLong(ctx.getString(R.string.FCMRC_CMTX_7113), trialDate);
                // commit writes synchronously, so the preferences read back below already hold
                // these values.
                prefEditor.commit();
				if (handlerCallback != null)
				{
					Handler handler = new Handler(handlerCallback);
                    Message message = new Message();
					SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
					String restrictedCountries = prefs.getString(ctx.getString(R.string.FCMRC_CMTX_101), null);
                    long prefStartDate = prefs.getLong(ctx.getString(R.string.FCMRC_CMTX_102), -1L);
                    long prefEndDate = prefs.getLong(ctx.getString(R.string.FCMRC_CMTX_103), -1L);
					message.arg1 = 0;

                    if (restrictedCountries != null) {
						// Each comma-separated entry is compared case-insensitively with the
						// default locale's language code, without trimming. The first match ends
						// the loop and sets arg1 to 1 only when now lies strictly between the
						// start and end times. For example, "de,fr" with language fr and start <
						// now < end gives 1, while "de, fr" never matches fr. A null list or no
						// match leaves arg1 at 0.
						for (final String countryCode : restrictedCountries.split(","))
						{
							if (countryCode.toLowerCase().equals(Locale.getDefault().getLanguage().toLowerCase()))
							{
								if (System.currentTimeMillis() > prefStartDate && System.currentTimeMillis() < prefEndDate)
								{
									message.arg1 = 1;
								}
								break;
							}
						}
					}
                    handler.sendMessage(message);
				}
			}
		}

		public void attach(Activity activity)
		{
			setupFooterButtons(activity);
		}

		public void setup(Activity activity)
		{
			setupFooterButtons(activity);
		}

		/**
		 * Loads the out and in animations with FooterAnimationListener codes 1 and 2 and themes
		 * the menu icon. It makes the footer button row INVISIBLE, so the row keeps its space, and
		 * gives ft_menu an ActionClickListener with code 4 and this controller.
		 */
		public void setupFooterButtons(Activity activity)
		{
			outAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_ft_btns_out);
            ((Animation) outAnimation).setAnimationListener(new FooterAnimationListener(activity, 1));
			inAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_ft_btns_in);
            ((Animation) inAnimation).setAnimationListener(new FooterAnimationListener(activity, 2));
			((ImageButton) activity.findViewById(R.id.ft_menu)).setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.fotterMenuRoundMenu_ico));
			activity.findViewById(R.id.footer_btns_layout).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.ft_menu).setOnClickListener(new ActionClickListener(4, this, activity));
		}
	}
