/*
 * Exception for JSON parse failures; the constructors forward a message, a cause or both to the
 * superclass, adding 0 in the message-only case.
 */
package json.tree;

import androidx.fragment.app.q_2;

public final class JsonParseException extends q_2 {

    public JsonParseException(String msg) {
        super(msg, 0);
    }

    public JsonParseException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
