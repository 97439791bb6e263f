/*
 * Clickable text span for the manage-subscription screen. A click runs the click handler of its
 * LinkSpec. Drawing styles the text as a link without underline, in the bold body font and the
 * primary link colour, both taken from the fragment's context.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentation.account.ManageSubscriptionFragment;

public final class ManageSubscriptionLinkSpan extends ClickableSpan {
    public final LinkSpec action;
    public final ManageSubscriptionFragment fragment;

    public ManageSubscriptionLinkSpan(LinkSpec action, ManageSubscriptionFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        // A null widget throws NullPointerException naming the parameter, and the handler is not
        // run.
        if (widget != null) {
            this.action.clickHandler.invoke();
        } else {
            throw new NullPointerException("widget");
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        if (ds != null) {
            // Base span styling runs first, so the lines below override its underline and colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            Fragment fragment = this.fragment;
            Context context = fragment.getContext();
            // getContext returns null while the fragment is not attached; in that case the font
            // and colour stay as the base styling set them.
            if (context != null) {
                ds.setTypeface(TypefaceLoader.load(TypefaceLoader.fontFor(R.style.Component_TextView_Body2_Bold), context));
            }
            if (context != null) {
                ds.setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_text_link_primary));
            }
        } else {
            throw new NullPointerException("ds");
        }
    }
}
