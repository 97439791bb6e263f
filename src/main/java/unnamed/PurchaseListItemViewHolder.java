/*
 * Row holder for a document in a list. The constructor looks up every child view by ID and works
 * out trophy drawables, thumbnail sizes and column counts from resources once. Separate bind
 * methods each refresh one part of the row from a Document or its contributions. The holder is its
 * own LifecycleOwner, returning the registry made in the constructor, and it passes itself along
 * with the fragment's view lifecycle owner when observing thumbnails.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.DownloadIcon_Old;
import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.SolvirelImageView;
import component.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PurchaseListItemViewHolder extends BaseViewHolder implements LifecycleOwner {
    public Integer boundPosition;
    public final FragmentHost fragmentHost;
    public final ScopeLauncher imageLoader;
    public final EventSink eventSink;
    public LifecycleRegistry lifecycleRegistry;
    public final ConstraintLayout moduleContainer;
    public final ThumbnailView thumbnail;
    public final Guideline leftMarginGuideline;
    public final TextView finished;
    public final Button ctaButton1;
    public final Button ctaButton2;
    public final SolvirelImageView finishedStateActionIcon;
    public final SolvirelImageView addToListActionIcon;
    public final SolvirelImageView removeFromListActionIcon;
    public final DownloadIcon_Old downloadActionIcon;
    public final SaveIcon saveActionIcon;
    public final View metadataTapTarget;
    public final View editClickOverlay;
    public final ListItemSelectionOverlay listItemSelectionOverlay;
    public final DocumentHeader header;
    public final View availableIndicator;
    public final DocumentRestrictionsView documentRestrictions;
    public final TextView contentType;
    public final TextView title;
    public final TextView author;
    public final TextView readingProgressText;
    public final TextView remaining;
    public final TextView narrator;
    public final SolvirelImageView publisherIcon;
    public final TextView publisherName;
    public final TextView description;
    public final Group readingProgressGroup;
    public final ProgressBar libraryItemReadingProgress;
    public final SolvirelImageView finishedStateIcon;
    public final Group uploadedByGroup;
    public final TextView uploaderUsername;
    public final Group publisherGroup;
    public final SolvirelImageView offlineIcon;
    public final Context context;
    public final Resources resources;
    public final Drawable trophyDrawable;
    public final Drawable trophyOnDrawable;
    public final int thumbnailSmallWidth;
    public final int thumbnailSmallHeight;
    public final int articleThumbnailHeight;
    public final int wideColumnCount;
    public final int narrowColumnCount;

    public PurchaseListItemViewHolder(View view, FragmentHost fragmentHost, ScopeLauncher imageLoader, EventSink eventSink) {
        super(view, 0);
        this.fragmentHost = fragmentHost;
        this.imageLoader = imageLoader;
        this.eventSink = eventSink;
        // The registry is created up front with this holder as owner, and getLifecycle hands back
        // this same object.
        this.lifecycleRegistry = new LifecycleRegistry(this, true);
        // Each lookup casts to the expected widget type, so a layout whose view at that ID has a
        // different type throws ClassCastException during construction.
        moduleContainer = (ConstraintLayout) view.findViewById(R.id.moduleContainer);
        thumbnail = (ThumbnailView) view.findViewById(R.id.thumbnail);
        leftMarginGuideline = (Guideline) view.findViewById(R.id.leftMarginGuideline);
        finished = (TextView) view.findViewById(R.id.finished);
        ctaButton1 = (Button) view.findViewById(R.id.ctaButton1);
        ctaButton2 = (Button) view.findViewById(R.id.ctaButton2);
        finishedStateActionIcon = (SolvirelImageView) view.findViewById(R.id.finishedStateActionIcon);
        addToListActionIcon = (SolvirelImageView) view.findViewById(R.id.addToListActionIcon);
        removeFromListActionIcon = (SolvirelImageView) view.findViewById(R.id.removeFromListActionIcon);
        downloadActionIcon = (DownloadIcon_Old) view.findViewById(R.id.downloadActionIcon);
        saveActionIcon = (SaveIcon) view.findViewById(R.id.saveActionIcon);
        metadataTapTarget = view.findViewById(R.id.metadataTapTarget);
        editClickOverlay = view.findViewById(R.id.editClickOverlay);
        listItemSelectionOverlay = (ListItemSelectionOverlay) view.findViewById(R.id.listItemSelectionOverlay);
        header = (DocumentHeader) view.findViewById(R.id.header);
        availableIndicator = view.findViewById(R.id.availableIndicator);
        documentRestrictions = (DocumentRestrictionsView) view.findViewById(R.id.documentRestrictions);
        contentType = (TextView) view.findViewById(R.id.contentType);
        title = (TextView) view.findViewById(R.id.title);
        author = (TextView) view.findViewById(R.id.author);
        readingProgressText = (TextView) view.findViewById(R.id.readingProgressText);
        remaining = (TextView) view.findViewById(R.id.remaining);
        narrator = (TextView) view.findViewById(R.id.narrator);
        publisherIcon = (SolvirelImageView) view.findViewById(R.id.publisherIcon);
        publisherName = (TextView) view.findViewById(R.id.publisherName);
        description = (TextView) view.findViewById(R.id.description);
        readingProgressGroup = (Group) view.findViewById(R.id.readingProgressGroup);
        libraryItemReadingProgress = (ProgressBar) view.findViewById(R.id.libraryItemReadingProgress);
        finishedStateIcon = (SolvirelImageView) view.findViewById(R.id.finishedStateIcon);
        uploadedByGroup = (Group) view.findViewById(R.id.uploadedByGroup);
        uploaderUsername = (TextView) view.findViewById(R.id.uploaderUsername);
        publisherGroup = (Group) view.findViewById(R.id.publisherGroup);
        offlineIcon = (SolvirelImageView) view.findViewById(R.id.offlineIcon);
        context = view.getContext();
        resources = context.getResources();
        // Both trophy drawables are resolved once here, trophy_24 with the dark icon colour and
        // trophy_on_24 with the active one, so bindLibraryStatus only swaps between them.
        trophyDrawable = wp.A(
                ContextCompat.getDrawable(context, R.drawable.trophy_24),
                ContextCompat.getColor(context, R.color.spl_color_mobile_icon_dark));
        trophyOnDrawable = wp.A(
                ContextCompat.getDrawable(context, R.drawable.trophy_on_24),
                ContextCompat.getColor(context, R.color.spl_color_mobile_icon_active));
        thumbnailSmallWidth = resources.getDimensionPixelSize(R.dimen.thumbnail_small_width);
        thumbnailSmallHeight = resources.getDimensionPixelSize(R.dimen.thumbnail_small_height);
        articleThumbnailHeight = resources.getDimensionPixelSize(R.dimen.library_item_thumbnail_article_height);
        // Column counts come from the is_wide_layout resource: true gives 5 and 4, false gives 6
        // and 5.
        boolean isWideLayout = resources.getBoolean(R.bool.is_wide_layout);
        wideColumnCount = isWideLayout ? 5 : 6;
        narrowColumnCount = isWideLayout ? 4 : 5;
    }

    public final void bindDescription(int width, String description) {
        // A null description becomes an empty string before parsing; flag 1 is
        // Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH. The spanned text is then fitted using the
        // title view, the given width and the row's root view.
        Spanned spanned = Html.fromHtml(description == null ? "" : description, 1);
        TextViewExtensions__LibraryItemExtensionsKt.fitDescription(this.title, this.description, spanned, width, this.itemView);
    }

    public final void bindLibraryStatus(Document doc) {
        // Only a status index of 2 counts as completed; any other value takes the not-completed
        // branch.
        boolean completed = StringFormatter.statusIndex(doc.getLibraryStatus()) == 2;
        android.widget.TextView remaining = this.remaining;
        SolvirelImageView actionIcon = this.finishedStateActionIcon;
        // Every path sets the same five things: the action icon and its description, the finished
        // label, the finished icon, the progress group and the remaining text. A rebind therefore
        // fully replaces the previous item's state for these views.
        if (!completed) {
            actionIcon.setImageDrawable(this.trophyDrawable);
            actionIcon.setContentDescription(this.context.getString(R.string.mark_as_finished));
            ViewUtils.hide(this.finished);
            ViewUtils.hide(this.finishedStateIcon);
            // Items that can show progress get the bar and a percentage label; for 40 the bar is
            // set to 40 and the text reads "40%". The percentage is read from the document twice.
            if (doc.canHaveProgress()) {
                ViewUtils.setVisible(this.readingProgressGroup, true);
                this.libraryItemReadingProgress.setProgress(doc.getReadingProgressInPercent());
                String str2 = doc.getReadingProgressInPercent() + "%";
                this.readingProgressText.setText(str2);
                remaining.setText(DocumentUtils.remainingLabel(doc));
                ViewUtils.setVisible(remaining, true);
            } else {
                // Without progress, the remaining slot shows a duration label instead.
                ViewUtils.hide(this.readingProgressGroup);
                String duration = DocumentUtils.durationLabel(this.resources, doc);
                // When durationLabel returns null, remaining is hidden.
                if (duration != null) {
                    remaining.setText(duration);
                    ViewUtils.setVisible(remaining, true);
                } else {
                    ViewUtils.hide(remaining);
                }
            }
        } else {
            actionIcon.setImageDrawable(this.trophyOnDrawable);
            actionIcon.setContentDescription(this.context.getString(R.string.mark_as_unfinished));
            ViewUtils.setVisible(this.finishedStateIcon, true);
            ViewUtils.setVisible(this.finished, true);
            // Completed items take the remaining text and the progress group out through
            // ViewUtils.remove rather than hide; the not-completed branch brings them back with
            // setVisible or hide.
            ViewUtils.remove(remaining);
            ViewUtils.remove(this.readingProgressGroup);
        }
    }

    public final void bindThumbnail(int height, Document doc) {
        final ThumbnailView thumbnail = this.thumbnail;
        // The width is always the small thumbnail width from resources, while the height comes
        // from the caller.
        thumbnail.setThumbnailWidth(thumbnailSmallWidth);
        thumbnail.setThumbnailHeight(height);
        ViewUtils.setVisible(thumbnail, true);
        final int docId = doc.getServerId();
        final FragmentHost fragmentHost = this.fragmentHost;
        Fragment fragment = fragmentHost.fragment;
        // The observer is registered only while the fragment is added and has a view, because
        // getViewLifecycleOwner throws when there is no view. Otherwise the thumbnail is shown but
        // nothing is observed.
        if (fragment.isAdded() && fragment.getView() != null) {
            // The hero view model is fetched through getValue on the host's LazyValue.
            HeroViewModel heroViewModel = (HeroViewModel) ((LazyValue) fragmentHost.viewModels.heroViewModel).getValue();
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            ThumbnailTarget target = new ThumbnailTarget(thumbnail, 1);
            // Observation is tied to the fragment's view lifecycle, and updates go to a
            // ThumbnailTarget wrapping this thumbnail view; this holder is passed as well.
            heroViewModel.observeThumbnail(docId, viewLifecycleOwner, new ActionObserver(target, 5), this);
        }
    }

    public final void bindAuthor(Document doc) {
        title.setText(doc.getTitle());
        android.widget.TextView author = this.author;
        ViewUtils.setVisible(author, true);
        // The author line is always shown, formatted with by_author_name_cap around
        // getFirstAuthorOrPublisherName.
        author.setText(resources.getString(R.string.by_author_name_cap, doc.getFirstAuthorOrPublisherName()));
    }

    /**
     * Each element must be a ContributionLegacy, or the cast throws ClassCastException.
     */
    public final void bindNarrators(List contributions) {
        List narratorList = new ArrayList<>();
        // The list goes through three passes: keep contributions of type "narrator", map them to
        // user names while dropping entries with no user or no name, then drop names for which
        // StringsKt.M returns true.
        for (Object contribution : contributions) {
            if (((ContributionLegacy) contribution).isType("narrator")) {
                narratorList.add(contribution);
            }
        }
        List<String> narrators = new ArrayList<>();
        for (Object item : narratorList) {
            UserLegacy user = ((ContributionLegacy) item).getUser();
            String narratorName = user != null ? user.getName() : null;
            if (narratorName != null) {
                narrators.add(narratorName);
            }
        }
        List list = new ArrayList();
        for (String name : narrators) {
            if (!StringsKt.M(name)) {
                list.add(name);
            }
        }
        // With no names left, the narrator view is hidden.
        if (list.isEmpty()) {
            ViewUtils.hide(this.narrator);
        } else {
            android.widget.TextView narrator = this.narrator;
            ViewUtils.setVisible(narrator, true);
            // Example: a narrator whose user is "Ann", a narrator with no user, and an author
            // "Bob" leave only "Ann" (if StringsKt.M is false for it). That list is joined by
            // CollectionsKt.V and formatted with narrated_by_name.
            Object joinedNarrators = CollectionsKt.V(list, null, null, null, null, 63);
            String formattedNarrators = resources.getString(R.string.narrated_by_name, joinedNarrators);
            narrator.setText(formattedNarrators);
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
