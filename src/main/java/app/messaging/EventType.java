/*
 * Enumerates event kinds with fixed integer codes that getNumber returns through the NumberedEnum
 * interface.
 */
package app.messaging;

public enum EventType implements encoding.NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int value;

    private EventType(int index) {
        this.value = index;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
