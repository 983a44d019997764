package gmin.app.reservations.ts.free.grps;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.backup2.AppUtils;

import gmin.app.reservations.ts.free.R;

import app.groups.ui.GroupsTabFragment;

public class ActGrps extends FragmentActivity {
    public ActGrps() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyActivityTheme(this);
        setContentView(R.layout.thm_act_main2);

        AppUtils.applyHeaderColor(this, R.id.act_layout);

        // Only on a fresh start is the fragment added; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fm = this.getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(fm);
            // Setting q before committing lets the framework reorder the operations of this
            // transaction; b adds the fragment by class and e commits it.
            transaction.q = true;
            transaction.b(GroupsTabFragment.class);
            transaction.e(false);
        }
    }
}
