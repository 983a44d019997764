/*
 * Background task that creates a backup (mode 1) or restores one (mode 2) for AppConfigActivity,
 * with a progress spinner shown before the work and hidden after it. A restore extracts an info
 * file, then the encrypted data file, and decrypts it line by line, rewriting the tables inside
 * one database transaction with triggers switched off. Results reach the UI thread through fields:
 * backupResult on the activity for backups and succeeded on this task for restores, which
 * onPostExecute reads.
 */
package app.backup2;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.absences.ui.HtmlExporter;
import app.config.AppDatabaseSetup;
import app.permission.ReminderScheduler;
import gmin.app.reservations.ts.free.AppConfigActivity;
import gmin.app.reservations.ts.free.R;
import app.recycler.DelayedTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public final class BackupRestoreTask extends AsyncTask<Void, Integer, Integer> {

    public final AppConfigActivity activity;
    public final int mode;
    public final String message;
    /**
     * Written in doInBackground and read in onPostExecute. Only mode 2 sets it, so it stays false
     * for backups.
     */
    public boolean succeeded = false;

    public BackupRestoreTask(AppConfigActivity activity, int mode, String message) {
        super();
        this.activity = activity;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void onPreExecute() {        
        AppUtils.setOrientationFromRotation(activity.self);
        ((TextView) activity.findViewById(R.id.progress_spinner_tv)).setText(message);
        activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
    }

    @Override
    public final Integer doInBackground(Void... unusedVar) {
        final AppConfigActivity act = activity;
        final Context CTX = activity.self;        
        final int okToastTimeout = AppConfigActivity.okToastTimeout;
        // Any mode other than 1 or 2 does no background work and still returns 1.
        if(mode==1) {
            act.backupResult = BackupUtils.createBackupZip(act.backupTarget, CTX, act.dbHelper, true);            
            // optional export, unless switched off in the preferences
            boolean noHtml = act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE).getBoolean("ntbcp", false);
            // The preference file is named after the package. A missing "ntbcp" key counts as
            // false, so the HTML export runs by default. An export error is only logged and leaves
            // backupResult as it was set.
            if(!noHtml) {
                try {
                    HtmlExporter.export(CTX, act.dbHelper, -1L, false);
                } catch(Exception e) { e.printStackTrace(); }
            }
            
        } else if(mode==2) {
            // extract the backup archive into the configured backup folder
            final String EXTRACT_DIR = AppDatabaseSetup.loadConfig(CTX).getAsString(CTX.getString(R.string.app_cfg_param_bcp_path));
            final Uri URI = act.restoreUri;
            // extract the info file first
            AppUtils.unzipBackup(act, URI, EXTRACT_DIR, 1);
            // The result of the first extraction call is ignored. Whether info.dat exists
            // afterwards decides if the restore goes on, so an archive without that file ends with
            // succeeded false.
            final String DATAFILE_PATH = EXTRACT_DIR+File.separator+"info.dat";
            boolean backupRestored = false;
            if(new File(DATAFILE_PATH).exists()) {
                // The second extraction pass must also report success, otherwise backupRestored
                // stays false.
                if(AppUtils.unzipBackup(act, URI, EXTRACT_DIR, 2)) {
                    // parse from the (encrypted) datafile and populate tables
                    final String BACKUPFILENAME = EXTRACT_DIR+File.separator + CTX.getString(R.string.text_bcp_DbDataFileName);
                    if(new File(BACKUPFILENAME).exists()) {            
                        // Triggers go off before any table is cleared or filled. They are switched
                        // back on further down, inside the block that runs only when the
                        // transaction could be started.
                        BackupUtils.setTriggersEnabled(CTX, act.dbHelper, 0);
                        boolean processingErrors = true;
                        try {
                            act.dbHelper.getWritableDatabase().beginTransaction();
                            // Cleared only once beginTransaction has returned. If it throws, the
                            // whole block below is skipped, including cleanup, the trigger switch
                            // and the timestamp writes.
                            processingErrors = false;
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        if(!processingErrors) {
                            Cipher ciph = null;
                            FileInputStream fIn = null;
                            CipherInputStream cIn = null;
                            try {
                                ciph = AppUtils.getBackupCipher(CTX, Cipher.DECRYPT_MODE);
                                fIn = new FileInputStream(BACKUPFILENAME);
                                cIn = new CipherInputStream(fIn, ciph);
                                BufferedReader bIn = new BufferedReader(new InputStreamReader(cIn));
                                // The tables are emptied after the transaction began. If these
                                // deletes go through the same database, they are undone together
                                // with the inserts whenever setTransactionSuccessful is not
                                // reached.
                                AppUtils.clearAllTables(act, act.dbHelper);
                                bIn.readLine(); // skip header row
                                String inLine = null;
                                // the table name stays valid for the following rows
                                String tableName = null;
                                while ((inLine = bIn.readLine()) !=null ) {
                                    if(inLine.startsWith("<t>")) {
                                        // A table line sets the target table for itself and for
                                        // every later row. Only the names a0f to a49f are
                                        // accepted; any other name stops the loop and marks the
                                        // restore failed. Rows that come before any table line are
                                        // not inserted, because tableName is still null.
                                        tableName = inLine.substring(inLine.indexOf("<t>")+3, inLine.indexOf("</t>"));
                                        boolean validTN = false;
                                        for(int ct=0;ct<50;ct++) {
                                            if(tableName.equals("a"+ct+"f")) {
                                                validTN = true;
                                                break;
                                            }
                                        }
                                        if(!validTN) {
                                            processingErrors = true;
                                            break;
                                        }
                                    }
                                    // Every line, a table line included, must carry a row id
                                    // between "<dr=" and "<f0>". The character just before "<f0>"
                                    // is dropped, so "<dr=42><f0>" yields "42". A missing marker
                                    // throws, and the outer catch turns that into a failed
                                    // restore.
                                    final String idValue = inLine.substring(inLine.indexOf("<dr=")+4, inLine.indexOf("<f0>")-1);
                                    final String fieldValues = inLine.substring(inLine.indexOf("<f0>"), inLine.length());
                                    Long id = null;
                                    try {
                                        id = Long.parseLong(idValue);
                                    } catch(Exception e) {
                                    }
                                    if(id==null) {
                                        processingErrors = true;
                                        break;
                                    }
                                    // get all the values <f0></f0><f1></f1> etc and cont.
                                    Pattern p = Pattern.compile("</t>|</f[0-9]+>|</dr>");
                                    String[] values = p.split(fieldValues);
                                    for(String fV : values) {
                                        // values are split again for the insert below
                                    }
                                    // do table insert if table name is valid
                                    if(tableName!=null && !tableName.equals(""))
                                        AppUtils.restoreRecord(act, act.dbHelper, tableName, id, p.split(fieldValues));
                                }
                                // Without this call, endTransaction in the finally block rolls
                                // back. A parse error, a bad table name or any exception therefore
                                // discards the whole restore.
                                if(!processingErrors)
                                    act.dbHelper.getWritableDatabase().setTransactionSuccessful();
                            } catch (Exception e) {
                                e.printStackTrace();
                                processingErrors = true;
                            } finally {
                                act.dbHelper.getWritableDatabase().endTransaction();
                            }
                            // The streams are closed only after the transaction has ended, and
                            // failures while closing are ignored.
                            try {
                                if(cIn!=null) cIn.close();
                                if(fIn!=null) fIn.close();
                            } catch (Exception e) {
                            }
                            try {
                                // Reminders are rebuilt, triggers re-enabled and timestamps saved
                                // whether the transaction committed or rolled back.
                                ReminderScheduler.rebuildReminders(CTX, act.dbHelper);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            BackupUtils.setTriggersEnabled(CTX, act.dbHelper, 1);
                            // The upload timestamp is set three seconds past the current time.
                            BackupUtils.setUploadTimestamp(System.currentTimeMillis()+3000l, CTX, act.dbHelper);
                            try {                                
                                BackupUtils.saveSolmeMexUpdateTime(CTX, System.currentTimeMillis(), 1);
                                BackupUtils.saveSolmeMexUpdateTime(CTX, System.currentTimeMillis(), 2);
                            } catch (Exception e) {
                              e.printStackTrace();
                            }
                            // Extracted files are deleted only after a clean run; after a failure
                            // they stay in the backup folder.
                            if(!processingErrors) {
                                // cleanup
                                File f0 = new File(BACKUPFILENAME);
                                if(f0.exists())
                                    f0.delete();
                                File f1 = new File(EXTRACT_DIR+File.separator+"info.dat");
                                if(f1.exists())
                                    f1.delete();
                                // Any run that reaches this point without errors has opened the
                                // cipher stream, so cIn is non-null and this comes out true.
                                backupRestored = cIn!=null;
                            }
                        }                    
                    }
                    
                } else {               
                    backupRestored = false;
                }
            }        
            succeeded = backupRestored;
        }
        // The return value is constant. Success is reported through succeeded and backupResult
        // instead.
        return 1;
    }

    @Override
    public final void onPostExecute(Integer result) {
        
        // If the activity's context is gone, the UI is left untouched, spinner included.
        if(activity.self==null)
            return;
        
        final AppConfigActivity act = activity;
        final Context CTX = activity.self;
        
        act.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
        
        final int okToastTimeout = AppConfigActivity.okToastTimeout;
        
        if(mode==2) {
            // On success the spinner text changes to OK. A DelayedTask built with 9 and this task
            // is then posted on a Handler created on the UI thread and runs 400 ms later.
            if(succeeded) {
            // change spinner text
            ((TextView) act.findViewById(R.id.progress_spinner_tv)).setText(activity.getResources().getString(R.string.text_ok));
            
            (new Handler()).postDelayed(new DelayedTask(9, this), 400);
            } else
                AppUtils.showTimedMessage(CTX, CTX.getString(R.string.text_failed));
            
        } else if(mode==1) {
            // reset spinner
            activity.findViewById(R.id.running_circle_progress_rl).setVisibility(View.GONE);
            // then show creation result dialog            
            try {
                // The result dialog is anchored on the backup button view. Any exception it throws
                // is only logged.
                activity.showFileBackupResultDlg(act.findViewById(R.id.bcp_btn));
            } catch(Exception ef) {
                ef.printStackTrace();
            }
        }
    }
}
