package unnamed;

/**
 * A named setting and whether it is enabled.
 */
public abstract class BaseSetting {
    public final String name;
    public final boolean enabled;

    public BaseSetting(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return name;
    }
}
