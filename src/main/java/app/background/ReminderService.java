/*
 * Abstract IntentService base; subclasses still have to implement onHandleIntent.
 */
package app.background;

import android.app.IntentService;

public abstract class ReminderService extends IntentService {

    protected ReminderService() {
        super(null);
    }
}
