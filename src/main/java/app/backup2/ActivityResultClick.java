/*
 * Handles the buttons of the screen that reorders groups, with the code given at construction
 * choosing the action. Code 1 rebuilds itemIds from each group's stored position, mapped through
 * AppUtils.shuffleOrder, and redraws the list. Code 0 cancels. Any other code stores each group's
 * index in itemIds as its list position and finishes with OK.
 */
package app.backup2;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.SetGrpListPositionAct;

import java.util.Set;

public final class ActivityResultClick implements View.OnClickListener {
    public final SetGrpListPositionAct aAct;
    public final int mOperation;
    public ActivityResultClick(SetGrpListPositionAct act, int operation) {
        mOperation = operation;
        aAct = act;
    }

    @Override
    public void onClick(View buttonCl) {
        switch (mOperation) {
            case 1:
                // Rebuild the id order from each group's stored position
                for (Long id : (Set<Long>) aAct.groupInfoMap.keySet()) {
                    ColumnInfo info = (ColumnInfo) aAct.groupInfoMap.get(id);
                    // shuffleOrder turns a stored position into a slot in itemIds; if two groups
                    // map to the same slot, the one iterated last keeps it.
                    int position = AppUtils.shuffleOrder[info.position];
                    aAct.itemIds[position] = id;
                }
                aAct.populateList();
                break;
            default:
                ContentValues values = new ContentValues();
                // The array order is what gets saved: itemIds {7, 3} stores position 0 for group 7
                // and 1 for group 3.
                for (int i = 0; i < aAct.itemIds.length; ++i) {
                    long id = aAct.itemIds[i];
                    // One ContentValues is reused for every group, so it is cleared before each
                    // write.
                    values.clear();
                    values.put(aAct.self.getString(R.string.tc_grp_list_position), i);
                    AppUtils.updateGroup(id, values, aAct.self, aAct.dbHelper);
                }
                aAct.self.setResult(Activity.RESULT_OK);
                aAct.self.finish();
                break;
            case 0:
                aAct.self.setResult(Activity.RESULT_CANCELED);
                aAct.self.finish();
                break;
        }
    }
}
