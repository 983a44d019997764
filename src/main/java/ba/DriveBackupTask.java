package ba;

import android.app.Activity;
import android.content.Context;

import com.google.api.services.drive.Drive;

import java.util.concurrent.ExecutorService;

/**
 * One network backup to Drive (BgWorkerDrive): the context, the executor that runs the steps one
 * after the other, and the name of the Drive folder that receives the backup file
 * (backupFilenamePrefix). steps holds the state of the app.drive.backup steps; after sign-in
 * driveService is the Drive client, and after the upload uploadedFileId the id of the file.
 */
public final class DriveBackupTask {
    public Context ctx;
    public Activity hostActivity;
    public Drive driveService;
    public Object credential;
    /**
     * The steps run one after another on this executor, so it must be set before
     * DriveBackupRunnable starts.
     */
    public ExecutorService executor;
    public String backupFilenamePrefix;
    public Object progressListener;
    public String uploadedFileId;
    /**
     * Null until DriveBackupRunnable has written the local file.
     */
    public app.drive.backup.DriveBackupTask steps;
}
