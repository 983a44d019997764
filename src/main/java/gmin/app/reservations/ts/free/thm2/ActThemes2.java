package gmin.app.reservations.ts.free.thm2;

import android.os.Bundle;

import androidx.fragment.app.a_2;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.x_2;

import gmin.app.reservations.ts.free.R;

import themes.ThemeFragment;

import app.backup2.AppUtils;

/**
 * Hosts the theme picker screen, which is the single fragment ThemeFragment.
 */
public class ActThemes2 extends x_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyActivityTheme(this);
        setContentView(R.layout.thm_act_main2);
        AppUtils.applyHeaderColor(this, R.id.act_layout);
        // The fragment is added only on first creation, because after recreation the restored
        // fragment manager already holds it.
        if (savedInstanceState == null) {
            l0_2 fragmentManager = k();
            fragmentManager.getClass();
            a_2 ft = new a_2(fragmentManager);
            ft.q = true;
            ft.b(ThemeFragment.class);
            ft.e(false);
        }
    }
}
