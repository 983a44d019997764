/*
 * Background task for the phone contacts list screen, with two modes that share a progress
 * spinner. Mode 0 waits briefly, processes the contacts the user selected and closes the activity.
 * Any other mode loads contact names into the activity's headers field in the background. On the
 * UI thread it then rebuilds the data_rows_ll container: a header row with its own checkbox,
 * followed by one checkbox-and-name row for each entry that parses.
 */
package app.backup2;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.absences.ui.ReportCheckedChangeListener;
import gmin.app.reservations.ts.free.PhoneContactsListAct;
import gmin.app.reservations.ts.free.R;

public final class ContactsLoadTask extends AsyncTask<Void, Integer, Void> {
    public final PhoneContactsListAct activity;
    public final int mode;
    
    public ContactsLoadTask(PhoneContactsListAct activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onPreExecute() {
        // Every mode shows the spinner, and onPostExecute hides it again in both branches.
        switch(mode) {
            default:
                activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final Void doInBackground(Void... unusedVar) {
        switch(mode) {
            case 0:
                try {
                    // Sleeps 1.1 s before processing; an interrupt only shortens the wait.
                    Thread.sleep(1100);
                } catch(Exception e) {
                }
                try {
                    synchronized(this) {
                        PhoneContactsListAct.processSelectedContacts(activity);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    synchronized(this) {
                        // wait(150) needs this task's monitor, which the synchronized block holds;
                        // without it, wait throws IllegalMonitorStateException. Five passes (ci 0
                        // to 4) wait up to 750 ms before loading, less if the object is notified
                        // or wakes early.
                        for(int ci = 0; ci<=4; ci++) {
                            this.wait(150);
                        }
                        // Written on the background thread and read in onPostExecute. A null
                        // result makes onPostExecute only hide the spinner.
                        activity.headers = BackupUtils.listNonUserContactNames(activity.self, activity.dbHelper);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] prIntegers) {
        switch(mode) {            
            default:
                
                break;
        }
    }

    @Override
    public final void onPostExecute(Void unUsedResult) {
        switch(mode) {
            case 0:
                activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
                // Closes the screen through activity.self after the spinner is hidden.
                activity.self.finish();
                break;
            default:
                final PhoneContactsListAct act = activity;
                final Context CTX = activity.self;
                // Row height is the edit text height dimension; the 1f factor leaves it unchanged.
                final int buttonHeight = (int) ((act.getResources().getDimensionPixelSize(R.dimen.edit_text_height)) * 1f);
                final int cbResource = AppUtils.getThemeAttrResId(CTX, R.attr.cb_custom);
                final int wHTColor = AppUtils.getThemeAttrColor(CTX, R.attr.textWhiteColor);
                final LinearLayout rowsPlaceHolderLl = (LinearLayout) act.findViewById(R.id.data_rows_ll);
                // Old rows are removed first, so a reload does not add a second list under the
                // first.
                rowsPlaceHolderLl.removeAllViews();
                final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                llParams.setMargins(act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0,
                                    act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0);
                llParams.gravity = Gravity.CENTER_VERTICAL;                
                final LinearLayout.LayoutParams lpCBParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                lpCBParams.setMargins(0, 0, act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0);
                lpCBParams.gravity = Gravity.CENTER_VERTICAL;
                final LinearLayout.LayoutParams lpTVParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                lpTVParams.setMargins(act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0,
                                      act.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin), 0);
                lpTVParams.gravity = Gravity.CENTER_VERTICAL;

                if(act.headers!=null) {
                    // add header
                    final LinearLayout rowsTVL = (LinearLayout) act.findViewById(R.id.data_rows_ll);
                    final LinearLayout rowLl = new LinearLayout(CTX);
                        rowLl.setOrientation(LinearLayout.HORIZONTAL);
                        rowLl.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        final int padding = CTX.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding);
                        // The header row is added without llParams, so its left padding is set to
                        // margin plus padding. That matches the llParams margin plus the padding
                        // of each contact row, which lines the checkboxes up.
                        rowLl.setPadding(CTX.getResources().getDimensionPixelSize(R.dimen.dialog_btn_margin)+padding, 0, 0, 0);
                        // Tag -1 marks the header checkbox; contact checkboxes carry the contact
                        // id instead.
                        final IntTagCheckBox rowcbox = new IntTagCheckBox(act.getApplicationContext(), -1);
                        rowcbox.setPadding(0, 0, 0, 0);
                        rowcbox.setButtonDrawable(AppUtils.getThemeAttrResId(CTX, R.attr.cb_custom));
                        rowLl.addView(rowcbox, lpCBParams);
                        // add text view of row                        
                        final Button tv1 = new Button(act.getApplicationContext());
                        tv1.setBackgroundColor(0xcccccc);
                        rowLl.addView(tv1, lpCBParams);
                        rowsTVL.addView(rowLl, 0);
                        rowcbox.setOnCheckedChangeListener(new ReportCheckedChangeListener(act, 1));
                    
                    int hdrIndex = 0;
                    for(int ri=0; ri<act.headers.length; ri++) {
                        // Entries are expected as a name, then "cxn:", then the numeric id. For
                        // "Ann Lee cxn:17" the marker sits at index 8, so the id is parsed from
                        // index 12 as 17 and the name is "Ann Lee". Entries without the marker, or
                        // starting with it, are skipped.
                        hdrIndex = act.headers[ri].indexOf("cxn:");
                        if(hdrIndex>0) {
                            hdrIndex+=4;
                            // The text after the marker must be a plain integer; Integer.parseInt
                            // throws NumberFormatException otherwise.
                            final int CONTACT_ID = Integer.parseInt(act.headers[ri].substring(hdrIndex, act.headers[ri].length()));
                            final String CONTACT_NAME = act.headers[ri].substring(0, act.headers[ri].indexOf("cxn:")).trim();
                                            
                            final LinearLayout row_ll = new LinearLayout(CTX);
                            row_ll.setOrientation(LinearLayout.HORIZONTAL);
                            final int rowPadding = CTX.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding);
                            row_ll.setPadding(rowPadding, 0, 0, 0);
                            // add checkbox first, with contact id as tag
                            final IntTagCheckBox cbox = new IntTagCheckBox(act.getApplicationContext(), CONTACT_ID);
                            cbox.setPadding(0, 0, 0, 0);
                            cbox.setButtonDrawable(cbResource);
                            // The contact name goes into the checkbox's content description, while
                            // the text view gets "cn_" plus the header index.
                            cbox.setContentDescription(CONTACT_NAME);
                            row_ll.addView(cbox, lpCBParams);
                            // add text view of row                        
                            final TextView tv = new TextView(act.getApplicationContext());
                            tv.setContentDescription("cn_"+ri);
                            tv.setText(CONTACT_NAME);
                            tv.setTextAppearance(R.style.dataForm_labelStyle);
                            tv.setTextColor(wHTColor);
                            tv.setBackgroundColor(0xcccccc);
                            tv.setPadding(CTX.getResources().getDimensionPixelSize(R.dimen.dialog_btn_padding)*2, 0, 0, 0);
                            tv.setGravity(Gravity.CENTER_VERTICAL);
                            row_ll.addView(tv, lpTVParams);                            
                            rowsPlaceHolderLl.addView(row_ll, llParams);                            
                        }
                    }
                    rowsPlaceHolderLl.invalidate();
                    (act.findViewById(R.id.running_circle_progress_rl)).setVisibility(View.GONE);
                } else {
                    (act.findViewById(R.id.running_circle_progress_rl)).setVisibility(View.GONE);
                }         
                break;
        }
    }
}
