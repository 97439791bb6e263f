/*
 * Feed delegate for a content-education promo. It is enabled only for discover modules whose type
 * equals the client_document_promo_content_type_description name, and it wraps each one in a
 * DocumentContext item bound to a fixed layout. createViewHolder looks up the title, subtitle,
 * image and three promo item views once. bindViewHolder fills them from string resources and picks
 * the arrangement from the isWideScreen resource flag. Wide screens hide the subtitle and show the
 * three items with captions and footnotes; narrow screens show the subtitle and hide the items.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.discover_modules.promo.ContentEducationPromoItem;
import com.solvirel.app.reader0.docs.R;

public final class ContentEducationPromoModule extends ItemDelegate {
    public ContentEducationPromoModule(Fragment fragment, ActionNotifier delegateParams) {
        super(fragment, delegateParams);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.home_promo_document_content_education;
    }

    /**
     * Every module passes this check; the type filter lives in isEnabledFor.
     */
    @Override
    public final boolean isModuleEligible(DiscoverModule discoverModule) {
        return true;
    }

    @Override
    public final BaseViewHolder createViewHolder(View view) {
        // Views are looked up once per holder, so binding only sets text, visibility and the
        // image.
        ContentEducationViewHolder holder = new ContentEducationViewHolder(view);
        holder.moduleTitle = (TextView) view.findViewById(R.id.moduleTitle);
        holder.moduleSubtitle = (TextView) view.findViewById(R.id.moduleSubtitle);
        holder.promoImage = (ImageView) view.findViewById(R.id.promoItemImage);
        holder.promoItemOne = (ContentEducationPromoItem) view.findViewById(R.id.promoItemOne);
        holder.promoItemTwo = (ContentEducationPromoItem) view.findViewById(R.id.promoItemTwo);
        holder.promoItemThree = (ContentEducationPromoItem) view.findViewById(R.id.promoItemThree);
        return holder;
    }

    @Override
    public final FeedItem createItem(DiscoverModule discoverModule, ModuleContext moduleContext) {
        // The item keeps a reference to this delegate along with the module and its context.
        return new DocumentContext(this, discoverModule, moduleContext);
    }

    @Override
    public final boolean isEnabledFor(DiscoverModule discoverModule) {
        return DiscoverModule.ModuleType.client_document_promo_content_type_description.name().equals(discoverModule.getType());
    }

    @Override
    public final void bindViewHolder(FeedItem feedItem, BaseViewHolder baseViewHolder, int i, ViewEventLoggingAdapter viewEventLoggingAdapter) {
        // The casts assume the item came from createItem and the holder from createViewHolder; any
        // other type throws ClassCastException.
        DocumentContext documentContext = (DocumentContext) feedItem;
        ContentEducationViewHolder holder = (ContentEducationViewHolder) baseViewHolder;
        // Read from the application instance's resources, not from the holder's context.
        boolean wideScreen = SolvirelApp.instance.getResources().getBoolean(R.bool.isWideScreen);
        Resources resources = SolvirelApp.instance.getResources();
        // All eight strings are loaded on every bind, including the captions and footnotes that
        // only the wide branch uses.
        String title = resources.getString(R.string.promo_content_type_description_title);
        String subtitle = resources.getString(R.string.promo_content_type_description_subtitle);
        String captionOne = resources.getString(R.string.promo_content_type_description_caption_one);
        String captionTwo = resources.getString(R.string.promo_content_type_description_caption_two);
        String captionThree = resources.getString(R.string.promo_content_type_description_caption_three);
        String footnoteOne = resources.getString(R.string.promo_content_type_description_footnote_one);
        String footnoteTwo = resources.getString(R.string.promo_content_type_description_footnote_two);
        String footnoteThree = resources.getString(R.string.promo_content_type_description_footnote_three);
        holder.moduleTitle.setText(title);
        TextView subtitleView = holder.moduleSubtitle;
        // Both branches set visibility, so a rebound holder never keeps its previous state.
        if (wideScreen) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        Context context = holder.itemView.getContext();
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.content_education_image_height);
        // The image is requested at the full screen width and the height from the dimension
        // resource, with a wide or narrow promo key chosen by the same flag. The
        // background-secondary color drawable is passed in alongside it.
        int screenWidth = Delays.getScreenWidth(context);
        UrlImageLoader.load(holder.promoImage, ContentSource.buildImageUrl(11, screenWidth, imageHeight, ImageCropMode.STRETCHED, wideScreen ? "promo_wide" : "promo"), ContextCompat.getDrawable(context, R.color.spl_color_mobile_background_secondary), null, null);
        ContentEducationPromoItem contentEducationPromoItem = holder.promoItemOne;
        // The three promo items are only shown on wide layouts
        if (wideScreen) {
            contentEducationPromoItem.setVisibility(View.VISIBLE);
            holder.promoItemTwo.setVisibility(View.VISIBLE);
            holder.promoItemThree.setVisibility(View.VISIBLE);
            contentEducationPromoItem.titleView.setText(captionOne);
            contentEducationPromoItem.subtitleView.setText(footnoteOne);
            holder.promoItemTwo.titleView.setText(captionTwo);
            holder.promoItemTwo.subtitleView.setText(footnoteTwo);
            holder.promoItemThree.titleView.setText(captionThree);
            holder.promoItemThree.subtitleView.setText(footnoteThree);
            return;
        }
        // Narrow layouts hide all three items; as with the subtitle, every bind sets visibility in
        // both directions.
        contentEducationPromoItem.setVisibility(View.GONE);
        holder.promoItemTwo.setVisibility(View.GONE);
        holder.promoItemThree.setVisibility(View.GONE);
    }
}
