/*
 * Base for filters that decide per record using a shared config.
 */
package unnamed;

public abstract class RuleFilter {

    public final FilterConfig config;

    public RuleFilter(FilterConfig config) {
        this.config = config;
    }

    public abstract boolean accepts(FilterRecord record);
}
