package com.solvirel.app.sync;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoints;

import unnamed.LogHelper;

/**
 * The DRM sync call: asks the server to refresh the download rights of the user's library
 * (entitlements/library). The answer itself is not read.
 */
public final class DrmApi {

    private DrmApi() {
    }

    /**
     * Sends the sync request; the callback hears, on the main thread, whether the job should be
     * retried: false once the server answered, true after a network or server error. A client error
     * is not retried. The returned handle cancels the request (then the callback hears nothing).
     */
    public static ApiRequest.RequestHandle requestSync(final SyncCallback callback) {
        ApiRequest<Void> request = ApiRequest.from(new Endpoints.FireAndForget());
        request.enqueue(new ApiCallback<Void>() {
            @Override
            public void handleResult(Void data) {
                callback.onFinished(Boolean.FALSE);
            }

            @Override
            public void onError(ApiResponse response) {
                boolean retry = response.isNetworkError() || response.isServerError();
                if (!retry) {
                    LogHelper.error(response.getError(), "DrmApi", "DRM sync rejected by the server");
                }
                callback.onFinished(retry);
            }
        });
        return request.handle();
    }
}
