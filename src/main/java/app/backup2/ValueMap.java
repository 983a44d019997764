package app.backup2;

import java.util.HashMap;

/**
 * Raw HashMap with no added members, so keys and values are untyped.
 */
public final class ValueMap extends HashMap {

}
