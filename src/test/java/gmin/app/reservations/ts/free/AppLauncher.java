package gmin.app.reservations.ts.free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric, playing the host's part: resolves the manifest's MAIN/LAUNCHER
 * activity, answers its permission requests as a user who grants them (-Dapp.permissions=deny refuses),
 * picks a folder when the app asks for one (ACTION_OPEN_DOCUMENT_TREE), prints the intents it hands to other
 * apps, follows each activity that the app starts (also from its own threads), prints each screen, clicks the
 * views named in -Dapp.clicks (text, content description or id name, comma separated; "name=text" types
 * the text into that field), also in open popups, and writes
 * -Dapp.screenshot=path.png. Not picked up by a plain `mvn test` (the name does not match Surefire's includes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Activity current;
    private final java.util.ArrayList<Activity> started = new java.util.ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found =
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest of " + pkg);
        }
        main.setClassName(pkg, found.get(0).activityInfo.name);
        start(main);
        settle();
        for (String label : System.getProperty("app.clicks", "").split(",")) {
            if (label.isBlank()) {
                continue;
            }
            // "name=text" types the text into the field named name instead of clicking it
            String[] typed = label.trim().split("=", 2);
            View target = findInWindows(typed[0]);
            if (target == null) {
                throw new IllegalArgumentException("nothing visible named '" + typed[0] + "'");
            }
            if (typed.length == 2) {
                System.out.println("== type '" + typed[1] + "' into '" + typed[0] + "'");
                ((TextView) target).setText(typed[1]);
            } else {
                System.out.println("== click '" + label.trim() + "'");
                target.performClick();
            }
            settle();
        }
        String shot = System.getProperty("app.screenshot", "");
        if (!shot.isBlank()) {
            View root = current.getWindow().getDecorView().getRootView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(shot).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("== screenshot " + out);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
        started.add(current);
        System.out.println("== started " + cls.getName());
    }

    /** Answers permission requests, waits for the app's threads and follows the activities it starts. */
    private void settle() throws Exception {
        boolean deny = "deny".equals(System.getProperty("app.permissions"));
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper();
            ShadowActivity shadow = Shadows.shadowOf(current);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
                }
                if (!deny) {
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                }
                System.out.println("== permissions " + (deny ? "denied" : "granted") + ": "
                        + String.join(", ", request.requestedPermissions));
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                round = 0;
                continue;
            }
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(current.getPackageName())) {
                start(next);
                round = 0;
                continue;
            }
            if (next != null) {
                System.out.println("== intent to the host: " + next);
                if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(next.getAction())) {
                    // the user picks a folder (-Dapp.folder names its tree URI)
                    Intent picked = new Intent().setData(android.net.Uri.parse(System.getProperty("app.folder",
                            "content://com.android.externalstorage.documents/tree/primary%3AReservations")));
                    picked.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    Shadows.shadowOf(current).receiveResult(next, Activity.RESULT_OK, picked);
                    round = 0;
                    continue;
                }
            }
            Thread.sleep(100);
            // the device's clock goes on as well, so delayed posts run
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        System.out.println("-- screen of " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finishing)" : "") + " --");
        print(current.getWindow().getDecorView());
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (isPopupOfCurrent(root) && root.isShown()) {
                System.out.println("-- popup --");
                print(root);
            }
        }
    }

    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = v.getId() == View.NO_ID ? "" : "#" + idName(v);
                System.out.println("  " + v.getClass().getSimpleName() + id + ": " + t);
            }
        } else if (v.getContentDescription() != null && v.getId() != View.NO_ID) {
            System.out.println("  " + v.getClass().getSimpleName() + "#" + idName(v) + " [" + v.getContentDescription() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i));
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    /** Looks in the open windows, the topmost (a popup) first, then the activity's own. */
    private View findInWindows(String name) {
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        String[] roots = wm.getViewRootNames();
        for (int i = roots.length - 1; i >= 0; i--) {
            if (!isPopupOfCurrent(wm.getRootView(roots[i]))) {
                continue;
            }
            View hit = find(wm.getRootView(roots[i]), name);
            if (hit != null) {
                return hit;
            }
        }
        return find(current.getWindow().getDecorView(), name);
    }

    /** A popup or dialog window, not the window of an activity. */
    private boolean isPopupOfCurrent(View root) {
        for (Activity a : started) {
            if (root == a.getWindow().getDecorView()) {
                return false;
            }
        }
        return true;
    }

    private static View find(View v, String name) {
        if (!v.isShown()) {
            return null;
        }
        if ((v instanceof TextView && name.contentEquals(((TextView) v).getText()))
                || (v.getContentDescription() != null && name.contentEquals(v.getContentDescription()))
                || (v.getId() != View.NO_ID && name.equals(idName(v)))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), name);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
