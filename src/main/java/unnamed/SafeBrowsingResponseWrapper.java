package unnamed;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

/**
 * Both fields start null, and nothing in this class assigns them.
 */
public final class SafeBrowsingResponseWrapper extends BaseResponseWrapper {
   public SafeBrowsingResponse platformResponse;
   public SafeBrowsingResponseBoundaryInterface boundaryResponse;
}
