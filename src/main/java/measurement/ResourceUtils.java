// Stand-in for Google Analytics for Firebase (app measurement): only the members that app.tasks3.DispatchTask calls.
package measurement;

public class ResourceUtils {
    /**
     * Both lookups return null whatever the context or origin, so callers need a fallback.
     */
    public static String getGoogleAppId(android.content.Context context, String origin) {
        return null;
    }

    public static String getDefaultPackageName(android.content.Context context) {
        return null;
    }
}
