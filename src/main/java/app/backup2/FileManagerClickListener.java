/*
 * Routes file manager clicks by an action code: 0 and 1 both call onOkClicked, and every other
 * code browses into the directory named by the clicked view's content description.
 */
package app.backup2;

import android.view.View;

import gmin.app.reservations.ts.free.FileManagerActivity;

public final class FileManagerClickListener implements View.OnClickListener {
    private final int actionId;
    private final FileManagerActivity activity;

    public FileManagerClickListener(FileManagerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                activity.onOkClicked(view);
                break;
            case 1:
                activity.onOkClicked(view);
                break;
            case 2:
                // The directory path comes from the view's content description, so a view without
                // one throws NullPointerException on toString.
                String activityfDirName = view.getContentDescription().toString();
                int type = FileManagerActivity.defaultFlag;
                activity.browseTo(activityfDirName);
                break;
            case 3:
                String activityfDirName2 = view.getContentDescription().toString();
                int type1 = FileManagerActivity.defaultFlag;
                activity.browseTo(activityfDirName2);
                break;
            default:
                String activityfDirName0 = view.getContentDescription().toString();
                int type0 = FileManagerActivity.defaultFlag;
                activity.browseTo(activityfDirName0);
                break;
        }
    }
}
