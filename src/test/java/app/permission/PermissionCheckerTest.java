package app.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import gmin.app.reservations.ts.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SMS may be sent with the SMS permission; the companion SMS app must be installed to take the texts. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void smsNeedsThePermissionAndTheCompanionApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both checks must start false so each step shows that the grant or the install alone
        // turns it true.
        assertFalse(PermissionChecker.hasSmsPermissions(app));
        shadowOf(app).grantPermissions("android.permission.SEND_SMS");
        assertTrue(PermissionChecker.hasSmsPermissions(app));

        assertFalse(PermissionChecker.isSmsLibraryReady(app));
        PackageInfo companion = new PackageInfo();
        companion.packageName = app.getString(R.string.libsms_pkg);
        shadowOf(app.getPackageManager()).installPackage(companion);
        assertTrue(PermissionChecker.isSmsLibraryReady(app));
    }
}
