package app.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;

//click handler for buttons in the popups
public final class PopupClickListener implements View.OnClickListener {
	public final int mode;
	public final PopupWindow popup;
	public final Handler.Callback callback;
	
	public PopupClickListener(PopupWindow pop, Handler.Callback cb, int mode) {
		this.mode = mode;
		this.popup = pop;
		this.callback = cb;
	}
	
	//create new handler from the caller's (safe) thread and pass it a message, so the callback 
	//(caller's class own method) would update the caller's field in its main thread
	@Override
	public final void onClick(final View rw) {
		// Every mode dismisses the popup first, then reports the click to the callback on the
		// handler's thread.
		switch(mode) {
			case 0:
				this.popup.dismiss();
				Handler h = new Handler(callback);
				Message msg = new Message();
				// Non-device buttons send a null obj, which the callback reads as a cancelled
				// selection.
				if(rw instanceof DeviceButton) {
					msg.obj = (DeviceButton)rw;	//the selected device's button
				}
				else {
					msg.obj = (DeviceButton)null;			//cancel selection
				}
				h.sendMessage(msg);
				break;
			case 1:
				//general case for any button
				this.popup.dismiss();
				h = new Handler(callback);
				msg = new Message();
				msg.arg1 = rw.getId();
				h.sendMessage(msg);
				break;
			case 2:
				this.popup.dismiss();
				AppUtils.sendButtonClick(rw, callback);
				break;
			case 3:
				this.popup.dismiss();
				AppUtils.sendButtonClick(rw, callback);
				break;
			case 4:
				//cancellation of request
				this.popup.dismiss();
				h = new Handler(callback);
				msg = new Message();
				// -1 in obj marks a cancelled request for the callback.
				msg.obj = Long.valueOf(-1);
				h.sendMessage(msg);
				break;
			case 5:
				//general case for any button, include text
				this.popup.dismiss();
				h = new Handler(callback);
				msg = new Message();
				msg.arg1 = rw.getId();
				// Assumes the clicked view is a Button; other views would throw
				// ClassCastException.
				msg.obj = ((Button)rw).getText().toString();
				h.sendMessage(msg);
				break;
			case 6:
				this.popup.dismiss();
				h = new Handler(callback);
				msg = new Message();
				rw.getContext();
				Button btn = (Button)rw;
				//transform the button's ID into an internal code
				msg.arg1 = BackupUtils.getReminderCode(btn.getId());
				msg.obj = btn.getText().toString();
				h.sendMessage(msg);
				break;
			default:			
				this.popup.dismiss();
				h = new Handler(callback);
				msg = new Message();
				msg.arg1 = rw.getId();
				h.sendMessage(msg);
				break;
		}
	}
}
