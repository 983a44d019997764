package gmin.app.reservations.ts.free.grps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.backup2.AppUtils;

import gmin.app.reservations.ts.free.R;

import app.groups.ui.GroupsTabFragment;

public class ActGrps extends AppCompatActivity {
    public ActGrps() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(this);
        setContentView(R.layout.thm_act_main2);

        AppUtils.applyHeaderColor(this, R.id.act_layout);

        // Only on a fresh start is the fragment added; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fm = this.getSupportFragmentManager();
            // Reordering is allowed for the operations of this transaction; the fragment is added
            // by class into the screen's container and committed.
            fm.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragment_container, GroupsTabFragment.class, null)
                    .commit();
        }
    }
}
