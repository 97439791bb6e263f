package com.solvirel.app.sync;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoint;
import com.solvirel.api.models.Document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.LogHelper;

/**
 * The automatic redeem of the documents whose unlock has not reached the server yet. They are kept,
 * newest first, as a JSON list under "retry_redeem_documents" in the preferences handed in. Each is
 * redeemed with the server (documents/redeem): a redeemed document, or one the server refuses, leaves
 * the list; one that failed on the network or the server stays for the next run. Blocking: run it off
 * the main thread.
 */
final class RedeemTask {

    private static final String TAG = "AutomaticRedeemDocumentsHandler";

    static final String KEY_PENDING = "retry_redeem_documents";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    RedeemTask(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Redeems the pending documents; returns whether some stay pending (the job should run again). */
    synchronized boolean execute() {
        List<Document> pending = read();
        LogHelper.info(TAG, "Redeeming " + pending.size() + " documents");
        boolean retry = false;
        for (Iterator<Document> iterator = pending.iterator(); iterator.hasNext(); ) {
            Document document = iterator.next();
            ApiResponse response = ApiRequest.from(Endpoint.RedeemDocument.create(document.getServerId())).execute();
            if (!response.isSuccessful() && (response.isNetworkError() || response.isServerError())) {
                retry = true;
                continue;
            }
            LogHelper.info(TAG, "Removed document with id: " + document.getServerId() + " (" + response + ")");
            iterator.remove();
            preferences.edit().putString(KEY_PENDING, gson.toJson(pending)).apply();
        }
        return retry;
    }

    private List<Document> read() {
        try {
            Document[] documents = gson.fromJson(preferences.getString(KEY_PENDING, ""), Document[].class);
            return documents == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(documents));
        } catch (JsonParseException e) {
            LogHelper.warn(TAG, "unreadable pending redeem list, dropped");
            return new ArrayList<>();
        }
    }
}
