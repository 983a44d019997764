/*
 * Wraps a delegate TypeAdapter, with kind picking the mode. Kind 0 writes an AtomicLong as the
 * single number the delegate writes. Kind 1 writes an AtomicLongArray as a JSON array of such
 * numbers. Any other kind adds null handling around the delegate. Reads mirror the writes, so for
 * kinds 0 and 1 the delegate must return Number values.
 */
package json.tree;

import json.stream.JsonInput;
import json.stream.JsonOutput;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicAdapter extends TypeAdapter {

    public final TypeAdapter delegate;
    public final int kind;

    public AtomicAdapter(TypeAdapter valueTypeAdapter, int kind) {
        this.kind = kind;
        this.delegate = valueTypeAdapter;
    }

    @Override
    public void write(JsonOutput out, Object arg1) {
        Long iterator2;

        switch (kind) {
            case 0:
                // get() takes the current value, which is boxed to Long for the delegate.
                iterator2 = ((AtomicLong) arg1).get();
                delegate.write(out, iterator2);
                break;
            case 1:
                AtomicLongArray array = (AtomicLongArray) arg1;
                out.beginArray();
                for (int i = 0, length = array.length(); i < length; i++) {
                    iterator2 = array.get(i);
                    delegate.write(out, iterator2);
                }
                out.endArray();
                break;
            default:
                if (arg1 == null) {
                    out.nullValue();
                } else {
                    delegate.write(out, arg1);
                }
                break;
        }
    }

    @Override
    public Object read(JsonInput in) {

        switch (kind) {
            case 0:
                return new AtomicLong(((Number) delegate.read(in)).longValue());
            case 1:
                // Values are buffered in a list because the array's length is known only at
                // endArray; reading [3, 7] fills two Longs and then an AtomicLongArray of size 2,
                // while [] gives size 0.
                ArrayList arrayList = new ArrayList();
                in.beginArray();
                while (in.hasNext()) {
                    arrayList.add(((Number) delegate.read(in)).longValue());
                }
                in.endArray();
                int size = arrayList.size();
                AtomicLongArray array = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    array.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return array;
            default:
                // A peek result of 9 is consumed with nextNull and read as null; anything else
                // goes to the delegate.
                if (in.peek() == 9) {
                    in.nextNull();
                    return null;
                }
                return delegate.read(in);
        }
    }
}
