/*
 * Position 0 is the header, and each position p after it binds documents[p - 1]. Entries are
 * expected to be Maps holding "title" and "id". The owner sets the public fields directly.
 * loadMore runs only once, so the owner must set it again for each following page.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.ContentOpener;

import java.util.ArrayList;
import java.util.Map;

/**
 * The grid of one collection's documents: a header (headerText's title over its description) at
 * position 0, then one cell per document (the documents as the server sent them), each opening the
 * document's book page. When loadMore is set, showing the last document runs it once (the next
 * page).
 */
public final class CollectionHost extends RecyclerView.Adapter<CollectionHost.Holder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_DOCUMENT = 1;

    /**
     * The list is raw. A non-Map entry shows an empty title, and tapping it opens nothing.
     */
    public ArrayList documents = new ArrayList();
    public Activity activity;
    public TitleDescription headerText;
    public Runnable loadMore;

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty list still shows one row.
        return documents.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DOCUMENT;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setPadding(padding, padding, padding, padding);
        if (viewType == TYPE_HEADER) {
            text.setTypeface(text.getTypeface(), Typeface.BOLD);
        }
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            TitleDescription header = headerText;
            StringBuilder text = new StringBuilder();
            // A null header or null parts are skipped. The newline goes in only when both title
            // and description exist, and with neither the header is empty.
            if (header != null && header.title != null) {
                text.append(header.title);
            }
            if (header != null && header.description != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(header.description);
            }
            holder.text.setText(text);
            // The header has no tap action.
            holder.text.setOnClickListener(null);
            return;
        }
        // The header shifts documents by one: position 3 shows the third document, at index 2.
        final Object item = documents.get(position - 1);
        Object title = item instanceof Map ? ((Map) item).get("title") : null;
        holder.text.setText(title == null ? "" : title.toString());
        holder.text.setOnClickListener(v -> open(item));
        // The last document sits at position documents.size(), so with 20 documents that is
        // position 20. loadMore is cleared before it runs, so binding that cell again does not
        // request the same page twice.
        if (position == documents.size() && loadMore != null) {
            Runnable next = loadMore;
            loadMore = null;
            next.run();
        }
    }

    private void open(Object item) {
        if (activity == null || !(item instanceof Map)) {
            return;
        }
        Object id = ((Map) item).get("id");
        // Without a numeric id there is nothing to open.
        if (!(id instanceof Number)) {
            return;
        }
        Document document;
        // The Map goes through a JSON tree into a Document. A parse error or a null result falls
        // back to a Document built from the id alone.
        try {
            Gson gson = new Gson();
            document = gson.fromJson(gson.toJsonTree(item), Document.class);
        } catch (JsonParseException e) {
            document = null;
        }
        if (document == null) {
            document = new Document(((Number) id).intValue());
        }
        ContentOpener.Builder.from(activity).document(document).open();
    }
}
