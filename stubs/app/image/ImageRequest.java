// Stand-in for Picasso's RequestCreator (not served): decodes a file:/// path into the ImageView and tells the callback.
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.permission.ProgressHider;

public class ImageRequest {
    public final String path;
    public boolean fade = true;
    public int cachePolicy;

    public ImageRequest(String path) {
        this.path = path;
    }

    public ImageRequest setCachePolicy(int policy) {
        this.cachePolicy = policy;
        return this;
    }

    public void into(ImageView view, ProgressHider callback) {
        String file = path.startsWith("file:///") ? path.substring("file:///".length() - 1) : path;
        // Decodes synchronously here; Picasso loads in the background.
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        if (bitmap == null) {
            if (callback != null) {
                callback.onError(new java.io.IOException("Cannot decode " + path));
            }
            return;
        }
        view.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
