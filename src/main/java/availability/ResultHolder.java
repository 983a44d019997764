package availability;

/**
 * Play services availability holder merged into the app (BtBroadcastReceiver mode 2): the task
 * whose target is the connection waiting for the services package, and the dialog shown meanwhile.
 */
public class ResultHolder {
    /**
     * Both are untyped and null until assigned.
     */
    public Object task;
    public Object dialog;
}
