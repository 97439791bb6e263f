// Stand-in for the Zendesk Support SDK (zendesk.support.request), not served here: the SDK's
// "contact us" screen (a new support request) cannot be shown, so show() only logs that.
// Only what the app calls is present.
package zendesk.support.request;

import android.content.Context;
import android.util.Log;

public final class RequestActivity {
    private RequestActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public void show(Context context) {
            Log.w("Zendesk", "Zendesk SDK not available here; the support request screen is not shown");
        }
    }
}
