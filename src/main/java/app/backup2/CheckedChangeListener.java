/*
 * Saves a search option check box state to the app's private shared preferences, then notifies
 * ActionLauncher.onOptionChanged. The mode picks the key: 0 for search in title, 1 for search in
 * description, and any other value for text highlighting.
 */
package app.backup2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import gmin.app.reservations.ts.free.R;


public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Chooses which preference key onCheckedChanged writes; the same value selects the switch
     * case.
     */
    public final int          mode;
    public final ActionLauncher    owner;
    public final Activity     activity;
    public final PopupWindow  window;
    public final Handler.Callback  callback;

    public CheckedChangeListener(
        ActionLauncher owner,
        Activity appContext,

        PopupWindow window,
        Handler.Callback callback,

        final int mode)
    {
        this.mode = mode;

        this.owner = owner;
        // The activity is used both to open the preferences file named after the package and to
        // resolve the key strings.
        this.activity = appContext;

        this.window = window;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked)
    {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor  editor;

        switch (mode)
        {
            case 0:

                sharedPreferences = activity.getSharedPreferences(
                        activity.getPackageName(), Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putBoolean(activity.getString(R.string.appShPref_searchInTitle), isChecked);
                // commit writes synchronously, so the new value is stored before onOptionChanged
                // runs.
                editor.commit();

                // Every mode passes R.id.opt_title_cb here, whichever box changed, along with the
                // popup window and callback.
                ActionLauncher.onOptionChanged(owner, R.id.opt_title_cb, window, callback);

                break;
            case 1:

                sharedPreferences = activity.getSharedPreferences(
                        activity.getPackageName(), Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putBoolean(
                        activity.getString(R.string.appShPref_searchInDescr), isChecked);
                editor.commit();

                ActionLauncher.onOptionChanged(owner, R.id.opt_title_cb, window, callback);

                break;
            default:

                sharedPreferences = activity.getSharedPreferences(
                        activity.getPackageName(), Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putBoolean(
                        activity.getString(R.string.appShPref_highlightText), isChecked);
                editor.commit();

                ActionLauncher.onOptionChanged(
                        owner, R.id.opt_title_cb, window, callback);
        }
    }
}
