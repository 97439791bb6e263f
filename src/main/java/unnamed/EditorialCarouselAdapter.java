/*
 * Binds each Document in documents to an editorial carousel cell. The thumbnail is requested from
 * the ThumbnailLoader by server id and the title comes from the editorial blurb. Optional
 * subtitle, long text and footer views are filled only when the inflated layout contains them.
 * Click handlers go on both the thumbnail and the whole cell, and onViewRecycled hands the holder
 * back to the loader and clears the thumbnail model before reuse.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import java.util.Objects;

public final class EditorialCarouselAdapter extends CarouselDocumentAdapter {
    public final ThumbnailLoader imageLoader;
    public final ItemListener listener;

    public EditorialCarouselAdapter(final FragmentActivity fragmentActivity, final ItemListener listener, final ModuleContext moduleContext, final ModuleMetadata moduleMetadata, final ThumbnailLoader imageLoader, final DiscoverCallback discoverCallback) {
        super(fragmentActivity, moduleContext, moduleMetadata, discoverCallback);
        this.listener = listener;
        this.imageLoader = imageLoader;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder o, final int n) {
        final View itemView = o.itemView;
        final Document document = this.documents[n];
        new Bundle();
        final ThumbnailView thumbnail = ((EditorialCarouselViewHolder) o).thumbnail;
        final int serverId = document.getServerId();
        // The target is built on this view, so a null thumbnail is rejected here rather than
        // inside the loader.
        Objects.requireNonNull(thumbnail);
        final ThumbnailTarget target = new ThumbnailTarget(thumbnail, 0);
        // The holder is given to the loader here and again to release in onViewRecycled, pairing
        // each load with that holder's recycling.
        this.imageLoader.load(serverId, this.listener, target, o);
        thumbnail.setOnLongClickListener(new LongClickAction(19, this));
        thumbnail.setOnClickListener(new ClickAction(15, this, o));
        final TextView textView = itemView.findViewById(R.id.bookTitle);
        textView.setText((CharSequence) document.getEditorialBlurb().getTitle());
        final TextView textView2 = itemView.findViewById(R.id.bookSubtitle);
        // findViewById returns null when the cell layout lacks the view, so each optional field is
        // checked before use.
        if (textView2 != null) {
            final String title = document.getTitle();
            final String firstAuthorOrPublisherName = document.getFirstAuthorOrPublisherName();
            String s;
            // With a name present, the subtitle is the title, a space, the localized R.string.by
            // text, a space and the name. For example, title "Atlas", name "Nova Press" and a
            // by-string of "by" give "Atlas by Nova Press". An empty or null name leaves just the
            // title.
            if (!TextUtils.isEmpty((CharSequence) firstAuthorOrPublisherName)) {
                s = StringBuilderHelper.newBuilder(title, " ").append((CharSequence) itemView.getContext().getResources().getString(R.string.by)).append((CharSequence) " ").append((CharSequence) firstAuthorOrPublisherName).toString();
            }
            else {
                s = title;
            }
            textView2.setText((CharSequence) s);
        }
        final TextView textView3 = itemView.findViewById(R.id.bookLongText);
        if (textView3 != null) {
            textView3.setText((CharSequence) document.getEditorialBlurb().getDescription());
        }
        final TextView textView4 = itemView.findViewById(R.id.bookEditor);
        if (textView4 != null) {
            textView4.setText((CharSequence) document.getEditorialBlurb().getFooter());
        }
        // The whole cell gets its own click action, separate from the thumbnail's click and
        // long-click.
        itemView.setOnClickListener(new ItemClickAction(26, this, o));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new EditorialCarouselViewHolder(LayoutInflater.from(this.context).inflate(R.layout.editorial_carousel_cell, viewGroup, false));
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder o) {
        super.onViewRecycled(o);
        // The loader's hold on this holder is released first, then the thumbnail model is set to
        // null so the recycled cell starts empty.
        this.imageLoader.release(o);
        ((EditorialCarouselViewHolder) o).thumbnail.setModel(null);
    }
}
