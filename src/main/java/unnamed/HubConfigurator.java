/*
 * Builds one ModuleBuilder during class initialization, lets an ObserverCallback configure it, and
 * only then publishes it as module.
 */
package unnamed;

public abstract class HubConfigurator {
    public static final ModuleBuilder module;

    static {
        ObserverCallback observerCallback = new ObserverCallback(20);
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        observerCallback.invoke(moduleBuilder);
        module = moduleBuilder;
    }
}
