/*
 * Looks up the server subdirectory that belongs to an account email and broadcasts the server's
 * reply. onHandleIntent runs on the IntentService worker thread. It goes foreground with a silent
 * notification and checks connectivity. It then requires a stored password of at least 3
 * characters and sends the hashed password, the app-type tag and the hashed email as
 * ParamCipher-encrypted query parameters. sendResult broadcasts action "<package>.gsdr" with "rc"
 * (0 success, 3 no network, 4 failure) and "rcsd" holding the raw reply text. Unlike the password
 * change, no stored subdirectory is needed, since finding it is the point of the request.
 */
package gmin.app.reservations.ts.free.solmemex;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.NotificationCompat;

import gmin.app.reservations.ts.free.R;

import app.config.AppDatabaseSetup;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import crypt.ParamCipher;

public class SrvcGetServerDir extends IntentService
{
    /**
     * Base endpoint; the encrypted query string is appended in onHandleIntent.
     */
    public final String serverUrl = "https://solmemex-api.example/bin/getd.php";

    public SrvcGetServerDir()
    {
        // Worker thread name given to IntentService.
        super("XHGSD");
    }


    /**
     * Returns 32 lowercase hex characters (two per digest byte, masked with 0xff so negative bytes
     * print correctly), or the empty string if MD5 is unavailable. Input bytes use the platform
     * default charset.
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
     * Broadcasts within this process only; "rcsd" is empty on failure and otherwise holds the
     * server's full reply. Depends on context being set in onCreate.
     */
    public final void sendResult(String cagae, int resultCode) {
        Intent svcIntent = new Intent(getApplicationContext().getPackageName() + ".gsdr");
        svcIntent.putExtra("rc", resultCode);
        svcIntent.putExtra("rcsd", cagae);
        LocalBroadcastManager.getInstance(context).sendBroadcast(svcIntent);
    }

    /**
     * Set in onCreate; used for notifications, configuration reads and broadcasts.
     */
    public Context context;

    @Override
    public final void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public final void onHandleIntent(Intent intent)
    {
        NotificationChannel notificationChannel;

        final String NC_ID = getString(R.string.text_NC_ID_WebCalendarUpdate_stbar);

        // Silent, low-importance channel with the same id as the other services, so they share one
        // notification channel.
        notificationChannel = new NotificationChannel (NC_ID, getString(R.string.text_NCname_WebCalendarUpdate_stbar), NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        notificationChannel.setSound(null, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        );

        NotificationManager notificationManager;
        notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);

        final NotificationCompat.Builder notification = new NotificationCompat.Builder(this.context, NC_ID);
        notification.setContentTitle(this.context.getString(R.string.app_name));
        notification.setSmallIcon(R.drawable.ic_stbar_bgtask_empty);
        notification.setOngoing(true);

        notification.setPriority(Notification.PRIORITY_MIN);
        notification.setAutoCancel(true);
        notification.setContentText(this.context.getString(R.string.app_name) +
                this.context.getString(R.string.text_WebCalendarC).replace(":",""));

        final int NOTIFICATION_ID = 1001;
        Notification notification_ = notification.build();
        // Called before any return, so every outcome below runs in the foreground.
        startForeground(NOTIFICATION_ID, notification_);


        boolean resGood = false;

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, or one that is not connected, leads to code 3.
        if ((activeNetwork != null) && activeNetwork.isConnected())
            resGood = true;

        if (!resGood)
        {
            sendResult("",3);
            return;
        }

        String church = "";
        // The account email arrives in the "cgae" extra; missing or empty gives code 4.
        if (intent.hasExtra("cgae"))
        {
            church = intent.getStringExtra("cgae");
            if (!church.isEmpty())
            {
                Context cx = this.context;
                String actEmail = church;
                // from here on holds the server's reply
                church = "";

                try {
                    String rawUrl = serverUrl;

                    ParamCipher cryptor = new ParamCipher(22);
                    Calendar curDT = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    curDT.setTimeZone(TimeZone.getTimeZone("UTC"));

                    String packageBase = "";
                    if (cx.getPackageName().endsWith(".ds") || cx.getPackageName().endsWith(".ds.free"))
                        packageBase = "ds";
                    else if (cx.getPackageName().endsWith(".hr") || cx.getPackageName().endsWith(".hr.free"))
                        packageBase = "hr";
                    else if (cx.getPackageName().endsWith(".hr2") || cx.getPackageName().endsWith(".hr2.free"))
                        packageBase = "hr2";
                    else if (cx.getPackageName().endsWith(".hr2g") || cx.getPackageName().endsWith(".hr2g.free"))
                        packageBase = "hr2g";
                    else if (cx.getPackageName().endsWith(".ts") || cx.getPackageName().endsWith(".ts.free"))
                        packageBase = "ts";
                    else if (cx.getPackageName().endsWith(".dds") || cx.getPackageName().endsWith(".dds.free"))
                        packageBase = "dds";
                    else if (cx.getPackageName().endsWith(".dds2") || cx.getPackageName().endsWith(".dds2.free"))
                        packageBase = "dds2";
                    else if (cx.getPackageName().endsWith(".pht") || cx.getPackageName().endsWith(".pht.free"))
                        packageBase = "pht";

                    // Requires a stored password of at least 3 characters, or the request is not
                    // sent and code 4 is returned.
                    String curPass = AppDatabaseSetup.getConfigValue(cx, cx.getString(R.string.appCfg_solmeMex_pass));
                    if (curPass == null || curPass.length() < 3) {
                        sendResult("",4);
                        return;
                    }
                    String curPassMD5 = md5(curPass);
                    // The email is sent only as a digest, paired with the app-type tag.
                    String actEmailMD5 = md5(actEmail);

                    // "aug" carries the tag, a dash and the email digest, for example "ts-"
                    // followed by 32 hex characters. Like the others, it is prefixed with the
                    // current UTC millisecond and a space before encryption.
                    rawUrl = rawUrl + "?" + "aatk" + "=" + ParamCipher.encode(cryptor.encrypt(curDT.get(Calendar.MILLISECOND) + " " + "API_TOKEN_PLACEHOLDER"))
                            + "&" + "at" + "=" + ParamCipher.encode(cryptor.encrypt(curDT.get(Calendar.MILLISECOND) + " " + packageBase))
                            + "&" + "aug" + "=" + ParamCipher.encode(cryptor.encrypt(curDT.get(Calendar.MILLISECOND) + " " + (packageBase + "-" + actEmailMD5)))
                            + "&" + "cop" + "=" + ParamCipher.encode(cryptor.encrypt(curDT.get(Calendar.MILLISECOND) + " " + curPassMD5))
                    ;

                    URL url = new URL(rawUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    try
                    {
                        String xmlString = null;

                        // An HTTP error status throws here, leaving church empty so the result
                        // becomes code 4.
                        InputStream in = new BufferedInputStream(conn.getInputStream());

                        BufferedReader cryptReader = new BufferedReader(new InputStreamReader(in, "utf8"));
                        StringBuffer sb = new StringBuffer();
                        String line = "";

                        // readLine strips line breaks, so a multi-line reply arrives joined into
                        // one string.
                        while ((line = cryptReader.readLine()) != null) {
                            sb.append(line);
                        }

                        xmlString = sb.toString();
                        church = xmlString;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Releases the connection whether reading succeeded or threw.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success means a non-empty reply; the status code itself is not checked here.
                if ((church == null)  || church.isEmpty())
                    sendResult("",4);
                else
                    sendResult(church,0);
            }
            else
                sendResult("",4);
        }
        else
            sendResult("",4);

    }

}
