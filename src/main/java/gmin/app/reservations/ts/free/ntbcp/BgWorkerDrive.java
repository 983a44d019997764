/*
 * WorkManager worker that, when a default Google sign-in account is saved, assembles an NtbcpTask
 * with a DriveBackupTask and an UploadCallback and hands the backup to a single-thread executor.
 * The upload is started only when BackupUtils reports the feature active and CheckChangeListener
 * reports changes; when the feature is inactive a reminder notification is posted instead. Every
 * path that reaches the end returns success, so WorkManager does not retry the work.
 * getForegroundInfo supplies a silent, minimum-priority notification on its own channel for
 * foreground runs.
 */
package gmin.app.reservations.ts.free.ntbcp;

import android.accounts.Account;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ba.DriveBackupRunnable;
import ba.DriveBackupTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import gmin.app.reservations.ts.free.R;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.api.client.http.javanet.NetHttpTransport;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import com.google.api.client.json.gson.GsonFactory;

import app.tasks3.CheckChangeListener;

import androidx.work.ForegroundInfo;

import t8.NtbcpTask;

import com.google.android.gms.auth.api.signin.internal.Storage;

import v8.UploadCallback;

import app.backup2.BackupUtils;

public class BgWorkerDrive extends Worker {

	public final Context context;

	public BgWorkerDrive(Context context, WorkerParameters params) {
		super(context, params);
		this.context = context;
	}

	@Override
	public final Result doWork() {
		// The context given at construction is used, and a null one skips everything while still
		// reporting success.
		Context appContext = this.context;
		if (appContext != null) {

			Storage storage = Storage.getInstance(appContext);
			GoogleSignInAccount googleAccount;
			// The saved account is read while holding the storage object's own lock, so the read
			// does not interleave with other code synchronizing on the same instance.
			synchronized (storage) {
				googleAccount = storage.getSavedDefaultGoogleSignInAccount();
			}

			if (googleAccount != null) {
				
		        // The credential is limited to DriveScopes.DRIVE_FILE, the Drive scope covering
		        // files the app creates or opens.
		        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
		            appContext,
		            Collections.singleton(DriveScopes.DRIVE_FILE) );
		        String email = googleAccount.B;
		        // A null string leaves both the account and credential.accountName null; otherwise
		        // the account is created with type "com.google".
		        Account account = email == null ? null : new Account(email, "com.google");
		        credential.accountName = account == null ? null : account.name;


				new Drive.Builder(
						new NetHttpTransport(),
						GsonFactory.getDefaultInstance(),
		                credential )
		            .setApplicationName( appContext.getString(R.string.app_name) )
		            .build();

				NtbcpTask ntbaTask = new NtbcpTask(6, false);
				ntbaTask.context = appContext;
				ntbaTask.changeChecker = new CheckChangeListener(2);


				DriveBackupTask driveBackupTask = new DriveBackupTask();
				// The executor is stored on the task and also kept locally so the backup runnable
				// can be submitted to it below; tasks on it run one after another.
				ExecutorService executor = driveBackupTask.executor = Executors.newSingleThreadExecutor();
				driveBackupTask.ctx = appContext;
				driveBackupTask.hostActivity = null;
				driveBackupTask.driveService = null;
				driveBackupTask.credential = null;

				// Builds the backup file name prefix: spaces become underscores, dots and commas
				// are dropped, then "-" and the text_Backup string are appended, so "My App, v.1"
				// with "Backup" gives "My_App_v1-Backup".
				String backupFilenamePrefix = appContext.getString(R.string.app_defaultFilesDirName);	
				backupFilenamePrefix = backupFilenamePrefix.replaceAll("[ ]", "_");
				backupFilenamePrefix = backupFilenamePrefix.replaceAll("[\\.]", "");	
				backupFilenamePrefix = backupFilenamePrefix.replaceAll("[\\,]", "");
				backupFilenamePrefix = backupFilenamePrefix + "-" + appContext.getString(R.string.text_Backup);
				driveBackupTask.backupFilenamePrefix = backupFilenamePrefix;

				driveBackupTask.progressListener = null;
				driveBackupTask.uploadedFileId = null;
				ntbaTask.driveBackupTask = driveBackupTask;


				// The callback receives the NtbcpTask and is also stored on it, linking the two in
				// both directions.
				UploadCallback cb = new UploadCallback(4, ntbaTask
					    ); 
				ntbaTask.uploadCallback = cb;


				// An inactive backup feature posts a reminder with notification id 1002 instead of
				// uploading; an active one uploads only when changes are pending and otherwise
				// does nothing.
				if(!BackupUtils.isNtbcpActive(appContext)) {
				   BackupUtils.showReminderNotification(
					   appContext,
					   appContext.getString(R.string.text_NC_ID_NTBCP_stbar),
					   appContext.getString(R.string.text_NCname_NTBCP_stbar),
					   1002,
				   appContext.getString(R.string.text_PurchaseRenewalRquiredEx),
				   R.drawable.ic_cloud_upload_err_stbar );
				}else if (CheckChangeListener.hasChanges(appContext)) {
					// The runnable runs on the executor's thread, so doWork returns without
					// waiting for the upload to finish.
					executor.execute( new DriveBackupRunnable(driveBackupTask, cb) );
				}
			}
		}

		return Result.success();
	}


	@Override
	public final ForegroundInfo getForegroundInfo() {
		Context context = getApplicationContext();

		String channelId = context.getString(R.string.text_NC_ID_BgProcessing);
		String channelName = context.getString(R.string.text_NCname_BgProcessing);
		int importance = NotificationManager.IMPORTANCE_NONE;

		// Creating a channel that already exists does not reset its importance, so these settings
		// apply only when the channel is first created.
		NotificationChannel chan = new NotificationChannel(channelId, channelName, importance);
		chan.setShowBadge(false);


			AudioAttributes audioAttributes = new AudioAttributes.Builder()
			   .setUsage(AudioAttributes.USAGE_NOTIFICATION)
			   .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
			   .build();
			// A null sound with notification audio attributes makes the channel silent.
			chan.setSound(null, audioAttributes);		
		
		NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
		manager.createNotificationChannel(chan);

			NotificationCompat.Builder notBldr = new NotificationCompat.Builder(getApplicationContext(), channelId);
			CharSequence rlSt = context.getString(R.string.app_name);
			notBldr.setContentTitle(rlSt);
			notBldr.setSmallIcon(R.drawable.ic_stbar_bgtask_empty);
			notBldr.setOngoing(true);
			notBldr.setPriority(Notification.PRIORITY_MIN);
			notBldr.setSilent(true);
			notBldr.setAutoCancel(true);
			return new ForegroundInfo(1002, notBldr.build());
	}



}
