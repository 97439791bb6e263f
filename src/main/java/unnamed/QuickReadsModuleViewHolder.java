package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MoreButton;

/**
 * Looks up its views once at creation, so the layout must contain every ID used here.
 */
public final class QuickReadsModuleViewHolder extends BaseViewHolder {
   public final ImageView solvirelLogo;
   public final ViewGroup quickReadsContainer;
   public final TextView subsectionTitle;
   public final MoreButton viewAllButton;

   public QuickReadsModuleViewHolder(final View view) {
      super(view);
      this.quickReadsContainer = (ViewGroup)view.findViewById(R.id.quickReadsModuleInjectContainer);
      this.subsectionTitle = (TextView)view.findViewById(R.id.subsectionHeaderTitle);
      this.solvirelLogo = (ImageView)view.findViewById(R.id.solvirelLogoImage);
      this.viewAllButton = (MoreButton)view.findViewById(R.id.viewAllButton);
      // GONE, so the subtitle takes no space. A layout without this view throws here.
      view.findViewById(R.id.subsectionHeaderSubtitle).setVisibility(View.GONE);
   }
}
