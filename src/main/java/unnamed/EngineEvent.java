package unnamed;

import java.util.Date;

/**
 * An engine event: when it happened and the name it is reported under.
 */
public abstract class EngineEvent {
    public final Date timestamp;
    public final String name;

    public EngineEvent(Date timestamp, String name) {
        this.timestamp = timestamp;
        this.name = name;
    }
}
