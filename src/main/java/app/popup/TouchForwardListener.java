/*
 * Watches touches on a host view and, once a press drags outside the view's bounds, opens the
 * related menu popup and feeds the rest of the gesture to the popup's list view. The source and
 * sourceType decide which popup that is: an action item's button popup (type 0) or a presenter's
 * overflow menu (any other type). onTouch works as a small state machine keyed on longPressed.
 * While it is false, DOWN posts two delayed runnables and MOVE checks the bounds. While it is
 * true, each event is moved into list coordinates and forwarded until the list declines it or the
 * gesture ends, and then the popup is dismissed or hidden.
 */
package app.popup;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.popup.ActionMenuItemView;

import widget.ActionPopupCallback;
import widget.ForwardingRunnable;
import widget.MenuPresenter;
import widget.OverflowButton;
import widget.PopupListView;

public final class TouchForwardListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    /**
     * View whose touches are watched and on which the delayed runnables are posted.
     */
    public final View host;
    /**
     * Scratch buffer that both getLocationOnScreen calls in onTouch reuse; its values hold only
     * until the next call.
     */
    public final int[] tmpLocation = new int[2];
    public final float touchSlop;
    public final int longPressTimeout;
    public final int tapTimeout;

    /**
     * Pointer id recorded on DOWN, used to find that pointer on MOVE and passed to
     * forwardTouchEvent; reset to -1 on detach.
     */
    public int activePointerId;
    /**
     * 0 selects the action-item branches in getPopup, tryOpenPopup and onTouch; any other value
     * falls to the overflow-button branches.
     */
    public int sourceType;
    /**
     * Both runnables are created lazily on the first DOWN and reused for later gestures.
     */
    public ForwardingRunnable pendingLongPress;
    public ForwardingRunnable pendingTap;
    public View source;
    /**
     * True while touches are being forwarded to the popup list; onTouch rewrites it from its
     * result on every event.
     */
    public boolean longPressed;

    /**
     * The second argument becomes the host and the first the source used to reach the presenter.
     */
    public TouchForwardListener(OverflowButton anchor, OverflowButton source) {
        this((View) source);
        this.sourceType = 1;
        this.source = anchor;
    }

    /**
     * The item view serves as both host and source.
     */
    public TouchForwardListener(ActionMenuItemView itemView) {
        this((View) itemView);
        this.sourceType = 0;
        this.source = itemView;
    }

    /**
     * Null checks are needed because the runnables exist only after the first DOWN.
     */
    public void cancelPending() {
        if (this.pendingTap != null) {
            this.host.removeCallbacks(this.pendingTap);
        }

        if (this.pendingLongPress != null) {
            this.host.removeCallbacks(this.pendingLongPress);
        }
    }

    /**
     * Looks the popup up fresh on every call, so a popup created or replaced after construction is
     * still found; returns null as soon as any link in the chain is missing.
     */
    public MenuPopupBase getPopup() {
        switch (this.sourceType) {
            case 0:
                ItemPopupCallback callback = ((ActionMenuItemView)this.source).mPopupCallback;
                if (callback != null) {
                    PopupHelper helper = ((ActionPopupCallback)callback).presenter.actionButtonPopup;
                    if (helper != null) {
                        return helper.getPopup();
                    }
                }

                return null;
            default:
                PopupHelper overflowHelper = ((OverflowButton)this.source).presenter.overflowPopup;
                return overflowHelper == null ? null : overflowHelper.getPopup();
        }
    }
    /**
     * For an action item this is true only when the invoker accepts the item and its popup then
     * shows; for the overflow button it requests the menu and always reports true.
     */
    public boolean tryOpenPopup() {
        switch (this.sourceType) {
            case 0:
                ActionMenuItemView itemView = (ActionMenuItemView)this.source;
                MenuItemInvoker invoker = ((ActionMenuItemView)this.source).mItemInvoker;
                if (invoker != null && invoker.invokeItem(itemView.mItemData)) {
                    MenuPopupBase popup = this.getPopup();
                    return popup != null && popup.isShowing();
                } else {
                    return false;
                }
            default:
                MenuPresenter presenter = ((OverflowButton)this.source).presenter;
                presenter.showOverflowMenu();
                return true;
        }
    }
    public TouchForwardListener(View view) {
        this.host = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        // Halfway between the two timeouts: with a long-press timeout of 500 ms and a tap timeout
        // of 100 ms this is (500 + 100) / 2 = 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Clears forwarding state so that touches after reattaching start fresh instead of being
        // forwarded.
        this.longPressed = false;
        this.activePointerId = -1;
        if (this.pendingLongPress != null) {
            this.host.removeCallbacks(this.pendingLongPress);
        }

    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {
        // Forwarding state from the previous event; the return value also uses it, so the event
        // that ends forwarding is still consumed.
        boolean forwarded = this.longPressed;
        boolean forwarding;

        check: {
            if (forwarded) {
                ShowablePopup popup = this.getPopup();
                if (popup != null && popup.isShowing()) {
                    PopupListView listView = (PopupListView) popup.getListView();
                    if (listView != null && listView.isShown()) {
                        // Forwards a copy without history so the caller's event is left untouched;
                        // the copy is recycled right after use.
                        MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
                        int[] location = this.tmpLocation;
                        this.host.getLocationOnScreen(location);
                        forwardedEvent.offsetLocation(location[0], location[1]);
                        listView.getLocationOnScreen(location);
                        // Host-relative coordinates become list-relative ones: with the host at
                        // screen (100, 200) and the list at (80, 400), a touch at (10, 20) becomes
                        // (110, 220) and then (30, -180).
                        forwardedEvent.offsetLocation(-location[0], -location[1]);

                        boolean handledMove = listView.forwardTouchEvent(forwardedEvent, this.activePointerId);

                        forwardedEvent.recycle();
                        int action = event.getActionMasked();
                        // Forwarding continues only while the list consumes events and the gesture
                        // has not ended with UP or CANCEL.
                        if (handledMove
                                && ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) == false
                        ) {
                            forwarding = true;
                            break check;
                        }
                    }
                }

                // Forwarding stops here, either because the popup or list is gone, the list
                // declined the event, or the gesture ended.
                boolean dismiss = true;
                switch (this.sourceType) {
                    case 0:
                        ShowablePopup openPopup = this.getPopup();
                        if (openPopup != null && openPopup.isShowing()) {
                            openPopup.dismiss();
                            dismiss = true;
                            break;
                        } else {
                            dismiss = true;
                            break;
                        }
                    default:
                        MenuPresenter presenter = ((OverflowButton)this.source).presenter;
                        // An open request is still pending, so forwarding is kept alive rather
                        // than hiding a menu that has not appeared yet.
                        if (presenter.postedOpenRunnable != null) {
                            dismiss = false;
                        } else {
                            presenter.hideOverflowMenu();
                            dismiss = true;
                        }
                }

                forwarding = dismiss ? false : true;
            } else {
                boolean startForwarding = false;
                // A disabled host never starts forwarding.
                if (this.host.isEnabled()) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            this.activePointerId = event.getPointerId(0);
                            if (this.pendingLongPress == null) {
                                this.pendingLongPress = new ForwardingRunnable(this, 0);
                            }

                            // pendingLongPress fires after tapTimeout and pendingTap after the
                            // averaged longPressTimeout; UP, CANCEL and leaving the bounds remove
                            // both.
                            this.host.postDelayed(this.pendingLongPress, (long)this.tapTimeout);
                            if (this.pendingTap == null) {
                                this.pendingTap = new ForwardingRunnable(this, 1);
                            }

                            this.host.postDelayed(this.pendingTap, (long)this.longPressTimeout);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            this.cancelPending();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // findPointerIndex gives -1 when the recorded pointer is not in this
                            // event, and then the move is ignored.
                            int index = event.findPointerIndex(this.activePointerId);
                            if (index >= 0) {
                                float x = event.getX(index);
                                float y = event.getY(index);
                                float edgeSlop = this.touchSlop;
                                // The bounds are widened by touchSlop on each side: for a host 100
                                // px wide with a slop of 8, x counts as inside from -8 up to but
                                // not including 108, so x = 110 leaves.
                                if (!(x >= -edgeSlop && y >= -edgeSlop && x < (float)(this.host.getRight() - this.host.getLeft()) + edgeSlop && y < (float)(this.host.getBottom() - this.host.getTop()) + edgeSlop)) {
                                    this.cancelPending();
                                    // Stops the parent from intercepting the rest of the gesture,
                                    // which must keep arriving here to be forwarded.
                                    this.host.getParent().requestDisallowInterceptTouchEvent(true);
                                    startForwarding = this.tryOpenPopup();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                forwarding = startForwarding;

                if (forwarding) {
                    // Cancel the touch sequence the host view has seen so far.
                    long now = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                    // Without this the host would still treat the press as its own and could react
                    // to it as a click when the finger lifts.
                    this.host.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
            }
        }

        // Carries the decision into the next event; the OR below keeps the event consumed both
        // when forwarding starts and when it stops.
        this.longPressed = forwarding;
        return forwarding || forwarded;
    }
}
