/*
 * BaseSetting subclass with one shared instance named "inherited", its enabled flag false.
 */
package unnamed;

public final class InheritedSetting extends BaseSetting
{
    public static final InheritedSetting INSTANCE;
    
    static {
        INSTANCE = new InheritedSetting("inherited", false);
    }
    
    public InheritedSetting(final String name, final boolean enabled) {
        super(name, enabled);
    }
}
