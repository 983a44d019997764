package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;

import app.groups.ui.GroupsTabFragment;
import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.ntbcp.BgWorkerDrive;
import tabs.TabLayoutMediator;

/**
 * Kind 19 names the tabs of the groups pager (GroupsTabFragment): page 0 the groups with their
 * availability, page 1 their order. Kind 15 is the success listener of the Google sign-in that the
 * network-backup toggle of the settings screen asks for (the toggle is already checked): it
 * switches the network backup on (preference "ntbcp") and starts a backup to Drive (BgWorkerDrive).
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Object> {
    public final int kind;
    public final Object target;

    public TabConfigurator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Valid only for kind 19. The target must be the GroupsTabFragment, or the cast throws
        // ClassCastException.
        GroupsTabFragment fragment = (GroupsTabFragment) target;
        // Each title is looked up once and kept in the shared array. Position 0 gets the items
        // title, and every other position gets the order title.
        if (GroupsTabFragment.tabTitles[position] == null) {
            GroupsTabFragment.tabTitles[position] = fragment.getString(position == 0 ? R.string.text_grpTab_items : R.string.text_grpTab_order);
        }
        tab.setText(GroupsTabFragment.tabTitles[position]);
    }

    @Override
    public void onSuccess(Object account) {
        // Valid only for kind 15. The target must be the AppConfigActivity, and the account
        // argument is not read.
        AppConfigActivity activity = (AppConfigActivity) target;
        SharedPreferences.Editor edits = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit();
        edits.putBoolean("ntbcp", true);
        // commit writes synchronously, so "ntbcp" is stored before the backup work is queued.
        edits.commit();
        // A new one-time request is queued on every successful sign-in.
        WorkManager.getInstance(activity.getApplicationContext())
                .enqueue(new OneTimeWorkRequest.Builder(BgWorkerDrive.class).build());
    }
}
