package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.support.SupportFragment;
import com.solvirel.app.support.SupportWebFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The FAQ list of the support screen: one row per help-desk article (its "title"). Tapping a row
 * opens the article's page ("html_url") in a SupportWebFragment on top of the list (Up or back
 * returns to the list). The "No results" row (id -1) opens nothing.
 */
public final class FaqListAdapter extends BaseAdapter {

    public final SupportFragment fragment;
    public final Activity activity;
    /** The articles shown; a new search swaps this and notifies. */
    public JSONArray items;

    public FaqListAdapter(SupportFragment fragment, Activity activity, JSONArray items) {
        this.fragment = fragment;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return items.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        JSONObject item = getItem(position);
        return item == null ? -1 : item.optLong("id", -1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final JSONObject item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item == null ? "" : item.optString("title"));
        row.setOnClickListener(v -> openArticle(item));
        return row;
    }

    private void openArticle(JSONObject item) {
        if (item == null || item.optLong("id", -1) == -1) {
            return;
        }
        String url = item.optString("html_url");
        if (TextUtils.isEmpty(url) || !(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity host = (FragmentActivity) activity;
        if (host.isFinishing() || host.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        SupportWebFragment web = new SupportWebFragment();
        Bundle args = new Bundle();
        args.putString("DIRECT_ENTRY_URL", url);
        web.setArguments(args);
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, web)
                .addToBackStack(null)
                .commit();
    }
}
