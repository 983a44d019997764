package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.config.AppDatabaseSetup;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The folder picker sets the backup path, and sharing a file goes out through FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private static View row(Activity act, String text) {
        // Rows are matched by exact text. Folders end with the separator and ".." leads to the
        // parent.
        ViewGroup rows = act.findViewById(R.id.data_rows_ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void pickedFolderBecomesTheBackupFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackupTest.startApp(app);
        // Index 0 is the primary external files folder, which is new in each test.
        File top = new File(app.getExternalFilesDirs(null)[0], "bk");
        File sub = new File(top, "sub");
        assertTrue(sub.mkdirs());

        Activity fm = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(app, FileManagerActivity.class).putExtra("p", top.getPath())).setup().get();
        // The test goes into sub, back up, and in again, so the chosen path is the one reached by
        // going back and forth.
        row(fm, "sub" + File.separator).performClick();
        row(fm, "..").performClick();
        row(fm, "sub" + File.separator).performClick();
        fm.findViewById(R.id.ok_btn).performClick();
        assertTrue(fm.isFinishing());
        Intent result = shadowOf(fm).getResultIntent();
        String key = app.getString(R.string.app_cfg_param_bcp_path);
        // The result carries the path under the name of the backup path config parameter.
        assertEquals(sub.getAbsolutePath(), result.getStringExtra(key));

        AppConfigActivity config = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        // This is delivered with the file manager's request code, as the host would deliver it.
        config.onActivityResult(app.getResources().getInteger(R.integer.MY_FILE_MANAGER_ACTIVITY_ID), Activity.RESULT_OK, result);
        assertEquals(sub.getAbsolutePath(), AppDatabaseSetup.getConfigValue(app, key));
        // Both the stored config value and the screen's field take the path.
        assertEquals(sub.getAbsolutePath(), config.backupTarget);
    }

    @Test
    public void aSharedFileGoesOutAsTheProvidersContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackupTest.startApp(app);
        // each test has new app folders, but FileProvider keeps the roots it read first
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        File top = new File(app.getExternalFilesDirs(null)[0], "bk");
        assertTrue(top.mkdirs());
        assertTrue(new File(top, "backup.zip").createNewFile());

        Activity fm = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(app, FileManagerActivity.class).putExtra("p", top.getPath())).setup().get();
        row(fm, "backup.zip").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_btn).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT.
        Intent send = shadowOf(fm).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream and the data both point to the file's content URI.
        assertEquals(send.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
