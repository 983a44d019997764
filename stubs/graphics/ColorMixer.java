// Stand-in for graphics.ColorMixer, an internal of Firebase Messaging / AppCompat tint / UMP (merged in ComponentFactory) (not served): only the members that
// ComponentFactory uses; it does nothing beyond holding what it is given.
package graphics;

public class ColorMixer {

    public ColorMixer() {
    }

    public static int composite(int p0, int p1) {
        return 0;
    }
}
