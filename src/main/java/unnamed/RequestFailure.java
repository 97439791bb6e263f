package unnamed;

import com.solvirel.api.FailureInfo;

/**
 * A failed request as a content state view shows it: offline when the device had no network, else
 * by the API's failure ({@code null} when there was no answer to read).
 */
public final class RequestFailure {
    public final FailureInfo apiError;
    private final boolean offline;

    public RequestFailure(FailureInfo apiError, boolean offline) {
        this.apiError = apiError;
        this.offline = offline;
    }

    public boolean isOffline() {
        return offline;
    }
}
