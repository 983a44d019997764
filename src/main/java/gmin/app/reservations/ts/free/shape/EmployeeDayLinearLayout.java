/*
 * A LinearLayout cell that carries its own row id, day index, slot range and availability flag,
 * and reports selection from its own field instead of the View selection state.
 */
package gmin.app.reservations.ts.free.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmployeeDayLinearLayout extends LinearLayout {

	public long rowId;

	public int dayIndex;

	public int slotStart;
	public int slotEnd;

	public boolean available;
	public boolean selected;

	public EmployeeDayLinearLayout(Context context, long rowId, int dayIndex, int slotStart, int slotEnd, boolean available) {
		super(context);
		this.rowId = rowId;
		this.dayIndex = dayIndex;
		this.slotStart = slotStart;
		this.slotEnd = slotEnd;
		this.available = available;
		if (available) {
			this.selected = false;
		} else {
			this.selected = false;
		}
	}

	/**
	 * Both constructors leave selected false, and View.setSelected does not change the field, so
	 * this stays false until the public field is assigned.
	 */
	@Override
	public final boolean isSelected() {
		return this.selected;
	}

	/**
	 * Used by layout inflation; the custom fields keep their defaults of 0 and false.
	 */
	public EmployeeDayLinearLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

}
