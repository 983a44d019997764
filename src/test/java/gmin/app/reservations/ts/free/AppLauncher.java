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
 * picks a folder when the app asks for one (ACTION_OPEN_DOCUMENT_TREE, -Dapp.folder), whose documents
 * (StorageDocumentsProvider) are kept in -Dapp.folderdir (target/phone), and the file -Dapp.file there
 * when it asks for a file (ACTION_OPEN_DOCUMENT),
 * follows each activity that the app starts (also from its own threads), prints each screen, clicks the
 * views named in -Dapp.clicks (text, content description or id name, comma separated; "long:" before a
 * name long-clicks it, "back" presses the back key where no view has that name) and writes
 * -Dapp.screenshot=path.png. A click "name=text" types the text into that field instead; when a screen
 * finishes, its result goes back to the screen below. -Dapp.contacts="Lee Ann:555301;Roe Bob:555302"
 * puts contacts into the phone book (PhoneBookProvider); with -Dstubs.docscanner.file=doc.pdf the document
 * scanner's screen hands that file back. Not picked up by a plain `mvn test` (the name does not match Surefire's includes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    /**
     * Runs the launcher as a plain Java program: each failure prints its trace, and the exit code
     * is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * current is the top screen and below holds the open screens under it, latest first. closed
     * holds the windows of finished screens, which are left out of every window search.
     */
    private Activity current;
    private final java.util.ArrayDeque<Activity> below = new java.util.ArrayDeque<>();
    private final java.util.Set<View> closed = new java.util.HashSet<>();
    /**
     * These hold the requests already answered. The shadow keeps returning its last request, so
     * identity decides whether one is new.
     */
    private ShadowActivity.PermissionsRequest answered;
    private ShadowActivity.IntentSenderRequest scanned;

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
        String contacts = System.getProperty("app.contacts", "");
        if (!contacts.isBlank()) {
            PhoneBookProvider book = PhoneBookProvider.install();
            // "A:1;B" adds A with phone 1 and B with an empty phone.
            for (String contact : contacts.split(";")) {
                String[] nameAndPhone = contact.split(":");
                book.add(nameAndPhone[0].trim(), nameAndPhone.length > 1 ? nameAndPhone[1].trim() : "");
            }
        }
        StorageDocumentsProvider.install(new File(System.getProperty("app.folderdir", "target/phone")).getAbsoluteFile());
        if (!"deny".equals(System.getProperty("app.permissions"))) {
            // the user also allows exact alarms and exempts the app from battery optimisation
            org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.PowerManager.class))
                    .setIgnoringBatteryOptimizations(pkg, true);
        }
        start(main);
        settle();
        for (String label : System.getProperty("app.clicks", "").split(",")) {
            if (label.isBlank()) {
                continue;
            }
            // Limit 2 keeps any later '=' in the text: "note=a=b" types "a=b" into note.
            String[] typed = label.split("=", 2);
            boolean longClick = typed[0].trim().startsWith("long:");
            // Only "long:" is cut, so a space after it stays part of the name.
            String name = longClick ? typed[0].trim().substring(5) : typed[0].trim();
            View target = find(name);
            // "back" acts as the key only when no visible view carries that name.
            if (target == null && name.equals("back")) {
                // the phone's back key
                System.out.println("== back");
                List<View> roots = windows();
                View top = roots.get(roots.size() - 1);
                if (isWindowOver(top)) {
                    // the key goes to the window over the screen, such as a dialog
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                } else {
                    current.onBackPressed();
                }
                settle();
                continue;
            }
            if (target == null) {
                throw new IllegalArgumentException("nothing visible named '" + name + "'");
            }
            if (typed.length == 2) {
                System.out.println("== type '" + typed[1] + "' into '" + name + "'");
                ((TextView) target).setText(typed[1]);
            } else if (longClick) {
                System.out.println("== long click '" + name + "'");
                target.performLongClick();
            } else {
                System.out.println("== click '" + name + "'");
                // a tap on a view that takes no clicks reaches the first ancestor that does
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
            }
            // Each action is followed by settle, so the next name is looked up on the screen it
            // led to.
            settle();
        }
        String shot = System.getProperty("app.screenshot", "");
        if (!shot.isBlank()) {
            // Only the current screen's window is drawn; dialogs over it are separate windows.
            View root = current.getWindow().getDecorView().getRootView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(shot).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("== screenshot " + out);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component, whose class name is loaded.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A screen still open is kept to return to. A finishing one only has its window left out
        // of later searches.
        if (current != null && !current.isFinishing()) {
            below.push(current);
        } else if (current != null) {
            closed.add(current.getWindow().getDecorView());
        }
        current = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== started " + cls.getName());
    }

    /** Answers permission requests, waits for the app's threads and follows the activities it starts. */
    private void settle() throws Exception {
        boolean deny = "deny".equals(System.getProperty("app.permissions"));
        // Each handled event resets the count, so 49 quiet rounds of 100 ms (about 4.9 s of app
        // time) must follow before the screen is printed.
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper();
            ShadowActivity shadow = Shadows.shadowOf(current);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Each request is answered once, granting or denying all its permissions alike.
            if (request != null && request != answered) {
                answered = request;
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
                }
                if (!deny) {
                    // Granting in the application shadow too makes the app's later permission
                    // checks pass.
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                }
                System.out.println("== permissions " + (deny ? "denied" : "granted") + ": "
                        + String.join(", ", request.requestedPermissions));
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                round = 0;
                continue;
            }
            ShadowActivity.IntentSenderRequest scan = shadow.getLastIntentSenderRequest();
            String scanFile = System.getProperty("stubs.docscanner.file", "");
            // Without -Dstubs.docscanner.file the scanner request stays unanswered.
            if (scan != null && scan != scanned && !scanFile.isBlank()) {
                // the document scanner's screen (outside the app) hands back the file the run supplies
                scanned = scan;
                System.out.println("== scanner returns " + scanFile);
                // onActivityResult is protected, hence the reflective call.
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, current, "onActivityResult",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, scan.requestCode),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class,
                                new Intent().setData(android.net.Uri.fromFile(new File(scanFile)))));
                round = 0;
                continue;
            }
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only activities of the app's own package are started here; any other is printed
            // below as handed on.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(current.getPackageName())) {
                start(next);
                round = 0;
                continue;
            }
            // Started services are looked at only when no activity was started.
            if (next == null) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            // Permission request intents are skipped because the permission branch above answers
            // them.
            if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                System.out.println("== handed on: " + next.getAction() + " " + next.getDataString() + " "
                        + next.getComponent() + (next.getExtras() == null ? "" : " " + next.getExtras()));
                if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(next.getAction())) {
                    // the user picks a folder (-Dapp.folder names its tree URI)
                    Intent picked = new Intent().setData(android.net.Uri.parse(System.getProperty("app.folder",
                            "content://com.android.externalstorage.documents/tree/primary%3AReservations")));
                    picked.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    Shadows.shadowOf(current).receiveResult(next, Activity.RESULT_OK, picked);
                } else if (Intent.ACTION_OPEN_DOCUMENT.equals(next.getAction()) && !System.getProperty("app.file", "").isBlank()) {
                    // the user picks the file that -Dapp.file names in that folder
                    Intent picked = new Intent().setData(StorageDocumentsProvider.documentUri(System.getProperty("app.file")));
                    Shadows.shadowOf(current).receiveResult(next, Activity.RESULT_OK,
                            picked.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
                }
                // Other handed-on intents stay unanswered but still count as an event.
                round = 0;
                continue;
            }
            if (current.isFinishing() && !below.isEmpty()) {
                ShadowActivity finished = Shadows.shadowOf(current);
                Activity back = below.pop();
                System.out.println("== back to " + back.getClass().getName() + " (result " + finished.getResultCode() + ")");
                try {
                    // receiveResult throws when the screen below did not start this one for a
                    // result.
                    Shadows.shadowOf(back).receiveResult(current.getIntent(), finished.getResultCode(), finished.getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a result request
                }
                // the screen below comes to the front again (it reloads what it shows in onResume)
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(back);
                closed.add(current.getWindow().getDecorView());
                current = back;
                round = 0;
                continue;
            }
            // The real sleep gives the app's own threads time to run.
            Thread.sleep(100);
            // the app's clock goes on as well: delayed posts and the next frame (layout, list rows) run
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        System.out.println("-- screen of " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finishing)" : "") + " --");
        print(current.getWindow().getDecorView());
        for (View window : windows()) {
            if (isWindowOver(window)) {
                System.out.println("-- window over it --");
                print(window);
            }
        }
    }

    /** A shown window over the current screen, such as a dialog or a popup. */
    private boolean isWindowOver(View window) {
        // Any other shown window counts unless it belongs to a screen further down the stack.
        return window != current.getWindow().getDecorView() && window.isShown() && !isOtherScreen(window);
    }

    private boolean isOtherScreen(View window) {
        for (Activity a : below) {
            if (a.getWindow().getDecorView() == window) {
                return true;
            }
        }
        return false;
    }

    /**
     * A hidden view hides its whole subtree. A TextView prints only with text, and any other view
     * only with both an id and a content description.
     */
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

    /**
     * Ids with no resource entry print as hex: 0x7f0a0012 as "7f0a0012".
     */
    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    /** The view named so in the windows shown now (screen, popups, dialogs), the latest window first. */
    private View find(String name) {
        // Searching from the last window lets a dialog's button win over the same name on the
        // screen beneath.
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View hit = find(roots.get(i), name);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private List<View> windows() {
        // The framework's private list of root views is copied, so removing closed windows leaves
        // that list as it was.
        List<View> roots = new java.util.ArrayList<>(org.robolectric.util.ReflectionHelpers.<List<View>>getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews"));
        roots.removeAll(closed);
        return roots;
    }

    /**
     * Depth first in child order, first hit wins. Text and content description must match exactly,
     * case included, and an id matches by its entry name.
     */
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
