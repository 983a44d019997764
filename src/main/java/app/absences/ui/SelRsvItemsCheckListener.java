/*
 * Saves each report checkbox's state to preferences as soon as it changes, so the choice persists.
 * Each listener instance is bound to one checkbox through index, which picks the preference key.
 * Every branch writes to the same private SharedPreferences file named after the package. Keys
 * with the htmlRsv prefix cover indexes 0-3, 9 and the default; keys with the htmlDlg prefix cover
 * 4-8.
 */
package app.absences.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.rpt.SelRsvItems4rptDlg;

public final class SelRsvItemsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SelRsvItems4rptDlg dialog;
    /**
     * Index mapping: 0 employee, 1 participants, 2 srvcs, 3 desc, 4-8 the inc_ keys for groups,
     * customers, employees, srvcs and payments, and 9 dur. Any other value writes the title key.
     */
    public final int index;

    public SelRsvItemsCheckListener(SelRsvItems4rptDlg dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        switch (index) {
            case 0: {
                // The dialog itself serves as the Context, supplying both the preferences file and
                // the key strings.
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlRsv_employee), isChecked);
                // commit() writes synchronously on the calling UI thread, and its boolean result
                // is not checked.
                ed.commit();
                break;
            }
            case 1: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlRsv_participants), isChecked);
                ed.commit();
                break;
            }
            case 2: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlRsv_srvcs), isChecked);
                ed.commit();
                break;
            }
            case 3: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlRsv_desc), isChecked);
                ed.commit();
                break;
            }
            case 4: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlDlg_inc_groups), isChecked);
                ed.commit();
                break;
            }
            case 5: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlDlg_inc_customers), isChecked);
                ed.commit();
                break;
            }
            case 6: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlDlg_inc_employees), isChecked);
                ed.commit();
                break;
            }
            case 7: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlDlg_inc_srvcs), isChecked);
                ed.commit();
                break;
            }
            case 8: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlDlg_inc_payments), isChecked);
                ed.commit();
                break;
            }
            case 9: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlRsv_dur), isChecked);
                ed.commit();
                break;
            }
            // Negative indexes and indexes above 9 all land here and overwrite the title flag.
            default: {
                Context ctx = dialog;
                SharedPreferences.Editor ed = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit();
                ed.putBoolean(ctx.getString(R.string.appShPref_htmlRsv_title), isChecked);
                ed.commit();
                break;
            }
        }
    }

}
