/*
 * Enumerates client operating systems with fixed integer codes exposed through getNumber, with
 * zero for an unknown OS.
 */
package app.messaging;

public enum OsType implements encoding.NumberedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int value;

    private OsType(int index) {
        this.value = index;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
