/*
 * Marker interface that adds no members to a coroutine Job, so every implementation is a Job.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface DetailElement extends Job {

}
