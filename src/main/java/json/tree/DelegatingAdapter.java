/*
 * The delegate must be assigned before use. Until then, reads log an error and return null, and
 * writes log an error and output nothing.
 */
package json.tree;

import app.tasks.Logger;

import json.stream.JsonInput;
import json.stream.JsonOutput;

// TypeAdapter that forwards to a delegate assigned after construction.
public final class DelegatingAdapter extends TypeAdapter {

    public TypeAdapter delegate;

    @Override
    public Object read(JsonInput in) {

        if (delegate != null) {
            return delegate.read(in);
        }

        Logger.error("Delegate has not been set yet");
        return null;
    }

    @Override
    public void write(JsonOutput out, Object value) {

        if (delegate != null) {
            delegate.write(out, value);
        } else {
            Logger.error("Delegate has not been set yet");
        }
    }
}
