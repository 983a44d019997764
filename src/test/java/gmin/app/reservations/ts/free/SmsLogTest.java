package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;
import app.config.AppDatabaseSetup;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The SMS log screen (LogViewActivity) shows the log file of the backup folder. */
@RunWith(RobolectricTestRunner.class)
public class SmsLogTest {

    @Test
    public void showsTheLinesOfTheLogFileInTheBackupFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.seedTables(app);
        String folder = AppDatabaseSetup.getConfigValue(app, app.getString(R.string.app_cfg_param_bcp_path));
        File log = new File(folder, app.getString(R.string.text_smsLogFileName));
        // The config table must exist and be seeded before the backup folder can be read from it.
        log.getParentFile().mkdirs();
        // The folder may not exist yet in a fresh test sandbox; without mkdirs the write fails.
        Files.writeString(log.toPath(), "2031-03-10 10:00\t+48111222333\tsent\nsecond line\n");

        ActivityController<LogViewActivity> screen = Robolectric.buildActivity(LogViewActivity.class).setup();
        TextView text = screen.get().findViewById(R.id.textView);
        // Each tab is shown as six spaces. The header names the file sms_log.txt, so this literal
        // has to match text_smsLogFileName.
        assertEquals("File:  " + folder + "/sms_log.txt\n\n"
                + "2031-03-10 10:00      +48111222333      sent\nsecond line\n", text.getText().toString());

        screen.get().findViewById(R.id.cancel_btn).performClick();
        assertTrue(screen.get().isFinishing());
    }
}
