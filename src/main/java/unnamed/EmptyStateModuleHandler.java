/*
 * Handles discover modules of the empty_state type. It selects them by type and accepts only those
 * with a non-empty title. It then wraps each in a DocumentContext feed item and binds the title
 * and an optional subtitle into a holder built from the module_empty_state layout.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.app.reader0.docs.R;

public final class EmptyStateModuleHandler extends ItemDelegate {
    @Override
    public final boolean isEnabledFor(DiscoverModule discoverModule) {
        // Compares the enum constant's name with the module's type string, so a null type yields
        // false instead of throwing.
        return DiscoverModule.Type.empty_state.name().equals(discoverModule.getType());
    }

    @Override
    public final BaseViewHolder createViewHolder(View view) {
        return new EmptyStateViewHolder(view);
    }

    @Override
    public final void bindViewHolder(FeedItem feedItem, BaseViewHolder baseViewHolder, int position, ViewEventLoggingAdapter viewEventLoggingAdapter) {
        // The casts assume the holder came from createViewHolder and the item from createItem; any
        // other type throws ClassCastException.
        EmptyStateViewHolder holder = (EmptyStateViewHolder) baseViewHolder;
        DiscoverModule discoverModule = ((DocumentContext) feedItem).document;
        holder.titleView.setText(discoverModule.getTitle());
        // Both branches set visibility because holders are reused.
        if (!TextUtils.isEmpty(discoverModule.getSubtitle())) {
            holder.subtitleView.setText(discoverModule.getSubtitle());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so both hide the subtitle.
            holder.subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public final FeedItem createItem(DiscoverModule discoverModule, ModuleContext moduleContext) {
        return new DocumentContext(this, discoverModule, moduleContext);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.module_empty_state;
    }

    @Override
    public final boolean isModuleEligible(DiscoverModule discoverModule) {
        // A null or empty title makes the module ineligible, so eligible modules always have a
        // title to bind.
        return !TextUtils.isEmpty(discoverModule.getTitle());
    }

    @Override
    public final String toString() {
        return "EmptyStateModuleHandler";
    }

    public EmptyStateModuleHandler(Fragment fragment, ActionNotifier actionNotifier) {
        super(fragment, actionNotifier);
    }
}
