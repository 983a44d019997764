package app.backup2;

import java.util.HashMap;

/**
 * HashMap with no added members, from a record id to its display name.
 */
public final class ValueMap extends HashMap<Long, String> {

}
