/*
 * Builds a vertical promo row by inflating a fixed layout into itself. The row exposes its title
 * and subtitle text views as final public fields, so callers can set their text right after
 * construction.
 */
package com.solvirel.app.discover_modules.promo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;

public class ContentEducationPromoItem extends LinearLayout {

    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * The one- and two-argument constructors both pass through to the three-argument one, so
     * inflation and view lookup happen in one place.
     */
    public ContentEducationPromoItem(Context context) {
        this(context, null);
    }

    public ContentEducationPromoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentEducationPromoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing true attaches the layout to this view and returns this view, so the findViewById
        // calls search the inflated children.
        View contentView = inflater.inflate(R.layout.home_promo_document_content_education_item, this, true);

        titleView = (TextView) contentView.findViewById(R.id.promoItemTitle);
        subtitleView = (TextView) contentView.findViewById(R.id.promoItemSubtitle);

        setOrientation(VERTICAL);
    }
}
