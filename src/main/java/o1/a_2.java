package o1;

/**
 * The app's R8-outlined helper that closes one field of a backup record.
 */
public final class a_2 {

    private a_2() {
    }

    /** sb + value + nlt + index + gt, the field value and its closing tag. */
    public static String q(StringBuilder sb, String value, String nlt, int index, String gt) {
        // Changes sb in place. For example, value "x", nlt "</", index 2 and gt ">" append
        // "x</2>".
        return sb.append(value).append(nlt).append(index).append(gt).toString();
    }
}
