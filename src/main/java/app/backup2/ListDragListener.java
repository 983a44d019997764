/*
 * Handles drag events for reordering lists, chosen by mode: mode 0 works on a
 * SetGrpListPositionAct and any other mode on a GroupListHolder. When a drag starts, it accepts
 * only plain-text clips and resets the source index to -1. As the drag enters buttons, the first
 * one entered becomes the source and the latest one the target. A drop posts follow-up work on a
 * new Handler. Views dim to 0.7 alpha while dragging or hovered and return to full alpha on exit,
 * drop and end. In the group mode, drag end saves each group's array position.
 */
package app.backup2;

import android.content.ContentValues;
import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;

import measurement.service.PostedRunnable;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SetGrpListPositionAct;
import app.groups.ui.GroupListHolder;
import app.groups.ui.IdButton;
import app.recycler.DelayedTask;

public final class ListDragListener implements View.OnDragListener {
  public final int mode;
  public final Object target;

  public ListDragListener(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final boolean onDrag(View view, DragEvent dragEvent) {
    int i = this.mode;
    boolean z = true;
    Object obj = this.target;
    switch (i) {
      case 0:
        SetGrpListPositionAct setGrpListPositionAct = (SetGrpListPositionAct) obj;
        switch (dragEvent.getAction()) {
          // Action codes follow DragEvent: 1 STARTED, 2 LOCATION, 3 DROP, 4 ENDED, 5 ENTERED, 6
          // EXITED.
          case 1:
            // Returning false for a clip without text/plain declines the drag for this view.
            if (dragEvent.getClipDescription().hasMimeType("text/plain")) {
              view.setAlpha(0.7f);
              view.invalidate();
              // The index is reset on each drag start so that the first ENTERED event can claim
              // the source slot.
              setGrpListPositionAct.rowIndex = -1;
            } else {
              z = false;
            }
            return z;
          case 2:
            return z;
          case 3:
            dragEvent.getClipData().getItemAt(0);
            view.setAlpha(1.0f);
            view.invalidate();
            // The follow-up work runs after this callback returns, on the current thread's looper.
            // DelayedTask receives mode 24 and this listener.
            new Handler().post(new DelayedTask(24, this));
            return true;
          case 4:
            view.setAlpha(1.0f);
            view.invalidate();
            dragEvent.getResult();
            return true;
          case 5:
            view.setAlpha(1.0f);
            view.invalidate();
            // Views that are not IndexedButton get their alpha back but leave both indices
            // unchanged.
            if (view instanceof IndexedButton) {
              // The first button entered marks where the drag started.
              if (setGrpListPositionAct.rowIndex == -1) {
                ((Button) view).getText();
                setGrpListPositionAct.rowIndex = ((IndexedButton) view).index;
              }
              ((Button) view).getText();
              // Example: dragging from index 2 over 3 onto 4 leaves rowIndex 2 and columnIndex 4,
              // because each ENTERED event overwrites columnIndex.
              setGrpListPositionAct.columnIndex = ((IndexedButton) view).index;
            }
            return true;
          case 6:
            view.setAlpha(0.7f);
            view.invalidate();
            return true;
          // Unknown action codes return false.
          default:
            z = false;
            return z;
        }
      default:
        // Any mode other than 0 expects a GroupListHolder as the target, and another type fails
        // the cast.
        GroupListHolder groupListHolder = (GroupListHolder) obj;
        switch (dragEvent.getAction()) {
          case 1:
            if (dragEvent.getClipDescription().hasMimeType("text/plain")) {
              view.setAlpha(0.7f);
              view.invalidate();
              groupListHolder.dragSourceIndex = -1;
            } else {
              z = false;
            }
            return z;
          case 2:
            return z;
          case 3:
            dragEvent.getClipData().getItemAt(0);
            view.setAlpha(1.0f);
            view.invalidate();
            // PostedRunnable in mode 3 holds this listener and runs after the drop callback
            // returns.
            new Handler().post(new PostedRunnable(3, this));
            return true;
          case 4:
            view.setAlpha(1.0f);
            view.invalidate();
            dragEvent.getResult();
            // Store the current order of the groups as their list positions.
            ContentValues contentValues = new ContentValues();
            // Positions are 0-based array order. For groupIds {40, 12, 7}, group 40 gets 0, 12
            // gets 1 and 7 gets 2, with one update per group on every drag end, whatever the
            // result. An empty array writes nothing.
            int i2 = 0;
            while (true) {
              long[] jArr = groupListHolder.groupIds;
              if (i2 >= jArr.length) {
                return true;
              }
              long j = jArr[i2];
              // The single ContentValues is cleared before each update so that it carries only the
              // position column.
              contentValues.clear();
              contentValues.put(groupListHolder.getString(R.string.tc_grp_list_position), Integer.valueOf(i2));
              AppUtils.updateGroup(j, contentValues, groupListHolder.requireContext(), groupListHolder.dbHelper);
              i2++;
            }
          case 5:
            view.setAlpha(1.0f);
            view.invalidate();
            if (view instanceof IdButton) {
              // This mirrors the mode 0 bookkeeping, using dragSourceIndex and dragTargetIndex on
              // IdButton views.
              if (groupListHolder.dragSourceIndex == -1) {
                ((Button) view).getText();
                groupListHolder.dragSourceIndex = ((IdButton) view).index;
              }
              ((Button) view).getText();
              groupListHolder.dragTargetIndex = ((IdButton) view).index;
            }
            return true;
          case 6:
            view.setAlpha(0.7f);
            view.invalidate();
            return true;
          default:
            z = false;
            return z;
        }
    }
  }
}
