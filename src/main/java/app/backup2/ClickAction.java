/*
 * A click listener that hands each click to AppUtils.dismissAndSend with the clicked view, the
 * popup, the MultiActionHandler and currObj, whatever value switcher holds, including values
 * outside 0 to 2. All four fields are fixed at construction, so one instance stays bound to one
 * popup, one caller and one object.
 */
package app.backup2;

import android.view.View;
import android.widget.PopupWindow;

public final class ClickAction implements View.OnClickListener {
    public final int switcher;
    public final PopupWindow topPopupPanel;
    public final MultiActionHandler topPopupPanelCaller;
    public final long currObj;

    /**
     * currObj is passed on unchanged at every click, while switcher only picks the branch of
     * onClick that runs.
     */
    public ClickAction(PopupWindow topPopupPanel, MultiActionHandler topPopupPanelCaller, long currObj, int switcher) {
        this.switcher = switcher;
        this.topPopupPanel = topPopupPanel;
        this.topPopupPanelCaller = topPopupPanelCaller;
        this.currObj = currObj;
    }
    
    @Override
    public final void onClick(View v) {
        switch (switcher) {
        case 0:
        	AppUtils.dismissAndSend(v, topPopupPanel, topPopupPanelCaller, currObj);
            return;
        case 1:
        	AppUtils.dismissAndSend(v, topPopupPanel, topPopupPanelCaller, currObj);
            return;
        case 2:
        	AppUtils.dismissAndSend(v, topPopupPanel, topPopupPanelCaller, currObj);
            return;
        default:
        	AppUtils.dismissAndSend(v, topPopupPanel, topPopupPanelCaller, currObj);
            return;
        }
    }
}
