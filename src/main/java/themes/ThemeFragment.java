package themes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import gmin.app.reservations.ts.free.R;

/**
 * The theme picker: one button per theme (0..6); the picked index is stored in the preferences
 * file "athp" under "ati" and returned to the settings as the "idx" extra, which restart to apply
 * it.
 */
public class ThemeFragment extends Fragment implements View.OnClickListener {

    public static final int[] THEME_NAMES = {R.string.text_uiTheme0_name, R.string.text_uiTheme1_name,
            R.string.text_uiTheme2_name, R.string.text_uiTheme3_name, R.string.text_uiTheme4_name,
            R.string.text_uiTheme5_name, R.string.text_uiTheme6_name};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        // When nothing has been stored yet, theme 4 is marked as current.
        int current = ctx.getSharedPreferences("athp", Context.MODE_PRIVATE).getInt("ati", 4);
        ScrollView scroll = new ScrollView(ctx);
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        // The loop index is the stored theme index, so the order of THEME_NAMES must match the
        // theme numbering.
        for (int i = 0; i < THEME_NAMES.length; i++) {
            Button b = new Button(ctx);
            b.setAllCaps(false);
            // The check mark tells the current theme apart from the others.
            b.setText(getString(THEME_NAMES[i]) + (i == current ? "  \u2713" : ""));
            // The tag carries the index to onClick, which unboxes it.
            b.setTag(Integer.valueOf(i));
            b.setOnClickListener(this);
            list.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onClick(View v) {
        // Every button built above gets an Integer tag, so this cast holds for them.
        int idx = (Integer) v.getTag();
        Activity act = requireActivity();
        // commit() writes synchronously, so the new value is stored before finish() hands the
        // result back.
        act.getSharedPreferences("athp", Context.MODE_PRIVATE).edit().putInt("ati", idx).commit();
        Intent data = new Intent();
        data.putExtra("idx", idx);
        act.setResult(Activity.RESULT_OK, data);
        act.finish();
    }
}
