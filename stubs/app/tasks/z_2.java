// Stand-in for app.tasks.z_2, the UMP consent SDK's logger (not served). j(message) logs an error.
package app.tasks;

public class z_2 {
    private z_2() {
    }

    public static void j(String message) {
        android.util.Log.e("UserMessagingPlatform", message);
    }
}
