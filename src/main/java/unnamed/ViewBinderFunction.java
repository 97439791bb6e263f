/*
 * Binds one piece of document-item data to its view in the binding, with kind choosing the view
 * and how the argument is read. Most branches set a view to GONE when its value is missing or
 * empty and to VISIBLE otherwise, so missing fields take no space. Kinds 0 and 6 take nullable
 * objects, and kind 1 takes a Boolean for the save icon. Kinds 2, 3 and the default take nullable
 * strings for the title, author and subtitle. Kind 4 takes the uploader name, and kind 5 passes a
 * thumbnail model straight through.
 */
package unnamed;

import android.widget.ProgressBar;
import androidx.core.content.ContextCompat;

import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.UploadedByView;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewBinderFunction implements Function1 {
    public final DocumentItemBinding binding;
    public final int kind;

    public ViewBinderFunction(DocumentItemBinding documentItemBinding, int i) {
        this.kind = i;
        this.binding = documentItemBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int res;
        int icon;
        // i starts at 8 (View.GONE) and drops to 0 (VISIBLE) only when a branch finds something to
        // show. i2 starts at 1 and is cleared to 0 when the value counts as absent.
        int i = 8;
        int i2 = 1;
        switch (this.kind) {
            case 0:
                DocumentRestrictions documentRestrictions = (DocumentRestrictions) obj;
                DocumentRestrictionsView documentRestrictionsView = (DocumentRestrictionsView) this.binding.restrictionsView;
                if (documentRestrictions == null) {
                    i2 = 0;
                }
                // Null restrictions hide the view. Otherwise the view shows and is filled from the
                // label, icon resource and colour.
                documentRestrictionsView.setVisibility(i2 != 0 ? 0 : 8);
                if (documentRestrictions != null) {
                    documentRestrictionsView.setTextAndIcon(documentRestrictions.label.toString(), documentRestrictions.iconRes, documentRestrictions.iconColor);
                }
                return Unit.INSTANCE;
            case 1:
                SolvirelImageView textViewPadReadAndClaimWidget = (SolvirelImageView) this.binding.saveButton;
                Boolean bool = (Boolean) obj;
                // True picks the on icon with the pressable tint, and false picks the off icon
                // with the dark tint.
                if (bool.booleanValue()) {
                    res = R.drawable.save_on_24;
                } else {
                    res = R.drawable.save_off_24;
                }
                if (bool.booleanValue()) {
                    icon = R.color.spl_pressable_icon_color;
                } else {
                    icon = R.color.spl_color_mobile_icon_dark;
                }
                textViewPadReadAndClaimWidget.setImageDrawable(ContextCompat.getDrawable(textViewPadReadAndClaimWidget.getContext(), res));
                textViewPadReadAndClaimWidget.setTintColor(ContextCompat.getColor(textViewPadReadAndClaimWidget.getContext(), icon));
                return Unit.INSTANCE;
            case 2:
                String str = (String) obj;
                TextView textView = (TextView) this.binding.titleText;
                // Null becomes an empty string so setText never gets null. For example, null or ""
                // gives GONE, while "Intro" gives VISIBLE.
                if (str == null) {
                    str = "";
                }
                textView.setText(str);
                if (str != null && str.length() != 0) {
                    i = 0;
                }
                textView.setVisibility(i);
                return Unit.INSTANCE;
            case 3:
                String str2 = (String) obj;
                TextView cardListAdapter = (TextView) this.binding.authorText;
                if (str2 == null) {
                    str2 = "";
                }
                cardListAdapter.setText(str2);
                // This follows the title's rule. Kind 4 can also hide this author view when it
                // shows an uploader, so the author's final visibility depends on which of the two
                // ran last.
                if (str2 != null && str2.length() != 0) {
                    i = 0;
                }
                cardListAdapter.setVisibility(i);
                return Unit.INSTANCE;
            case 4:
                UploadedByView interestsOnboardingFragment = (UploadedByView) this.binding.uploadedByView;
                String str3 = (String) obj;
                // The uploader is shown only outside the premium build.
                if (str3 == null || BuildConfig.isPremium()) {
                    i2 = 0;
                }
                // i2 stays 1 only for a non-null name outside premium. Then the uploader view
                // shows that name and the author text goes GONE. An empty name still counts as
                // present here, unlike in the text branches.
                if (i2 != 0) {
                    i = 0;
                }
                interestsOnboardingFragment.setVisibility(i);
                if (i2 != 0) {
                    interestsOnboardingFragment.setUsername(str3);
                    ((TextView) this.binding.authorText).setVisibility(8);
                }
                return Unit.INSTANCE;
            case 5:
                ((ThumbnailView) this.binding.thumbnailView).setModel((ThumbnailModel) obj);
                return Unit.INSTANCE;
            case 6:
                ProgressBar progressBar = (ProgressBar) this.binding.progressBar;
                Integer num = (Integer) obj;
                // A null value hides the bar and leaves its old progress as it was. For example,
                // 40 shows the bar at progress 40.
                if (num != null) {
                    i = 0;
                }
                progressBar.setVisibility(i);
                if (num != null) {
                    progressBar.setProgress(num.intValue());
                }
                return Unit.INSTANCE;
            default:
                // The default covers kind 7 and any other value, binding the subtitle with the
                // same empty-means-GONE rule.
                String str4 = (String) obj;
                TextView compositeDrawableTextView = (TextView) this.binding.subtitleText;
                if (str4 == null) {
                    str4 = "";
                }
                compositeDrawableTextView.setText(str4);
                if (str4 != null && str4.length() != 0) {
                    i = 0;
                }
                compositeDrawableTextView.setVisibility(i);
                return Unit.INSTANCE;
        }
    }
}
