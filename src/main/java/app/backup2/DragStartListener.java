package app.backup2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Long click starts a plain-text drag carrying the view's tag; mode 0 also sets a light gray
 * shadow.
 */
public final class DragStartListener implements View.OnLongClickListener {
    public final int mode;

    public DragStartListener(int operation) {
        mode = operation;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                // The tag is cast to CharSequence, so views using this listener must carry a text
                // tag.
                ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
                ClipData dragData = new ClipData((CharSequence) v.getTag(),
                        new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                ColorShadowBuilder shadowBuilder = new ColorShadowBuilder(v, 0);
                // plainShadow is a static field, so this color applies to every ColorShadowBuilder
                // created afterwards.
                ColorShadowBuilder.plainShadow = new ColorDrawable(Color.LTGRAY); 

                v.startDrag(dragData,  // data to be dragged
                        shadowBuilder,  // drag shadow
                        null,  // local data about the drag and drop operation
                        0  // no needed flags
                );
                break;
            case 1:
                ClipData.Item item_1 = new ClipData.Item((CharSequence) v.getTag());
                ClipData dragData_1 = new ClipData((CharSequence) v.getTag(),
                        new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item_1);
                ColorShadowBuilder shadowBuilder_1 = new ColorShadowBuilder(v, 1);

                v.startDrag(dragData_1,  // data to be dragged
                        shadowBuilder_1,  // drag shadow
                        null,  // local data about the drag and drop operation
                        0  // no needed flags
                );
                break;
            default:
                ClipData.Item item_2 = new ClipData.Item((CharSequence) v.getTag());
                ClipData dragData_2 = new ClipData((CharSequence) v.getTag(),
                        new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item_2);
                ColorShadowBuilder shadowBuilder_2 = new ColorShadowBuilder(v, 1);

                v.startDrag(dragData_2,  // data to be dragged
                        shadowBuilder_2,  // drag shadow
                        null,  // local data about the drag and drop operation
                        0  // no needed flags
                );
                break;
        }
        // Returning false leaves the long click unconsumed, so other long-click handling still
        // runs.
        return false;
    }
}
