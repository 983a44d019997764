// Stand-in for s9.c_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package s9;

import app.tasks2.SwitchTask;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class c_2 implements Runnable {

    public c_2(SwitchTask task, int responseCode, IOException error, byte[] body, Map<String, List<String>> headers) {
    }

    @Override
    public void run() {
    }
}
