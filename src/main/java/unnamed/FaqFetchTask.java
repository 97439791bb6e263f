/*
 * Background task that searches help-desk FAQ topics for the fragment's current query over HTTP,
 * then hands the parsed "results" array to the list on the main thread. doInBackground returns
 * null on network or parse failure, and onPostExecute turns that null into a toast and an error
 * log. When the query is empty, the raw response and the fetch time are also cached in shared
 * preferences. onPostExecute installs a new FaqListAdapter on the first load and clears the
 * fragment's initialLoadPending flag; later loads swap the items of the existing adapter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fullstory.FS;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.support.SupportFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FaqFetchTask extends AsyncTask<Void, Void, JSONArray> {

    public final SupportFragment fragment;

    public final Context context;

    public final ListView listView;

    public FaqFetchTask(SupportFragment supportFragment, FragmentActivity fragmentActivity, ListView listView) {
        this.fragment = supportFragment;
        this.context = fragmentActivity;
        this.listView = listView;
    }

    @Override
    public final JSONArray doInBackground(Void... args) {
        String searchQuery = this.fragment.searchQuery;
        Context context = this.context;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Interceptors are added to the builder before build so they apply to the client used
        // below.
        FS.okhttp_addInterceptors(clientBuilder);
        OkHttpClient client = clientBuilder.build();
        Request.Builder builder = new Request.Builder();
        // The query is percent-encoded and appended after the fixed topic and tag filter.
        builder.url("https://helpdesk.example/api/v2/portal/search.json?query=type:topic%20tags:android_app_faq%20" + Uri.encode(searchQuery));
        builder.addHeader("Content-type", "application/json");
        InputStream responseBody = null;
        String responseText;
        try {
            Response response = client.newCall(builder.build()).execute();
            // A missing body is logged and yields null, which is handled like any other failure.
            if (response.body() == null) {
                LogHelper.fatal("SupportFragment", "cant reach zendesk");
                return null;
            }
            responseBody = response.body().byteStream();
            // The body is decoded as UTF-8.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseBody, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips line terminators, so "\n" is re-added and the text always ends
                // with a newline when any line was read.
                sb.append(line + "\n");
            }
            responseText = sb.toString();
        } catch (IOException e) {
            // The stream is closed in finally even if logging throws, and null reports the
            // failure.
            try {
                LogHelper.fatal("ReaderApp", e);
            } finally {
                StreamUtils.closeQuietly(responseBody);
            }
            return null;
        } catch (Throwable throwable) {
            // Any other throwable still closes the stream before it propagates.
            StreamUtils.closeQuietly(responseBody);
            throw throwable;
        }
        StreamUtils.closeQuietly(responseBody);
        JSONArray results;
        try {
            // Malformed JSON or a missing "results" key yields null, the same as a network
            // failure.
            results = new JSONObject(responseText).getJSONArray("results");
        } catch (JSONException unused) {
            return null;
        }
        // Only an empty query is cached; "".equals(null) is false, so a null query is not cached.
        if ("".equals(searchQuery)) {
            // Two separate editor commits are applied asynchronously, first the timestamp and then
            // the body.
            context.getSharedPreferences("FAQ_FILE", Context.MODE_PRIVATE).edit().putLong("FAQ_TIMESTAMP_KEY", System.currentTimeMillis()).apply();
            context.getSharedPreferences("FAQ_FILE", Context.MODE_PRIVATE).edit().putString("FAQ_CACHED_KEY", responseText).apply();
        }
        return results;
    }

    @Override
    public final void onPostExecute(JSONArray results) {
        // If the fragment is no longer attached to an activity, the result is dropped, because
        // resources and the adapter both need that activity.
        if (this.fragment.getActivity() == null) {
            return;
        }
        if (results == null) {
            Resources resources = this.fragment.getResources();
            String message = resources.getString(R.string.unable_to_retrieve_try_again_unknown_cause, resources.getString(R.string.zendesk_faq));
            ToastMaker.show(Toast.LENGTH_LONG, message);
            LogHelper.error("SupportFragment", message);
            return;
        }
        // An empty array gets a placeholder row titled "No results" with id -1, so the list shows
        // something; a put failure is ignored.
        if (results.length() == 0) {
            try {
                JSONObject noResultsRow = new JSONObject();
                noResultsRow.put("title", "No results");
                noResultsRow.put("id", -1);
                results.put(noResultsRow);
            } catch (JSONException unused) {
            }
        }
        // The first load creates the adapter and clears the flag, so every later load reuses it.
        if (this.fragment.initialLoadPending) {
            this.listView.setAdapter(new FaqListAdapter(this.fragment, this.fragment.getActivity(), results));
            this.fragment.initialLoadPending = false;
        } else {
            // This cast assumes the adapter was installed by the branch above on an earlier run.
            FaqListAdapter adapter = (FaqListAdapter) this.listView.getAdapter();
            adapter.items = results;
            adapter.notifyDataSetChanged();
        }
    }
}
