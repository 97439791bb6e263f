/*
 * Abstract base that declares both HandlerComponent and FlowProvider and adds no members of its
 * own.
 */
package unnamed;

public abstract class CompositeHandlerBase implements HandlerComponent, FlowProvider {}
