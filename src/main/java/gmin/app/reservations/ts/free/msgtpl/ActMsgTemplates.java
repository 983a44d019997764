package gmin.app.reservations.ts.free.msgtpl;

import aa.MsgTemplatesFragment;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import gmin.app.reservations.ts.free.R;

import app.backup2.AppUtils;

/**
 * Hosts the message template list in a fragment.
 */
public class ActMsgTemplates extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyActivityTheme(this);
        setContentView(R.layout.thm_act_main2);


        AppUtils.applyHeaderColor(this, R.id.act_layout);




        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would show a duplicate.
        if (savedInstanceState == null) {
            FragmentManager mgr = getSupportFragmentManager();
            BackStackRecord ft = new BackStackRecord(mgr);
            ft.q = true;
            ft.b(MsgTemplatesFragment.class);
            ft.e(false);
        }

    }

}
