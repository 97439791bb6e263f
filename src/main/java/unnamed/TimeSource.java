/*
 * Source of time marks; markNow returns a TimeMark for the current moment of the source.
 */
package unnamed;

import kotlin.time.TimeMark;

public interface TimeSource {
   TimeMark markNow();
}
