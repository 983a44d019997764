package app.backup;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Button;

//button holding the Bluetooth device it represents
public final class DeviceButton extends Button {
		public BluetoothDevice device;

		public DeviceButton(Context ctxt) {
			super(ctxt);
		}
}
