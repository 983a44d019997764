/*
 * Supplies the group pager's pages. Position 0 is a GroupsItemFragment and every other position is
 * a GroupListHolder. Each page receives its position under "object". The page count is the length
 * of the static GroupsTabFragment.tabTitles, so that array must exist before the pager asks for
 * it.
 */
package app.groups.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class GroupsPagerAdapter extends FragmentStateAdapter {
    public GroupsPagerAdapter(Fragment s) {
        super(s);
    }

    @Override
    public final Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        Fragment s;
        if (position == 0) {
            s = new GroupsItemFragment();
            bundle.putInt("object", position);
        } else {
            s = new GroupListHolder();
            bundle.putInt("object", position);
        }
        s.setArguments(bundle);
        return s;
    }

    @Override
    public final int getItemCount() {
        // Throws NullPointerException if GroupsTabFragment.onCreateView has not yet set tabTitles.
        return GroupsTabFragment.tabTitles.length;
    }
}
