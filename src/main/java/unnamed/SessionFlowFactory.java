/*
 * Creates a SessionFlow for a SessionHost, links it to its own SessionFlowHandler, registers the
 * flow in the host's registry and attaches the handler to the host.
 */
package unnamed;

public final class SessionFlowFactory implements ObjectFactory {
    public final boolean shouldAutoClose;

    public SessionFlowFactory(boolean shouldAutoClose) {
        this.shouldAutoClose = shouldAutoClose;
    }

    @Override  // ObjectFactory
    public final Object create(Object host) {
        SessionFlow flow = new SessionFlow(((SessionHost)host), this.shouldAutoClose);
        SessionFlowHandler handler = new SessionFlowHandler(flow);
        // The handler is set before registration, so the flow is fully linked when the host first
        // sees it.
        flow.handler = handler;
        ((SessionHost)host).registry.register(flow);
        ((SessionHost)host).attach(handler);
        return flow;
    }
}
