// Stand-in for v4.i, an internal of Firebase Cloud Messaging (Play services cloud messaging) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package v4;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public class i implements OnCompleteListener<Object> {
    private final CountDownLatch latch;

    public i(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete(Task<Object> task) {
        latch.countDown();
    }
}
