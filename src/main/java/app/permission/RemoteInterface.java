/*
 * Marker interface over Android's IInterface that adds no methods.
 */
package app.permission;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
