/*
 * Interface for any object that can report a page view identifier as a UUID.
 */
package unnamed;

import java.util.UUID;

public interface PageViewProvider {
   UUID getPageViewUUID();
}
