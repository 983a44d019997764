// Stand-in for encoding.NumberedEnum, an internal of Firebase Messaging (not served): only the members that
// EventType uses; it does nothing beyond holding what it is given.
package encoding;

public interface NumberedEnum {

    int getNumber();
}
