/*
 * Hosts the groups tab screen: a ViewPager2 fed by GroupsPagerAdapter and linked to a TabLayout
 * through TabLayoutMediator, which is configured with a TabConfigurator. onCreateView must run
 * before onViewCreated because the adapter's page count reads the static tabTitles array set
 * there.
 */
package app.groups.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import gmin.app.reservations.ts.free.R;

import tabs.TabLayoutMediator;

import app.tasks.TabConfigurator;

import actions.ClickHandler;

public class GroupsTabFragment  extends Fragment {

    public static String[] tabTitles;
    public ViewPager2 viewPager;
    public GroupsPagerAdapter pagerAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Static and reset on every view creation. Its length of 2 sets the page count, and its
        // elements are left null in this code.
        tabTitles = new String[2];
        View rootView = inflater.inflate(R.layout.grps_act_fragment, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        pagerAdapter = new GroupsPagerAdapter(this);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tablayout);

        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,
                new TabConfigurator(19, this));
        // The mediator is built and a() is called before the OK button is wired up.
        mediator.a();

        view.findViewById(R.id.ok_btn).setOnClickListener(new ClickHandler(15,this));
    }
}
