// Stand-in for Google Play services MessengerIpcClient: only the members that app.tasks3.DispatchTask calls.
package messaging;

public class MessengerTask implements Runnable {
    /**
     * Neither client nor kind is kept, and run() does nothing.
     */
    public MessengerTask(MessengerIpcClient client, int kind) {
    }

    @Override

    public void run() {
    }
}
