/*
 * RecyclerView adapter that shows a fixed array of collections as summary cards, with no header or
 * footer rows. onCreateViewHolder inflates the card layout and caches its child views in a
 * SummaryCardViewHolder. onBindViewHolder fills in the title, an optional description, the read
 * count, the cover image and the curator's name and avatar. It then records a COLLECTION_VIEWED
 * analytics event and installs the click handler. onItemViewed separately logs a view against the
 * page view UUID when tracking is on. The activity and the collection array come from
 * AdapterParams and serve resource lookup, inflation and every position lookup.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;

import component.TextView;

import java.util.HashMap;

public final class SummaryCardAdapter extends ViewEventLoggingAdapter {
   public final CollectionLegacy[] collections;
   public final FragmentActivity activity;
   public final PageViewProvider pageViewTracker;
   public final boolean analyticsEnabled;

   public SummaryCardAdapter(AdapterParams params) {
      this.activity = (FragmentActivity)params.activity;
      // Bind and onItemViewed index this array directly, so every position must be below its
      // length.
      this.collections = (CollectionLegacy[])params.items;
      this.pageViewTracker = (PageViewProvider)params.pageViewProvider;
      // This flag gates only onItemViewed; onBindViewHolder tracks COLLECTION_VIEWED whether or
      // not it is set.
      this.analyticsEnabled = params.trackViews;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the item view itself.
      View view = LayoutInflater.from(this.activity).inflate(R.layout.summary_card_item, parent, false);
      SummaryCardViewHolder holder = new SummaryCardViewHolder(view);
      holder.item = view.findViewById(R.id.summaryCardItem);
      holder.profileImage = (ImageView)view.findViewById(R.id.summaryCardProfileImage);
      holder.author = (TextView)view.findViewById(R.id.summaryCardAuthor);
      holder.title = (TextView)view.findViewById(R.id.summaryCardTitle);
      holder.subtitle = (TextView)view.findViewById(R.id.summaryCardSubtitle);
      holder.image = (ImageView)view.findViewById(R.id.summaryCardImage);
      holder.readCount = (TextView)view.findViewById(R.id.summaryCardReadCount);
      return holder;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SummaryCardViewHolder holder = (SummaryCardViewHolder)viewHolder;
      CollectionLegacy collection = this.collections[position];
      holder.title.setText(collection.getTitle());
      // the description is only shown on wide layouts
      if (!SolvirelApp.instance.getResources().getBoolean(R.bool.is_narrow_layout) && !SolvirelApp.instance.getResources().getBoolean(R.bool.is_medium_layout)) {
         if (TextUtils.isEmpty(collection.getDescription())) {
            // 8 is View.GONE, so an empty description takes up no space; 0 below is View.VISIBLE.
            holder.subtitle.setVisibility(8);
         } else {
            holder.subtitle.setText(collection.getDescription());
            holder.subtitle.setVisibility(0);
         }
      } else {
         // Narrow and medium layouts always hide the subtitle.
         holder.subtitle.setVisibility(8);
      }

      TextView readCount = holder.readCount;
      // The document count picks the plural form and also fills in the number; for example, 3
      // selects the quantity form for 3 and formats it as "3".
      String readsText = this.activity.getResources().getQuantityString(R.plurals.x_reads, collection.getDocumentCount(), new Object[]{Integer.valueOf(collection.getDocumentCount())});
      readCount.setText(readsText);
      int width = this.activity.getResources().getDimensionPixelSize(R.dimen.summary_card_width);
      int height = this.activity.getResources().getDimensionPixelSize(R.dimen.summary_card_image_height);
      // Requests a cropped image sized to the card width and image height, in pixels.
      String imageUrl = ContentSource.buildImageUrl(collection.getServerId(), width, height, CropMode.CROPPED, collection.getWideImageServerTypeName());
      UrlImageLoader.load(holder.image, imageUrl);
      UserLegacy creator = collection.getCreator();
      // getCreator is dereferenced without a check, so every bound collection must have a creator.
      String authorText = SolvirelApp.instance.getString(R.string.curated_by_x, new Object[]{creator.getNameOrUsername()});
      holder.author.setText(authorText);
      int profileSize = this.activity.getResources().getDimensionPixelSize(R.dimen.summary_card_profile_image_size);
      // The profile image is square because both dimensions use the same size.
      String profileUrl = ContentSource.buildImageUrl(creator.getServerId(), profileSize, profileSize, CropMode.CROPPED, creator.getImageServerTypeName());
      UrlImageLoader.load(holder.profileImage, profileUrl);

      HashMap params = AnalyticsParams.buildCollectionParams(collection);
      AnalyticsTracker tracker = AnalyticsRegistry.tracker;
      // This runs on every bind, so a card that scrolls back into view is recorded again.
      Analytics.track("COLLECTION_VIEWED", params);
      // Passes 14, this adapter and the bound collection to IndexedClickListener, which handles
      // taps on the card.
      holder.item.setOnClickListener(new IndexedClickListener(14, this, collection));
   }

   @Override
   public final int getItemCount() {
      return this.collections.length;
   }

   @Override
   public final int getHeaderCount() {
      return 0;
   }

   @Override
   public final int getFooterCount() {
      return 0;
   }

   @Override
   public final void onItemViewed(int position) {
      // Logging happens only when tracking was requested and a page view provider exists.
      if (this.analyticsEnabled && this.pageViewTracker != null) {
         if (this.collections[position].getAnalyticsId() != null) {
            AnalyticsLogger.logCollectionViewed(this.pageViewTracker.getPageViewUUID(), this.collections[position].getAnalyticsId());
         } else {
            // A collection without an analytics id is reported through LogHelper.fatal instead of
            // being logged as viewed.
            LogHelper.fatal("SummaryCardViewAdapter", "Missing analyticsId in collection");
         }

      }
   }
}
