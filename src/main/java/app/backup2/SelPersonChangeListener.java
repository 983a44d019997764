package app.backup2;

import android.widget.CompoundButton;

import gmin.app.reservations.ts.free.SelPersonsAct;

import java.util.ArrayList;

/**
 * Listens for changes in the checked state of a CompoundButton.
 * This listener updates a shared list of selected person IDs in the parent activity.
 */
public final class SelPersonChangeListener implements CompoundButton.OnCheckedChangeListener {
    /** The parent activity that holds the list of selected IDs. */
	public final SelPersonsAct activity;
    /** The ID of the person associated with this checkbox. */
	public final long personId;

    /**
     * Constructs a new listener for a specific person's checkbox.
     *
     * @param act The parent activity.
     * @param id  The ID of the person.
     */
	public SelPersonChangeListener(final SelPersonsAct act, final long id) {
		activity = act;
		personId = id;
	}

    /**
     * Called when a checkbox's state changes. Adds or removes the associated
     * person's ID from the activity's shared list.
     *
     * @param cb        The CompoundButton whose state has changed.
     * @param isChecked The new checked state.
     */
	@Override
	public final void onCheckedChanged(final CompoundButton cb, final boolean isChecked) {
		// Checking first keeps the list free of duplicates when the same box reports checked more
		// than once.
		if (isChecked == true) {
			if (activity.selectedIds.contains(personId) == false) {
				activity.selectedIds.add(personId);
			}
		} else {
			if (activity.selectedIds.contains(personId)) {
				// The cast to Long selects remove(Object); with a plain long the call would
				// resolve to remove(int index) and drop the wrong entry or throw.
				activity.selectedIds.remove((Long) personId);
			}
		}
	}
}
