/*
 * Shows the web calendar settings form, fills it from stored configuration values, and on OK
 * writes the edited values back before starting one of two foreground services. Each clickable
 * view gets its own SolmeMexMenuListener, built with this activity and an index from 0 to 5. The
 * GPS flow runs requestLocation, then the permission callback, then requestLocation again; the
 * save flow can run saveSettings, then the sign-in result, then saveSettings again. The fields
 * dialog, serverDir and formLoaded carry state between these calls and the lifecycle methods.
 * syncReceiver is registered for three local broadcast actions in onCreate and unregistered in
 * onDestroy.
 */
package gmin.app.reservations.ts.free.solmemex;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.ReceiverDispatcher;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;


import app.config.AppDatabaseSetup;

import com.google.android.gms.auth.api.signin.internal.Storage;

import app.solmemex.SolmeMexMenuListener;
import app.solmemex.SolmeMexLocationListener;
import app.solmemex.SolmeMexBlinkRunnable;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.permission.SignInHelper;

import app.backup2.FooterTimerController;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;

import gmin.app.reservations.ts.free.R;

/**
 * <pre>
 * Activity with the web calendar settings form.
 * </pre>
 */
public class ActSolmeMex
        extends AppCompatActivity
{
    /**
     * Same object as this; passed as the Context to helpers and used for the "act" and "cnt"
     * aliases below.
     */
    public final ActSolmeMex          activity            = this;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which
     * for an activity is the main thread.
     */
    public final Handler            handler             = new Handler();
    /**
     * Holds the last timed message from saveSettings or onActivityResult so that onPause can
     * dismiss it.
     */
    public        Dialog            dialog              = null;
    /**
     * Empty means no server directory is known yet; onStart fills it from configuration, and
     * saveSettings branches on it to choose which service to start.
     */
    public        String            serverDir           = "";
    /**
     * Reset to false on every onCreate, before the delete button gets its listener.
     */
    public        boolean           	deleteRequested  	= false;

    /**
     * Passed to SolmeMexBlinkRunnable when the GPS blink starts.
     */
    public static final int         ZERO                = 0;

    // Receives the broadcasts registered in onCreate()
    public final ReceiverDispatcher syncReceiver = new ReceiverDispatcher( 9, this );
    /**
     * Created lazily by requestLocation once permission is granted; stays null until then, and
     * onDestroy checks for that.
     */
    public LocationManager          locationManager = null;

    // animation
    public Animation                blinkAnimation		= null;
    /**
     * The animated GPS icon set by startGpsBlink; it is replaced on each call.
     */
    public AnimationDrawable        blinkDrawable  		= null;

    /**
     * The one listener instance for GPS updates, so removeUpdates with the same object stops every
     * update it was registered for.
     */
    public final SolmeMexLocationListener locationListener = new SolmeMexLocationListener(this);
    /**
     * Recomputed at the start of requestLocation and of onRequestPermissionsResult, so it reflects
     * only the latest check.
     */
    public boolean hasLocationPermission = false;
    /**
     * False until the first onStart ends; later starts, such as returning from location settings
     * or sign-in, then keep what the user typed instead of reloading stored values.
     */
    public boolean formLoaded = false;

    /**
     * Called when activity created
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(this);
        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_web_cal);
        AppUtils.applyHeaderColor(this, R.id.act_layout);

        // about Web Cal instructions
        findViewById(R.id.info_btn_iv).setOnClickListener(new SolmeMexMenuListener(this, 0));

        // Change password
        findViewById(R.id.password_chg_btn).setOnClickListener(new SolmeMexMenuListener(this, 1));

        // GPS position
        findViewById(R.id.gps_btn_iv).setOnClickListener(new SolmeMexMenuListener(this, 2));

        // OK button
        findViewById(R.id.ok_btn).setOnClickListener(new SolmeMexMenuListener(this, 3));

        // delete button not requested
        deleteRequested = false;
        // Index 4 is the delete button; its visibility is decided later in onStart.
        findViewById(R.id.delete_btn).setOnClickListener(new SolmeMexMenuListener(this, 4));

        // stored location
        ((EditText) findViewById(R.id.gps_lat_et))
            .setText(AppDatabaseSetup.getConfigValue(this,getString(R.string.appCfg_solmeMex_coLocLat)));
        ((EditText) findViewById(R.id.gps_lon_et))
            .setText(AppDatabaseSetup.getConfigValue(this,getString(R.string.appCfg_solmeMex_coLocLng)));

        // show the label
        updateLabelType( AppDatabaseSetup.getConfigValue(this,getString(R.string.appCfg_solmeMex_labelType)), -1);
        // and option to change it
        findViewById(R.id.solmeMex_labelType_btn).setOnClickListener(new SolmeMexMenuListener(this, 5));

        // footer buttons
        new FooterTimerController().setupFooterButtons(this);

        // Listen for the service broadcasts
        LocalBroadcastManager myLBM = LocalBroadcastManager.getInstance(this);

        // Each action is the package name plus a suffix, so only broadcasts built from the same
        // package name match.
        IntentFilter syncFilter = new IntentFilter(this.getApplicationContext().getPackageName() + ".gsdr");
        myLBM.registerReceiver(syncReceiver, syncFilter);

        // The same receiver is registered for all three filters, so the single unregisterReceiver
        // call in onDestroy removes all three registrations.
        myLBM.registerReceiver(syncReceiver, new IntentFilter(this.getApplicationContext().getPackageName() + ".upst"));
        myLBM.registerReceiver(syncReceiver, new IntentFilter(this.getApplicationContext().getPackageName() + ".chpr"));
    }

    @Override
    public final void onPause() {
        // hide dialogs
        if ( dialog != null ) {
            // Dismissing here keeps a timed message from outliving the visible activity; clearing
            // the field below means later code starts with no dialog.
            dialog.dismiss();
        }
        dialog = null;
        super.onPause();
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        final ActSolmeMex    act = activity;

        // The four company fields are loaded only on the first start, see formLoaded.
        if ( !formLoaded ) {
            ((EditText) findViewById(R.id.co_name_et))
                    .setText(AppDatabaseSetup.getConfigValue(act,getString(R.string.appCfg_solmeMex_coName)));

            ((EditText) findViewById(R.id.co_descr_et))
                    .setText(AppDatabaseSetup.getConfigValue(act,getString(R.string.appCfg_solmeMex_coDescr)));

            ((EditText) findViewById(R.id.tel_no_et))
                    .setText(AppDatabaseSetup.getConfigValue(act,getString(R.string.appCfg_solmeMex_coTel)));

            ((EditText) findViewById(R.id.email_et))
                    .setText(AppDatabaseSetup.getConfigValue(act,getString(R.string.appCfg_solmeMex_coEma)));
        }

        // The directory is read from configuration only while still unknown; once set, it and the
        // delete button's state are not revisited for the rest of this instance's life.
        if ( serverDir == null || serverDir.isEmpty() ) {
            String subDir = AppDatabaseSetup.getConfigValue(act,getString(R.string.appCfg_solmeMex_subDir));
            if ( subDir != null && !subDir.isEmpty()) {
                serverDir = subDir;
                ((TextView) findViewById(R.id.serverdir_tv)).setText(serverDir);
                // The delete button is visible and enabled only when a stored sub-directory
                // exists; otherwise it is removed from the layout with GONE.
                findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.delete_btn).setEnabled(true);
            } else {
                findViewById(R.id.delete_btn).setVisibility(View.GONE);
            }
        }

        // An empty or missing stored password leaves the field editable, and empty on the first start.
        String pwd = AppDatabaseSetup.getConfigValue(act,getString(R.string.appCfg_solmeMex_pass));
        if ( pwd == null || pwd.isEmpty() ) {
            if ( !formLoaded ) ((EditText) findViewById(R.id.password_et)).setText("");
            ((EditText) findViewById(R.id.password_et)).setEnabled(true);
        } else if ( serverDir != null && !serverDir.isEmpty() ) {
            // With both a stored password and a server directory, whether the field can be edited
            // depends on the boolean preference "spsuo9" in this activity's private preferences;
            // if it is absent, the default of false leaves the field editable.
            if ( getPreferences(MODE_PRIVATE).getBoolean("spsuo9", false))
            {
                ((EditText) findViewById(R.id.password_et)).setEnabled(false);
            } else {
                ((EditText) findViewById(R.id.password_et)).setEnabled(true);
            }
            // The stored password is written into the field only once, so later starts don't
            // discard edits.
            if ( !formLoaded ) ((EditText) findViewById(R.id.password_et)).setText( pwd );
        }
        // Set last so that every step above still sees the first start as unloaded.
        formLoaded = true;
    }

    /**
     * Sets only the button text and stores nothing. A selectedId other than -1 takes precedence
     * over labelType; for example, (null, R.id.btn_webcallbl_grp) shows the GRP text. Otherwise
     * labelType is compared with the stored-value strings, so ("", -1) or an unknown string shows
     * the DEFAULT text.
     */
    public final void updateLabelType( String labelType, int selectedId ) {
        // The initial value is overwritten in every branch below.
        int labelTypeTextId = R.string.text_labelType_CU_INITIALS;
        if ( selectedId != -1 ) {
            // a button of the label type selection
            if ( selectedId == R.id.btn_webcallbl_default ) {
                labelTypeTextId = R.string.text_labelType_DEFAULT;
            } else if ( selectedId == R.id.btn_webcallbl_id ) {
                labelTypeTextId = R.string.text_labelType_ID;
            } else if ( selectedId == R.id.btn_webcallbl_grp ) {
                labelTypeTextId = R.string.text_labelType_GRP;
            } else if ( selectedId == R.id.btn_webcallbl_title ) {
                labelTypeTextId = R.string.text_labelType_TITLE;
            } else if ( selectedId == R.id.btn_webcallbl_cu ) {
                labelTypeTextId = R.string.text_labelType_CU_INITIALS;
            } else {
                // Any unrecognised button id falls back to the default label text.
                labelTypeTextId = R.string.text_labelType_DEFAULT;
            }
        } else if ( labelType == null || labelType.isEmpty()) {
            labelTypeTextId = R.string.text_labelType_DEFAULT;
        } else if ( labelType.equals(getString(R.string.solmeMex_labelType_DEFAULT)) ) {
            labelTypeTextId = R.string.text_labelType_DEFAULT;
        } else if ( labelType.equals(getString(R.string.solmeMex_labelType_ID)) ) {
            labelTypeTextId = R.string.text_labelType_ID;
        } else if ( labelType.equals(getString(R.string.solmeMex_labelType_GRP)) ) {
            labelTypeTextId = R.string.text_labelType_GRP;
        } else if ( labelType.equals(getString(R.string.solmeMex_labelType_TITLE)) ) {
            labelTypeTextId = R.string.text_labelType_TITLE;
        } else if ( labelType.equals(getString(R.string.solmeMex_labelType_CU_INITIALS)) ) {
            labelTypeTextId = R.string.text_labelType_CU_INITIALS;
        } else {
            labelTypeTextId = R.string.text_labelType_DEFAULT;
        }

        ((Button) findViewById(R.id.solmeMex_labelType_btn)).setText(getString(labelTypeTextId));

    }

    /**
     * Adds nothing to the superclass call.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
    }

    /**
     * Swaps the GPS button image for a theme-resolved animation and starts it.
     */
    public final void startGpsBlink() {
        ImageView locationIv = (ImageView) findViewById(R.id.gps_btn_iv);
        locationIv.setImageResource(AppUtils.getThemeAttrResId(activity, R.attr.ic_gps_blink));
        // The cast assumes the resolved resource is an animation-list; a different drawable throws
        // ClassCastException, which the catch in requestLocation absorbs.
        blinkDrawable = (AnimationDrawable) locationIv.getDrawable();
        blinkDrawable.setCallback(locationIv);
        // The second argument, restart, makes the animation start again from its first frame.
        blinkDrawable.setVisible(true, true);
        // Posting queues the runnable on the view's UI thread, so it runs after this method
        // returns.
        locationIv.post(new SolmeMexBlinkRunnable(this, ZERO));
    }

    /**
     * Request to obtain the location when GPS is on
     */
    public final void requestLocation() {
        // Without permission, this call only asks for it and listens to nothing; if the user
        // grants it, onRequestPermissionsResult calls this method again, and the check then
        // passes.
        hasLocationPermission = false;

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            hasLocationPermission = true;
        } else {
            // 13239: location permission request code, answered in onRequestPermissionsResult()
            ActivityCompat.requestPermissions(this,
            new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
            13239);
        }

        // can listen
        if ( hasLocationPermission ) {
            try {
                // The manager and the blink animation are created once, then reused on later
                // requests.
                if ( locationManager == null ) {
                    locationManager = (LocationManager) activity.getApplicationContext()
                            .getSystemService(Context.LOCATION_SERVICE);
                }
                if ( blinkAnimation == null  ) {
                    blinkAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.blink_text);
                }
                // When GPS is off, both coordinate fields show the "..." placeholder, which
                // saveSettings refuses to store, and the system location settings screen opens.
                if ( ! locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                    // no GPS: open the location settings
                    ((EditText)findViewById(R.id.gps_lat_et)).setText("...");
                    ((EditText)findViewById(R.id.gps_lon_et)).setText("...");

                    Intent gpsOptionsIntent = new Intent(
                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(gpsOptionsIntent);
                }
                // The blink starts whether GPS was on or not.
                startGpsBlink();
            } catch ( Exception eL ) {
            }

            // restart the location updates
            if ( locationManager != null )
            {
                // Removing before requesting means only one registration of locationListener is
                // active, with minimum intervals of 1 ms and 1 m.
                locationManager.removeUpdates(locationListener);
                try {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1L, 1.0f, locationListener);
                } catch ( SecurityException se ) {}
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Any other request code, an empty result, or a denial leaves the flag false.
        hasLocationPermission = false;

        if (requestCode == 13239 ) {
            // An empty grantResults array means the request was interrupted, so index 0 is read
            // only after the length check.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                hasLocationPermission = true;
                // Runs the request again, and now the permission check succeeds.
                requestLocation();
            }
        }
    }

    /**
     * Save the form values to the configuration and, if they are valid,
     * start the web calendar service or the sign-in for the server directory.
     */
    public final void saveSettings() {
        // Every form field is stored before any check runs, so an invalid password still
        // overwrites the stored one.
        final Context      cnt = activity;

        // Read once, before saving, and used by every branch below.
        final boolean calendarReady = BackupUtils.isSolmeMexActive(getApplicationContext());

        // save password, might be empty
        String pwd = ((EditText) findViewById(R.id.password_et)).getText().toString();
        // All form fields except the "..." GPS placeholder are stored trimmed, even when the input
        // turns out to be invalid; the checks below only decide whether the service starts.
        if ( pwd != null ) {
            // update if not null
            AppDatabaseSetup.setConfigValue(cnt, getString(R.string.appCfg_solmeMex_pass), pwd.trim());
        }

        // save co-name, might be empty
        String coName = ((EditText) findViewById(R.id.co_name_et)).getText().toString();
        if ( coName != null ) {
            // update if not null
            AppDatabaseSetup.setConfigValue(cnt, getString(R.string.appCfg_solmeMex_coName), coName.trim());
        }

        // save co-descr, might be empty
        String coDescr = ((EditText) findViewById(R.id.co_descr_et)).getText().toString();
        if ( coDescr != null ) {
            // update if not null
            AppDatabaseSetup.setConfigValue(cnt, getString(R.string.appCfg_solmeMex_coDescr), coDescr.trim());
        }

        // save telno, might be empty
        String telNo = ((EditText) findViewById(R.id.tel_no_et)).getText().toString();
        if ( telNo != null ) {
            // update if not null
            AppDatabaseSetup.setConfigValue(cnt, getString(R.string.appCfg_solmeMex_coTel), telNo.trim());
        }

        // save email-address, might be empty
        String email = ((EditText) findViewById(R.id.email_et)).getText().toString();
        if ( email != null ) {
            // update if not null
            AppDatabaseSetup.setConfigValue(cnt, getString(R.string.appCfg_solmeMex_coEma), email.trim());
        }

        // save GPS coordinates
        String lat = ((EditText) findViewById(R.id.gps_lat_et)).getText().toString();
        // The placeholder is compared after trimming, so " ... " is skipped too, and the
        // coordinates saved earlier are kept.
        if ( lat != null && !lat.trim().equals("...") ) {
            // update if not null
            AppDatabaseSetup.setConfigValue(cnt, getString(R.string.appCfg_solmeMex_coLocLat), lat.trim());
        }

        String lon = ((EditText) findViewById(R.id.gps_lon_et)).getText().toString();
        if ( lon != null && !lon.trim().equals("...") ) {
            // update if not null
            AppDatabaseSetup.setConfigValue(cnt, getString(R.string.appCfg_solmeMex_coLocLng), lon.trim());
        }

        // The checks use the untrimmed text: a password of 63 letters with a space on each side is
        // 65 characters long and is rejected, though its stored, trimmed form is 63.
        if ( pwd == null || pwd.isEmpty() ) {

            // Without an active calendar the renewal message takes precedence over the
            // empty-password prompt.
            if ( ! calendarReady ) {
                dialog =
                    AppUtils.showTimedMessage( cnt, getString( R.string.text_PurchaseRenewalRquiredEx ));

            } else {
                dialog =
                    AppUtils.showTimedMessage(cnt, getString(R.string.text_CreateEnterPasswordC));
            }

        } else if ( pwd.length() > 64 ) {
            // max 64 length
            dialog =
                AppUtils.showTimedMessage(cnt,
                    getString( R.string.text_PasswordC ).replace(":", " !" )
                    + "\n" + getString( R.string.text_Max64LettersEx ));

        } else if ( ! calendarReady ) {
            dialog =
                AppUtils.showTimedMessage( cnt,
                        getString( R.string.text_PurchaseRenewalRquiredEx ));
        } else {
            // Without a server directory, the signed-in account's e-mail is needed to fetch one;
            // with a directory, the calendar service starts directly.
            if ( serverDir == null || serverDir.isEmpty() ) {
                // get server dir with the e-mail of the signed-in account
                Storage signInClient
                    = Storage.getInstance(this);
                GoogleSignInAccount account;
                // Reads the saved default account while holding the Storage instance's lock.
                synchronized (signInClient) {
                    account = signInClient.getSavedDefaultGoogleSignInAccount();
                }
                String eMail = "";
                // With no saved account, eMail stays empty and leads to the sign-in branch.
                if ( account != null ) {
                    eMail = account.getEmail();
                }

                // A sign-in that requests e-mail is started, and the method returns; the fields
                // are already saved, and onActivityResult calls this method again after a
                // successful sign-in.
                if ( eMail == null || eMail.isEmpty() ) {
                    GoogleSignInOptions signOptions =
                            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestEmail()
                                    .build();

                    // 31093: sign-in request code
                    startActivityForResult(SignInHelper.getClient(this,
                            signOptions).getSignInIntent(),
                            31093);
                    // continues in onActivityResult()
                    return;
                }
                if ( ! eMail.isEmpty() ) {
                    // The e-mail goes to SrvcGetServerDir as the "cgae" extra, and the progress
                    // overlay is shown before the service starts.
                    Intent serviceIntent = new Intent(this.getApplicationContext(), SrvcGetServerDir.class);
                    serviceIntent.putExtra("cgae", eMail); // calendar google account email

                    findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
                    cnt.startForegroundService(serviceIntent);
                }
            } else {
                // With a known directory, SrvcSolmeMex starts with action "GDA" and the int extra
                // "lbr" set to 1.
                Intent serviceIntent = new Intent(this.getApplicationContext(), SrvcSolmeMex.class);
                serviceIntent.setAction("GDA");
                serviceIntent.putExtra("lbr", 1);
                findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
                cnt.startForegroundService(serviceIntent);
            }
        }
    }

    // Result of the sign-in started in saveSettings()
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in request code is handled; any other code only reaches the superclass.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 31093:
                if ( resultCode == RESULT_OK ) {
                    Task<GoogleSignInAccount> signInTask = SignInHelper.getSignedInAccountFromIntent(data);

                    // A successful sign-in runs saveSettings again, which saves the fields again
                    // and rereads the saved default account for its e-mail.
                    if ( signInTask.isSuccessful() ) {
                        // assuming that email available
                        saveSettings();

                    } else {
                        // sign in can not be done or error
                        String msg = getApplicationContext().getString(R.string.text_failed);

                        // Stored in dialog so that onPause can dismiss the failure message.
                        dialog =
                                AppUtils.showTimedMessage(
                                        activity,
                                        msg);

                    }

                } // else the sign-in has been canceled.
                break;

        }
    }

    /**
     * Clean up when instance destroyed, stop receiver and location listener.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // check syncReceiver for null
        if ( syncReceiver != null ) {
            // One call removes the receiver from all three filters registered in onCreate.
            LocalBroadcastManager
                    .getInstance(this)
                    .unregisterReceiver(syncReceiver);
        }
        // possible location listener
        if ( locationManager != null ) {
            // Stops GPS updates for this activity's listener; the manager exists only if
            // requestLocation ran with permission.
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Adjust content to the new layout when rotated
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The header colour is applied again here, because this method does not inflate the layout
        // again.
        AppUtils.applyHeaderColor(this, R.id.act_layout);
    }

}
