/*
 * Loads a media3 factory class by name through reflection, constructs it with this loader's
 * GraphConfig, then calls loadGraph on it; a failure to find, construct or cast it is reported and
 * ends the call.
 */
package unnamed;

public final class GraphFactoryLoader {
    public final GraphConfig graphConfig = new GraphConfig();

    public final void loadGraph() {
        GraphFactoryLoader factory;
        try {
            factory = (GraphFactoryLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory").getConstructor(GraphConfig.class).newInstance(graphConfig);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return;
        }
        factory.loadGraph();
    }
}
