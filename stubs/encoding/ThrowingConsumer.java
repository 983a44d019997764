// Stand-in for encoding.ThrowingConsumer, the Firebase encoders' ObjectEncoder interface as the
// merged encoder classes name it (not served). The shrunk classes implement it under two method
// names (accept and encode), so both are here with empty defaults.
package encoding;

import java.io.IOException;

public interface ThrowingConsumer {
    default void accept(Object value, Object context) {
    }

    default void encode(Object value, Object context) throws IOException {
    }
}
