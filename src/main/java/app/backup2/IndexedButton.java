/*
 * A Button with a mutable int index, which ListDragListener reads as the button's position in the
 * list.
 */
package app.backup2;

import android.content.Context;
import android.widget.Button;

public final class IndexedButton extends Button {
  public int index;

  public IndexedButton(Context context) {
    super(context);
  }
}
