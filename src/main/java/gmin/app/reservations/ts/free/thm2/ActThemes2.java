/*
 * Shows the theme settings screen by applying the saved theme and header color around
 * setContentView and then placing a ThemeFragment in the fragment container.
 */
package gmin.app.reservations.ts.free.thm2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import gmin.app.reservations.ts.free.R;

import themes.ThemeFragment;

import app.backup2.AppUtils;

public class ActThemes2 extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.thm_act_main2);
        AppUtils.applyHeaderColor(this, R.id.act_layout);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fragment_container, ThemeFragment.class, null)
                    .commit();
        }
    }
}
