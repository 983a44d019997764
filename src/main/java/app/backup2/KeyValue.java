package app.backup2;

/**
 * One line of a list of texts: a key (the shown name, or a marker such as "S00R00U00N" for the
 * sum line) and its value text. Service lines also carry the service id and its cost.
 */
public class KeyValue {

    public final String key;
    public final String value;
    /**
     * id and cost are 0 unless set through the four-argument constructor.
     */
    public long id;
    public double cost;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue(long id, String key, String value, double cost) {
        this.key = key;
        this.value = value;
        this.id = id;
        this.cost = cost;
    }
}
