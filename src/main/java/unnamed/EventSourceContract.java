package unnamed;

/** Contract implemented by AbstractEventSource's subclasses; no caller uses a member of it. */
public interface EventSourceContract {
}
