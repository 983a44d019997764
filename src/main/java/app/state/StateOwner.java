package app.state;

import androidx.savedstate.SavedStateRegistryController;

/** An owner of a saved-state registry (merged androidx code). */
public class StateOwner {
    /**
     * registry starts as null until a caller sets it.
     */
    public SavedStateRegistryController registry;
}
