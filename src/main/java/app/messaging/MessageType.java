/*
 * Enumerates message kinds; each carries a fixed integer code that getNumber returns through the
 * NumberedEnum interface.
 */
package app.messaging;

public enum MessageType implements encoding.NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int value;

    private MessageType(int index) {
        this.value = index;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
