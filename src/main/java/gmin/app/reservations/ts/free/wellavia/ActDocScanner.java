/*
 * Runs the ML Kit document scanner and saves the scanned PDF as a file attached to a parent
 * record. onCreate reads the parent id and type from the "pid" and "pt" extras and builds a
 * full-mode scanner that returns only a PDF and cannot import from the gallery. It then asks for
 * the start intent and launches it through the registered launcher. When the scan succeeds, the
 * callback copies the PDF into the media folder under the configured backup path with storeScan,
 * inserts a record with saveFileRecord, sets RESULT_OK and finishes. onActivityResult separately
 * handles request 17032: it keeps a chosen folder URI, with persistable permission, in the shared
 * preferences.
 */
package gmin.app.reservations.ts.free.wellavia;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner;
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import androidx.appcompat.app.AppCompatActivity;

import gmin.app.reservations.ts.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActDocScanner extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;

    /**
     * Lets the anonymous listeners and the static helper reach this activity, since inside those
     * classes "this" is the listener.
     */
    public final ActDocScanner activity = this;
    /**
     * Parent id from the "pid" extra, -1 when absent; written into every saved record.
     */
    public long pid;
    /**
     * Parent type from the "pt" extra; 0, the default when it is missing, makes onCreate finish.
     */
    public int pType;
    /**
     * Row id returned by AppUtils.insertCuFileValues for the last record saved.
     */
    public long savedRowId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so that the layout is inflated with it.
        AppUtils.applyTheme(activity);
        // Window features must be requested before setContentView; Android rejects them once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_pdf_view);
        AppUtils.applyHeaderColor(activity, R.id.act_layout);

        if (getIntent() == null) {
            this.finish();
        }
        pid   = getIntent().getLongExtra("pid",-1);
        pType = getIntent().getIntExtra("pt",0);
        if (pType == 0) {
            this.finish();
        }

        // Only the PDF result format is requested, so the callback looks only at getPdf().
        GmsDocumentScannerOptions options = new GmsDocumentScannerOptions.Builder()
                .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
                .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
                .setGalleryImportAllowed(false)
                .build();

        GmsDocumentScanner scanner = GmsDocumentScanning.getClient(options);

        // The launcher is registered in onCreate because the activity result API accepts
        // registration only before the activity is started.
        ActivityResultLauncher<IntentSenderRequest> result =
                registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {

                    @Override
                    public void onActivityResult(ActivityResult activityResult) {
                        // The scanned PDF is copied into the media folder and recorded for the
                        // parent; a cancelled or empty scan just closes the screen.
                        if (activityResult.getResultCode() == RESULT_OK) {
                            GmsDocumentScanningResult scanResult =
                                    GmsDocumentScanningResult.fromActivityResultIntent(activityResult.getData());
                            // A null parse result or a result without a PDF stores nothing, and
                            // the activity finishes with the default cancelled result.
                            if (scanResult != null && scanResult.getPdf() != null) {
                                String fName = storeScan(scanResult.getPdf().getUri());
                                // fName is null when there is no media folder or the copy failed;
                                // then no record is written and RESULT_OK is not set.
                                if (fName != null) {
                                    saveFileRecord(fName);
                                    setResult(RESULT_OK);
                                }
                            }
                        }
                        // Runs on every outcome, whether success, cancel or empty scan, so the
                        // screen never stays open after the scanner returns.
                        finish();
                    }
                });
        // getStartScanIntent completes asynchronously; the IntentSender only becomes available in
        // onSuccess, and only then can the launcher start the scanner UI.
        scanner
                .getStartScanIntent(activity)
                .addOnSuccessListener(
                        new OnSuccessListener<IntentSender>() {
                            @Override
                            public void onSuccess(IntentSender intentSender) {
                                result.launch(new IntentSenderRequest.Builder(intentSender).build());
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // no scanner: nothing to store
                                finish();
                            }
                        });
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // The data URI is kept as the app's media folder; when data is null, the value already
            // stored in the preferences is still checked below.
            if (requestCode == 17032) {
                if (data != null) {
                    // update the shared prefs
                    Uri uriSaf = data.getData();
                    try {
                        // A persistable grant keeps access to the folder across restarts; if it is
                        // refused, the SecurityException is ignored and the URI is saved anyway.
                        this.getContentResolver().takePersistableUriPermission(uriSaf,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    } catch (SecurityException ignored) {
                    }

                    SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putString(getString(R.string.shPref_saf_appMediaDirUri), uriSaf.toString());
                    // commit writes synchronously, so the value is on disk before the preferences
                    // are read again just below.
                    spe.commit();
                }

                // The default of "" means no folder was ever chosen, and the check is skipped.
                String mediaDirUri = getSharedPreferences(getPackageName(), MODE_PRIVATE)
                        .getString(getString(R.string.shPref_saf_appMediaDirUri), "");
                if (!mediaDirUri.isEmpty()) {
                    Uri uri = Uri.parse(mediaDirUri);

                    // get/ update root/app directory uriSaf
                    try {
                        this.getContentResolver().takePersistableUriPermission(uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        // Converts the tree URI into the document URI of the tree's root, so its
                        // provider columns, such as mime_type, can be queried.
                        Uri dirUri = DocumentsContract.buildDocumentUriUsingTree(uri,
                                DocumentsContract.getTreeDocumentId(uri));
                        Context dirContext = this;
                        // only when the directory is readable and reports a MIME type
                        if (dirContext.checkCallingOrSelfUriPermission(dirUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED
                                && !TextUtils.isEmpty(queryColumn(dirContext, dirUri, "mime_type"))) {
                            DocumentsContract.Document.MIME_TYPE_DIR.equals(queryColumn(dirContext, dirUri, "mime_type"));
                        }
                    }
                    catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /** One column of a document's row, or null. */
    public static String queryColumn(Context context, Uri uri, String column) {
        Cursor c = null;
        try {
            // A single-column projection, which is why the value is read from index 0.
            c = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // Null is returned for a null cursor, an empty result, an SQL NULL value or any
            // exception raised by the query.
            if (c != null && c.moveToFirst() && !c.isNull(0))
                return c.getString(0);
        } catch (Exception ignored) {
        } finally {
            // The finally block closes the cursor on every path, including the early return of the
            // value.
            if (c != null)
                c.close();
        }
        return null;
    }

    /**
     * Copies the scanned PDF into the media folder as "scan_<date>_<time>.pdf"; returns the file
     * name, or null when there is no media folder or the copy fails.
     */
    public final String storeScan(Uri pdfUri) {
        String dir = getMediaDirPath(activity);
        if (dir == null || pdfUri == null)
            return null;
        // The name is "scan_" followed by an 8-digit date, "_", a 6-digit 24-hour time and ".pdf".
        // Locale.US keeps the digits ASCII, and two scans saved in the same second get the same
        // name, so the second copy overwrites the first.
        String fName = "scan_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".pdf";
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(pdfUri);
            out = new FileOutputStream(new File(dir, fName));
            // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            // The finally block below still closes both streams after this return.
            return fName;
        } catch (Exception e) {
            // Any failure, in opening the input, creating the file or copying, is reported only as
            // null.
            return null;
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
            try { if (out != null) out.close(); } catch (Exception ignored) { }
        }
    }

    /**
     * Inserts a record for a saved file; the name is also used as its title, which orders the list
     * in ActWellaVia.
     */
    public final void saveFileRecord(String fName) {

        // Save file record
        DbHelper dbHelper = new DbHelper(activity);
        ContentValues cv = new ContentValues();
        cv.put(getString(R.string.tc_cufile_pid), pid);
        cv.put(getString(R.string.tc_cufile_fname), fName);
        cv.put(getString(R.string.tc_cufile_title), fName);
        cv.put(getString(R.string.tc_cufile_p_type), pType);
        // ActWellaVia.reloadRows reads this file type back into each row's PollState.count.
        cv.put(getString(R.string.tc_cufile_f_type), 2);
        // Wall-clock time in epoch milliseconds at the moment of insertion.
        cv.put(getString(R.string.tc_cufile_ts), System.currentTimeMillis());

        // Save the file data
        savedRowId = AppUtils.insertCuFileValues(cv, activity, dbHelper);

        // The helper is only used for this one insert, so it is closed at once.
        dbHelper.close();
    }

    // Returns the media directory below the configured backup path and creates it
    // when it does not exist yet; null when no backup path is configured.
    public static String getMediaDirPath(ActDocScanner activity) {

        // The configuration is loaded again on every call, so a changed backup path takes effect
        // with the next scan.
        ContentValues cfg = AppDatabaseSetup.loadConfig(activity);
        String dirName = cfg.getAsString(activity.getString(R.string.app_cfg_param_bcp_path));
        if (dirName == null || dirName.equals("")) {
            return null;
        }

        // A base path "/x" becomes "/x/" followed by the photo_dir string resource.
        dirName = new StringBuilder(dirName).append("/")
                .append(activity.getString(R.string.photo_dir))
                .toString();
        File dir = new File(dirName);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so it can succeed only when the
            // configured base path already exists.
            dir.mkdir(); // create the directory
        }

        return dirName;
    }
}
