package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.app.discover_modules.promo.ContentEducationPromoItem;

/**
 * The row of the content-type-description promo (home_promo_document_content_education).
 * ContentEducationPromoModule.createViewHolder looks the views up and sets the fields.
 */
public final class ContentEducationViewHolder extends BaseViewHolder {
    public TextView moduleTitle;
    public TextView moduleSubtitle;
    public ImageView promoImage;
    public ContentEducationPromoItem promoItemOne;
    public ContentEducationPromoItem promoItemTwo;
    public ContentEducationPromoItem promoItemThree;

    public ContentEducationViewHolder(View itemView) {
        super(itemView);
    }
}
