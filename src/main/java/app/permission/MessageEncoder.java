package app.permission;

/**
 * Writes the value of a Bluetooth sync message: every message is a command byte followed by a
 * 64-bit value, big-endian, in bytes 1 to 8 (the reader takes it back with ByteBuffer.getLong).
 */
public final class MessageEncoder {

    private MessageEncoder() {
    }

    /**
     * Stores value big-endian into message[1..8]; byte 0 (the command) and any payload after byte
     * 8 are left as they are.
     */
    public static void putLong(long value, byte[] message) {
        // Index 8 is written first, so an array shorter than 9 throws before anything changes.
        // Example: 0x0102030405060708 gives bytes 01 to 08 in message[1..8].
        for (int i = 8; i >= 1; i--) {
            message[i] = (byte) (value & 0xFF);
            value >>>= 8;
        }
    }
}
