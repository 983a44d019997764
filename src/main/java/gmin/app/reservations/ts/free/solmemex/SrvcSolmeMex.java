/*
 * Runs the online calendar work for an action and uploads a file to the server as a multipart
 * POST. startWithAction is the entry point. It returns silently unless BackupUtils reports the
 * feature active and isConfigured finds both a subdirectory and a password, and otherwise starts
 * this service in foreground mode with the action. onHandleIntent goes foreground, then either
 * hands the action and the "lbr" extra to a WebCalWorker, or broadcasts upload status 3 and, for
 * GDC, GDG or GDA, starts the connection monitor. uploadFile returns RESULT_OK only on HTTP 200
 * and 102 otherwise. It shows a reminder notification when the request path fails.
 */
package gmin.app.reservations.ts.free.solmemex;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import gmin.app.reservations.ts.free.R;

import app.config.AppDatabaseSetup;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import crypt.ParamCipher;

import worker.WebCalWorker;

import app.backup2.BackupUtils;

public class SrvcSolmeMex extends IntentService
{
    /**
     * Upload endpoint, fixed in the constructor; uploadFile appends the encrypted query string.
     */
    public final String serverUrl;
    /**
     * Returned by uploadFile when the server answers 200; every failure returns 102 instead.
     */
    public static final int RESULT_OK = 0;

    public SrvcSolmeMex() {
        // Worker thread name for IntentService.
        super("XHWCD");
        serverUrl = "https://solmemex-upload.example/.bin/cengine.php";
        IntentFilter fltf = new IntentFilter();
        fltf.addAction("GDC");
        fltf.addAction("GDG");
        fltf.addAction("GDA");
        fltf.addAction("CCD");
    }

    /**
     * Checks the password only when a subdirectory is stored, and needs both non-null and
     * non-empty. This is looser than uploadFile: a subdirectory of "ab" passes here but makes
     * uploadFile return 102.
     */
    public static boolean isConfigured(Context context) {
        boolean ret = false;

        String c1 = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_solmeMex_subDir));
        if ((c1 != null) && !c1.isEmpty()) {
            String c2 = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_solmeMex_pass));
            ret = (c2 != null) && !c2.isEmpty();
        }

        return ret;
    }

    /**
     * Hex MD5 of the string's default-charset bytes, 32 characters, or the empty string if MD5 is
     * unavailable.
     */
    public static String md5(String input)
    {
        String md5 = "";
        try
        {
            //Create MessageDigest object for MD5
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //Update input string in message digest
            digest.update(input.getBytes());
            //Converts message digest value in base 16 (hex)
            byte[] digestBytes = digest.digest();
            for (byte digestByte : digestBytes) {
                md5 += String.format("%02x", digestByte & 0xff);
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return md5;
    }

    /**
     * startForegroundService obliges the service to call startForeground promptly, which
     * onHandleIntent does before anything else.
     */
    public static void startWithAction(Context context, String action){
        if (!BackupUtils.isSolmeMexActive(context))
            return;
        if (!isConfigured(context))
            return;

        Intent svcIntent = new Intent(context.getApplicationContext(), SrvcSolmeMex.class);
        svcIntent.setAction(action);
        context.getApplicationContext().startForegroundService(svcIntent);
    }

    /**
     * Broadcasts action "<package>.upst" with the status in "rc" to receivers in this process; 3
     * is sent when there is no network.
     */
    public final void sendUploadStatus(int ups) {
        Intent svcIntent = new Intent(getApplicationContext().getPackageName() + ".upst");
        svcIntent.putExtra("rc", ups);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(svcIntent);
    }

    /**
     * Returns 102 early, without a notification, when the path is not a regular file or the
     * subdirectory or password is missing or shorter than 3 characters.
     */
    public final int uploadFile(String sourceFilePath) {
        int ret = 0;
        SystemClock.elapsedRealtime();

        File sourceFile = new File(sourceFilePath);
        String[] sfn = sourceFilePath.split("/");
        String fileName = sfn[sfn.length-1];

        if (!sourceFile.isFile())
            return 102;

        try {
            ParamCipher cryptor = new ParamCipher(22);
            Calendar curDT = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            curDT.setTimeZone(TimeZone.getTimeZone("UTC"));

            String curServerSubdir = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_solmeMex_subDir));
            if ((curServerSubdir == null) || (curServerSubdir.length() < 3))
                return 102;

            String packageBase = "";
            if ((context.getPackageName().endsWith(".ds") || context.getPackageName().endsWith(".ds.free")))
                packageBase = "ds";
            else if ((context.getPackageName().endsWith(".hr") || context.getPackageName().endsWith(".hr.free")))
                packageBase = "hr";
            else if ((context.getPackageName().endsWith(".hr2") || context.getPackageName().endsWith(".hr2.free")))
                packageBase = "hr2";
            else if ((context.getPackageName().endsWith(".hr2g") || context.getPackageName().endsWith(".hr2g.free")))
                packageBase = "hr2g";
            else if ((context.getPackageName().endsWith(".ts") || context.getPackageName().endsWith(".ts.free")))
                packageBase = "ts";
            else if ((context.getPackageName().endsWith(".dds") || context.getPackageName().endsWith(".dds.free")))
                packageBase = "dds";
            else if ((context.getPackageName().endsWith(".dds2") || context.getPackageName().endsWith(".dds2.free")))
                packageBase = "dds2";
            else if ((context.getPackageName().endsWith(".pht") || context.getPackageName().endsWith(".pht.free")))
                packageBase = "pht";


            String curPass = AppDatabaseSetup.getConfigValue(context, context.getString(R.string.appCfg_solmeMex_pass));
            if (curPass == null) return 102;
            if (curPass.length() < 3) return 102;
            String curPassMD5 = md5(curPass);

            FileInputStream fileInputStream = new FileInputStream(sourceFile);
            String rawUrl = serverUrl;
            // Same encrypted authentication parameters as the password change, minus the new
            // password, each prefixed with the current UTC millisecond.
            rawUrl = rawUrl + "?" + "aatk" + "=" + ParamCipher.encode(cryptor.encrypt(curDT.get(Calendar.MILLISECOND) + " " + "API_TOKEN_PLACEHOLDER"))
                    + "&" + "at" + "=" + ParamCipher.encode(cryptor.encrypt(curDT.get(Calendar.MILLISECOND) + " " + packageBase))
                    + "&" + "cosd" + "=" + ParamCipher.encode(cryptor.encrypt(curDT.get(Calendar.MILLISECOND) + " " + curServerSubdir))
                    + "&" + "cop" + "=" + ParamCipher.encode(cryptor.encrypt(curDT.get(Calendar.MILLISECOND) + " " + curPassMD5))
            ;
            URL url = new URL(rawUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Output must be enabled before getOutputStream, and POST is needed for the multipart
            // body.
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("ENCTYPE", "multipart/form-data");
            // The boundary "*****" declared here has to match the markers written into the body
            // below, or the server cannot split the parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
            conn.setRequestProperty("uploaded_file", sourceFilePath);

            conn.getPermission();

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            dos.writeBytes("--" + "*****" + "\r\n");
            // The part's filename is the full source path, not only the last path segment.
            dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + sourceFilePath + "\"" + "\r\n");
            dos.writeBytes("\r\n");

            // Chunk size is the lesser of available() and 1 MiB. A 2.5 MiB file goes out as 1 MiB,
            // 1 MiB and 0.5 MiB. Then available() is 0, the read asks for 0 bytes and returns 0,
            // which ends the loop; an empty file writes no data at all.
            int bufferSize = Math.min(fileInputStream.available(), 1 * 1024 * 1024); //1 MiB
            byte[] buffer = new byte[bufferSize];

            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0)
            {
                dos.write(buffer, 0, bytesRead);

                // available() only shrinks as the file is read, so each new size fits the buffer
                // allocated from the first one.
                bufferSize = Math.min(fileInputStream.available(), 1 * 1024 * 1024); //1 MiB
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            dos.writeBytes("\r\n");
            // The trailing "--" after the boundary marks the end of the multipart body.
            dos.writeBytes("--" + "*****" + "--" + "\r\n");


            // Sends the request and waits for the status. If anything above throws, ret stays 0
            // and counts as a failure below.
            ret = conn.getResponseCode();
            conn.getResponseMessage();

            fileInputStream.close();
            dos.flush();
            dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Intent retIntent = new Intent();
        retIntent.putExtra("swcrc", ret);
        // Any non-200 result, including 0 after an exception, shows reminder notification 1003
        // with the upload-error icon and returns 102.
        if (ret != 200){
            BackupUtils.showReminderNotification(this.context, getString(R.string.text_NC_ID_WebCalendarUpdate_stbar),
                    getString(R.string.text_NCname_WebCalendarUpdate_stbar), 1003,
                    this.context.getString(R.string.text_SolmeMexNotUpToDate), R.drawable.ic_cloud_upload_err_stbar);
            return 102;
        }
        else
            return RESULT_OK;
    }

    /**
     * Application context set in onCreate; sendUploadStatus and the notification code depend on
     * it.
     */
    public Context context;
    @Override
    public final void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // May be null; only the comparison at the end guards against that.
        String action = intent.getAction();

        final String NC_ID = getString(R.string.text_NC_ID_WebCalendarUpdate_stbar);

        NotificationChannel notificationChannel = new NotificationChannel (NC_ID, getString(R.string
                .text_NCname_WebCalendarUpdate_stbar), NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        notificationChannel.setSound(null, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(this.context);
        // Recreating the shared silent channel on every intent is harmless, since its id stays the
        // same.
        notificationHelper.createNotificationChannel(notificationChannel);

        final NotificationCompat.Builder notification = new NotificationCompat.Builder(this.context, NC_ID);
        notification.setContentTitle(this.context.getString(R.string.app_name));
        notification.setSmallIcon(R.drawable.stbar_bgtask);
        notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        notification.setOngoing(true);

        notification.setPriority(Notification.PRIORITY_MIN);
        notification.setAutoCancel(true);
        notification.setContentText(getString(R.string.text_dataPreparation).replace(":",""));

        final int NOTIFICATION_ID = 1001;
        Notification notification_ = notification.build();
        // Same notification id 1001 as the other services, so their foreground notifications
        // replace one another rather than stacking.
        startForeground(NOTIFICATION_ID, notification_);

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if ((activeNetwork != null) && activeNetwork.isConnected())
        {
            // The worker receives this service, its context, the action and the "lbr" extra, which
            // defaults to 0 when absent.
            WebCalWorker ugt = new WebCalWorker(this, this.context, action, intent.getIntExtra("lbr", 0));
            ugt.start();
        }
        else {
            // Status 3 means no network, the same code the other services use for that case.
            sendUploadStatus(3);

            // Only GDC, GDG and GDA restart through the connection monitor; CCD and a null action
            // are dropped when offline.
            if ((action != null) && (action.equals("GDC") || action.equals("GDG") || action.equals("GDA")))
                BackupUtils.startConnMonitor(this.context);
        }

    }

}
