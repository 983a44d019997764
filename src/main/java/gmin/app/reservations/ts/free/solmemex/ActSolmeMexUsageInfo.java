/*
 * Shows the usage screen for the web calendar, shaping the layout from two intent extras. The
 * string "sdr", when not empty, is a calendar id: it replaces YOUR_CALENDAR_ID in three texts.
 * Otherwise, two demo links are shown, keyed by a suffix of the package name. The boolean "scg",
 * when true, reduces the screen to a create-now button and skips all link setup. Clicks go to
 * UsageInfoClickListener, DemoLinkClickListener or ActionClickListener, each built with an integer
 * index; the lifecycle methods after onCreate only call the superclass.
 */
package gmin.app.reservations.ts.free.solmemex;

import androidx.appcompat.app.AppCompatActivity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;


import app.action.ActionClickListener;

import app.solmemex.UsageInfoClickListener;
import app.solmemex.DemoLinkClickListener;

import app.backup2.AppUtils;

import gmin.app.reservations.ts.free.R;

/**
 * <pre>
 * Activity that displays usage information and url
 * </pre>
 */
public class ActSolmeMexUsageInfo
        extends AppCompatActivity
    {
        /**
         * Same object as this; passed to the click listeners and to the header colour helper.
         */
        public final ActSolmeMexUsageInfo activity = this;

        /**
         * Adjust content to the new layout when rotated
         */
        @Override
        public final void onConfigurationChanged(Configuration newConfig)
        {
            super.onConfigurationChanged(newConfig);
            // The layout is not inflated again here, so only the header colour is applied once
            // more.
            AppUtils.applyHeaderColor(activity, R.id.act_layout);
        }

        /**
         * Called when activity created
         */
        @Override
        public final void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            AppUtils.applyTheme(this);
            // requestWindowFeature must come before setContentView, or the framework throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dlg_solmemex_usage);
            AppUtils.applyHeaderColor(this, R.id.act_layout);

            // With neither extra, the method returns before any listener is set, so even the OK
            // button gets no click listener.
            if ( getIntent() == null || (! getIntent().hasExtra("sdr") && ! getIntent().hasExtra("scg"))) {
                return;
            }

            // May be null when only "scg" was passed; the demo branch below then handles it.
            String urlText = getIntent().getStringExtra("sdr");

            findViewById(R.id.ok_btn).setOnClickListener(new UsageInfoClickListener(activity, 0));
            findViewById(R.id.features_seeUrl_btn).setOnClickListener(new ActionClickListener(2));

            // When "scg" is true, the method returns before the package-name key and the link
            // setup run, so the "sdr" value is not used on this path.
            if ( getIntent().getBooleanExtra( "scg", false ) ) {
                findViewById(R.id.calendar_liks).setVisibility(View.GONE);
                findViewById(R.id.features_ll).setVisibility(View.GONE);

                findViewById(R.id.features_seeUrl_btn).setVisibility(View.GONE);

                // hide the e-mail check note
                findViewById(R.id.emailCheckNote_ll).setVisibility(View.GONE);

                findViewById(R.id.create_now_btn).setVisibility(View.VISIBLE);

                findViewById(R.id.create_now_btn).setOnClickListener(new UsageInfoClickListener(activity, 1));

                return;
            }
            findViewById(R.id.create_now_btn).setVisibility(View.GONE);

            // A non-empty calendar id hides the account how-to section and the e-mail check note.
            if ( getIntent().hasExtra("sdr")
                && getIntent().getStringExtra("sdr") != null
                && ! getIntent().getStringExtra("sdr").isEmpty() ) {

                findViewById(R.id.accountHowTo_ll).setVisibility(View.GONE);

                // hide the e-mail check note
                findViewById(R.id.emailCheckNote_ll).setVisibility(View.GONE);
            }

            // demo key from the package name suffix
            String packageName = "";
            // Each suffix is tested on its own, because ".ds.free" does not end with ".ds". For
            // this package, gmin.app.reservations.ts.free, the ".ts.free" test gives "hr". A name
            // with no listed suffix leaves the key empty.
            if ( getPackageName().endsWith(".ds") ) {
                packageName = "ds";
            } else if ( getPackageName().endsWith(".ds.free") ) {
                packageName = "ds";
            } else if ( getPackageName().endsWith(".pht") ) {
                packageName = "ds";
            } else if ( getPackageName().endsWith(".pht.free") ) {
                packageName = "ds";
            } else if ( getPackageName().endsWith(".hr") ) {
                packageName = "hr";
            } else if ( getPackageName().endsWith(".hr.free") ) {
                packageName = "hr";
            } else if ( getPackageName().endsWith(".hr2") ) {
                packageName = "hr";
            } else if ( getPackageName().endsWith(".hr2.free") ) {
                packageName = "hr";
            } else if ( getPackageName().endsWith(".hr2g") ) {
                packageName = "hr";
            } else if ( getPackageName().endsWith(".hr2g.free") ) {
                packageName = "hr";
            } else if ( getPackageName().endsWith(".ts") ) {
                packageName = "hr";
            } else if ( getPackageName().endsWith(".ts.free") ) {
                packageName = "hr";
            } else if ( getPackageName().endsWith(".dds") ) {
                packageName = "dds";
            } else if ( getPackageName().endsWith(".dds.free") ) {
                packageName = "dds";
            } else if ( getPackageName().endsWith(".dds2") ) {
                packageName = "dds";
            } else if ( getPackageName().endsWith(".dds2.free") ) {
                packageName = "dds";
            }

            // Null or empty means no calendar yet: the calendar links are hidden, and the demo
            // links appear with the labels "Demo 1" and "Demo 2", with DemoLinkClickListener
            // indices 0 and 1.
            if ( urlText == null || urlText.isEmpty() ) {
                // no calendar yet: show the demos
                findViewById(R.id.calendar_liks).setVisibility(View.GONE);
                findViewById(R.id.demos_ll).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.href_cal_demo))
                        .setText(getString(R.string.text_Demo) + " 1");
                ((TextView)findViewById(R.id.href_cal_demo_emb))
                        .setText(getString(R.string.text_Demo) + " 2");

                findViewById(R.id.href_cal_demo).setOnClickListener(new DemoLinkClickListener(activity, packageName, 0));
                findViewById(R.id.href_cal_demo_emb).setOnClickListener(new DemoLinkClickListener(activity, packageName, 1));

            } else {
                // String.replace changes every occurrence, so with urlText "abc", each
                // YOUR_CALENDAR_ID in the link and iframe texts becomes "abc".
                findViewById(R.id.demos_ll).setVisibility(View.GONE);

                // fill in the calendar id
                ((TextView)findViewById(R.id.href_my_cal))
                        .setText(
                                ((TextView)findViewById(R.id.href_my_cal)).getText().toString()
                                        .replace("YOUR_CALENDAR_ID", urlText)
                        );

                findViewById(R.id.href_my_cal).setOnClickListener(new UsageInfoClickListener(activity, 2));
                ((TextView)findViewById(R.id.href_my_cal_emb))
                        .setText(
                                ((TextView)findViewById(R.id.href_my_cal_emb)).getText().toString()
                                        .replace("YOUR_CALENDAR_ID", urlText)
                        );

                // In this branch the demo links get UsageInfoClickListener indices 4 and 5 instead
                // of DemoLinkClickListener.
                findViewById(R.id.href_my_cal_emb).setOnClickListener(new UsageInfoClickListener(activity, 3));
                ((TextView)findViewById(R.id.href_cal_demo)).
                        setOnClickListener(new UsageInfoClickListener(activity, 4));
                ((TextView)findViewById(R.id.href_cal_demo_emb)).
                        setOnClickListener(new UsageInfoClickListener(activity, 5));

                ((TextView)findViewById(R.id.cal_ifr_code))
                        .setText(
                                ((TextView)findViewById(R.id.cal_ifr_code)).getText().toString()
                                        .replace("YOUR_CALENDAR_ID", urlText)
                        );

            }

        }

        /**
         * Like onStart, onResume and onDestroy below, this only calls the superclass; being final,
         * none of them can be overridden by a subclass.
         */
        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onStart()
        {
            super.onStart();
        }

        @Override
        public final void onResume()
        {
            super.onResume();
        }

        @Override
        public final void onDestroy()
        {
            super.onDestroy();
        }

    }
