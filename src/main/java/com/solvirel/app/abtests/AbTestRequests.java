package com.solvirel.app.abtests;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoint;
import com.solvirel.app.sync.SyncCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogHelper;

/**
 * Fetches the variants the server assigns to the app's A/B tests (ab_tests) and keeps them where
 * {@link AbTests#getVariant()} reads them.
 */
public final class AbTestRequests {

    private static final String TAG = "AbTestRequests";

    private static final AbTestRequests INSTANCE = new AbTestRequests();

    private AbTestRequests() {
    }

    public static AbTestRequests getInstance() {
        return INSTANCE;
    }

    /** The server's answer: one assigned variant per test. */
    static final class Assignments {
        @SerializedName("experiments") List<Assignment> experiments;
    }

    static final class Assignment {
        @SerializedName("name") String name;
        @SerializedName("variant") String variant;
    }

    static final class Fetch extends Endpoint<Assignments> {
        Fetch(List<String> names) {
            super("ab_tests", Assignments.class, Endpoint.GET);
            param("names", names);
        }
    }

    /**
     * Fetches and stores the variants of every test. The callback hears (on the main thread) whether
     * the fetch should be tried again: true after a network or server error.
     */
    public ApiRequest.RequestHandle fetch(Context context, final SyncCallback callback) {
        final SharedPreferences preferences = AbTests.preferences(context);
        List<String> names = new ArrayList<>();
        for (AbTests test : AbTests.getAll()) {
            names.add(test.getTestName());
        }
        ApiRequest<Assignments> request = ApiRequest.from(new Fetch(names));
        request.enqueue(new ApiCallback<Assignments>() {
            @Override
            public void handleResult(Assignments data) {
                SharedPreferences.Editor editor = preferences.edit();
                if (data != null && data.experiments != null) {
                    for (Assignment assignment : data.experiments) {
                        if (assignment != null && assignment.name != null && assignment.variant != null) {
                            editor.putString(assignment.name, assignment.variant);
                        }
                    }
                }
                editor.apply();
                callback.onFinished(Boolean.FALSE);
            }

            @Override
            public void onError(ApiResponse response) {
                LogHelper.warn(TAG, "AB tests fetch failed: " + response);
                callback.onFinished(response.isNetworkError() || response.isServerError());
            }
        });
        return request.handle();
    }
}
