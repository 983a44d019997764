// Stand-in for c6.r_2, the shrunk Play services task implementation (not served). The shrunk
// method names: b = addOnCompleteListener, c = addOnFailureListener, d = addOnSuccessListener;
// a listener that is not of the matching interface is left alone.
package c6;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class r_2<T> extends Task<T> {
    public r_2(T result, Exception exception) {
        super(result, exception);
    }

    @SuppressWarnings("unchecked")
    public r_2<T> b(Executor executor, Object listener) {
        if (listener instanceof OnCompleteListener) {
            addOnCompleteListener(executor, (OnCompleteListener<T>) listener);
        }
        return this;
    }

    public r_2<T> c(Executor executor, Object listener) {
        if (listener instanceof OnFailureListener) {
            addOnFailureListener(executor, (OnFailureListener) listener);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public r_2<T> d(Executor executor, Object listener) {
        if (listener instanceof OnSuccessListener) {
            addOnSuccessListener(executor, (OnSuccessListener<Object>) listener);
        }
        return this;
    }
}
