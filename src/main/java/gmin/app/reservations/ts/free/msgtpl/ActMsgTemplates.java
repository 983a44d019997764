/*
 * Hosts the message template list: it applies the app theme and header color, then places
 * MsgTemplatesFragment into the fragment container.
 */
package gmin.app.reservations.ts.free.msgtpl;

import aa.MsgTemplatesFragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import gmin.app.reservations.ts.free.R;

import app.backup2.AppUtils;

public class ActMsgTemplates extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(this);
        setContentView(R.layout.thm_act_main2);


        AppUtils.applyHeaderColor(this, R.id.act_layout);




        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager mgr = getSupportFragmentManager();
            mgr.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragment_container, MsgTemplatesFragment.class, null)
                    .commit();
        }

    }

}
