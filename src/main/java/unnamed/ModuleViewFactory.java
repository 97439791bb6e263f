/*
 * Builds and wires the row views of a module list for one integer view type, fixed at
 * construction. The constructor picks a per-type name held in tagKey. getTypeName, createView and
 * getBoundViewModel then switch on the same viewType to return a type string, a newly inflated
 * view, or the model stored on such a view. Each create method inflates a layout, checks its
 * required children, gets a model from the fragment's ViewModelStore, stores it as a view tag
 * under tagKey.name.hashCode(), and connects click listeners and observers to the fragment's view
 * lifecycle. getBoundViewModel only works on a root that createView of a same-named type returned.
 */
package unnamed;

import com.solvirel.app.reader0.docs.databinding.ModuleEndOfPreviewHeaderBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;
import com.solvirel.app.ratings_reviews.TapToClearRatingBar;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.CarouselRecyclerView;
import com.solvirel.app.ui.ExpandingTextView;
import com.solvirel.app.ui.FinishedStateView;
import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.app.ui.MoreButton;
import com.solvirel.app.ui.PodcastEpisodeListUiItem;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.UploadedByView;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.document.VoteUpDownView;
import com.solvirel.presentation.download.DownloadProgressIcon;
import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;
import com.solvirel.presentation.thumbnail.UserThumbnailView;

import component.Button;
import component.ContentStateView;
import component.ImageButton;
import component.SolvirelImageView;
import component.TextView;
import component.drawer.Drawer;
import component.option.OptionsListView;
import component.option.OptionsToolbar;

import java.util.Objects;

/**
 * All four fields are final and set in the constructor. Each createView call builds new views,
 * bindings, listeners and observers, while models come from the fragment's store rather than from
 * this object.
 */
public final class ModuleViewFactory implements ModuleViewFactory2 {
    /**
     * Picks the branch in every switch of this class. getTypeName, createView and
     * getBoundViewModel list 0 to 28 explicitly and send 29 and every other value to their default
     * branch. The constructor lists 1 to 29 and sends 0 and all other values to its default
     * branch.
     */
    public final int viewType;

    /**
     * Supplies the layout inflater, the ViewModelStore, the view lifecycle owner that scopes every
     * observer, and, for the two filter modules, the fragment's root view that holds the drawer.
     */
    public final Fragment fragment;

    /**
     * Stored as given in every constructor branch. The builders pass this whole factory to their
     * initializers and to some updaters, so anything reachable from the factory is available to
     * them.
     */
    public final ModuleContext2 owner;

    /**
     * Holds the per-type name. name.hashCode() is the int key under which each create method
     * stores the model on its root and each getBound method reads it back. Several create methods
     * also use tagKey.viewModelKey() as the store key, so that key also depends on the name.
     */
    public final ImageRequest tagKey;

    /**
     * Every branch stores fragment and owner the same way, and only the string given to
     * ImageRequest differs. The view type therefore decides the tag name and nothing else at
     * construction time.
     */
    public ModuleViewFactory(Fragment fragment, ModuleContext2 owner, int viewType) {
        this.viewType = viewType;
        // viewType 0 has no case here and falls into the default branch, which gives it the name
        // ModuleArticleListItemBinding. viewType 29 has its own case near the end.
        switch(viewType) {
            case 1:
                this.fragment = fragment;
                this.owner = owner;
                // Every branch passes the same 10 and (byte) 0 arguments, so only the name tells
                // two requests apart. Two types with equal names therefore get equal tag ids,
                // because the tag id is name.hashCode().
                this.tagKey = new ImageRequest("DeepLinkModuleViewModel", 10, (byte) 0);
                break;
            case 2:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("DocumentCarouselModuleViewModel", 10, (byte) 0);
                break;
            // Types 2 and 3 use different names, so their models have separate tag ids and store
            // keys. They bind different classes (DocumentCarouselViewModel and
            // DocumentListItemModuleViewModel), and the instanceof test in each getBound method
            // also tells a carousel root from a list-item root.
            case 3:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("DocumentListItemModuleViewModel", 10, (byte) 0);
                break;
            case 4:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("EditorialListHeaderModuleViewModel", 10, (byte) 0);
                break;
            case 5:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("EmptyStateModuleViewProvider", 10, (byte) 0);
                break;
            case 6:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("EndOfPreviewHeaderModuleViewModel", 10, (byte) 0);
                break;
            case 7:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("EndOfReadingHeaderModuleViewModel", 10, (byte) 0);
                break;
            case 8:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("FeaturedDocumentModuleViewModel", 10, (byte) 0);
                break;
            case 9:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("ModuleFollowMagazinesFilterBinding", 10, (byte) 0);
                break;
            case 10:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("FollowMagazinesItemModuleViewProvider", 10, (byte) 0);
                break;
            case 11:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("FollowingListItemModuleViewModel", 10, (byte) 0);
                break;
            case 12:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("FollowingRecentsModuleViewModel", 10, (byte) 0);
                break;
            case 13:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("InterestSectionHeaderModuleViewModel", 10, (byte) 0);
                break;
            case 14:
                this.fragment = fragment;
                this.owner = owner;
                // Type 14 reuses the name of type 13. Both put
                // InterestSectionHeaderModuleViewModel on their root under the same tag id, so
                // either getBound method can read a root built by either builder.
                this.tagKey = new ImageRequest("InterestSectionHeaderModuleViewModel", 10, (byte) 0);
                break;
            case 15:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("InterestsCarouselLargeModuleViewModel", 10, (byte) 0);
                break;
            case 16:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("LatestFollowingFiltersModuleViewModel", 10, (byte) 0);
                break;
            case 17:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("LibraryDocumentModuleViewModel", 10, (byte) 0);
                break;
            case 18:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("PodcastEpisodeListItemModuleViewModel", 10, (byte) 0);
                break;
            case 19:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("IncludeAllDocumentsSortDropdownNewBinding", 10, (byte) 0);
                break;
            case 20:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("PublicationIssueListModuleViewModel", 10, (byte) 0);
                break;
            case 21:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchDocumentUnavailableModuleViewModel", 10, (byte) 0);
                break;
            case 22:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchHeaderFiltersModuleBinding", 10, (byte) 0);
                break;
            case 23:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchInterestsModuleViewModel", 10, (byte) 0);
                break;
            case 24:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchOverviewFooterModuleViewModel", 10, (byte) 0);
                break;
            case 25:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchOverviewHeaderViewModel", 10, (byte) 0);
                break;
            case 26:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchOverviewResultEmptyViewModel", 10, (byte) 0);
                break;
            case 27:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchResultArticleModuleViewModel", 10, (byte) 0);
                break;
            case 28:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchResultAuthorProfileModuleViewModel", 10, (byte) 0);
                break;
            case 29:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("SearchResultCollectionModuleViewModel", 10, (byte) 0);
                break;
            // Reached by viewType 0 and by any value outside 1 to 29. For 0 this is the name whose
            // hashCode tags the article list item root built by createArticleListItemView.
            default:
                this.fragment = fragment;
                this.owner = owner;
                this.tagKey = new ImageRequest("ModuleArticleListItemBinding", 10, (byte) 0);
        }

    }

    /**
     * Returns the module type string for viewType. Example: 13 gives
     * interest_section_header_variant_section and 14 gives
     * interest_section_header_variant_subsection, even though the two share one tag name. 29, or
     * any value not listed, gives client_search_result_collection.
     */
    @Override
    public final String getTypeName() {
        switch(this.viewType) {
            case 0:
                return "article";
            case 1:
                return "deep_link";
            case 2:
                return "document_carousel";
            case 3:
                return "client_document_list_item";
            case 4:
                return "client_editorial_list_header";
            case 5:
                return "client_empty_state";
            case 6:
                return "client_end_of_preview_header";
            case 7:
                return "client_end_of_reading_header";
            case 8:
                return "featured_document";
            case 9:
                return "client_follow_magazines_filter";
            case 10:
                return "client_follow_magazines_item";
            case 11:
                return "client_following_list_item";
            case 12:
                return "client_following_recents";
            case 13:
                return "interest_section_header_variant_section";
            case 14:
                return "interest_section_header_variant_subsection";
            case 15:
                return "interests_carousel_large";
            case 16:
                return "client_latest_following_filters";
            case 17:
                return "client_library_document";
            case 18:
                return "client_podcast_episode_list_item";
            case 19:
                return "client_podcast_episode_list_sort";
            case 20:
                return "issue_list";
            case 21:
                return "client_search_result_document_unavailable";
            case 22:
                return "client_search_header_filters";
            case 23:
                return "client_search_result_interests";
            case 24:
                return "client_search_result_overview_footer";
            case 25:
                return "client_search_result_overview_header";
            case 26:
                return "client_search_result_overview_result_empty";
            case 27:
                return "client_search_result_article";
            case 28:
                return "client_search_result_author_profile";
            // The default covers 29, the last type, and any value below 0 or above 29.
            default:
                return "client_search_result_collection";
        }
    }

    /**
     * Sends the call to the builder for viewType. A builder returns null after logging when a
     * required child view is missing. Some builders also return null when the model class has no
     * qualified name. Callers must therefore handle a null view.
     */
    @Override
    public final View createView(ViewGroup parent) {
        switch(this.viewType) {
            case 0:
                return this.createArticleListItemView(parent);
            case 1:
                return this.createDeepLinkView(parent);
            case 2:
                return this.createDocumentCarouselView(parent);
            case 3:
                return this.createDocumentListItemView(parent);
            case 4:
                return this.createEditorialListHeaderView(parent);
            case 5:
                return this.createEmptyStateView(parent);
            case 6:
                return this.createEndOfPreviewHeaderView(parent);
            case 7:
                return this.createEndOfReadingHeaderView(parent);
            case 8:
                return this.createFeaturedDocumentView(parent);
            case 9:
                return this.createFollowMagazinesFilterView(parent);
            case 10:
                return this.createFollowMagazinesItemView(parent);
            case 11:
                return this.createFollowingListItemView(parent);
            case 12:
                return this.createFollowingRecentsView(parent);
            case 13:
                return this.createInterestSectionHeaderView(parent);
            case 14:
                return this.createInterestSectionSubheaderView(parent);
            case 15:
                return this.createInterestsCarouselLargeView(parent);
            case 16:
                return this.createLatestFollowingFiltersView(parent);
            case 17:
                return this.createLibraryDocumentView(parent);
            case 18:
                return this.createPodcastEpisodeListItemView(parent);
            case 19:
                return this.createPodcastEpisodesSortView(parent);
            case 20:
                return this.createPublicationIssueListView(parent);
            case 21:
                return this.createSearchDocumentUnavailableView(parent);
            case 22:
                return this.createSearchHeaderFiltersView(parent);
            case 23:
                return this.createSearchInterestsView(parent);
            case 24:
                return this.createSearchOverviewFooterView(parent);
            case 25:
                return this.createSearchOverviewHeaderView(parent);
            case 26:
                return this.createSearchOverviewResultEmptyView(parent);
            case 27:
                return this.createSearchResultArticleView(parent);
            case 28:
                return this.createSearchResultAuthorProfileView(parent);
            // The default covers 29 and any unlisted value, so an out-of-range type still builds a
            // search collection item.
            default:
                return this.createSearchResultCollectionView(parent);
        }
    }

    /**
     * Reads back the model that createView stored on root. root must come from createView of a
     * factory whose tag name is the same. Otherwise the tag is absent or of another class, and the
     * getBound helper reports a state error.
     */
    @Override
    public final BaseViewModel getBoundViewModel(View root) {
        switch(this.viewType) {
            case 0:
                return this.getBoundArticleListItemViewModel(root);
            case 1:
                return this.getBoundDeepLinkViewModel(root);
            case 2:
                return this.getBoundDocumentCarouselViewModel(root);
            case 3:
                return this.getBoundDocumentListItemViewModel(root);
            case 4:
                return this.getBoundEditorialListHeaderViewModel(root);
            case 5:
                return this.getBoundEmptyStateViewModel(root);
            case 6:
                return this.getBoundEndOfPreviewHeaderViewModel(root);
            case 7:
                return this.getBoundEndOfReadingHeaderViewModel(root);
            case 8:
                return this.getBoundFeaturedDocumentViewModel(root);
            case 9:
                return this.getBoundFollowMagazinesFilterViewModel(root);
            case 10:
                return this.getBoundFollowMagazinesItemViewModel(root);
            case 11:
                return this.getBoundFollowingListItemViewModel(root);
            case 12:
                return this.getBoundFollowingRecentsViewModel(root);
            case 13:
                return this.getBoundInterestSectionHeaderViewModel(root);
            case 14:
                return this.getBoundInterestSubsectionHeaderViewModel(root);
            case 15:
                return this.getBoundInterestsCarouselLargeViewModel(root);
            case 16:
                return this.getBoundLatestFollowingFilterViewModel(root);
            case 17:
                return this.getBoundLibraryDocumentViewModel(root);
            case 18:
                return this.getBoundPodcastEpisodeListItemViewModel(root);
            case 19:
                return this.getBoundPodcastEpisodesSortViewModel(root);
            case 20:
                return this.getBoundPublicationIssueListViewModel(root);
            case 21:
                return this.getBoundSearchDocumentUnavailableViewModel(root);
            case 22:
                return this.getBoundSearchHeaderFiltersViewModel(root);
            case 23:
                return this.getBoundSearchInterestsViewModel(root);
            case 24:
                return this.getBoundSearchOverviewFooterViewModel(root);
            case 25:
                return this.getBoundSearchOverviewHeaderViewModel(root);
            case 26:
                return this.getBoundSearchOverviewResultEmptyViewModel(root);
            case 27:
                return this.getBoundSearchResultArticleViewModel(root);
            case 28:
                return this.getBoundSearchResultUserProfileViewModel(root);
            // The default covers 29 and unlisted values, matching the default of createView.
            default:
                return this.getBoundSearchResultCollectionViewModel(root);
        }
    }

    /**
     * Inflates the article list item and checks each required child in a fixed order. It then
     * binds an ArticleListItemModuleViewModel and wires two click targets and eight observers. It
     * returns the LinearLayout root, or null after logging the first missing view.
     */
    private final View createArticleListItemView(ViewGroup parent) {
        // attachToRoot is false, so the inflated view is not added to parent. As with
        // LayoutInflater.inflate, the parent only supplies layout parameters.
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_article_list_item, parent, false);
        // id always holds the ID about to be looked up, so the single log call at the end names
        // the view whose lookup failed. Example: if articleItemImage is absent, id equals
        // R.id.articleItemImage when control falls out of the nested ifs.
        int id = R.id.articleItemDescription;
        TextView articleItemDescription = (TextView) ViewFinder.findChildViewById(R.id.articleItemDescription, rootView);
        if (articleItemDescription != null) {
            id = R.id.articleItemImage;
            ThumbnailView articleItemImage = (ThumbnailView) ViewFinder.findChildViewById(R.id.articleItemImage, rootView);
            if (articleItemImage != null) {
                id = R.id.articleItemTitle;
                TextView articleItemTitle = (TextView) ViewFinder.findChildViewById(R.id.articleItemTitle, rootView);
                if (articleItemTitle != null) {
                    id = R.id.articleMetadataContainerEnclosure;
                    // Presence check only. The RelativeLayout is not kept or passed to the
                    // binding, but its absence still stops the build.
                    if ((RelativeLayout) ViewFinder.findChildViewById(R.id.articleMetadataContainerEnclosure, rootView) != null) {
                        id = R.id.listItemButton;
                        if ((SolvirelImageView) ViewFinder.findChildViewById(R.id.listItemButton, rootView) != null) {
                            id = R.id.listItemSelectionOverlay;
                            if ((ListItemSelectionOverlay) ViewFinder.findChildViewById(R.id.listItemSelectionOverlay, rootView) != null) {
                                id = R.id.metadataHeaderContainer;
                                // The metadata header is a nested group. Its own children are
                                // looked up inside it, not in rootView, so their IDs need only be
                                // unique within the header.
                                View metadataHeaderContainer = ViewFinder.findChildViewById(R.id.metadataHeaderContainer, rootView);
                                if (metadataHeaderContainer != null) {
                                    // metadataId is separate from id because a failure inside the
                                    // header logs against the header's resources and returns at
                                    // once. It does not fall through to the final log.
                                    int metadataId = R.id.articleInterestName;
                                    TextView articleInterestName = (TextView) ViewFinder.findChildViewById(R.id.articleInterestName, metadataHeaderContainer);
                                    if (articleInterestName == null) {
                                        // The message is the literal prefix followed by the
                                        // resource name in Android's package:type/entry form.
                                        // Example: a missing articleInterestName logs the prefix
                                        // plus <package>:id/articleInterestName.
                                        LogHelper.error("Missing required view with ID: ".concat(metadataHeaderContainer.getResources().getResourceName(metadataId)));
                                        return null;
                                    }
                                    metadataId = R.id.articlePublisherIcon;
                                    ThumbnailView articlePublisherIcon = (ThumbnailView) ViewFinder.findChildViewById(R.id.articlePublisherIcon, metadataHeaderContainer);
                                    if (articlePublisherIcon == null) {
                                        LogHelper.error("Missing required view with ID: ".concat(metadataHeaderContainer.getResources().getResourceName(metadataId)));
                                        return null;
                                    }
                                    metadataId = R.id.articlePublisherName;
                                    TextView articlePublisherName = (TextView) ViewFinder.findChildViewById(R.id.articlePublisherName, metadataHeaderContainer);
                                    if (articlePublisherName == null) {
                                        LogHelper.error("Missing required view with ID: ".concat(metadataHeaderContainer.getResources().getResourceName(metadataId)));
                                        return null;
                                    }
                                    metadataId = R.id.articleReadingTime;
                                    TextView articleReadingTime = (TextView) ViewFinder.findChildViewById(R.id.articleReadingTime, metadataHeaderContainer);
                                    if (articleReadingTime == null) {
                                        LogHelper.error("Missing required view with ID: ".concat(metadataHeaderContainer.getResources().getResourceName(metadataId)));
                                        return null;
                                    }
                                    metadataId = R.id.finishedStateView;
                                    // Presence check only. The FinishedStateView is not handed to
                                    // HighlightManager below.
                                    if ((FinishedStateView) ViewFinder.findChildViewById(R.id.finishedStateView, metadataHeaderContainer) == null) {
                                        LogHelper.error("Missing required view with ID: ".concat(metadataHeaderContainer.getResources().getResourceName(metadataId)));
                                        return null;
                                    }
                                    // Bundles the header container with the four header children
                                    // that were kept, for the metadata observer.
                                    HighlightManager metadataBinding = new HighlightManager(metadataHeaderContainer, articleInterestName, articlePublisherIcon, articlePublisherName, articleReadingTime, 4);
                                    id = R.id.podcastSaveIcon;
                                    SolvirelImageView podcastSaveIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.podcastSaveIcon, rootView);
                                    if (podcastSaveIcon != null) {
                                        // The root is cast to LinearLayout. A layout with another
                                        // root class would throw ClassCastException here, after
                                        // every child check had passed.
                                        LinearLayout layout = (LinearLayout) rootView;
                                        // layout is passed twice, as the root and again in the
                                        // last slot. metadataBinding is nested inside this
                                        // binding, so one node reaches both the row and its
                                        // header.
                                        DeluxePlanBinding node = new DeluxePlanBinding(layout, articleItemDescription, articleItemImage, articleItemTitle, metadataBinding, podcastSaveIcon, layout);
                                        // The builder gets a single initializer registered for the
                                        // model class, so the built factory creates only
                                        // ArticleListItemModuleViewModel. The argument 23 is the
                                        // same in every create method.
                                        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                                        // The initializer receives this factory. Every create
                                        // method passes this to its initializer in the same way.
                                        SelectorFunction initializer = new SelectorFunction(9, this);
                                        ClassReflectionFactory reflection = ClassReflection.factory;
                                        factoryBuilder.addInitializer(reflection.classOf(ArticleListItemModuleViewModel.class), initializer);
                                        ViewModelFactory factory = factoryBuilder.build();
                                        // The store is the fragment's, not the view's. The model
                                        // obtained here is therefore held by the fragment rather
                                        // than by the row view.
                                        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                                        // Extras built from the fragment and its store go into the
                                        // provider together with the factory.
                                        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                                        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                        // The store key comes from tagKey, so it depends on the
                                        // per-type name chosen in the constructor.
                                        String key = this.tagKey.viewModelKey();
                                        // The provider returns the model for this class under key.
                                        // The cast assumes the factory's single initializer
                                        // produced an ArticleListItemModuleViewModel.
                                        ArticleListItemModuleViewModel vm = (ArticleListItemModuleViewModel) viewModelProvider.get(reflection.classOf(ArticleListItemModuleViewModel.class), key);
                                        // Stores the model on the root under the tag id that
                                        // getBoundArticleListItemViewModel reads. This must happen
                                        // before the root is returned, or that lookup fails.
                                        layout.setTag(this.tagKey.name.hashCode(), vm);
                                        // Observers are tied to the fragment's view lifecycle
                                        // owner, not to the fragment itself. All eight share node,
                                        // and only the integer in each ArticleListItemUpdater
                                        // differs, running 1 to 7 and then 0.
                                        vm.articleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ArticleListItemUpdater(node, 1), 1));
                                        vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ArticleListItemUpdater(node, 2), 1));
                                        vm.descriptionState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ArticleListItemUpdater(node, 3), 1));
                                        vm.thumbnailState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ArticleListItemUpdater(node, 4), 1));
                                        // A tap on the whole row and a tap on the save icon reach
                                        // the same model through ArticleClickListener, told apart
                                        // by 0 and 1.
                                        layout.setOnClickListener(new ArticleClickListener(vm, 0));
                                        podcastSaveIcon.setOnClickListener(new ArticleClickListener(vm, 1));
                                        // The remaining four observers are registered after the
                                        // click listeners but use the same node and the same
                                        // lifecycle owner as the first four.
                                        vm.metadataState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ArticleListItemUpdater(node, 5), 1));
                                        vm.saveState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ArticleListItemUpdater(node, 6), 1));
                                        vm.publisherState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ArticleListItemUpdater(node, 7), 1));
                                        vm.readingTimeState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ArticleListItemUpdater(node, 0), 1));
                                        // The returned view carries the model tag, which
                                        // getBoundViewModel relies on.
                                        return layout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from any failed check outside the metadata header. id names the missing view,
        // and the resources come from rootView.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the ArticleListItemModuleViewModel that createArticleListItemView stored on root.
     */
    private final ArticleListItemModuleViewModel getBoundArticleListItemViewModel(View root) {
        // Calling getClass on a null root throws NullPointerException, so a null root fails here
        // before the tag lookup.
        root.getClass();
        // Uses the same tag id as the create method. A root from another type has either no tag
        // under this id or a model of another class.
        Object tag = root.getTag(tagKey.name.hashCode());
        ArticleListItemModuleViewModel viewModel;
        // instanceof is false both for null and for any other class, so both cases leave viewModel
        // null.
        if (tag instanceof ArticleListItemModuleViewModel) {
            viewModel = (ArticleListItemModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        // A missing or mismatched tag is reported through stateError. If stateError returns, the
        // method returns null.
        if (viewModel == null) {
            Failures.stateError("can't find ArticleListItemModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Inflates the deep-link module, which needs only its CTA button. It binds a
     * DeepLinkModuleViewModel whose store key is built from the class name, not from tagKey.
     */
    private final View createDeepLinkView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_deep_link, parent, false);
        // The only required child. If it is absent, the method skips straight to the log at the
        // end.
        Button btnCta = (Button) ViewFinder.findChildViewById(R.id.buttonDeepLinkModuleCta, rootView);
        if (btnCta != null) {
            ConstraintLayout root = (ConstraintLayout) rootView;
            DeepLinkBinding node = new DeepLinkBinding(root, btnCta, 1);
            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
            DispatchingFunction initializer = new DispatchingFunction(7, this);
            ClassReflectionFactory reflection = ClassReflection.factory;
            factoryBuilder.addInitializer(reflection.classOf(DeepLinkModuleViewModel.class), initializer);
            ViewModelFactory factory = factoryBuilder.build();
            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
            // The descriptor of the model class. Its qualified name builds the store key below.
            ClassDescriptor descriptor = reflection.classOf(DeepLinkModuleViewModel.class);
            String qualifiedName = descriptor.qualifiedName();
            // With a null name no key can be built. The method then reports an argument error and
            // returns null without fetching a model or tagging the root.
            if (qualifiedName != null) {
                // The key is the AndroidX default-key prefix plus the class name, so it is the
                // same for every deep-link view in this fragment. Example: a class named a.b.C
                // gives androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.C.
                DeepLinkModuleViewModel vm = (DeepLinkModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                // The tag still uses tagKey, so getBoundDeepLinkViewModel finds the model even
                // though the store key ignores tagKey.
                root.setTag(this.tagKey.name.hashCode(), vm);
                // CTA taps go to the model through ClickHandler with 12. The observer below keeps
                // the button's state in step with ctaState.
                btnCta.setOnClickListener(new ClickHandler(12, vm));
                // The DispatchingFunction holds node, so ctaState values reach the button through
                // the binding.
                vm.ctaState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DispatchingFunction(6, node), 8));
                return root;
            }
            // Reached only when qualifiedName is null. The inflated root is dropped untagged.
            Failures.argumentError("Local and anonymous classes can not be ViewModels");
            return null;
        }

        // Names the CTA button directly, because it is the only view this method checks.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonDeepLinkModuleCta)));
        return null;
    }

    /**
     * Returns the deep-link model from the tag set by createDeepLinkView. A null root fails at
     * getClass, and a root without this tag fails at stateError.
     */
    private final DeepLinkModuleViewModel getBoundDeepLinkViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        DeepLinkModuleViewModel viewModel;
        if (tag instanceof DeepLinkModuleViewModel) {
            viewModel = (DeepLinkModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        // The message names the class, so a failure shows which type's lookup broke. If stateError
        // returns, null is returned.
        if (viewModel == null) {
            Failures.stateError("can't find DeepLinkModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds a horizontal document carousel. It has a RecyclerView with its own adapter and
     * decoration, a title block with title, subtitle and view-all button, and a
     * DocumentCarouselViewModel keyed through tagKey.
     */
    private final View createDocumentCarouselView(ViewGroup parent) {
        // Inflates through LayoutInflater2 with the parent passed first, not through the
        // fragment's inflater as most builders here do. attachToRoot is false.
        View rootView = LayoutInflater2.inflate(parent, R.layout.module_document_carousel, parent, false);
        // Looked up as CarouselRecyclerView and held as RecyclerView. It is checked before the
        // title block, so if it is missing the outer branch logs R.id.recyclerView.
        RecyclerView recyclerView = (CarouselRecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, rootView);
        if (recyclerView != null) {
            View root = (LinearLayout) rootView;
            // The title block is found with findViewById on root. Its children are then looked up
            // inside it, and their failures log against titleContainer's resources.
            View titleContainer = root.findViewById(R.id.constraintLayoutModuleTitle);
            // id tracks the title-block child being checked, for the log that follows the inner
            // branches.
            int id = R.id.carouselTitle;
            TextView carouselTitle = (TextView) ViewFinder.findChildViewById(R.id.carouselTitle, titleContainer);
            if (carouselTitle != null) {
                ConstraintLayout titleLayout = (ConstraintLayout) titleContainer;
                id = R.id.textSubtitle;
                TextView textSubtitle = (TextView) ViewFinder.findChildViewById(R.id.textSubtitle, titleContainer);
                if (textSubtitle != null) {
                    id = R.id.viewAllButton;
                    // Typed as View so it can go into the bundle and take a listener. The lookup
                    // still casts it to MoreButton, so another class there would throw.
                    View viewAllButton = (MoreButton) ViewFinder.findChildViewById(R.id.viewAllButton, titleContainer);
                    if (viewAllButton != null) {
                        // Title, subtitle and view-all button are bundled with their
                        // ConstraintLayout for the three title observers.
                        ComponentContext bundle = new ComponentContext(titleLayout, carouselTitle, textSubtitle, viewAllButton, 13);
                        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                        DispatchingFunction initializer = new DispatchingFunction(20, this);
                        ClassReflectionFactory reflection = ClassReflection.factory;
                        factoryBuilder.addInitializer(reflection.classOf(DocumentCarouselViewModel.class), initializer);
                        ViewModelFactory factory = factoryBuilder.build();
                        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                        String key = this.tagKey.viewModelKey();
                        // The provider returns the carousel model for this class under the key
                        // derived from tagKey.
                        DocumentCarouselViewModel vm = (DocumentCarouselViewModel) viewModelProvider.get(reflection.classOf(DocumentCarouselViewModel.class), key);
                        // getBoundDocumentCarouselViewModel reads this tag, so it is set before
                        // the root is returned.
                        root.setTag(this.tagKey.name.hashCode(), vm);
                        // Attaches a visibility tracker to the list with a callback that holds the
                        // model. The tracker object itself is not kept in any field.
                        new VisibilityTracker(recyclerView).attach(new DispatchingFunction(18, vm));
                        // A new adapter is made for each created view. It is set on the list
                        // before itemsState is observed, so the first item value already has
                        // somewhere to go.
                        TableOfContentsAdapter adapter = new TableOfContentsAdapter(this.fragment);
                        recyclerView.setAdapter(adapter);
                        // requireNonNull throws NullPointerException if root has no context. One
                        // decoration is added per created view.
                        recyclerView.addItemDecoration(new CarouselItemDecoration(Objects.requireNonNull(root.getContext())));
                        // Items go to the adapter. Title, subtitle and view-all state go to the
                        // bundle through DocumentCarouselUpdater with 0, 1 and 2.
                        vm.itemsState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DispatchingFunction(19, adapter), 5));
                        vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DocumentCarouselUpdater(bundle, 0), 5));
                        vm.subtitleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DocumentCarouselUpdater(bundle, 1), 5));
                        vm.viewAllState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DocumentCarouselUpdater(bundle, 2), 5));
                        // View-all taps go to the model through ClickHandler with 15.
                        viewAllButton.setOnClickListener(new ClickHandler(15, vm));
                        return root;
                    }
                }
            }

            // Reached when a title-block child is missing. The message uses titleContainer's
            // resources and the id last assigned.
            LogHelper.error("Missing required view with ID: ".concat(titleContainer.getResources().getResourceName(id)));
            return null;
        }

        // Reached only when the RecyclerView itself is missing.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
        return null;
    }

    /**
     * Returns the carousel model. instanceof rejects a root whose tag holds another class.
     */
    private final DocumentCarouselViewModel getBoundDocumentCarouselViewModel(View root) {
        // A null root throws NullPointerException here, before any tag lookup.
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        DocumentCarouselViewModel viewModel;
        if (tag instanceof DocumentCarouselViewModel) {
            viewModel = (DocumentCarouselViewModel) tag;
        } else {
            viewModel = null;
        }

        // Raised when the tag is absent or of another class. If stateError returns, the method
        // returns null.
        if (viewModel == null) {
            Failures.stateError("can't find DocumentCarouselModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds a document list row from list_item_document. Nine children are checked, eight of them
     * are kept, three are click targets, and eight state fields drive a DocumentListItemBinding.
     */
    private final View createDocumentListItemView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.list_item_document, parent, false);
        // id starts at the first lookup and is reassigned before each later one. Example: if
        // caption is missing, the final log shows the resource name of R.id.caption.
        int id = R.id.author;
        TextView author = (TextView) ViewFinder.findChildViewById(R.id.author, rootView);
        if (author != null) {
            id = R.id.caption;
            TextView caption = (TextView) ViewFinder.findChildViewById(R.id.caption, rootView);
            if (caption != null) {
                id = R.id.cardMetadataContainer;
                // The metadata container is checked but not kept. The binding gets layout a second
                // time in this position instead.
                if ((LinearLayout) ViewFinder.findChildViewById(R.id.cardMetadataContainer, rootView) != null) {
                    LinearLayout layout = (LinearLayout) rootView;
                    id = R.id.listItemDocumentRestrictions;
                    DocumentRestrictionsView documentRestrictions = (DocumentRestrictionsView) ViewFinder.findChildViewById(R.id.listItemDocumentRestrictions, rootView);
                    if (documentRestrictions != null) {
                        id = R.id.progress;
                        ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(R.id.progress, rootView);
                        if (progress != null) {
                            id = R.id.saveToLibrary;
                            // Held as View because it only takes a click listener. The lookup
                            // casts it to SolvirelImageView.
                            View saveToLibrary = (SolvirelImageView) ViewFinder.findChildViewById(R.id.saveToLibrary, rootView);
                            if (saveToLibrary != null) {
                                id = R.id.thumbnail;
                                ThumbnailView thumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.thumbnail, rootView);
                                if (thumbnail != null) {
                                    id = R.id.title;
                                    TextView title = (TextView) ViewFinder.findChildViewById(R.id.title, rootView);
                                    if (title != null) {
                                        id = R.id.uploadedBy;
                                        UploadedByView uploadedBy = (UploadedByView) ViewFinder.findChildViewById(R.id.uploadedBy, rootView);
                                        if (uploadedBy != null) {
                                            // layout appears as the root and again after caption.
                                            // The other arguments are the kept children in lookup
                                            // order.
                                            DocumentListItemBinding node = new DocumentListItemBinding(layout, author, caption, layout, documentRestrictions, progress, saveToLibrary, thumbnail, title, uploadedBy, 7);
                                            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                                            DispatchingFunction initializer = new DispatchingFunction(22, this);
                                            ClassReflectionFactory reflection = ClassReflection.factory;
                                            factoryBuilder.addInitializer(reflection.classOf(DocumentListItemModuleViewModel.class), initializer);
                                            ViewModelFactory factory = factoryBuilder.build();
                                            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                                            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                                            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                            String key = this.tagKey.viewModelKey();
                                            DocumentListItemModuleViewModel vm = (DocumentListItemModuleViewModel) viewModelProvider.get(reflection.classOf(DocumentListItemModuleViewModel.class), key);
                                            layout.setTag(this.tagKey.name.hashCode(), vm);
                                            // Three click targets reach the same model: the whole
                                            // row with 0, save-to-library with 1 and the
                                            // restrictions view with 2.
                                            layout.setOnClickListener(new DocumentListItemClickListener(vm, 0));
                                            saveToLibrary.setOnClickListener(new DocumentListItemClickListener(vm, 1));
                                            documentRestrictions.setOnClickListener(new DocumentListItemClickListener(vm, 2));
                                            // Eight observers share node. ViewBinderFunction gets
                                            // 2 through 7 and then 0 and 1, so the integers do not
                                            // follow the order of the fields.
                                            vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewBinderFunction(node, 2), 6));
                                            vm.authorState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewBinderFunction(node, 3), 6));
                                            vm.thumbnailState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewBinderFunction(node, 4), 6));
                                            vm.captionState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewBinderFunction(node, 5), 6));
                                            vm.progressState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewBinderFunction(node, 6), 6));
                                            vm.restrictionsState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewBinderFunction(node, 7), 6));
                                            vm.uploadedByState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewBinderFunction(node, 0), 6));
                                            vm.saveState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewBinderFunction(node, 1), 6));
                                            return layout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Single exit for every missing child of this layout. id names the first one not found.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the list-item model. A tag of another class fails the instanceof test.
     */
    private final DocumentListItemModuleViewModel getBoundDocumentListItemViewModel(View root) {
        // A null root throws NullPointerException here.
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        DocumentListItemModuleViewModel viewModel;
        if (tag instanceof DocumentListItemModuleViewModel) {
            viewModel = (DocumentListItemModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        // Raised when no DocumentListItemModuleViewModel is tagged under this type's id. If
        // stateError returns, null is returned.
        if (viewModel == null) {
            Failures.stateError("can't find DocumentListItemModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the editorial list header (type 4). solvirelIcon is only checked for presence. The
     * model is keyed by class name.
     */
    private final View createEditorialListHeaderView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_editorial_list_header, parent, false);
        // Lookups run createdBy, listDescriptionText, listTitleText, solvirelIcon. The first one
        // missing is named in the final log.
        int id = R.id.createdBy;
        TextView createdBy = (TextView) ViewFinder.findChildViewById(R.id.createdBy, rootView);
        if (createdBy != null) {
            id = R.id.listDescriptionText;
            TextView listDescriptionText = (TextView) ViewFinder.findChildViewById(R.id.listDescriptionText, rootView);
            if (listDescriptionText != null) {
                id = R.id.listTitleText;
                TextView listTitleText = (TextView) ViewFinder.findChildViewById(R.id.listTitleText, rootView);
                if (listTitleText != null) {
                    id = R.id.solvirelIcon;
                    if ((ImageView) ViewFinder.findChildViewById(R.id.solvirelIcon, rootView) != null) {
                        // Held as View after the ConstraintLayout cast. It is the bundle's root,
                        // the tagged view and the returned view.
                        View node = (ConstraintLayout) rootView;
                        // Bundles the three text views, and all three observers update through it.
                        ComponentContext bundle = new ComponentContext(node, createdBy, listDescriptionText, listTitleText, 11);
                        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                        DispatchingFunction initializer = new DispatchingFunction(28, this);
                        ClassReflectionFactory reflection = ClassReflection.factory;
                        factoryBuilder.addInitializer(reflection.classOf(EditorialListHeaderModuleViewModel.class), initializer);
                        ViewModelFactory factory = factoryBuilder.build();
                        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                        ClassDescriptor descriptor = reflection.classOf(EditorialListHeaderModuleViewModel.class);
                        String qualifiedName = descriptor.qualifiedName();
                        if (qualifiedName != null) {
                            // The store key is the default-key prefix plus the class name, so it
                            // does not depend on tagKey.
                            EditorialListHeaderModuleViewModel vm = (EditorialListHeaderModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                            node.setTag(this.tagKey.name.hashCode(), vm);
                            // EditorialListHeaderUpdater 0, 1 and 2 handle title, description and
                            // created-by. No click listeners are set on this header.
                            vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new EditorialListHeaderUpdater(bundle, 0), 8));
                            vm.descriptionState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new EditorialListHeaderUpdater(bundle, 1), 8));
                            vm.createdByState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new EditorialListHeaderUpdater(bundle, 2), 8));
                            return node;
                        }
                        // qualifiedName is null here. The inflated root is neither tagged nor
                        // returned.
                        Failures.argumentError("Local and anonymous classes can not be ViewModels");
                        return null;
                    }
                }
            }
        }

        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the editorial header model from the tag on root. A null root throws at getClass.
     */
    private final EditorialListHeaderModuleViewModel getBoundEditorialListHeaderViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        EditorialListHeaderModuleViewModel viewModel;
        if (tag instanceof EditorialListHeaderModuleViewModel) {
            viewModel = (EditorialListHeaderModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find EditorialListHeaderModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the empty-state module from a layout whose root is itself a ContentStateView. No
     * child lookups are needed.
     */
    private final View createEmptyStateView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_empty_state_new, parent, false);
        // inflate with attachToRoot false returns the inflated root. This branch therefore guards
        // only a null result and logs the bare text rootView.
        if (rootView != null) {
            ContentStateView node = (ContentStateView) rootView;
            // The same ContentStateView fills both view slots of the holder.
            MultiStateHolder holder = new MultiStateHolder(22, node, node);
            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
            DispatchingInitializer initializer = new DispatchingInitializer(0, this);
            ClassReflectionFactory reflection = ClassReflection.factory;
            factoryBuilder.addInitializer(reflection.classOf(EmptyStateModuleViewModel.class), initializer);
            ViewModelFactory factory = factoryBuilder.build();
            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
            String key = this.tagKey.viewModelKey();
            EmptyStateModuleViewModel vm = (EmptyStateModuleViewModel) viewModelProvider.get(reflection.classOf(EmptyStateModuleViewModel.class), key);
            node.setTag(this.tagKey.name.hashCode(), vm);
            // The view's own button callback, not a child lookup, sends taps to the model through
            // ClickHandler with 22.
            node.setOnButtonClickListener(new ClickHandler(22, vm));
            // Four observers share the holder. EmptyStateUpdater 0 to 3 handle title, message,
            // image and button state.
            vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new EmptyStateUpdater(holder, 0), 9));
            vm.messageState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new EmptyStateUpdater(holder, 1), 9));
            vm.imageState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new EmptyStateUpdater(holder, 2), 9));
            vm.buttonState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new EmptyStateUpdater(holder, 3), 9));
            return node;
        }

        // Logs the literal string rootView, with no resource name.
        LogHelper.error("rootView");
        return null;
    }

    /**
     * Returns the EmptyStateModuleViewModel tagged on a root that createEmptyStateView built. A
     * null root throws at getClass.
     */
    private final EmptyStateModuleViewModel getBoundEmptyStateViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        EmptyStateModuleViewModel viewModel;
        if (tag instanceof EmptyStateModuleViewModel) {
            viewModel = (EmptyStateModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find EmptyStateModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the end-of-preview header through a binding class and binds an
     * EndOfPreviewHeaderModuleViewModel keyed by class name. A single uiState observer drives the
     * whole header.
     */
    private final View createEndOfPreviewHeaderView(ViewGroup parent) {
        // Inflation and binding happen in one expression. No per-view null checks run here, and
        // the binding object supplies primaryButton and secondaryLink.
        ModuleEndOfPreviewHeaderBinding node = ModuleEndOfPreviewHeaderBinding.bind(this.fragment.getLayoutInflater().inflate(R.layout.module_end_of_preview_header, parent, false));
        View root = node.getRoot();
        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
        DispatchingInitializer initializer = new DispatchingInitializer(2, this);
        ClassReflectionFactory reflection = ClassReflection.factory;
        factoryBuilder.addInitializer(reflection.classOf(EndOfPreviewHeaderModuleViewModel.class), initializer);
        ViewModelFactory factory = factoryBuilder.build();
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
        // Without a qualified name no key can be built. The inflated view is then dropped and null
        // is returned.
        ClassDescriptor descriptor = reflection.classOf(EndOfPreviewHeaderModuleViewModel.class);
        String qualifiedName = descriptor.qualifiedName();
        if (qualifiedName != null) {
            EndOfPreviewHeaderModuleViewModel vm = (EndOfPreviewHeaderModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            // Tags the binding's root, which is also the returned view. The primary button and
            // secondary link that follow both go to EndOfPreviewClickListener, told apart by 0 and
            // 1.
            root.setTag(this.tagKey.name.hashCode(), vm);
            ((Button) node.primaryButton).setOnClickListener(new EndOfPreviewClickListener(vm, 0));
            ((TextView) node.secondaryLink).setOnClickListener(new EndOfPreviewClickListener(vm, 1));
            // The single observer receives the whole binding, so one uiState value updates every
            // part of the header.
            vm.uiState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DispatchingInitializer(3, node), 13));
            return root;
        }

        // Reached only when the model class has no qualified name.
        Failures.argumentError("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Returns the end-of-preview model from root's tag. A null root throws at getClass, and a
     * missing tag reaches stateError.
     */
    private final EndOfPreviewHeaderModuleViewModel getBoundEndOfPreviewHeaderViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        EndOfPreviewHeaderModuleViewModel viewModel;
        if (tag instanceof EndOfPreviewHeaderModuleViewModel) {
            viewModel = (EndOfPreviewHeaderModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find EndOfPreviewHeaderModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the end-of-reading header. It has current-document, next-document and review groups
     * plus a vote view, and each group has its own required children. The model is fetched first,
     * and the layout is then inflated and checked.
     */
    private final View createEndOfReadingHeaderView(ViewGroup parent) {
        // Factory, store and provider are set up before inflation here, unlike most builders in
        // this class.
        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
        DispatchingInitializer initializer = new DispatchingInitializer(6, this);
        ClassReflectionFactory reflection = ClassReflection.factory;
        factoryBuilder.addInitializer(reflection.classOf(EndOfReadingHeaderModuleViewModel.class), initializer);
        ViewModelFactory factory = factoryBuilder.build();
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
        ClassDescriptor descriptor = reflection.classOf(EndOfReadingHeaderModuleViewModel.class);
        String qualifiedName = descriptor.qualifiedName();
        // Fails before inflation, so nothing is inflated when the model class has no qualified
        // name.
        if (qualifiedName == null) {
            Failures.argumentError("Local and anonymous classes can not be ViewModels");
            return null;
        }
        // The model lookup has already run when any later check fails and returns null.
        EndOfReadingHeaderModuleViewModel vm = (EndOfReadingHeaderModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        // Inflated only after the model is in hand.
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_end_of_reading_header, parent, false);
        // id tracks the top-level children. Each nested group uses its own id variable and returns
        // at once on failure.
        int id = R.id.currentDocumentContainer;
        View currentContainerView = ViewFinder.findChildViewById(R.id.currentDocumentContainer, rootView);
        if (currentContainerView != null) {
            // currentId names the child of the current-document group being checked. A failure
            // here logs against that group's resources.
            int currentId = R.id.catalogLabel;
            CatalogLabel catalogLabel = (CatalogLabel) ViewFinder.findChildViewById(R.id.catalogLabel, currentContainerView);
            if (catalogLabel == null) {
                LogHelper.error("Missing required view with ID: ".concat(currentContainerView.getResources().getResourceName(currentId)));
                return null;
            }
            currentId = R.id.currentDocumentPrimaryText;
            // Presence check only. The primary text is not passed to HighlightManager.
            if ((TextView) ViewFinder.findChildViewById(R.id.currentDocumentPrimaryText, currentContainerView) == null) {
                LogHelper.error("Missing required view with ID: ".concat(currentContainerView.getResources().getResourceName(currentId)));
                return null;
            }
            currentId = R.id.currentDocumentThumbnail;
            ThumbnailView currentDocumentThumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.currentDocumentThumbnail, currentContainerView);
            if (currentDocumentThumbnail == null) {
                LogHelper.error("Missing required view with ID: ".concat(currentContainerView.getResources().getResourceName(currentId)));
                return null;
            }
            currentId = R.id.plusPlanInfoText;
            TextView plusPlanInfoText = (TextView) ViewFinder.findChildViewById(R.id.plusPlanInfoText, currentContainerView);
            if (plusPlanInfoText == null) {
                LogHelper.error("Missing required view with ID: ".concat(currentContainerView.getResources().getResourceName(currentId)));
                return null;
            }
            currentId = R.id.secondaryText;
            TextView secondaryText = (TextView) ViewFinder.findChildViewById(R.id.secondaryText, currentContainerView);
            if (secondaryText == null) {
                LogHelper.error("Missing required view with ID: ".concat(currentContainerView.getResources().getResourceName(currentId)));
                return null;
            }
            // Bundles the current-document group with four of its five checked children.
            HighlightManager currentDocumentContainer = new HighlightManager((ConstraintLayout) currentContainerView, catalogLabel, currentDocumentThumbnail, plusPlanInfoText, secondaryText, 20);
            id = R.id.divider;
            // The divider is kept and handed to DataHub.
            View divider = ViewFinder.findChildViewById(R.id.divider, rootView);
            if (divider != null) {
                id = R.id.nextDocumentContainer;
                View nextContainerView = ViewFinder.findChildViewById(R.id.nextDocumentContainer, rootView);
                if (nextContainerView != null) {
                    // Same pattern for the next-document group, which has six required children,
                    // all of them kept.
                    int nextId = R.id.nextCatalogLabel;
                    CatalogLabel nextCatalogLabel = (CatalogLabel) ViewFinder.findChildViewById(R.id.nextCatalogLabel, nextContainerView);
                    if (nextCatalogLabel == null) {
                        LogHelper.error("Missing required view with ID: ".concat(nextContainerView.getResources().getResourceName(nextId)));
                        return null;
                    }
                    nextId = R.id.nextDocumentCtaButton;
                    Button nextDocumentCtaButton = (Button) ViewFinder.findChildViewById(R.id.nextDocumentCtaButton, nextContainerView);
                    if (nextDocumentCtaButton == null) {
                        LogHelper.error("Missing required view with ID: ".concat(nextContainerView.getResources().getResourceName(nextId)));
                        return null;
                    }
                    nextId = R.id.nextDocumentPrimaryText;
                    TextView nextDocumentPrimaryText = (TextView) ViewFinder.findChildViewById(R.id.nextDocumentPrimaryText, nextContainerView);
                    if (nextDocumentPrimaryText == null) {
                        LogHelper.error("Missing required view with ID: ".concat(nextContainerView.getResources().getResourceName(nextId)));
                        return null;
                    }
                    nextId = R.id.nextDocumentThumbnail;
                    ThumbnailView nextDocumentThumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.nextDocumentThumbnail, nextContainerView);
                    if (nextDocumentThumbnail == null) {
                        LogHelper.error("Missing required view with ID: ".concat(nextContainerView.getResources().getResourceName(nextId)));
                        return null;
                    }
                    nextId = R.id.nextPlusPlanInfoText;
                    TextView nextPlusPlanInfoText = (TextView) ViewFinder.findChildViewById(R.id.nextPlusPlanInfoText, nextContainerView);
                    if (nextPlusPlanInfoText == null) {
                        LogHelper.error("Missing required view with ID: ".concat(nextContainerView.getResources().getResourceName(nextId)));
                        return null;
                    }
                    nextId = R.id.nextPodcastEpisode;
                    PodcastEpisodeListUiItem nextPodcastEpisode = (PodcastEpisodeListUiItem) ViewFinder.findChildViewById(R.id.nextPodcastEpisode, nextContainerView);
                    if (nextPodcastEpisode == null) {
                        LogHelper.error("Missing required view with ID: ".concat(nextContainerView.getResources().getResourceName(nextId)));
                        return null;
                    }
                    // All six checked children of the next-document group go into this bundle in
                    // lookup order.
                    ViewBindingBundle nextDocumentContainer = new ViewBindingBundle((ConstraintLayout) nextContainerView, nextCatalogLabel, nextDocumentCtaButton, nextDocumentPrimaryText, nextDocumentThumbnail, nextPlusPlanInfoText, nextPodcastEpisode, 4);
                    id = R.id.reviewContainer;
                    // The review group needs two rating bars, a CTA button and an
                    // ExpandingTextView.
                    View reviewContainerView = ViewFinder.findChildViewById(R.id.reviewContainer, rootView);
                    if (reviewContainerView != null) {
                        int reviewId = R.id.ratingBarWithText;
                        RatingBar ratingBarWithText = (RatingBar) ViewFinder.findChildViewById(R.id.ratingBarWithText, reviewContainerView);
                        if (ratingBarWithText == null) {
                            LogHelper.error("Missing required view with ID: ".concat(reviewContainerView.getResources().getResourceName(reviewId)));
                            return null;
                        }
                        reviewId = R.id.ratingBarWithoutText;
                        // Only ratingBarWithoutText gets listeners below. ratingBarWithText is
                        // only passed into the bundle.
                        TapToClearRatingBar ratingBarWithoutText = (TapToClearRatingBar) ViewFinder.findChildViewById(R.id.ratingBarWithoutText, reviewContainerView);
                        if (ratingBarWithoutText == null) {
                            LogHelper.error("Missing required view with ID: ".concat(reviewContainerView.getResources().getResourceName(reviewId)));
                            return null;
                        }
                        reviewId = R.id.reviewCtaButton;
                        Button reviewCtaButton = (Button) ViewFinder.findChildViewById(R.id.reviewCtaButton, reviewContainerView);
                        if (reviewCtaButton == null) {
                            LogHelper.error("Missing required view with ID: ".concat(reviewContainerView.getResources().getResourceName(reviewId)));
                            return null;
                        }
                        reviewId = R.id.reviewText;
                        ExpandingTextView reviewText = (ExpandingTextView) ViewFinder.findChildViewById(R.id.reviewText, reviewContainerView);
                        if (reviewText == null) {
                            LogHelper.error("Missing required view with ID: ".concat(reviewContainerView.getResources().getResourceName(reviewId)));
                            return null;
                        }
                        // Bundles the review group's four checked children.
                        HighlightManager reviewContainer = new HighlightManager((ConstraintLayout) reviewContainerView, ratingBarWithText, ratingBarWithoutText, reviewCtaButton, reviewText, 21);
                        id = R.id.vote;
                        VoteUpDownView vote = (VoteUpDownView) ViewFinder.findChildViewById(R.id.vote, rootView);
                        if (vote != null) {
                            // Held as View after the ConstraintLayout cast. It is tagged and
                            // returned.
                            View root = (ConstraintLayout) rootView;
                            // DataHub joins the three group bundles, the divider and the vote view
                            // for the observers.
                            DataHub node = new DataHub(root, currentDocumentContainer, divider, nextDocumentContainer, reviewContainer, vote, 12);
                            // The model was fetched before inflation, so this is where view and
                            // model are first linked.
                            root.setTag(this.tagKey.name.hashCode(), vm);
                            // Vote changes, rating changes and rating clears all go to the model.
                            // A clear has its own listener, EndOfReadingListener with 2, separate
                            // from the rating-change listener.
                            vote.setOnVoteChangeListener(new EndOfReadingListener(vm, 0));
                            ratingBarWithoutText.setOnRatingBarChangeListener(new RatingChangeListener(0, vm));
                            ratingBarWithoutText.setOnRatingClearedListener(new EndOfReadingListener(vm, 2));
                            // currentDocumentState updates through node alone. The other three
                            // observers get both node and the model, through VoteUpdater 0, 1 and
                            // 2.
                            vm.currentDocumentState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DispatchingInitializer(5, node), 12));
                            vm.nextDocumentState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new VoteUpdater(node, vm, 0), 12));
                            vm.reviewState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new VoteUpdater(node, vm, 1), 12));
                            vm.voteState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new VoteUpdater(node, vm, 2), 12));
                            return root;
                        }
                    }
                }
            }
        }

        // Reached when a top-level child is missing. Missing nested children return earlier with
        // their own messages.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the end-of-reading model from root's tag. A null root throws at getClass.
     */
    private final EndOfReadingHeaderModuleViewModel getBoundEndOfReadingHeaderViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        EndOfReadingHeaderModuleViewModel viewModel;
        if (tag instanceof EndOfReadingHeaderModuleViewModel) {
            viewModel = (EndOfReadingHeaderModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find EndOfReadingHeaderModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the featured document card from three blurb texts, a thumbnail and a tappable
     * thumbnail layout. It binds a FeaturedDocumentModuleViewModel keyed by class name.
     */
    private final View createFeaturedDocumentView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_featured_document_new, parent, false);
        int id = R.id.blurbHeader;
        TextView blurbHeader = (TextView) ViewFinder.findChildViewById(R.id.blurbHeader, rootView);
        if (blurbHeader != null) {
            id = R.id.blurbParagraph;
            TextView blurbParagraph = (TextView) ViewFinder.findChildViewById(R.id.blurbParagraph, rootView);
            if (blurbParagraph != null) {
                id = R.id.blurbQuote;
                TextView blurbQuote = (TextView) ViewFinder.findChildViewById(R.id.blurbQuote, rootView);
                if (blurbQuote != null) {
                    id = R.id.editorialBlurbContainer;
                    // The blurb container is checked but not kept.
                    if ((RelativeLayout) ViewFinder.findChildViewById(R.id.editorialBlurbContainer, rootView) != null) {
                        id = R.id.thumbnail;
                        ThumbnailView thumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.thumbnail, rootView);
                        if (thumbnail != null) {
                            id = R.id.thumbnailLayout;
                            LinearLayout thumbnailLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.thumbnailLayout, rootView);
                            if (thumbnailLayout != null) {
                                ConstraintLayout root = (ConstraintLayout) rootView;
                                // TopicBundle is built here from root and five children. Other
                                // builders call TopicBundle with other argument lists.
                                TopicBundle node = new TopicBundle(root, blurbHeader, blurbParagraph, blurbQuote, thumbnail, thumbnailLayout);
                                ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                                DispatchingInitializer initializer = new DispatchingInitializer(18, this);
                                ClassReflectionFactory reflection = ClassReflection.factory;
                                factoryBuilder.addInitializer(reflection.classOf(FeaturedDocumentModuleViewModel.class), initializer);
                                ViewModelFactory factory = factoryBuilder.build();
                                ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                                ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                                ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                ClassDescriptor descriptor = reflection.classOf(FeaturedDocumentModuleViewModel.class);
                                String qualifiedName = descriptor.qualifiedName();
                                if (qualifiedName != null) {
                                    FeaturedDocumentModuleViewModel vm = (FeaturedDocumentModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                                    root.setTag(this.tagKey.name.hashCode(), vm);
                                    // Among the views set up here, only the thumbnail layout gets
                                    // a click listener, through ClickHandler with 27.
                                    thumbnailLayout.setOnClickListener(new ClickHandler(27, vm));
                                    // FeaturedDocumentUpdater 0 to 3 handle header, paragraph,
                                    // quote and thumbnail state.
                                    vm.headerState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FeaturedDocumentUpdater(node, 0), 17));
                                    vm.paragraphState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FeaturedDocumentUpdater(node, 1), 17));
                                    vm.quoteState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FeaturedDocumentUpdater(node, 2), 17));
                                    vm.thumbnailState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FeaturedDocumentUpdater(node, 3), 17));
                                    return root;
                                }
                                // Reached only when the model class has no qualified name. The
                                // root stays untagged.
                                Failures.argumentError("Local and anonymous classes can not be ViewModels");
                                return null;
                            }
                        }
                    }
                }
            }
        }

        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the featured document model from root's tag. A null root throws at getClass.
     */
    private final FeaturedDocumentModuleViewModel getBoundFeaturedDocumentViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        FeaturedDocumentModuleViewModel viewModel;
        if (tag instanceof FeaturedDocumentModuleViewModel) {
            viewModel = (FeaturedDocumentModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find FeaturedDocumentModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the magazine filter toolbar and fills the fragment's drawer with this module's filter
     * panel. The model is fetched before inflation, and the drawer's content is replaced on every
     * call.
     */
    private final View createFollowMagazinesFilterView(ViewGroup parent) {
        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
        DispatchingInitializer initializer = new DispatchingInitializer(22, this);
        ClassReflectionFactory reflection = ClassReflection.factory;
        factoryBuilder.addInitializer(reflection.classOf(FollowMagazinesFilterModuleViewModel.class), initializer);
        ViewModelFactory factory = factoryBuilder.build();
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
        ClassDescriptor descriptor = reflection.classOf(FollowMagazinesFilterModuleViewModel.class);
        String qualifiedName = descriptor.qualifiedName();
        if (qualifiedName != null) {
            FollowMagazinesFilterModuleViewModel vm = (FollowMagazinesFilterModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            // The toolbar binding is inflated with parent through its own inflate method. No null
            // checks follow.
            OptionsToolbarBinding node = OptionsToolbarBinding.inflate(this.fragment.getLayoutInflater(), parent);
            OptionsToolbar optionsToolbar = node.selectorToolbar;
            View root = node.root;
            root.setTag(this.tagKey.name.hashCode(), vm);
            // requireView throws IllegalStateException if the fragment has no view yet, so this
            // must run after the fragment's view exists. The cast assumes R.id.drawer is a Drawer.
            Drawer drawer = (Drawer) this.fragment.requireView().findViewById(R.id.drawer);
            // Clears any panel an earlier call put in the drawer. After several calls only the
            // latest panel remains, and only that call's listeners are on the drawer views.
            drawer.getContentContainer().removeAllViews();
            // Uses an inflater built from the fragment's context rather than the fragment's own
            // layout inflater.
            LayoutInflater inflater = LayoutInflater.from(this.fragment.requireContext());
            // Inflates the drawer panel into the content container that was just emptied.
            ViewBindingBundle drawerBinding = ViewBindingBundle.inflate(drawer.getContentContainer(), inflater);
            // The toolbar follows filtersState. Toolbar changes and pill taps go back to the model
            // through OptionsChangeHandler 1 and 2.
            vm.filtersState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DispatchingInitializer(23, node), 18));
            optionsToolbar.setOnChangeListener(new OptionsChangeHandler(vm, 1));
            optionsToolbar.setOnPillClickListener(new OptionsChangeHandler(vm, 2));
            // The drawer panel has its own observers: title, option list, two values mapped from
            // the option list, and the enabled states of reset and apply.
            vm.drawerTitleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new SearchHeaderUpdater(drawerBinding, 4), 18));
            vm.drawerOptions().observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new SearchHeaderUpdater(drawerBinding, 5), 18));
            // Each map call wraps drawerOptions() with a different ErrorCallback, 4 here and 3 on
            // the next line, and each result gets its own observer.
            SingletonBase.map(vm.drawerOptions(), new ErrorCallback(4)).observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new SearchHeaderUpdater(drawerBinding, 0), 18));
            SingletonBase.map(vm.drawerOptions(), new ErrorCallback(3)).observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new SearchHeaderUpdater(drawerBinding, 1), 18));
            vm.resetEnabledState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new SearchHeaderUpdater(drawerBinding, 2), 18));
            vm.applyEnabledState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new SearchHeaderUpdater(drawerBinding, 3), 18));
            ((ImageButton) drawerBinding.closeButton).setOnClickListener(new FilterClickListener(vm, 0));
            ((TextView) drawerBinding.resetText).setOnClickListener(new FilterClickListener(vm, 1));
            ((OptionsListView) drawerBinding.optionsList).setOnChangeListener(new OptionsChangeHandler(vm, 0));
            ((Button) drawerBinding.applyButton).setOnClickListener(new FilterClickListener(vm, 2));
            // The four panel listeners set just above send close, reset, option changes and apply
            // to the model. Drawer state follows drawerState through DrawerUpdater 0.
            vm.drawerState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new DrawerUpdater(drawer, 0), 18));
            // Returns the toolbar binding's root, which carries the model tag.
            return root;
        }

        // Reached only when the model class has no qualified name. Nothing has been inflated at
        // this point.
        Failures.argumentError("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Returns the magazine filter model from root's tag. A null root throws at getClass.
     */
    private final FollowMagazinesFilterModuleViewModel getBoundFollowMagazinesFilterViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        FollowMagazinesFilterModuleViewModel viewModel;
        if (tag instanceof FollowMagazinesFilterModuleViewModel) {
            viewModel = (FollowMagazinesFilterModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find FollowMagazinesFilterModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds a magazine row with title, subtitle, thumbnail and follow star. The row and the star
     * are separate click targets.
     */
    private final View createFollowMagazinesItemView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_follow_magazine_item, parent, false);
        // Cast before any lookup, so a wrong root class fails before the child checks run.
        LinearLayout root = (LinearLayout) rootView;
        int id = R.id.magazineFollowStar;
        SolvirelImageView magazineFollowStar = (SolvirelImageView) ViewFinder.findChildViewById(R.id.magazineFollowStar, rootView);
        if (magazineFollowStar != null) {
            id = R.id.magazineSubtitleText;
            TextView magazineSubtitleText = (TextView) ViewFinder.findChildViewById(R.id.magazineSubtitleText, rootView);
            if (magazineSubtitleText != null) {
                id = R.id.magazineThumbnailView;
                ThumbnailView magazineThumbnailView = (ThumbnailView) ViewFinder.findChildViewById(R.id.magazineThumbnailView, rootView);
                if (magazineThumbnailView != null) {
                    id = R.id.magazineTitleText;
                    TextView magazineTitleText = (TextView) ViewFinder.findChildViewById(R.id.magazineTitleText, rootView);
                    if (magazineTitleText != null) {
                        // root goes into the bundle twice, as the root and in the next slot.
                        TopicBundle node = new TopicBundle(root, root, magazineFollowStar, magazineSubtitleText, magazineThumbnailView, magazineTitleText);
                        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                        DispatchingInitializer initializer = new DispatchingInitializer(24, this);
                        ClassReflectionFactory reflection = ClassReflection.factory;
                        factoryBuilder.addInitializer(reflection.classOf(FollowMagazinesItemModuleViewModel.class), initializer);
                        ViewModelFactory factory = factoryBuilder.build();
                        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                        String key = this.tagKey.viewModelKey();
                        FollowMagazinesItemModuleViewModel vm = (FollowMagazinesItemModuleViewModel) viewModelProvider.get(reflection.classOf(FollowMagazinesItemModuleViewModel.class), key);
                        root.setTag(this.tagKey.name.hashCode(), vm);
                        // FollowMagazinesClickListener 0 handles the row and 1 handles the star.
                        root.setOnClickListener(new FollowMagazinesClickListener(vm, 0));
                        magazineFollowStar.setOnClickListener(new FollowMagazinesClickListener(vm, 1));
                        // FollowMagazinesUpdater 0 to 3 handle title, subtitle, thumbnail and
                        // follow state, all through the same bundle.
                        vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowMagazinesUpdater(node, 0), 19));
                        vm.subtitleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowMagazinesUpdater(node, 1), 19));
                        vm.thumbnailState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowMagazinesUpdater(node, 2), 19));
                        vm.followState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowMagazinesUpdater(node, 3), 19));
                        return root;
                    }
                }
            }
        }

        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the magazine item model from root's tag. A null root throws at getClass.
     */
    private final FollowMagazinesItemModuleViewModel getBoundFollowMagazinesItemViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        FollowMagazinesItemModuleViewModel viewModel;
        if (tag instanceof FollowMagazinesItemModuleViewModel) {
            viewModel = (FollowMagazinesItemModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find FollowMagazinesItemModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds a followed-item row. Fourteen children are checked and eleven kept, and a
     * FollowingListItemModuleViewModel drives nine observers and four click targets.
     */
    private final View createFollowingListItemView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_library_following_list_item, parent, false);
        int id = R.id.cellDivider;
        View cellDivider = ViewFinder.findChildViewById(R.id.cellDivider, rootView);
        if (cellDivider != null) {
            id = R.id.contentType;
            TextView contentType = (TextView) ViewFinder.findChildViewById(R.id.contentType, rootView);
            if (contentType != null) {
                id = R.id.ctaButton;
                Button ctaButton = (Button) ViewFinder.findChildViewById(R.id.ctaButton, rootView);
                if (ctaButton != null) {
                    id = R.id.description;
                    TextView description = (TextView) ViewFinder.findChildViewById(R.id.description, rootView);
                    if (description != null) {
                        id = R.id.followIcon;
                        SolvirelImageView followIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.followIcon, rootView);
                        if (followIcon != null) {
                            id = R.id.header;
                            DocumentHeader header = (DocumentHeader) ViewFinder.findChildViewById(R.id.header, rootView);
                            if (header != null) {
                                id = R.id.leftMarginGuideline;
                                // The guideline and the two barriers below are layout constraints.
                                // They are checked for presence only.
                                if ((Guideline) ViewFinder.findChildViewById(R.id.leftMarginGuideline, rootView) != null) {
                                    id = R.id.listItemSelectionOverlay;
                                    ListItemSelectionOverlay listItemSelectionOverlay = (ListItemSelectionOverlay) ViewFinder.findChildViewById(R.id.listItemSelectionOverlay, rootView);
                                    if (listItemSelectionOverlay != null) {
                                        id = R.id.publicationListItemOverlay;
                                        View publicationListItemOverlay = ViewFinder.findChildViewById(R.id.publicationListItemOverlay, rootView);
                                        if (publicationListItemOverlay != null) {
                                            id = R.id.thumbnail;
                                            ThumbnailView thumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.thumbnail, rootView);
                                            if (thumbnail != null) {
                                                id = R.id.thumbnail_barrier_bottom;
                                                if ((Barrier) ViewFinder.findChildViewById(R.id.thumbnail_barrier_bottom, rootView) != null) {
                                                    id = R.id.thumbnail_barrier_end;
                                                    if ((Barrier) ViewFinder.findChildViewById(R.id.thumbnail_barrier_end, rootView) != null) {
                                                        id = R.id.title;
                                                        TextView title = (TextView) ViewFinder.findChildViewById(R.id.title, rootView);
                                                        if (title != null) {
                                                            id = R.id.updatedDate;
                                                            TextView updatedDate = (TextView) ViewFinder.findChildViewById(R.id.updatedDate, rootView);
                                                            if (updatedDate != null) {
                                                                ConstraintLayout root = (ConstraintLayout) rootView;
                                                                // The binding takes the root and the eleven kept
                                                                // children in lookup order.
                                                                AnnotationRepository binding = new AnnotationRepository(root, cellDivider, contentType, ctaButton, description, followIcon, header, listItemSelectionOverlay, publicationListItemOverlay, thumbnail, title, updatedDate);
                                                                ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                                                                DispatchingInitializer initializer = new DispatchingInitializer(25, this);
                                                                ClassReflectionFactory reflection = ClassReflection.factory;
                                                                factoryBuilder.addInitializer(reflection.classOf(FollowingListItemModuleViewModel.class), initializer);
                                                                ViewModelFactory factory = factoryBuilder.build();
                                                                ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                                                                ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                                                                ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                                                String key = this.tagKey.viewModelKey();
                                                                FollowingListItemModuleViewModel viewModel = (FollowingListItemModuleViewModel) viewModelProvider.get(reflection.classOf(FollowingListItemModuleViewModel.class), key);
                                                                root.setTag(this.tagKey.name.hashCode(), viewModel);
                                                                // Row, CTA button, follow icon and selection overlay
                                                                // use FollowingItemClickListener 0 to 3.
                                                                root.setOnClickListener(new FollowingItemClickListener(viewModel, 0));
                                                                ctaButton.setOnClickListener(new FollowingItemClickListener(viewModel, 1));
                                                                followIcon.setOnClickListener(new FollowingItemClickListener(viewModel, 2));
                                                                listItemSelectionOverlay.setOnClickListener(new FollowingItemClickListener(viewModel, 3));
                                                                // Updater integers start at 6 for title and wrap
                                                                // around to 0 for imageData. The dispatcher field is
                                                                // observed like the data fields.
                                                                viewModel.titleData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 6), 20));
                                                                viewModel.thumbnailData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 7), 20));
                                                                viewModel.followLabelData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 8), 20));
                                                                viewModel.imageData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 0), 20));
                                                                viewModel.descriptionData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 1), 20));
                                                                viewModel.viewLabelData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 2), 20));
                                                                viewModel.authorData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 3), 20));
                                                                viewModel.dispatcher.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 4), 20));
                                                                viewModel.metadataData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new FollowingItemUpdater(binding, 5), 20));
                                                                return root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Single exit for a missing child. id names it.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the following-list model from root's tag. A null root throws at getClass.
     */
    private final FollowingListItemModuleViewModel getBoundFollowingListItemViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        FollowingListItemModuleViewModel viewModel;
        if (tag instanceof FollowingListItemModuleViewModel) {
            viewModel = (FollowingListItemModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find FollowingListItemModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the recents cell from four thumbnails, two placeholders and a last-updated date. The
     * model is keyed by class name.
     */
    private final View createFollowingRecentsView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.layout_saved_following_view_recents_cell, parent, false);
        int id = R.id.bottomLeftPlaceholder;
        View bottomLeftPlaceholder = ViewFinder.findChildViewById(R.id.bottomLeftPlaceholder, rootView);
        if (bottomLeftPlaceholder != null) {
            id = R.id.bottomLeftThumbnail;
            ThumbnailView bottomLeftThumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.bottomLeftThumbnail, rootView);
            if (bottomLeftThumbnail != null) {
                id = R.id.bottomRightPlaceholder;
                View bottomRightPlaceholder = ViewFinder.findChildViewById(R.id.bottomRightPlaceholder, rootView);
                if (bottomRightPlaceholder != null) {
                    id = R.id.bottomRightThumbnail;
                    ThumbnailView bottomRightThumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.bottomRightThumbnail, rootView);
                    if (bottomRightThumbnail != null) {
                        id = R.id.lastUpdatedDate;
                        TextView lastUpdatedDate = (TextView) ViewFinder.findChildViewById(R.id.lastUpdatedDate, rootView);
                        if (lastUpdatedDate != null) {
                            id = R.id.latestTitle;
                            // The latest title is checked but not kept.
                            if ((TextView) ViewFinder.findChildViewById(R.id.latestTitle, rootView) != null) {
                                // root is cast in the middle of the chain but used only after
                                // every check passes.
                                ConstraintLayout root = (ConstraintLayout) rootView;
                                id = R.id.listItemSelectionOverlay;
                                if ((ListItemSelectionOverlay) ViewFinder.findChildViewById(R.id.listItemSelectionOverlay, rootView) != null) {
                                    id = R.id.rightArrow;
                                    if ((SolvirelImageView) ViewFinder.findChildViewById(R.id.rightArrow, rootView) != null) {
                                        id = R.id.topLeftThumbnail;
                                        ThumbnailView topLeftThumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.topLeftThumbnail, rootView);
                                        if (topLeftThumbnail != null) {
                                            id = R.id.topRightThumbnail;
                                            ThumbnailView topRightThumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.topRightThumbnail, rootView);
                                            if (topRightThumbnail != null) {
                                                // root fills two slots. Only the two bottom
                                                // thumbnails have placeholders in this binding.
                                                ManageSubscriptionBinding binding = new ManageSubscriptionBinding(root, bottomLeftPlaceholder, bottomLeftThumbnail, bottomRightPlaceholder, bottomRightThumbnail, lastUpdatedDate, root, topLeftThumbnail, topRightThumbnail);
                                                ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                                                DispatchingInitializer initializer = new DispatchingInitializer(26, this);
                                                ClassReflectionFactory reflection = ClassReflection.factory;
                                                factoryBuilder.addInitializer(reflection.classOf(FollowingRecentsModuleViewModel.class), initializer);
                                                ViewModelFactory factory = factoryBuilder.build();
                                                ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                                                ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                                                ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                                ClassDescriptor descriptor = reflection.classOf(FollowingRecentsModuleViewModel.class);
                                                String qualifiedName = descriptor.qualifiedName();
                                                if (qualifiedName != null) {
                                                    FollowingRecentsModuleViewModel viewModel = (FollowingRecentsModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                                                    root.setTag(this.tagKey.name.hashCode(), viewModel);
                                                    // The whole cell is one click target, through
                                                    // ClickHandler with 28.
                                                    root.setOnClickListener(new ClickHandler(28, viewModel));
                                                    // Two observers cover the cell: RecentsItemUpdater 0
                                                    // for the thumbnails and 1 for the date.
                                                    viewModel.thumbnailsState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new RecentsItemUpdater(binding, 0), 21));
                                                    viewModel.dateState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new RecentsItemUpdater(binding, 1), 21));
                                                    return root;
                                                }
                                                Failures.argumentError("Local and anonymous classes can not be ViewModels");
                                                return null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Single exit for a missing child of the recents cell.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the recents model from root's tag. The state error message here starts with a
     * capital C.
     */
    private final FollowingRecentsModuleViewModel getBoundFollowingRecentsViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        FollowingRecentsModuleViewModel viewModel;
        if (tag instanceof FollowingRecentsModuleViewModel) {
            viewModel = (FollowingRecentsModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("Can't find FollowingRecentsModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the section-level interest header, which needs only a title. It binds
     * InterestSectionHeaderModuleViewModel with ViewHolderBinder 10 as initializer.
     */
    private final View createInterestSectionHeaderView(ViewGroup parent) {
        View node = this.fragment.getLayoutInflater().inflate(R.layout.module_interest_section_header_variant_section, parent, false);
        TextView sectionHeaderTitle = (TextView) ViewFinder.findChildViewById(R.id.sectionHeaderTitle, node);
        if (sectionHeaderTitle != null) {
            ConstraintLayout root = (ConstraintLayout) node;
            SectionTitleBinding binding = new SectionTitleBinding(root, sectionHeaderTitle, 1);
            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
            ViewHolderBinder initializer = new ViewHolderBinder(10, this);
            ClassReflectionFactory reflection = ClassReflection.factory;
            factoryBuilder.addInitializer(reflection.classOf(InterestSectionHeaderModuleViewModel.class), initializer);
            ViewModelFactory factory = factoryBuilder.build();
            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
            String key = this.tagKey.viewModelKey();
            // Types 13 and 14 both bind this class. viewType decides which builder runs, while the
            // tag name is the same for both.
            InterestSectionHeaderModuleViewModel vm = (InterestSectionHeaderModuleViewModel) viewModelProvider.get(reflection.classOf(InterestSectionHeaderModuleViewModel.class), key);
            root.setTag(this.tagKey.name.hashCode(), vm);
            // Only titleLiveData is observed here. The subsection builder also observes thumbnail
            // and follow label.
            vm.titleLiveData.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new ViewHolderBinder(11, binding), 20));
            return root;
        }

        LogHelper.error("Missing required view with ID: ".concat(node.getResources().getResourceName(R.id.sectionHeaderTitle)));
        return null;
    }

    /**
     * Builds the subsection variant. Subtitle container, logo, subtitle, title and view-all button
     * are required, and the same model class as the section header is bound with a different
     * initializer.
     */
    private final View createInterestSectionSubheaderView(ViewGroup parent) {
        View node = this.fragment.getLayoutInflater().inflate(R.layout.module_interest_section_header_variant_subsection, parent, false);
        int id = R.id.moduleSubtitleContainer;
        // Presence check only. The subtitle container is not kept.
        if ((LinearLayout) ViewFinder.findChildViewById(R.id.moduleSubtitleContainer, node) != null) {
            id = R.id.solvirelLogoImage;
            ImageView solvirelLogoImage = (ImageView) ViewFinder.findChildViewById(R.id.solvirelLogoImage, node);
            if (solvirelLogoImage != null) {
                id = R.id.subsectionHeaderSubtitle;
                TextView subsectionHeaderSubtitle = (TextView) ViewFinder.findChildViewById(R.id.subsectionHeaderSubtitle, node);
                if (subsectionHeaderSubtitle != null) {
                    id = R.id.subsectionHeaderTitle;
                    TextView subsectionHeaderTitle = (TextView) ViewFinder.findChildViewById(R.id.subsectionHeaderTitle, node);
                    if (subsectionHeaderTitle != null) {
                        id = R.id.viewAllButton;
                        // The view-all button is checked, but no listener is set on it here.
                        if ((MoreButton) ViewFinder.findChildViewById(R.id.viewAllButton, node) != null) {
                            ConstraintLayout wrapped = (ConstraintLayout) node;
                            SubsectionHeaderBinding binding = new SubsectionHeaderBinding(wrapped, solvirelLogoImage, subsectionHeaderSubtitle, subsectionHeaderTitle, 1);
                            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                            // ViewHolderBinder 12 here, where the section header uses 10. Both are
                            // registered for the same class.
                            ViewHolderBinder initializer = new ViewHolderBinder(12, this);
                            ClassReflectionFactory reflection = ClassReflection.factory;
                            factoryBuilder.addInitializer(reflection.classOf(InterestSectionHeaderModuleViewModel.class), initializer);
                            ViewModelFactory factory = factoryBuilder.build();
                            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                            String key = this.tagKey.viewModelKey();
                            InterestSectionHeaderModuleViewModel vm = (InterestSectionHeaderModuleViewModel) viewModelProvider.get(reflection.classOf(InterestSectionHeaderModuleViewModel.class), key);
                            wrapped.setTag(this.tagKey.name.hashCode(), vm);
                            // These observers use ObserverBridge with Control 0 to 2 rather than
                            // ObserverAdapter.
                            vm.titleLiveData.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new Control(binding, 0), 0));
                            vm.thumbnailLiveData.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new Control(binding, 1), 0));
                            vm.followLabelLiveData.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new Control(binding, 2), 0));
                            return wrapped;
                        }
                    }
                }
            }
        }

        // Single exit for a missing child. id names it.
        LogHelper.error("Missing required view with ID: ".concat(node.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Reads the tag that either interest header builder sets, since types 13 and 14 share a tag
     * id.
     */
    private final InterestSectionHeaderModuleViewModel getBoundInterestSectionHeaderViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        InterestSectionHeaderModuleViewModel viewModel;
        if (tag instanceof InterestSectionHeaderModuleViewModel) {
            viewModel = (InterestSectionHeaderModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find InterestSectionHeaderModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Same lookup and class as for type 13. Only the dispatch in getBoundViewModel differs.
     */
    private final InterestSectionHeaderModuleViewModel getBoundInterestSubsectionHeaderViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        InterestSectionHeaderModuleViewModel viewModel;
        if (tag instanceof InterestSectionHeaderModuleViewModel) {
            viewModel = (InterestSectionHeaderModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find InterestSectionHeaderModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the large interests carousel: a CategoriesCarouselView with title, subtitle and a
     * progress bar.
     */
    private final View createInterestsCarouselLargeView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_interests_carousel_large, parent, false);
        int id = R.id.interestCarouselLargeCarousel;
        CategoriesCarouselView interestCarouselLargeCarousel = (CategoriesCarouselView) ViewFinder.findChildViewById(R.id.interestCarouselLargeCarousel, rootView);
        if (interestCarouselLargeCarousel != null) {
            id = R.id.interestCarouselLargeSubtitle;
            TextView interestCarouselLargeSubtitle = (TextView) ViewFinder.findChildViewById(R.id.interestCarouselLargeSubtitle, rootView);
            if (interestCarouselLargeSubtitle != null) {
                id = R.id.interestCarouselLargeTitle;
                TextView interestCarouselLargeTitle = (TextView) ViewFinder.findChildViewById(R.id.interestCarouselLargeTitle, rootView);
                if (interestCarouselLargeTitle != null) {
                    id = R.id.progress;
                    ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(R.id.progress, rootView);
                    if (progress != null) {
                        ConstraintLayout view = (ConstraintLayout) rootView;
                        // TopicBundle built from root and four children.
                        TopicBundle node = new TopicBundle(view, interestCarouselLargeCarousel, interestCarouselLargeSubtitle, interestCarouselLargeTitle, progress);
                        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                        ViewHolderBinder initializer = new ViewHolderBinder(16, this);
                        ClassReflectionFactory reflection = ClassReflection.factory;
                        factoryBuilder.addInitializer(reflection.classOf(InterestsCarouselLargeModuleViewModel.class), initializer);
                        ViewModelFactory factory = factoryBuilder.build();
                        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                        String key = this.tagKey.viewModelKey();
                        InterestsCarouselLargeModuleViewModel vm = (InterestsCarouselLargeModuleViewModel) viewModelProvider.get(reflection.classOf(InterestsCarouselLargeModuleViewModel.class), key);
                        view.setTag(this.tagKey.name.hashCode(), vm);
                        // ViewBinder 0 to 3 handle title, subtitle, items and loading state on the
                        // bundle.
                        vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new ViewBinder(node, 0), 1));
                        vm.subtitleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new ViewBinder(node, 1), 1));
                        vm.itemsState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new ViewBinder(node, 2), 1));
                        // Item taps go to the model through BillingCallbackDispatcher with 18.
                        interestCarouselLargeCarousel.setOnItemClickListener(new BillingCallbackDispatcher(18, vm));
                        vm.loadingState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new ViewBinder(node, 3), 1));
                        // Visibility tracking on the carousel reports to the model, as in the
                        // document carousel.
                        new VisibilityTracker(interestCarouselLargeCarousel).attach(new ViewHolderBinder(15, vm));
                        return view;
                    }
                }
            }
        }

        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the large-carousel model from root's tag. A null root throws at getClass.
     */
    private final InterestsCarouselLargeModuleViewModel getBoundInterestsCarouselLargeViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        InterestsCarouselLargeModuleViewModel viewModel;
        if (tag instanceof InterestsCarouselLargeModuleViewModel) {
            viewModel = (InterestsCarouselLargeModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find InterestsCarouselLargeModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the latest-following filter bar from a layout whose root is the OptionsToolbar. One
     * observer pushes filtersState into it.
     */
    private final View createLatestFollowingFiltersView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.latest_following_filter_module, parent, false);
        // Guards a null inflation result. The log is the bare text rootView.
        if (rootView != null) {
            OptionsToolbar toolbar = (OptionsToolbar) rootView;
            // The toolbar fills both view slots of the binding.
            OptionsToolbarBinding binding = new OptionsToolbarBinding(toolbar, toolbar, 0);
            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
            ViewHolderBinder initializer = new ViewHolderBinder(19, this);
            ClassReflectionFactory reflection = ClassReflection.factory;
            factoryBuilder.addInitializer(reflection.classOf(LatestFollowingFiltersModuleViewModel.class), initializer);
            ViewModelFactory factory = factoryBuilder.build();
            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
            ClassDescriptor descriptor = reflection.classOf(LatestFollowingFiltersModuleViewModel.class);
            String qualifiedName = descriptor.qualifiedName();
            if (qualifiedName != null) {
                LatestFollowingFiltersModuleViewModel vm = (LatestFollowingFiltersModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                toolbar.setTag(this.tagKey.name.hashCode(), vm);
                // SwitchedFunction is given both the binding and the model. No listeners are set
                // on the toolbar in this method.
                vm.filtersState.observe(this.fragment.getViewLifecycleOwner(), new ObserverAdapter(new SwitchedFunction(23, binding, vm), 22));
                return toolbar;
            }
            Failures.argumentError("Local and anonymous classes can not be ViewModels");
            return null;
        }

        // Reached only when inflate returned null.
        LogHelper.error("rootView");
        return null;
    }

    /**
     * Returns the filter-bar model from root's tag. A null root throws at getClass.
     */
    private final LatestFollowingFiltersModuleViewModel getBoundLatestFollowingFilterViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        LatestFollowingFiltersModuleViewModel viewModel;
        if (tag instanceof LatestFollowingFiltersModuleViewModel) {
            viewModel = (LatestFollowingFiltersModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find LatestFollowingFiltersModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the library document row, the largest layout here. Thirty-one children are checked in
     * a fixed order, twenty-five are kept, and two CTA buttons are looked up later, after the
     * model is tagged.
     */
    private final View createLibraryDocumentView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_library_document, parent, false);
        int id = R.id.author;
        TextView author = (TextView) ViewFinder.findChildViewById(R.id.author, rootView);
        if (author != null) {
            id = R.id.contentType;
            // The content-type text is checked but not kept.
            if ((TextView) ViewFinder.findChildViewById(R.id.contentType, rootView) != null) {
                id = R.id.contributorsBottomBarrier;
                // Barriers and guidelines in this chain are layout constraints and are checked
                // only.
                if ((Barrier) ViewFinder.findChildViewById(R.id.contributorsBottomBarrier, rootView) != null) {
                    id = R.id.description;
                    TextView description = (TextView) ViewFinder.findChildViewById(R.id.description, rootView);
                    if (description != null) {
                        id = R.id.documentRestrictions;
                        DocumentRestrictionsView documentRestrictions = (DocumentRestrictionsView) ViewFinder.findChildViewById(R.id.documentRestrictions, rootView);
                        if (documentRestrictions != null) {
                            id = R.id.downloadActionIcon;
                            DownloadProgressIcon downloadActionIcon = (DownloadProgressIcon) ViewFinder.findChildViewById(R.id.downloadActionIcon, rootView);
                            if (downloadActionIcon != null) {
                                id = R.id.editClickOverlay;
                                View editClickOverlay = ViewFinder.findChildViewById(R.id.editClickOverlay, rootView);
                                if (editClickOverlay != null) {
                                    id = R.id.editListActionIcon;
                                    SolvirelImageView editListActionIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.editListActionIcon, rootView);
                                    if (editListActionIcon != null) {
                                        id = R.id.finished;
                                        TextView finished = (TextView) ViewFinder.findChildViewById(R.id.finished, rootView);
                                        if (finished != null) {
                                            id = R.id.finishedStateActionIcon;
                                            SolvirelImageView finishedStateActionIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.finishedStateActionIcon, rootView);
                                            if (finishedStateActionIcon != null) {
                                                id = R.id.finishedStateIcon;
                                                SolvirelImageView finishedStateIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.finishedStateIcon, rootView);
                                                if (finishedStateIcon != null) {
                                                    id = R.id.header;
                                                    DocumentHeader header = (DocumentHeader) ViewFinder.findChildViewById(R.id.header, rootView);
                                                    if (header != null) {
                                                        id = R.id.leftMarginGuideline;
                                                        if ((Guideline) ViewFinder.findChildViewById(R.id.leftMarginGuideline, rootView) != null) {
                                                            id = R.id.libraryItemReadingProgress;
                                                            ProgressBar libraryItemReadingProgress = (ProgressBar) ViewFinder.findChildViewById(R.id.libraryItemReadingProgress, rootView);
                                                            if (libraryItemReadingProgress != null) {
                                                                id = R.id.listItemSelectionOverlay;
                                                                ListItemSelectionOverlay listItemSelectionOverlay = (ListItemSelectionOverlay) ViewFinder.findChildViewById(R.id.listItemSelectionOverlay, rootView);
                                                                if (listItemSelectionOverlay != null) {
                                                                    id = R.id.metadataBottomBarrier;
                                                                    if ((Barrier) ViewFinder.findChildViewById(R.id.metadataBottomBarrier, rootView) != null) {
                                                                        id = R.id.metadataTapTarget;
                                                                        View metadataTapTarget = ViewFinder.findChildViewById(R.id.metadataTapTarget, rootView);
                                                                        if (metadataTapTarget != null) {
                                                                            // Cast in the middle of the chain. It becomes the
                                                                            // binding's first argument.
                                                                            ConstraintLayout layout = (ConstraintLayout) rootView;
                                                                            id = R.id.narrator;
                                                                            TextView narrator = (TextView) ViewFinder.findChildViewById(R.id.narrator, rootView);
                                                                            if (narrator != null) {
                                                                                id = R.id.offlineIcon;
                                                                                SolvirelImageView offlineIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.offlineIcon, rootView);
                                                                                if (offlineIcon != null) {
                                                                                    id = R.id.publisherIcon;
                                                                                    SolvirelImageView publisherIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.publisherIcon, rootView);
                                                                                    if (publisherIcon != null) {
                                                                                        id = R.id.publisherName;
                                                                                        TextView publisherName = (TextView) ViewFinder.findChildViewById(R.id.publisherName, rootView);
                                                                                        if (publisherName != null) {
                                                                                            id = R.id.readingProgressText;
                                                                                            TextView readingProgressText = (TextView) ViewFinder.findChildViewById(R.id.readingProgressText, rootView);
                                                                                            if (readingProgressText != null) {
                                                                                                id = R.id.remaining;
                                                                                                TextView remaining = (TextView) ViewFinder.findChildViewById(R.id.remaining, rootView);
                                                                                                if (remaining != null) {
                                                                                                    id = R.id.saveActionIcon;
                                                                                                    SolvirelImageView saveActionIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.saveActionIcon, rootView);
                                                                                                    if (saveActionIcon != null) {
                                                                                                        id = R.id.thumbnail;
                                                                                                        ThumbnailView thumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.thumbnail, rootView);
                                                                                                        if (thumbnail != null) {
                                                                                                            id = R.id.thumbnailcontentTypeBottomBarrier;
                                                                                                            if ((Barrier) ViewFinder.findChildViewById(R.id.thumbnailcontentTypeBottomBarrier, rootView) != null) {
                                                                                                                id = R.id.title;
                                                                                                                TextView title = (TextView) ViewFinder.findChildViewById(R.id.title, rootView);
                                                                                                                if (title != null) {
                                                                                                                    id = R.id.topMarginGuideline;
                                                                                                                    if ((Guideline) ViewFinder.findChildViewById(R.id.topMarginGuideline, rootView) != null) {
                                                                                                                        id = R.id.uploadedBy;
                                                                                                                        TextView uploadedBy = (TextView) ViewFinder.findChildViewById(R.id.uploadedBy, rootView);
                                                                                                                        if (uploadedBy != null) {
                                                                                                                            id = R.id.uploaderIcon;
                                                                                                                            ImageView uploaderIcon = (ImageView) ViewFinder.findChildViewById(R.id.uploaderIcon, rootView);
                                                                                                                            if (uploaderIcon != null) {
                                                                                                                                id = R.id.uploaderUsername;
                                                                                                                                TextView uploaderUsername = (TextView) ViewFinder.findChildViewById(R.id.uploaderUsername, rootView);
                                                                                                                                if (uploaderUsername != null) {
                                                                                                                                    // The binding takes the root and the twenty-five
                                                                                                                                    // kept children. The barriers, guidelines and
                                                                                                                                    // content-type text are left out.
                                                                                                                                    LibraryDocumentBinding node = new LibraryDocumentBinding(layout, author, description, documentRestrictions, downloadActionIcon, editClickOverlay, editListActionIcon, finished, finishedStateActionIcon, finishedStateIcon, header, libraryItemReadingProgress, listItemSelectionOverlay, metadataTapTarget, narrator, offlineIcon, publisherIcon, publisherName, readingProgressText, remaining, saveActionIcon, thumbnail, title, uploadedBy, uploaderIcon, uploaderUsername);
                                                                                                                                    View root = layout;
                                                                                                                                    ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                                                                                                                                    ViewHolderBinder initializer = new ViewHolderBinder(29, this);
                                                                                                                                    ClassReflectionFactory reflection = ClassReflection.factory;
                                                                                                                                    factoryBuilder.addInitializer(reflection.classOf(LibraryDocumentModuleViewModel.class), initializer);
                                                                                                                                    ViewModelFactory factory = factoryBuilder.build();
                                                                                                                                    ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                                                                                                                                    ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                                                                                                                                    ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                                                                                                                    String key = this.tagKey.viewModelKey();
                                                                                                                                    LibraryDocumentModuleViewModel vm = (LibraryDocumentModuleViewModel) viewModelProvider.get(reflection.classOf(LibraryDocumentModuleViewModel.class), key);
                                                                                                                                    // The root is tagged before the CTA lookups. A
                                                                                                                                    // missing CTA button therefore leaves a tagged root
                                                                                                                                    // even though null is returned.
                                                                                                                                    root.setTag(this.tagKey.name.hashCode(), vm);
                                                                                                                                    // ctaId plays the role of id for the CTA pair. The
                                                                                                                                    // buttons are searched from root after the main
                                                                                                                                    // chain has passed.
                                                                                                                                    int ctaId = R.id.ctaButton1;
                                                                                                                                    Button ctaButton1 = (Button) ViewFinder.findChildViewById(R.id.ctaButton1, root);
                                                                                                                                    if (ctaButton1 != null) {
                                                                                                                                        ctaId = R.id.ctaButton2;
                                                                                                                                        Button ctaButton2 = (Button) ViewFinder.findChildViewById(R.id.ctaButton2, root);
                                                                                                                                        if (ctaButton2 != null) {
                                                                                                                                            // Bundles the two CTA buttons for the primary and
                                                                                                                                            // secondary CTA observers.
                                                                                                                                            CtaButtonsBinding ctaBinding = new CtaButtonsBinding(root, ctaButton1, ctaButton2, false, 29);
                                                                                                                                            // The metadata tap target takes a short tap with 0
                                                                                                                                            // and a long press. The other listeners use 2, 4, 5,
                                                                                                                                            // 6 and 7, and the CTA buttons use 1 and 3 further
                                                                                                                                            // down.
                                                                                                                                            metadataTapTarget.setOnClickListener(new LibraryDocumentClickListener(vm, 0));
                                                                                                                                            metadataTapTarget.setOnLongClickListener(new LibraryDocumentLongClickListener(0, vm));
                                                                                                                                            listItemSelectionOverlay.setOnClickListener(new LibraryDocumentClickListener(vm, 2));
                                                                                                                                            saveActionIcon.setOnClickListener(new LibraryDocumentClickListener(vm, 4));
                                                                                                                                            finishedStateActionIcon.setOnClickListener(new LibraryDocumentClickListener(vm, 5));
                                                                                                                                            editListActionIcon.setOnClickListener(new LibraryDocumentClickListener(vm, 6));
                                                                                                                                            downloadActionIcon.setOnClickListener(new LibraryDocumentClickListener(vm, 7));
                                                                                                                                            // Twenty LibraryDocumentUpdater observers follow.
                                                                                                                                            // Nineteen use node with the integers 0 to 18, one
                                                                                                                                            // each, and the header observer gets this factory
                                                                                                                                            // and node instead.
                                                                                                                                            vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 9), 2));
                                                                                                                                            vm.authorState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 11), 2));
                                                                                                                                            vm.descriptionState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 12), 2));
                                                                                                                                            vm.narratorState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 10), 2));
                                                                                                                                            vm.thumbnailState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 13), 2));
                                                                                                                                            vm.publisherState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 14), 2));
                                                                                                                                            vm.uploaderState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 15), 2));
                                                                                                                                            vm.progressState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 16), 2));
                                                                                                                                            vm.remainingState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 17), 2));
                                                                                                                                            vm.finishedState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 18), 2));
                                                                                                                                            // The only updater in this group built from the
                                                                                                                                            // factory itself plus node.
                                                                                                                                            vm.headerState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(this, node), 2));
                                                                                                                                            vm.restrictionsState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 0), 2));
                                                                                                                                            vm.downloadState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 1), 2));
                                                                                                                                            vm.offlineState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 2), 2));
                                                                                                                                            vm.saveState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 3), 2));
                                                                                                                                            vm.editState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 4), 2));
                                                                                                                                            vm.finishedActionState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 5), 2));
                                                                                                                                            vm.selectionState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 6), 2));
                                                                                                                                            vm.contentTypeState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 7), 2));
                                                                                                                                            vm.readingProgressTextState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentUpdater(node, 8), 2));
                                                                                                                                            // Primary and secondary CTA state go to the CTA
                                                                                                                                            // bundle through LibraryDocumentActionUpdater 0 and
                                                                                                                                            // 1, which also receive this factory.
                                                                                                                                            vm.primaryCtaState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentActionUpdater(ctaBinding, this, 0), 2));
                                                                                                                                            vm.secondaryCtaState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new LibraryDocumentActionUpdater(ctaBinding, this, 1), 2));
                                                                                                                                            // The CTA listeners are set last, after every
                                                                                                                                            // observer is registered.
                                                                                                                                            ctaButton1.setOnClickListener(new LibraryDocumentClickListener(vm, 1));
                                                                                                                                            ctaButton2.setOnClickListener(new LibraryDocumentClickListener(vm, 3));
                                                                                                                                            return root;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    // Reached when either CTA button is missing. ctaId
                                                                                                                                    // names which one.
                                                                                                                                    LogHelper.error("Missing required view with ID: ".concat(root.getResources().getResourceName(ctaId)));
                                                                                                                                    return null;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from any check in the main chain. id names the missing view.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the library document model from root's tag. A null root throws at getClass.
     */
    private final LibraryDocumentModuleViewModel getBoundLibraryDocumentViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        LibraryDocumentModuleViewModel viewModel;
        if (tag instanceof LibraryDocumentModuleViewModel) {
            viewModel = (LibraryDocumentModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find LibraryDocumentModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds a podcast episode row. Fifteen children are checked and thirteen kept, and thirteen
     * observers plus three click targets bind a PodcastEpisodeListItemModuleViewModel.
     */
    private final View createPodcastEpisodeListItemView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.item_podcast_episode_new, parent, false);
        int id = R.id.dateTitleDivider;
        // The divider between date and title is checked only.
        if ((TextView) ViewFinder.findChildViewById(R.id.dateTitleDivider, rootView) != null) {
            id = R.id.episodeDate;
            TextView episodeDate = (TextView) ViewFinder.findChildViewById(R.id.episodeDate, rootView);
            if (episodeDate != null) {
                id = R.id.episodeDescription;
                TextView episodeDescription = (TextView) ViewFinder.findChildViewById(R.id.episodeDescription, rootView);
                if (episodeDescription != null) {
                    id = R.id.episodeFootnote;
                    TextView episodeFootnote = (TextView) ViewFinder.findChildViewById(R.id.episodeFootnote, rootView);
                    if (episodeFootnote != null) {
                        id = R.id.episodePlayButton;
                        SolvirelImageView episodePlayButton = (SolvirelImageView) ViewFinder.findChildViewById(R.id.episodePlayButton, rootView);
                        if (episodePlayButton != null) {
                            id = R.id.episodeTitle;
                            TextView episodeTitle = (TextView) ViewFinder.findChildViewById(R.id.episodeTitle, rootView);
                            if (episodeTitle != null) {
                                id = R.id.inProgressFootnote;
                                LinearLayout inProgressFootnote = (LinearLayout) ViewFinder.findChildViewById(R.id.inProgressFootnote, rootView);
                                if (inProgressFootnote != null) {
                                    // Cast in the middle of the chain. It is used only after every
                                    // check passes.
                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                    id = R.id.podcastFinishedIcon;
                                    SolvirelImageView podcastFinishedIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.podcastFinishedIcon, rootView);
                                    if (podcastFinishedIcon != null) {
                                        id = R.id.podcastSaveIcon;
                                        SolvirelImageView podcastSaveIcon = (SolvirelImageView) ViewFinder.findChildViewById(R.id.podcastSaveIcon, rootView);
                                        if (podcastSaveIcon != null) {
                                            id = R.id.podcastTitle;
                                            TextView podcastTitle = (TextView) ViewFinder.findChildViewById(R.id.podcastTitle, rootView);
                                            if (podcastTitle != null) {
                                                id = R.id.progress;
                                                ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(R.id.progress, rootView);
                                                if (progress != null) {
                                                    id = R.id.standard_footnote;
                                                    LinearLayout standardFootnote = (LinearLayout) ViewFinder.findChildViewById(R.id.standard_footnote, rootView);
                                                    if (standardFootnote != null) {
                                                        id = R.id.thumbnail;
                                                        // Uses the R.id.thumbnail id, which other layouts
                                                        // built here also use.
                                                        ThumbnailView episodeThumbnail = (ThumbnailView) ViewFinder.findChildViewById(R.id.thumbnail, rootView);
                                                        if (episodeThumbnail != null) {
                                                            id = R.id.thumbnailTitleBarrier;
                                                            if ((Barrier) ViewFinder.findChildViewById(R.id.thumbnailTitleBarrier, rootView) != null) {
                                                                id = R.id.timeRemaining;
                                                                TextView timeRemaining = (TextView) ViewFinder.findChildViewById(R.id.timeRemaining, rootView);
                                                                if (timeRemaining != null) {
                                                                    // root fills two slots, first and after
                                                                    // inProgressFootnote.
                                                                    ProgressPresenter presenter = new ProgressPresenter(root, episodeDate, episodeDescription, episodeFootnote, episodePlayButton, episodeTitle, inProgressFootnote, root, podcastFinishedIcon, podcastSaveIcon, podcastTitle, progress, standardFootnote, episodeThumbnail, timeRemaining);
                                                                    ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                                                                    SelectorLambda initializer = new SelectorLambda(11, this);
                                                                    ClassReflectionFactory reflection = ClassReflection.factory;
                                                                    factoryBuilder.addInitializer(reflection.classOf(PodcastEpisodeListItemModuleViewModel.class), initializer);
                                                                    ViewModelFactory factory = factoryBuilder.build();
                                                                    ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                                                                    ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                                                                    ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                                                    String key = this.tagKey.viewModelKey();
                                                                    PodcastEpisodeListItemModuleViewModel viewModel = (PodcastEpisodeListItemModuleViewModel) viewModelProvider.get(reflection.classOf(PodcastEpisodeListItemModuleViewModel.class), key);
                                                                    root.setTag(this.tagKey.name.hashCode(), viewModel);
                                                                    // Row tap with 0, save icon with 1 and play button
                                                                    // with 2, all on the same model.
                                                                    root.setOnClickListener(new PodcastEpisodeClickListener(viewModel, 0));
                                                                    podcastSaveIcon.setOnClickListener(new PodcastEpisodeClickListener(viewModel, 1));
                                                                    episodePlayButton.setOnClickListener(new PodcastEpisodeClickListener(viewModel, 2));
                                                                    // PodcastEpisodeUpdater 0 to 12, one per state
                                                                    // field, all sharing presenter.
                                                                    viewModel.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 0), 12));
                                                                    viewModel.podcastTitleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 1), 12));
                                                                    viewModel.dateState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 2), 12));
                                                                    viewModel.descriptionState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 3), 12));
                                                                    viewModel.thumbnailState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 4), 12));
                                                                    viewModel.footnoteState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 5), 12));
                                                                    viewModel.progressState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 6), 12));
                                                                    viewModel.timeRemainingState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 7), 12));
                                                                    viewModel.playButtonState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 8), 12));
                                                                    viewModel.saveState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 9), 12));
                                                                    viewModel.finishedState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 10), 12));
                                                                    viewModel.inProgressState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 11), 12));
                                                                    viewModel.standardFootnoteState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new PodcastEpisodeUpdater(presenter, 12), 12));
                                                                    return root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Single exit for a missing child. id names it.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the episode model from root's tag. A null root throws at getClass.
     */
    private final PodcastEpisodeListItemModuleViewModel getBoundPodcastEpisodeListItemViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        PodcastEpisodeListItemModuleViewModel viewModel;
        if (tag instanceof PodcastEpisodeListItemModuleViewModel) {
            viewModel = (PodcastEpisodeListItemModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find PodcastEpisodeListItemModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the sort dropdown for a podcast episode list: a Spinner filled from the model's
     * sortOptions with the first option selected.
     */
    private final View createPodcastEpisodesSortView(ViewGroup parent) {
        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
        SelectorLambda initializer = new SelectorLambda(12, this);
        ClassReflectionFactory reflection = ClassReflection.factory;
        factoryBuilder.addInitializer(reflection.classOf(PodcastEpisodesListSortModuleViewModel.class), initializer);
        ViewModelFactory factory = factoryBuilder.build();
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
        // The key comes from ViewModelKeys.defaultKey(), not from tagKey, so it does not depend on
        // the per-type name.
        String key = ViewModelKeys.defaultKey();
        PodcastEpisodesListSortModuleViewModel vm = (PodcastEpisodesListSortModuleViewModel) viewModelProvider.get(reflection.classOf(PodcastEpisodesListSortModuleViewModel.class), key);
        // Inflated after the model is obtained.
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.include_all_documents_sort_dropdown_new, parent, false);
        // Cast before the spinner check. root is tagged only when the spinner exists.
        View root = (LinearLayout) rootView;
        Spinner sortOptions = (Spinner) ViewFinder.findChildViewById(R.id.sortOptions, rootView);
        if (sortOptions != null) {
            root.setTag(tagKey.name.hashCode(), vm);
            // sortOptions must be non-null for the for-each loop below. An empty array leaves the
            // adapter with no items.
            String[] options = vm.sortOptions;
            // The adapter uses the application-wide SolvirelApp.instance as its context, not the
            // fragment's.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(SolvirelApp.instance, R.layout.spinner_item);
            // Drop-down rows use their own layout, separate from the layout of the closed spinner.
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            // Options are added in array order, so spinner position i shows sortOptions[i].
            for (String option : options) {
                adapter.add(option);
            }

            sortOptions.setAdapter(adapter);
            // Selects position 0 without animation, before the listener below is attached.
            // Example: with options [A, B], A is selected first.
            sortOptions.setSelection(0, false);
            // Later selections go to the model through SortSpinnerListener with 1.
            sortOptions.setOnItemSelectedListener(new SortSpinnerListener(1, vm));
            return root;
        }

        // Reached only when the spinner is missing. The model has already been fetched.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sortOptions)));
        return null;
    }

    /**
     * Returns the sort model from root's tag. A null root throws at getClass.
     */
    private final PodcastEpisodesListSortModuleViewModel getBoundPodcastEpisodesSortViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        PodcastEpisodesListSortModuleViewModel viewModel;
        if (tag instanceof PodcastEpisodesListSortModuleViewModel) {
            viewModel = (PodcastEpisodesListSortModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find PodcastEpisodesListSortModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the issue list module from a weighted LinearLayout grid and a view-all button. The
     * model is fetched before inflation.
     */
    private final View createPublicationIssueListView(ViewGroup parent) {
        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
        SelectorLambda initializer = new SelectorLambda(18, this);
        ClassReflectionFactory reflection = ClassReflection.factory;
        factoryBuilder.addInitializer(reflection.classOf(PublicationIssueListModuleViewModel.class), initializer);
        ViewModelFactory factory = factoryBuilder.build();
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
        String key = this.tagKey.viewModelKey();
        PublicationIssueListModuleViewModel vm = (PublicationIssueListModuleViewModel) viewModelProvider.get(reflection.classOf(PublicationIssueListModuleViewModel.class), key);
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.module_issue_list, parent, false);
        int id = R.id.issueGrid;
        LinearLayout issueGrid = (LinearLayout) ViewFinder.findChildViewById(R.id.issueGrid, rootView);
        if (issueGrid != null) {
            id = R.id.moduleTitle;
            // The module title is checked but not kept or observed here.
            if ((TextView) ViewFinder.findChildViewById(R.id.moduleTitle, rootView) != null) {
                id = R.id.viewAll;
                Button viewAll = (Button) ViewFinder.findChildViewById(R.id.viewAll, rootView);
                if (viewAll != null) {
                    LinearLayout root = (LinearLayout) rootView;
                    // MultiStateHolder takes root, grid and button here. Other builders call it
                    // with other arguments.
                    MultiStateHolder node = new MultiStateHolder(root, issueGrid, viewAll);
                    root.setTag(this.tagKey.name.hashCode(), vm);
                    viewAll.setOnClickListener(new DispatchingClickListener(10, vm));
                    // issuesState goes to DispatchLambda3, which is given both node and this
                    // factory.
                    vm.issuesState.observe(this.fragment.getViewLifecycleOwner(), new ObserverProxy(new DispatchLambda3(18, node, this), 3));
                    // weightSum is 2 when Device.isTablet() is true and 1 otherwise. Example: on a
                    // tablet, two children of weight 1 each take half the space along the grid's
                    // orientation.
                    issueGrid.setWeightSum(Device.isTablet() ? 2 : 1);
                    // 8 is the underline paint flag
                    viewAll.setPaintFlags(viewAll.getPaintFlags() | 8);
                    return root;
                }
            }
        }

        // Single exit for a missing child. id names it.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the issue list model from root's tag. A null root throws at getClass.
     */
    private final PublicationIssueListModuleViewModel getBoundPublicationIssueListViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        PublicationIssueListModuleViewModel viewModel;
        if (tag instanceof PublicationIssueListModuleViewModel) {
            viewModel = (PublicationIssueListModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find PublicationIssueListModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the search unavailable row from a FrameLayout and a single text view that
     * messageState fills.
     */
    private final View createSearchDocumentUnavailableView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_document_unavailable, parent, false);
        TextView unavailableText = (TextView) ViewFinder.findChildViewById(R.id.unavailableText, rootView);
        if (unavailableText != null) {
            FrameLayout node = (FrameLayout) rootView;
            SectionHeaderBinding binding = new SectionHeaderBinding(node, unavailableText, 1);
            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
            ViewModelInitializer initializer = new ViewModelInitializer(4, this);
            ClassReflectionFactory reflection = ClassReflection.factory;
            factoryBuilder.addInitializer(reflection.classOf(SearchDocumentUnavailableModuleViewModel.class), initializer);
            ViewModelFactory factory = factoryBuilder.build();
            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
            String key = this.tagKey.viewModelKey();
            SearchDocumentUnavailableModuleViewModel vm = (SearchDocumentUnavailableModuleViewModel) viewModelProvider.get(reflection.classOf(SearchDocumentUnavailableModuleViewModel.class), key);
            node.setTag(this.tagKey.name.hashCode(), vm);
            // One observer and no listeners: the row shows text and takes no input here.
            vm.messageState.observe(this.fragment.getViewLifecycleOwner(), new ObserverProxy(new ViewModelInitializer(5, binding), 6));
            return node;
        }

        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.unavailableText)));
        return null;
    }

    /**
     * Returns the unavailable-row model from root's tag. A null root throws at getClass.
     */
    private final SearchDocumentUnavailableModuleViewModel getBoundSearchDocumentUnavailableViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchDocumentUnavailableModuleViewModel viewModel;
        if (tag instanceof SearchDocumentUnavailableModuleViewModel) {
            viewModel = (SearchDocumentUnavailableModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchDocumentUnavailableModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the search filter header and its drawer panel in the same way as the magazine filter
     * builder, but with the search model and its own listener classes.
     */
    private final View createSearchHeaderFiltersView(ViewGroup parent) {
        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
        ViewModelInitializer initializer = new ViewModelInitializer(7, this);
        ClassReflectionFactory reflection = ClassReflection.factory;
        factoryBuilder.addInitializer(reflection.classOf(SearchHeaderFiltersModuleViewModel.class), initializer);
        ViewModelFactory factory = factoryBuilder.build();
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
        ClassDescriptor descriptor = reflection.classOf(SearchHeaderFiltersModuleViewModel.class);
        String qualifiedName = descriptor.qualifiedName();
        if (qualifiedName != null) {
            SearchHeaderFiltersModuleViewModel vm = (SearchHeaderFiltersModuleViewModel) viewModelProvider.get(descriptor, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            // Inflated after the model exists. A missing toolbar then logs and returns null after
            // the model was already obtained.
            View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_header_filters_module, parent, false);
            OptionsToolbar searchFilterToolbar = (OptionsToolbar) ViewFinder.findChildViewById(R.id.searchFilterToolbar, rootView);
            if (searchFilterToolbar != null) {
                View root = (ConstraintLayout) rootView;
                // Wraps root and toolbar for the filters observer.
                SharedPrefsAndTypeHelper node = new SharedPrefsAndTypeHelper(24, root, searchFilterToolbar);
                root.setTag(this.tagKey.name.hashCode(), vm);
                // requireView throws IllegalStateException if the fragment has no view yet. The
                // cast assumes R.id.drawer is a Drawer.
                Drawer drawer = (Drawer) this.fragment.requireView().findViewById(R.id.drawer);
                // Removes any panel left by an earlier filter module, so the drawer shows the
                // panel of the most recent call.
                drawer.getContentContainer().removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this.fragment.requireContext());
                ViewBindingBundle drawerBinding = ViewBindingBundle.inflate(drawer.getContentContainer(), inflater);
                vm.filtersState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new ViewModelInitializer(6, node), 16));
                searchFilterToolbar.setOnChangeListener(new SearchFilterListener(vm, 1));
                searchFilterToolbar.setOnPillClickListener(new SearchFilterListener(vm, 2));
                // Updater integers here are 6 to 11, where the magazine filter builder uses 0 to
                // 5, with the same drawer binding shape.
                vm.drawerTitleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchHeaderUpdater(drawerBinding, 9), 16));
                vm.drawerOptions().observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchHeaderUpdater(drawerBinding, 10), 16));
                SingletonBase.map(vm.drawerOptions(), new ErrorCallback(4)).observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchHeaderUpdater(drawerBinding, 11), 16));
                SingletonBase.map(vm.drawerOptions(), new ErrorCallback(3)).observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchHeaderUpdater(drawerBinding, 6), 16));
                vm.resetEnabledState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchHeaderUpdater(drawerBinding, 7), 16));
                vm.applyEnabledState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchHeaderUpdater(drawerBinding, 8), 16));
                ((ImageButton) drawerBinding.closeButton).setOnClickListener(new SearchFilterClickListener(vm, 0));
                ((TextView) drawerBinding.resetText).setOnClickListener(new SearchFilterClickListener(vm, 1));
                ((OptionsListView) drawerBinding.optionsList).setOnChangeListener(new SearchFilterListener(vm, 0));
                ((Button) drawerBinding.applyButton).setOnClickListener(new SearchFilterClickListener(vm, 2));
                // DrawerUpdater with 1 here and 0 in the magazine filter builder. The four panel
                // listeners above handle close, reset, option changes and apply.
                vm.drawerState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new DrawerUpdater(drawer, 1), 16));
                return root;
            }
            // Reported against rootView's resources, naming the toolbar.
            LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.searchFilterToolbar)));
            return null;
        }

        // Reached only when the model class has no qualified name. Nothing has been inflated at
        // this point.
        Failures.argumentError("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Returns the search filter model from root's tag. A null root throws at getClass.
     */
    private final SearchHeaderFiltersModuleViewModel getBoundSearchHeaderFiltersViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchHeaderFiltersModuleViewModel viewModel;
        if (tag instanceof SearchHeaderFiltersModuleViewModel) {
            viewModel = (SearchHeaderFiltersModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchHeaderFiltersModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the interest carousel shown in search results. The model is fetched before inflation
     * and keyed through tagKey.
     */
    private final View createSearchInterestsView(ViewGroup parent) {
        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
        ViewModelInitializer initializer = new ViewModelInitializer(8, this);
        ClassReflectionFactory reflection = ClassReflection.factory;
        factoryBuilder.addInitializer(reflection.classOf(SearchInterestsModuleViewModel.class), initializer);
        ViewModelFactory factory = factoryBuilder.build();
        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
        String key = this.tagKey.viewModelKey();
        SearchInterestsModuleViewModel vm = (SearchInterestsModuleViewModel) viewModelProvider.get(reflection.classOf(SearchInterestsModuleViewModel.class), key);
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_interests, parent, false);
        int id = R.id.searchInterestCarousel;
        CategoriesCarouselView searchInterestCarousel = (CategoriesCarouselView) ViewFinder.findChildViewById(R.id.searchInterestCarousel, rootView);
        if (searchInterestCarousel != null) {
            id = R.id.searchInterestCarouselTitle;
            TextView searchInterestCarouselTitle = (TextView) ViewFinder.findChildViewById(R.id.searchInterestCarouselTitle, rootView);
            if (searchInterestCarouselTitle != null) {
                View root = (ConstraintLayout) rootView;
                MultiTypeHolder node = new MultiTypeHolder(root, searchInterestCarousel, searchInterestCarouselTitle, 11);
                root.setTag(this.tagKey.name.hashCode(), vm);
                // Visibility tracking on the carousel reports to the model, as in the other
                // carousels.
                new VisibilityTracker(searchInterestCarousel).attach(new ViewModelInitializer(9, vm));
                vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchInterestsUpdater(node, 0), 17));
                vm.itemsState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchInterestsUpdater(node, 1), 17));
                // Item taps go to the model through MultiDispatchCallback with 25. The listener is
                // set after both observers.
                searchInterestCarousel.setOnItemClickListener(new MultiDispatchCallback(25, vm));
                return root;
            }
        }

        // Single exit for a missing child. id names it.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the search interests model from root's tag. A null root throws at getClass.
     */
    private final SearchInterestsModuleViewModel getBoundSearchInterestsViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchInterestsModuleViewModel viewModel;
        if (tag instanceof SearchInterestsModuleViewModel) {
            viewModel = (SearchInterestsModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchInterestsModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the view-all footer of the search overview: one button whose state comes from
     * buttonState and whose taps go to the model.
     */
    private final View createSearchOverviewFooterView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_overview_footer, parent, false);
        Button btnViewAll = (Button) ViewFinder.findChildViewById(R.id.btnViewAll, rootView);
        if (btnViewAll != null) {
            View root = (FrameLayout) rootView;
            CompositeHandler node = new CompositeHandler(22, root, btnViewAll, false);
            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
            ViewModelInitializer initializer = new ViewModelInitializer(11, this);
            ClassReflectionFactory reflection = ClassReflection.factory;
            factoryBuilder.addInitializer(reflection.classOf(SearchOverviewFooterModuleViewModel.class), initializer);
            ViewModelFactory factory = factoryBuilder.build();
            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
            String key = this.tagKey.viewModelKey();
            SearchOverviewFooterModuleViewModel vm = (SearchOverviewFooterModuleViewModel) viewModelProvider.get(reflection.classOf(SearchOverviewFooterModuleViewModel.class), key);
            root.setTag(this.tagKey.name.hashCode(), vm);
            // Taps go to the model through DispatchingClickListener with 28.
            btnViewAll.setOnClickListener(new DispatchingClickListener(28, vm));
            // buttonState updates the button through the handler built from root and btnViewAll.
            vm.buttonState.observe(this.fragment.getViewLifecycleOwner(), new ObserverProxy(new ViewModelInitializer(10, node), 7));
            return root;
        }

        // Reached only when the button is missing.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnViewAll)));
        return null;
    }

    /**
     * Returns the footer model from root's tag. A null root throws at getClass.
     */
    private final SearchOverviewFooterModuleViewModel getBoundSearchOverviewFooterViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchOverviewFooterModuleViewModel viewModel;
        if (tag instanceof SearchOverviewFooterModuleViewModel) {
            viewModel = (SearchOverviewFooterModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchOverviewFooterModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the search overview header from a layout whose root is a single TextView.
     */
    private final View createSearchOverviewHeaderView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_overview_header, parent, false);
        // Guards a null inflation result only. The log text is the literal rootView.
        if (rootView != null) {
            TextView headerText = (TextView) rootView;
            // headerText fills both slots of the binding.
            SearchOverviewHeaderBinding binding = new SearchOverviewHeaderBinding(headerText, headerText, 3);
            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
            ViewModelInitializer initializer = new ViewModelInitializer(12, this);
            ClassReflectionFactory reflection = ClassReflection.factory;
            factoryBuilder.addInitializer(reflection.classOf(SearchOverviewHeaderViewModel.class), initializer);
            ViewModelFactory factory = factoryBuilder.build();
            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
            String key = this.tagKey.viewModelKey();
            SearchOverviewHeaderViewModel vm = (SearchOverviewHeaderViewModel) viewModelProvider.get(reflection.classOf(SearchOverviewHeaderViewModel.class), key);
            headerText.setTag(this.tagKey.name.hashCode(), vm);
            // titleState updates the text through ViewModelInitializer with 13 and the binding.
            vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverProxy(new ViewModelInitializer(13, binding), 8));
            return headerText;
        }

        LogHelper.error("rootView");
        return null;
    }

    /**
     * Returns the header model from root's tag. A null root throws at getClass.
     */
    private final SearchOverviewHeaderViewModel getBoundSearchOverviewHeaderViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchOverviewHeaderViewModel viewModel;
        if (tag instanceof SearchOverviewHeaderViewModel) {
            viewModel = (SearchOverviewHeaderViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchOverviewHeaderViewModel");
        }
        return viewModel;
    }

    /**
     * Builds the empty-result panel. Five text views are checked, and only the title is kept and
     * observed.
     */
    private final View createSearchOverviewResultEmptyView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_overview_result_empty, parent, false);
        int id = R.id.searchNoResultOverviewDescriptionFirstPoint;
        // The three description points and the subtitle are checked but not kept.
        if ((TextView) ViewFinder.findChildViewById(R.id.searchNoResultOverviewDescriptionFirstPoint, rootView) != null) {
            id = R.id.searchNoResultOverviewDescriptionSecondPoint;
            if ((TextView) ViewFinder.findChildViewById(R.id.searchNoResultOverviewDescriptionSecondPoint, rootView) != null) {
                id = R.id.searchNoResultOverviewDescriptionThirdPoint;
                if ((TextView) ViewFinder.findChildViewById(R.id.searchNoResultOverviewDescriptionThirdPoint, rootView) != null) {
                    id = R.id.searchNoResultOverviewSubtitle;
                    if ((TextView) ViewFinder.findChildViewById(R.id.searchNoResultOverviewSubtitle, rootView) != null) {
                        id = R.id.searchNoResultOverviewTitle;
                        TextView searchNoResultOverviewTitle = (TextView) ViewFinder.findChildViewById(R.id.searchNoResultOverviewTitle, rootView);
                        if (searchNoResultOverviewTitle != null) {
                            View root = (ConstraintLayout) rootView;
                            // Wraps root and the title for the title observer.
                            CompositeHandler node = new CompositeHandler(23, root, searchNoResultOverviewTitle, false);
                            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                            ViewModelInitializer initializer = new ViewModelInitializer(14, this);
                            ClassReflectionFactory reflection = ClassReflection.factory;
                            factoryBuilder.addInitializer(reflection.classOf(SearchOverviewResultEmptyViewModel.class), initializer);
                            ViewModelFactory factory = factoryBuilder.build();
                            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                            String key = this.tagKey.viewModelKey();
                            SearchOverviewResultEmptyViewModel vm = (SearchOverviewResultEmptyViewModel) viewModelProvider.get(reflection.classOf(SearchOverviewResultEmptyViewModel.class), key);
                            root.setTag(this.tagKey.name.hashCode(), vm);
                            // SwitchLambda is given node and this factory.
                            vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverProxy(new SwitchLambda(6, node, this), 9));
                            return root;
                        }
                    }
                }
            }
        }

        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the empty-result model from root's tag. A null root throws at getClass.
     */
    private final SearchOverviewResultEmptyViewModel getBoundSearchOverviewResultEmptyViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchOverviewResultEmptyViewModel viewModel;
        if (tag instanceof SearchOverviewResultEmptyViewModel) {
            viewModel = (SearchOverviewResultEmptyViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchOverviewResultEmptyViewModel");
        }
        return viewModel;
    }

    /**
     * Builds an article search result from a metadata header bound through
     * ModuleViewModelProvider.bindMetadataHeader, a save icon, a document header, a description
     * and a title.
     */
    private final View createSearchResultArticleView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_result_article, parent, false);
        // Cast before the checks. node is the returned root and also the row click target.
        ConstraintLayout node = (ConstraintLayout) rootView;
        int id = R.id.metadataHeaderContainer;
        View metadataHeaderContainer = ViewFinder.findChildViewById(R.id.metadataHeaderContainer, rootView);
        if (metadataHeaderContainer != null) {
            // The header is bound as soon as it is found, before the other checks. A later failure
            // drops this binding.
            ModuleViewModelProvider metadataHolder = ModuleViewModelProvider.bindMetadataHeader(metadataHeaderContainer);
            id = R.id.saveForLaterIv;
            SaveIcon saveForLaterIv = (SaveIcon) ViewFinder.findChildViewById(R.id.saveForLaterIv, rootView);
            if (saveForLaterIv != null) {
                id = R.id.searchArticleHeader;
                DocumentHeader searchArticleHeader = (DocumentHeader) ViewFinder.findChildViewById(R.id.searchArticleHeader, rootView);
                if (searchArticleHeader != null) {
                    id = R.id.textArticleDescription;
                    TextView textArticleDescription = (TextView) ViewFinder.findChildViewById(R.id.textArticleDescription, rootView);
                    if (textArticleDescription != null) {
                        id = R.id.textArticleTitle;
                        TextView textArticleTitle = (TextView) ViewFinder.findChildViewById(R.id.textArticleTitle, rootView);
                        if (textArticleTitle != null) {
                            // node is passed twice, then the header binding and the four other
                            // children.
                            TopicBundle binding = new TopicBundle(node, node, metadataHolder, saveForLaterIv, searchArticleHeader, textArticleDescription, textArticleTitle);
                            ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                            ViewModelInitializer initializer = new ViewModelInitializer(15, this);
                            ClassReflectionFactory reflection = ClassReflection.factory;
                            factoryBuilder.addInitializer(reflection.classOf(SearchResultArticleModuleViewModel.class), initializer);
                            ViewModelFactory factory = factoryBuilder.build();
                            ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                            ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                            ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                            String key = this.tagKey.viewModelKey();
                            SearchResultArticleModuleViewModel vm = (SearchResultArticleModuleViewModel) viewModelProvider.get(reflection.classOf(SearchResultArticleModuleViewModel.class), key);
                            node.setTag(this.tagKey.name.hashCode(), vm);
                            // A second header binding is built from the first one's container,
                            // cast to RelativeLayout. The four metadata observers use this second
                            // binding.
                            ModuleViewModelProvider relativeBinding = ModuleViewModelProvider.bindMetadataHeader((RelativeLayout) metadataHolder.container);
                            // Title, description, header and save state use SearchArticleUpdater 0
                            // to 3.
                            vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchArticleUpdater(binding, 0), 18));
                            vm.descriptionState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchArticleUpdater(binding, 1), 18));
                            vm.headerState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchArticleUpdater(binding, 2), 18));
                            vm.saveState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchArticleUpdater(binding, 3), 18));
                            // Row tap with 0 and save icon with 1.
                            node.setOnClickListener(new SearchArticleClickListener(vm, 0));
                            saveForLaterIv.setOnClickListener(new SearchArticleClickListener(vm, 1));
                            // Interest, publisher icon, publisher name and reading time use
                            // SearchArticleBinder 1, 2, 3 and 0.
                            vm.interestState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchArticleBinder(relativeBinding, 1), 18));
                            vm.publisherIconState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchArticleBinder(relativeBinding, 2), 18));
                            vm.publisherNameState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchArticleBinder(relativeBinding, 3), 18));
                            vm.readingTimeState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new SearchArticleBinder(relativeBinding, 0), 18));
                            return node;
                        }
                    }
                }
            }
        }

        // Single exit for a missing child outside the header binding. id names it.
        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the article result model from root's tag. A null root throws at getClass.
     */
    private final SearchResultArticleModuleViewModel getBoundSearchResultArticleViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchResultArticleModuleViewModel viewModel;
        if (tag instanceof SearchResultArticleModuleViewModel) {
            viewModel = (SearchResultArticleModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchResultArticleModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds an author profile result from a profile image, title, subtitle and a more-info
     * button, bound to SearchResultUserProfileModuleViewModel.
     */
    private final View createSearchResultAuthorProfileView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_result_author_profile, parent, false);
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id = R.id.moreInfoButton;
        SolvirelImageView moreInfoButton = (SolvirelImageView) ViewFinder.findChildViewById(R.id.moreInfoButton, rootView);
        if (moreInfoButton != null) {
            id = R.id.profileImageView;
            UserThumbnailView profileImageView = (UserThumbnailView) ViewFinder.findChildViewById(R.id.profileImageView, rootView);
            if (profileImageView != null) {
                id = R.id.textSubtitle;
                TextView textSubtitle = (TextView) ViewFinder.findChildViewById(R.id.textSubtitle, rootView);
                if (textSubtitle != null) {
                    id = R.id.textTitle;
                    TextView textTitle = (TextView) ViewFinder.findChildViewById(R.id.textTitle, rootView);
                    if (textTitle != null) {
                        // root fills two slots.
                        UserProfileBinding node = new UserProfileBinding(root, root, moreInfoButton, profileImageView, textSubtitle, textTitle);
                        ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                        ViewModelInitializer initializer = new ViewModelInitializer(16, this);
                        ClassReflectionFactory reflection = ClassReflection.factory;
                        factoryBuilder.addInitializer(reflection.classOf(SearchResultUserProfileModuleViewModel.class), initializer);
                        ViewModelFactory factory = factoryBuilder.build();
                        ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                        ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                        ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                        String key = this.tagKey.viewModelKey();
                        SearchResultUserProfileModuleViewModel vm = (SearchResultUserProfileModuleViewModel) viewModelProvider.get(reflection.classOf(SearchResultUserProfileModuleViewModel.class), key);
                        root.setTag(this.tagKey.name.hashCode(), vm);
                        // UserProfileUpdater 0 to 2 handle title, subtitle and image.
                        vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new UserProfileUpdater(node, 0), 19));
                        vm.subtitleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new UserProfileUpdater(node, 1), 19));
                        vm.imageState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new UserProfileUpdater(node, 2), 19));
                        // Row tap with 0 and more-info with 1.
                        root.setOnClickListener(new UserProfileClickListener(vm, 0));
                        moreInfoButton.setOnClickListener(new UserProfileClickListener(vm, 1));
                        return root;
                    }
                }
            }
        }

        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the profile model from root's tag. A null root throws at getClass.
     */
    private final SearchResultUserProfileModuleViewModel getBoundSearchResultUserProfileViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchResultUserProfileModuleViewModel viewModel;
        if (tag instanceof SearchResultUserProfileModuleViewModel) {
            viewModel = (SearchResultUserProfileModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchResultUserProfileModuleViewModel");
        }
        return viewModel;
    }

    /**
     * Builds a collection search result with image, title and subtitle. The whole row is the only
     * click target.
     */
    private final View createSearchResultCollectionView(ViewGroup parent) {
        View rootView = this.fragment.getLayoutInflater().inflate(R.layout.search_collection_item, parent, false);
        int id = R.id.imageCollection;
        ThumbnailView imageCollection = (ThumbnailView) ViewFinder.findChildViewById(R.id.imageCollection, rootView);
        if (imageCollection != null) {
            // Cast after the image check but before the text checks.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.textCollectionSubtitle;
            TextView textCollectionSubtitle = (TextView) ViewFinder.findChildViewById(R.id.textCollectionSubtitle, rootView);
            if (textCollectionSubtitle != null) {
                id = R.id.textCollectionTitle;
                TextView textCollectionTitle = (TextView) ViewFinder.findChildViewById(R.id.textCollectionTitle, rootView);
                if (textCollectionTitle != null) {
                    // root fills the first and third slots.
                    PublicationBinding node = new PublicationBinding(root, imageCollection, root, textCollectionSubtitle, textCollectionTitle, 0);
                    ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(23);
                    ViewModelInitializer initializer = new ViewModelInitializer(17, this);
                    ClassReflectionFactory reflection = ClassReflection.factory;
                    factoryBuilder.addInitializer(reflection.classOf(SearchResultCollectionModuleViewModel.class), initializer);
                    ViewModelFactory factory = factoryBuilder.build();
                    ViewModelStore viewModelStore = this.fragment.getViewModelStore();
                    ViewModelExtras extras = ViewModelExtrasHelper.defaultExtras(this.fragment, viewModelStore);
                    ModuleViewModelProvider viewModelProvider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                    String key = this.tagKey.viewModelKey();
                    SearchResultCollectionModuleViewModel vm = (SearchResultCollectionModuleViewModel) viewModelProvider.get(reflection.classOf(SearchResultCollectionModuleViewModel.class), key);
                    root.setTag(this.tagKey.name.hashCode(), vm);
                    vm.titleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new CollectionUpdater(node, 0), 20));
                    vm.subtitleState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new CollectionUpdater(node, 1), 20));
                    vm.imageState.observe(this.fragment.getViewLifecycleOwner(), new ObserverBridge(new CollectionUpdater(node, 2), 20));
                    // DispatchingClickListener with 29 sends row taps to the model.
                    root.setOnClickListener(new DispatchingClickListener(29, vm));
                    return root;
                }
            }
        }

        LogHelper.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the collection model from root's tag. It is also what getBoundViewModel returns for
     * 29 and any unlisted type.
     */
    private final SearchResultCollectionModuleViewModel getBoundSearchResultCollectionViewModel(View root) {
        root.getClass();
        Object tag = root.getTag(tagKey.name.hashCode());
        SearchResultCollectionModuleViewModel viewModel;
        if (tag instanceof SearchResultCollectionModuleViewModel) {
            viewModel = (SearchResultCollectionModuleViewModel) tag;
        } else {
            viewModel = null;
        }

        if (viewModel == null) {
            Failures.stateError("can't find SearchResultCollectionModuleViewModel");
        }
        return viewModel;
    }
}
