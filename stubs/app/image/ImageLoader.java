// Stand-in for the Picasso image loader (not served), used by app.recycler.DelayedTask 18/19: only the members called there.
package app.image;

import android.content.Context;

public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest load(String path) {
        return new ImageRequest(path);
    }
}
