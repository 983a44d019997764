/*
 * A Binder subclass that adds no members of its own.
 */
package app.background;

import android.os.Binder;

public final class AlarmBinder extends Binder {
}
