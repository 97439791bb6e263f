/*
 * An EngineEvent with the fixed name "zs_engine_retry_request_creation" that carries a timestamp
 * and the given list of requests.
 */
package unnamed;

import java.util.Date;
import java.util.List;

public final class RetryRequestCreationEvent extends EngineEvent {
    public final List requests;

    public RetryRequestCreationEvent(Date timestamp, List items) {
        super(timestamp, "zs_engine_retry_request_creation");
        this.requests = items;
    }
}
