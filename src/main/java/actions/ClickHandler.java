package actions;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Click handler of a fragment's button; kind 15 is the OK button of the groups settings
 * (GroupsTabFragment), which closes the screen that hosts the fragment.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public ClickHandler(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Every click closes the host activity, whatever kind was given. requireActivity throws
        // when the fragment is detached.
        fragment.requireActivity().finish();
    }
}
