/*
 * Shows the FAQ list of the support screen, with a search box in the action bar and a button that
 * opens the log-sending screen. On view creation it reads a saved timestamp, and if the cached
 * list is younger than seven days it builds the list adapter from the cached JSON "results" array;
 * otherwise, or when that JSON cannot be parsed, it starts a background fetch task. Fetching is
 * skipped when there is no network, and in that case the fragment's content is hidden while the
 * activity's state view shows the offline state. The inflated layout is returned wrapped in a
 * FragmentFrame.
 */
package com.solvirel.app.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.reader0.docs.R;
import com.fenreto.android.logcollector.lib.SendLogActivity;
import com.solvirel.app.ui.FragmentFrame;

import component.ContentStateView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContentState;
import unnamed.FaqListAdapter;
import unnamed.FaqFetchTask;
import unnamed.ConnectivityMonitor;
import unnamed.PreferencesHelper;
import unnamed.FaqSearchQueryListener;

public class SupportFragment extends Fragment {

    public View rootView;
    public ListView faqListView;
    public ContentStateView contentStateView;

    /**
     * Volatile so that a write made on one thread is seen on another; the fetch task and the
     * search listener both receive a reference to this fragment.
     */
    public volatile boolean initialLoadPending = true;
    public volatile String searchQuery = "";

    /**
     * The list view may be null. Tasks run on the shared thread pool instead of AsyncTask's serial
     * default, so a new fetch does not wait behind another task.
     */
    public final void loadFaqs(@Nullable ListView listView) {
        // If the network is not available, do nothing.
        if (!ConnectivityMonitor.isConnected()) {
            return;
        }
        FragmentActivity activity = getActivity();
        FaqFetchTask faqFetchTask = new FaqFetchTask(this, activity, listView);
        faqFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enable customized action bar
        setHasOptionsMenu(true);
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops items added by the activity or earlier calls, so only this
        // fragment's search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_with_search, menu);

        // get the search view for setting up the listener
        SearchView searchView = (SearchView) menu.findItem(R.id.search_bar).getActionView();

        searchView.setQueryHint(getResources().getString(R.string.search_hint));
        // Adding the no-extract flag keeps the keyboard from opening a full-screen text editor
        // over the list in landscape, while keeping the other IME options already set.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);


        final InputMethodManager inputMethodManager =
                (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        searchView.setOnQueryTextListener(new FaqSearchQueryListener(
                this,
                inputMethodManager,
                searchView));

        // Building the menu must not leave the search box focused with the keyboard open when the
        // screen first appears.
        searchView.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }


    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.support_layout, container, false);

        final View emailSupport = rootView.findViewById(R.id.emailSupport);

        emailSupport.setOnClickListener(v -> SendLogActivity.startSendLog(requireActivity()));

        faqListView = rootView.findViewById(R.id.faq_results);

        // Looked up in the activity's view hierarchy rather than this fragment's layout, so it
        // depends on the host layout containing a view with this id.
        contentStateView = getActivity().findViewById(R.id.contentStateView);

        // check when we last cached the items
        SharedPreferences faqPrefs = getActivity().getSharedPreferences("FAQ_FILE", Activity.MODE_PRIVATE);
        // The default of 0 means no fetch has been recorded: the elapsed time then equals the
        // current epoch time, far above the 7-day limit of 604,800,000 ms, so a fetch is started.
        long cachedTimeStamp = faqPrefs.getLong("FAQ_TIMESTAMP_KEY", 0);

        long timePastSinceHTTPRequest = System.currentTimeMillis() - cachedTimeStamp;

        /** If it's been less than 7 days since the last server call for the list, get the list from our cache */
        if (timePastSinceHTTPRequest < 7 * (DateUtils.DAY_IN_MILLIS)) {

            JSONArray sources;
            try {
                String sourcesAsString = PreferencesHelper.getPreferences("FAQ_FILE").getString("FAQ_CACHED_KEY", "");
                sources = new JSONObject(sourcesAsString).getJSONArray("results");
                faqListView.setAdapter(new FaqListAdapter(this, getActivity(), sources));
            }
            catch (JSONException e) {
                // A missing or malformed cached answer throws here, and a fetch is used instead of
                // showing nothing.
                loadFaqs(faqListView);
            }
        }
        else {
            // Call API to get list
            loadFaqs(faqListView);
        }

        // if the network isn't connected, inform the user
        if (!ConnectivityMonitor.isConnected()) {
            // INVISIBLE rather than GONE keeps the content's layout space while the offline state
            // is shown; with no network, loadFaqs returned above without fetching.
            contentStateView.setState(ContentState.OFFLINE);
            rootView.setVisibility(View.INVISIBLE);
        }
        else {
            contentStateView.setState(ContentState.OK_HIDDEN);
            rootView.setVisibility(View.VISIBLE);
        }

        // The frame copies the root's layout params only when they are frame params, then becomes
        // the view handed back to the fragment manager.
        final FrameLayout frameLayout = new FragmentFrame(rootView.getContext());
        if (rootView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            frameLayout.setLayoutParams(rootView.getLayoutParams());
        }
        frameLayout.addView(rootView);

        return frameLayout;
    }
}
