package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.backup2.DbHelper;
import app.permission.DbSchema;
import gmin.app.reservations.ts.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings are rows of the config table, read and written by name (AppDatabaseSetup). */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void valuesAreReadAndWrittenByNameAndOnlyForStoredNames() {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = new DbHelper(app);
        String slot = app.getString(R.string.app_cfg_param_time_slot_size);
        // Before seeding there is no config table, and reading a value gives null instead of
        // throwing.
        assertFalse(AppDatabaseSetup.configTableExists(app, db));
        assertNull(AppDatabaseSetup.getConfigValue(app, slot));

        AppDatabaseSetup setup = new AppDatabaseSetup(app);
        setup.createTablesAndSeed("");
        assertTrue(AppDatabaseSetup.configTableExists(app, db));
        // Seeding stores the defaults, and the time slot size starts at "15".
        assertEquals("15", AppDatabaseSetup.getConfigValue(app, slot));

        AppDatabaseSetup.setConfigValue(app, slot, "30");
        assertEquals("30", setup.readConfigValue(slot));
        setup.updateConfigValue(slot, null);
        // A null value is stored as the text "null", as loadConfig shows.
        assertEquals("null", AppDatabaseSetup.loadConfig(app).getAsString(slot));
        // a name that is not stored is not added
        AppDatabaseSetup.setConfigValue(app, "app_cfg_param_unknown", "1");
        assertNull(AppDatabaseSetup.getConfigValue(app, "app_cfg_param_unknown"));
    }

    @Test
    public void aLaterStartKeepsTheStoredValuesAndAddsOnlyMissingDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = new DbHelper(app);
        AppDatabaseSetup setup = new AppDatabaseSetup(app);
        setup.createTablesAndSeed("");
        DbSchema.createAllTables(app, db);
        String sign = app.getString(R.string.app_cfg_param_sms_sign);
        String employeeTemplate = app.getString(R.string.appCfg_msg2employeeOnRsvActionTemplate);
        // An empty string counts as a stored value: seeding again and putConfigIfAbsent must keep
        // it instead of writing "Default".
        AppDatabaseSetup.setConfigValue(app, sign, "");
        AppDatabaseSetup.setConfigValue(app, employeeTemplate, "Mine");

        setup.createTablesAndSeed("");
        DbSchema.createAllTables(app, db);
        DbSchema.putConfigIfAbsent(app, db, sign, "Default");
        DbSchema.putConfigIfAbsent(app, db, "app_cfg_param_new", "Default");

        assertEquals("", AppDatabaseSetup.getConfigValue(app, sign));
        assertEquals("Mine", AppDatabaseSetup.getConfigValue(app, employeeTemplate));
        assertEquals("Default", AppDatabaseSetup.getConfigValue(app, "app_cfg_param_new"));
    }
}
