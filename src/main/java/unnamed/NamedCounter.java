package unnamed;

/**
 * A named counter: the name, the value it counts and the count (null when not known).
 */
public class NamedCounter {
    public final String name;
    public final String value;
    public final Integer count;

    public NamedCounter(String name, String value, Integer count) {
        this.name = name;
        this.value = value;
        this.count = count;
    }
}
