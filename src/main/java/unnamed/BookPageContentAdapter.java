/*
 * Builds and drives the book page list for a RecyclerView. buildItems turns the current Document,
 * the promo keys, the series volumes and the module load state into an ordered list of
 * BookPageItemType rows, then diffs that list against the previous one. Fixed rows use their enum
 * ordinal as view type, while the trailing MODULE rows are delegated to ModulesAdapter with view
 * types shifted past the enum constants. onCreateViewHolder and onBindViewHolder switch on the row
 * type; promo, cross-sell and volume rows are assembled afresh from DiscoverModule objects on each
 * bind. A change to document, volumes, promoKeys, modulesLoaded or hasEmbeddedMessage alters which
 * rows exist only after buildItems or setDocument runs.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.ExpandingTextView;
import com.solvirel.app.ui.MoreButton;

import component.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class BookPageContentAdapter extends ViewEventLoggingAdapter implements DividerProvider {
    public final java.util.ArrayDeque<Runnable> pendingUpdates = new java.util.ArrayDeque<>();
    public final BookPageFragment fragment;
    public final ModulesAdapter moduleAdapter;
    public final CarouselModuleHandler crosslinkAdapter;
    public final BookPagePromoBinder dunningController;
    public final BookPagePromoBinder readFreeController;
    public final BookPagePromoBinder manualTransitionController;
    public final BookPageViewModel viewModel;
    /**
     * Document the rows describe; replace it through setDocument so the row list is rebuilt.
     */
    public Document document;
    /**
     * Series volumes. While this is null or empty, buildItems adds no volumes-in-series row, and
     * the volumes binding falls back to an empty carousel.
     */
    public Document[] volumes;
    /**
     * When true and the document is not a crosslink, buildItems adds an EMBEDDED_MESSAGE row.
     */
    public boolean hasEmbeddedMessage;
    /**
     * Pixel size used for both side margins and for the top padding of the first module row.
     */
    public final int contentPaddingVert;
    /**
     * Row types in display order. Every MODULE entry comes after all fixed rows, which
     * toModulePosition and getHeaderCount depend on.
     */
    public ArrayList items;
    /**
     * Promo keys such as "client_dunning_promo" that decide which promo rows appear; null means no
     * promo rows.
     */
    public Set promoKeys;
    /**
     * While false, a LOADING_SPINNER row stands in place of the module rows.
     */
    public boolean modulesLoaded;

    /**
     * Position of the CROSS_SELL_EDITION row, recorded by buildItems and passed as the bind
     * position for that row; it keeps its old value when the row is dropped.
     */
    public int crossSellIndex;

    /**
     * Most recently created general-info holder, set in onCreateViewHolder.
     */
    public BookPageViewHolder generalInfoViewHolder;

    /**
     * Builds every binder before buildItems runs. At that point modulesLoaded is false and
     * promoKeys is unset, so the first list is GENERAL_INFO plus the document-driven rows and,
     * unless the document is a crosslink, a loading spinner.
     */
    public BookPageContentAdapter(BookPageFragment bookPageFragment,
                                  Document document,
                                  BookPageViewModel viewModel
                                  ) {
        fragment = bookPageFragment;
        modulesLoaded = false;
        volumes = null;
        hasEmbeddedMessage = false;
        this.document = document;
        this.viewModel = viewModel;
        contentPaddingVert = bookPageFragment.getResources().getDimensionPixelOffset(R.dimen.book_page_content_padding_vert);

        // One DelegateSource is shared by the module delegates, the cross-sell handler and all
        // three promo binders.
        DelegateSource delegateSource = new DelegateSource(bookPageFragment);
        ItemDelegate[] itemDelegateArr = ModuleDelegates.createDelegates(fragment, delegateSource);

        moduleAdapter = new ModulesAdapter(fragment, itemDelegateArr);
        crosslinkAdapter = new CarouselModuleHandler(fragment, delegateSource);
        dunningController = new BookPagePromoBinder(fragment, delegateSource);
        readFreeController = new BookPagePromoBinder(fragment, delegateSource);
        // (ExtraModuleAdapter, built here and dropped, is not in this build.)
        manualTransitionController = new BookPagePromoBinder(fragment, delegateSource);

        buildItems();
    }

    /**
     * Left and right margins both use contentPaddingVert, whatever the row.
     */
    @Override
    public final int getExtraMarginLeft(RecyclerView recyclerView, int i) {
        return this.contentPaddingVert;
    }

    @Override
    public final int getExtraMarginRight(RecyclerView recyclerView, int i) {
        return this.contentPaddingVert;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Fixed rows return their enum ordinal. A MODULE row returns the module adapter's view type
     * plus the number of enum constants, so the two ranges never overlap, and onCreateViewHolder
     * undoes the offset. For example, with two fixed rows before the modules, position 3 is module
     * 1, and its delegate type k becomes k plus the enum count.
     */
    @Override
    public final int getItemViewType(int i) {
        BookPageItemType bookPageItemType = (BookPageItemType) this.items.get(i);
        if (bookPageItemType == BookPageItemType.MODULE) {
            // Module view types are placed after the fixed book page item types
            return this.moduleAdapter.getItemViewType(toModulePosition(i)) + BookPageItemType.values().length;
        }
        
        return bookPageItemType.ordinal();
    }

    @Override
    public final int getFooterCount() {
        return 0;
    }

    /**
     * Every fixed row counts as a header, so the header count equals the position of the first
     * module row.
     */
    @Override
    public final int getHeaderCount() {
        return countNonModuleItems();
    }

    /**
     * The position is passed to the module adapter unchanged.
     */
    @Override
    public final void onItemViewed(int i) {
        this.moduleAdapter.onItemViewed(i);
    }

    /**
     * Maps the view type back to a row type and binds it. Promo and cross-sell rows build a new
     * DiscoverModule on every bind and hand it, wrapped in a DocumentContext, to their binder;
     * module rows bind through ModulesAdapter at the module-relative position.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BookPageViewHolderBase bookPageViewHolderBase = (BookPageViewHolderBase) viewHolder;
        int itemViewType = getItemViewType(i);
        BookPageItemType[] values = BookPageItemType.values();
        // View types from 18 up are handled as module rows; lower ones index the enum constants
        // directly.
        BookPageItemType bookPageItemType = (itemViewType < 18 ? values[itemViewType] : BookPageItemType.MODULE);

        switch (bookPageItemType.ordinal()) {
            case 0:
                // Dunning promo: a module carrying only its type, bound at position 0.
                PromoViewHolder promoViewHolder = (PromoViewHolder) ((WrappedViewHolder) bookPageViewHolderBase).inner;
                DiscoverModule discoverModuleFactory = new DiscoverModule();
                discoverModuleFactory.setType("client_dunning_promo");
                this.dunningController.bindViewHolder(new DocumentContext(this.dunningController, discoverModuleFactory, null), promoViewHolder, 0, this);
                return;
            case 1:
                ReadFreePromoViewHolder readFreePromoViewHolder = (ReadFreePromoViewHolder) ((WrappedViewHolder) bookPageViewHolderBase).inner;
                BookPagePromoBinder homeModuleDelegate = this.readFreeController;
                DiscoverModule discoverModule = new DiscoverModule();
                discoverModule.setType("client_read_free_promo");
                // Read-free promo: one promo keyed "read_free", with its title and subtitle taken
                // from string resources.
                String promoTitle = SolvirelApp.instance.getString(R.string.NoCreditCardPromoTitle);
                Promo[] promos = new Promo[1];
                promos[0] = new Promo(0, "read_free", promoTitle);
                discoverModule.setPromos(promos);
                discoverModule.setSubtitle(SolvirelApp.instance.getString(R.string.NoCreditCardPromoSubitle));
                homeModuleDelegate = this.readFreeController;
                homeModuleDelegate.getClass();
                homeModuleDelegate.bindViewHolder(new DocumentContext(homeModuleDelegate, discoverModule, null), readFreePromoViewHolder, 0, this);
                return;
            case 2:
                PromoViewHolder manualTransitionHolder = (PromoViewHolder) ((WrappedViewHolder) bookPageViewHolderBase).inner;
                Document currentDocument = this.document;
                String learnMore = SolvirelApp.instance.getString(R.string.manual_transition_cta_learn_more);
                DiscoverModule manualTransitionModule = new DiscoverModule();
                manualTransitionModule.setType("manual_transition");
                // The promo text is formatted with the learn-more label inserted, and the current
                // document is attached to the module.
                String promoText = SolvirelApp.instance.getString(R.string.manual_transition_promo_text, learnMore);
                Promo[] manualTransitionPromos = new Promo[1];
                manualTransitionPromos[0] = new Promo(0, "manual_transition", promoText);
                manualTransitionModule.setPromos(manualTransitionPromos);
                manualTransitionModule.setDocuments(new Document[]{currentDocument});
                this.manualTransitionController.bindViewHolder(new DocumentContext(this.manualTransitionController, manualTransitionModule, null), manualTransitionHolder, 0, this);
                return;
            case 3:
                BookPageFragment fragment = this.fragment;
                BookPageViewHolder bookPageViewHolder = (BookPageViewHolder) bookPageViewHolderBase;
                // The fragment configures its floating bar from this holder before the document is
                // bound.
                fragment.configureFloatingBar(bookPageViewHolder);
                bookPageViewHolder.bind(this.document);
                return;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
            case 12:
            case 13:
            case 14:
                // These rows bind straight from the document.
                bookPageViewHolderBase.bind(this.document);
                return;
            case 9:
                VolumesViewHolder volumesViewHolder = (VolumesViewHolder) bookPageViewHolderBase;
                Document document = this.document;
                Document[] seriesVolumes = this.volumes;
                // An unavailable holder hides its whole view tree and skips all other work.
                if (volumesViewHolder.isAvailable()) {
                    ViewUtils.setVisibilityRecursive((ViewGroup) volumesViewHolder.itemView, View.VISIBLE);
                    TextView titleView = volumesViewHolder.titleView;
                    View containerView = volumesViewHolder.containerView;
                    View moreButton = volumesViewHolder.moreButton;
                    RecyclerView recyclerView = volumesViewHolder.volumesRecycler;
                    BookPageFragment holderFragment = volumesViewHolder.fragment;
                    RecyclerView.Adapter adapter = volumesViewHolder.volumesAdapter;
                    // The horizontal carousel is wired on the first bind only; later binds just
                    // refresh the existing adapter.
                    if (adapter == null) {
                        holderFragment.getActivity();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holderFragment.requireContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        volumesViewHolder.volumesAdapter = new VolumesAdapter(holderFragment);
                        recyclerView.addItemDecoration(new CarouselItemDecoration(holderFragment.requireContext()));
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(volumesViewHolder.volumesAdapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Up to three volumes are shown without a more button, so the button is hidden
                    // and the container gets spacing_normal bottom padding; with four or more, the
                    // button is shown with a click listener.
                    if (seriesVolumes == null || seriesVolumes.length <= 3) {
                        moreButton.setVisibility(View.GONE);
                        containerView.setPadding(containerView.getPaddingLeft(), containerView.getPaddingTop(), containerView.getPaddingRight(), holderFragment.getResources().getDimensionPixelOffset(R.dimen.spacing_normal));
                    } else {
                        moreButton.setOnClickListener(new VolumesClickListener(volumesViewHolder, 0));
                        moreButton.setVisibility(View.VISIBLE);
                    }
                    if (!(document == null || seriesVolumes == null)) {
                        String title;
                        // The title is the document's own title when it is canonical, else its
                        // canonical document's title, else a default string. The format string
                        // also differs for canonical documents and receives the title and the
                        // volume count.
                        if (document.isCanonical()) {
                            title = document.getTitle();
                        } else if (document.getCanonicalDocument() != null) {
                            title = document.getCanonicalDocument().getTitle();
                        } else {
                            title = holderFragment.getString(R.string.book_page_series_default_title);
                        }
                        String seriesText = holderFragment.getString(document.isCanonical() ? R.string.book_page_series : R.string.book_page_volumes_other, title, seriesVolumes.length);
                        SpannableString spannableString = new SpannableString(seriesText);
                        if (holderFragment.getContext() != null) {
                            int length = title != null ? title.length() : 0;
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(holderFragment.getContext(), R.color.spl_color_mobile_text_link_primary));
                            // The link colour covers only the title inside the formatted text. For
                            // example, title "Dune" found at index 0 colours characters 0 to 4.
                            int titleStart = seriesText.indexOf(title);
                            spannableString.setSpan(span, titleStart, length + titleStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleView.setText(spannableString);
                            titleView.setOnClickListener(new VolumesClickListener(volumesViewHolder, 1));
                        }
                    }
                    VolumesAdapter volumesAdapter = volumesViewHolder.volumesAdapter;
                    // A null volume list is replaced by EMPTY_DOCUMENTS so the diff and the
                    // adapter never see null.
                    if (seriesVolumes == null) {
                        seriesVolumes = VolumesViewHolder.EMPTY_DOCUMENTS;
                    }
                    volumesAdapter.getClass();
                    // The diff is computed before items is replaced and dispatched after, so the
                    // adapter already holds the new list when the notifications arrive; the true
                    // flag asks DiffUtil to detect moves.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(1, volumesAdapter, seriesVolumes), true);
                    List volumeList = Arrays.asList(seriesVolumes);
                    volumesAdapter.items = volumeList;
                    diffResult.dispatchUpdatesTo(volumesAdapter);
                    
                    // The shown event logs at most once per holder. bound turns true on the first
                    // bind even when the list is empty, so a holder first bound with no volumes
                    // never logs.
                    if (!volumesViewHolder.bound) {
                        volumesAdapter = volumesViewHolder.volumesAdapter;
                        
                        if (DescriptionFormatter.isNotEmpty(volumesAdapter.items)) {
                            EventLogger.log("BOOKPAGE_VOLUMES_SHOWN", AnalyticsUtils.params("user_id", UserManager.getCurrentUserIdOrNull(), "doc_ids", DescriptionFormatter.format(volumesAdapter.items)));
                        }
                        volumesViewHolder.bound = Boolean.TRUE;
                        return;
                    }
                    return;
                }
                ViewUtils.setVisibilityRecursive((ViewGroup) volumesViewHolder.itemView, View.GONE);
                return;
            case 10:
                // Binds the volumes as a list, or an empty list when none are set.
                Document[] volumes = this.volumes;
                if (volumes == null) {
                    bookPageViewHolderBase.bind(new ArrayList());
                    return;
                } else {
                    bookPageViewHolderBase.bind(Arrays.asList(volumes));
                    return;
                }
            // Cross-sell of other editions. The subtitle uses the multiple-editions string when
            // there are two or more editions, otherwise the audiobook or book string chosen by the
            // single edition's type. The document's server id and the "bookpage" referrer travel
            // as aux data.
            case 16:
                BaseViewHolder summaryHolder = (BaseViewHolder) ((WrappedViewHolder) bookPageViewHolderBase).inner;
                CarouselModuleHandler crosslinkAdapter = this.crosslinkAdapter;
                DiscoverModule crossSellModule = new DiscoverModule();
                crossSellModule.setType(DiscoverModule.ModuleType.crosslink_editions.name());
                Fragment fragmentView = this.fragment;
                Document[] editionsArray = DescriptionFormatter.getEditions(this.document);
                int subtitleResId = editionsArray.length > 1 ? R.string.throttled_cross_sell_subtitle_for_multiple_editions : (editionsArray[0].isAudioBook() ? R.string.throttled_cross_sell_subtitle_for_audiobook : R.string.throttled_cross_sell_subtitle_for_book);
                crossSellModule.setTitle(fragmentView.getString(R.string.throttled_cross_sell_title));
                crossSellModule.setSubtitle(fragmentView.getString(subtitleResId));
                crossSellModule.setDocuments(editionsArray);
                HashMap<String, Object> auxData = new HashMap<>();
                auxData.put("client_module_document_id", String.valueOf(this.document.getServerId()));
                auxData.put("client_module_referrer", "bookpage");
                crossSellModule.setAuxData(auxData);
                crosslinkAdapter = this.crosslinkAdapter;
                crosslinkAdapter.getClass();
                // Bound at crossSellIndex, this row's position in items.
                crosslinkAdapter.bindViewHolder(new DocumentContext(crosslinkAdapter, crossSellModule, null), summaryHolder, this.crossSellIndex, this);
                return;
            case 18:
                WrappedViewHolder wrappedViewHolder = (WrappedViewHolder) bookPageViewHolderBase;
                RecyclerView.ViewHolder moduleViewHolder = wrappedViewHolder.inner;
                // From here on, itemViewType holds the module position, not a view type.
                itemViewType = toModulePosition(i);
                this.moduleAdapter.bindViewHolder(moduleViewHolder, itemViewType);
                // Only the first module gets contentPaddingVert as top padding.
                if (itemViewType == 0) {
                    View itemView = wrappedViewHolder.itemView;
                    itemView.setPadding(itemView.getPaddingLeft(), this.contentPaddingVert, itemView.getPaddingRight(), itemView.getPaddingBottom());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * View types past the enum range belong to module delegates: subtracting the enum count gives
     * the delegate index, the same offset getItemViewType added. All other types inflate their
     * row's layoutId without attaching to the parent, and unknown types throw.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BookPageFragment fragment = this.fragment;
        if (i >= BookPageItemType.values().length) {
            i -= BookPageItemType.values().length;
            ItemDelegate itemDelegate = this.moduleAdapter.delegates[i];
            return new WrappedViewHolder(fragment, itemDelegate.createViewHolder(itemDelegate.inflateView(viewGroup)));
        }

        BookPageItemType bookPageItemType;
        if (i >= 18) {
            bookPageItemType = BookPageItemType.MODULE;
        } else {
            bookPageItemType = BookPageItemType.values()[i];
        }

        // EMBEDDED_MESSAGE has no layout to inflate, so view is null for that type.
        View view = bookPageItemType != BookPageItemType.EMBEDDED_MESSAGE ? LayoutInflater.from(viewGroup.getContext()).inflate(bookPageItemType.layoutId, viewGroup, false) : null;
        switch (bookPageItemType.ordinal()) {
            case 0:
            case 2:
                return new WrappedViewHolder(fragment, new PromoViewHolder(view));
            case 1:
                return new WrappedViewHolder(fragment, new ReadFreePromoViewHolder(view));
            case 3:
                // Kept in generalInfoViewHolder so the adapter holds the latest general-info
                // holder.
                this.generalInfoViewHolder = new BookPageViewHolder(fragment, view);
                return this.generalInfoViewHolder;
            case 4:
                return new SimpleViewHolder(fragment, view, 1);
            case 5:
                TableOfContentsViewHolder tocHolder = new TableOfContentsViewHolder(fragment, view);
                // The table of contents starts collapsed, and isBound takes the wide-layout flag.
                tocHolder.isExpanded = false;
                tocHolder.mViewMoreButton = (Button) view.findViewById(R.id.moreButton);
                tocHolder.mTitle = (TextView) view.findViewById(R.id.moduleTitle);
                tocHolder.mChapterList = (LinearLayout) view.findViewById(R.id.chaptersList);
                
                
                tocHolder.isBound = view.getResources().getBoolean(R.bool.is_wide_layout);
                return tocHolder;
            case 6:
                DescriptionViewHolder descriptionHolder = new DescriptionViewHolder(fragment, view);
                TextView descriptionTitle = (TextView) view.findViewById(R.id.moduleTitle);
                descriptionHolder.quoteView = (TextView) view.findViewById(R.id.quote);
                descriptionHolder.descriptionView = (ExpandingTextView) view.findViewById(R.id.description);
                descriptionHolder.footerView = (TextView) view.findViewById(R.id.footer);
                view.getResources().getDimension(R.dimen.spacing_large);
                return descriptionHolder;
            case 7:
                return new InterestsViewHolder(fragment, view);
            case 8:
                ReadMoreHolder readMoreHolder = new ReadMoreHolder(fragment, view);
                TextView summaryTitle = (TextView) view.findViewById(R.id.bookpageSummaryTitle);
                readMoreHolder.summaryText = (TextView) view.findViewById(R.id.bookpageSummaryText);
                readMoreHolder.moreButton = (TextView) view.findViewById(R.id.bookpageSummaryMore);
                readMoreHolder.isWideLayout = view.getResources().getBoolean(R.bool.is_wide_layout);
                return readMoreHolder;
            case 9:
                VolumesViewHolder volumesHolder = new VolumesViewHolder(fragment, view);
                // bound starts false so the first bind logs the volumes-shown event.
                volumesHolder.bound = Boolean.FALSE;
                volumesHolder.volumesRecycler = (RecyclerView) view.findViewById(R.id.volumes_recyclerview);
                volumesHolder.titleView = (TextView) view.findViewById(R.id.moduleTitle);
                volumesHolder.moreButton = (MoreButton) view.findViewById(R.id.moreButton);
                volumesHolder.containerView = view.findViewById(R.id.bookpageContentContainer);
                return volumesHolder;
            case 10:
                return new DocumentListHolder(fragment, view);
            case 11:
                return new ReviewsViewHolder(fragment, view);
            case 12:
                fragment.getClass();
                view.getClass();
                return new BookPageRatingViewHolder(fragment, view, 2);
            case 13:
                return new BookPageRatingViewHolder(fragment, view, 1);
            case 14:
                return new SimpleViewHolder(fragment, view, 0);
            case 15:
                return new BookPageViewHolderBase(fragment, view);
            case 16:
                BaseViewHolder summaryHolder = this.crosslinkAdapter.createViewHolder(view);
                return new WrappedViewHolder(fragment, summaryHolder);
            case 17:
                fragment.getClass();
                BookPageViewModel bookPageViewModel = this.viewModel;
                bookPageViewModel.getClass();
                Context context = fragment.requireContext();
                context.getClass();
                // This row is a ComposeView built in code rather than an inflated layout. Its
                // composition is disposed when the view tree's lifecycle is destroyed, and its
                // content is drawn from the view model.
                ComposeView composeView = new ComposeView(context);
                BookPageRatingViewHolder bookPageComposeViewHolder = new BookPageRatingViewHolder(fragment, composeView, 0);

                View itemView = bookPageComposeViewHolder.itemView;
                itemView.getClass();
                composeView = (ComposeView) itemView;
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
                composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1925129013, true, new BookPageComposable(bookPageViewModel, composeView, 0)));
                return bookPageComposeViewHolder;
            default:
                throw new IllegalArgumentException("Illegal view type");
        }
    }

    /**
     * When the general-info holder leaves the window, its CTA subscriptions are disposed and
     * cleared so a later bind starts without them; the null check makes a repeated detach a no-op.
     */
    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        BookPageViewHolderBase bookPageViewHolderBase = (BookPageViewHolderBase) viewHolder;
        super.onViewDetachedFromWindow(bookPageViewHolderBase);
        if (bookPageViewHolderBase instanceof BookPageViewHolder) {
            BookPageViewHolder bookPageViewHolder = (BookPageViewHolder) bookPageViewHolderBase;
            if (bookPageViewHolder.ctaSubscriptions != null) {
                bookPageViewHolder.ctaSubscriptions.dispose();
                bookPageViewHolder.ctaSubscriptions = null;
            }
        }
    }

    /**
     * Recomputes the rows from current state in a fixed order: promos, general info, content
     * sections, cross-sell, ratings, reviews, embedded message, and finally the spinner or one
     * MODULE per loaded module. Crosslink documents get no podcast-series, rating, review,
     * embedded-message, spinner or module rows.
     */
    public final void buildItems() {
        List previousItems = this.items;
        ArrayList newItems = new ArrayList();
        UserAccountInfo accountInfo = UserManager.instance.getAccountInfo();
        // Ownership hides the editor's note, star ratings and reviews, and is required for the
        // cross-sell row.
        boolean ownedByUser = DocumentUtils.isOwnedBy(this.document, accountInfo);
        Set promoKeys = this.promoKeys;
        // Promo rows appear only for keys that are present, always in dunning, read-free,
        // manual-transition order.
        if (promoKeys != null) {
            if (promoKeys.contains("client_dunning_promo")) {
                newItems.add(BookPageItemType.DUNNING_PROMO);
            }
            if (this.promoKeys.contains("client_read_free_promo")) {
                newItems.add(BookPageItemType.READ_FREE_PROMO);
            }
            if (this.promoKeys.contains("manual_transition")) {
                newItems.add(BookPageItemType.MANUAL_TRANSITION_PROMO);
            }
        }
        // General info is the only row every document gets.
        newItems.add(BookPageItemType.GENERAL_INFO);
        // Only sheet music gets the difficulty/instrument and table-of-contents rows, each when
        // its data is non-empty.
        if (this.document.isSheetMusic()) {
            int difficultyViewType = SimpleViewHolder.VIEW_TYPE;
            if (this.document.getIconInterests().size() > 0) {
                newItems.add(BookPageItemType.DIFFICULTY_INSTRUMENT);
            }
            if (this.document.hasChapterDocuments()) {
                newItems.add(BookPageItemType.TABLE_OF_CONTENTS);
            }
        }
        if (this.document.getEditorialBlurb() != null && !ownedByUser) {
            newItems.add(BookPageItemType.EDITORS_NOTE);
        }
        Document document = this.document;
        int interestsViewType = InterestsViewHolder.VIEW_TYPE;
        document.getClass();
        if (document.getNonIconInterests().size() > 0) {
            newItems.add(BookPageItemType.INTERESTS);
        }
        document = this.document;
        int summaryViewType = ReadMoreHolder.VIEW_TYPE;
        if (!TextUtils.isEmpty(document.getDescription())) {
            newItems.add(BookPageItemType.PUBLISHER_SUMMARY);
        }
        if (this.document.isSheetMusic()) {
            int contributorsViewType = SimpleViewHolder.VIEW_TYPE;
            if (this.document.getContributionsList().size() > 0) {
                newItems.add(BookPageItemType.CONTRIBUTORS);
            }
        }
        if (this.document.isPodcastSeries() && !this.document.isCrosslink()) {
            newItems.add(BookPageItemType.PODCAST_SERIES);
        }
        // Volumes appear for canonical or series-member documents that are not podcast series, and
        // only once at least one volume is set.
        if (!this.document.isPodcastSeries() && (this.document.isCanonical() || this.document.isMemberOfSeries())) {
            Document[] seriesVolumes = this.volumes;
            Document[] emptyDocuments = VolumesViewHolder.EMPTY_DOCUMENTS;
            if (seriesVolumes != null && seriesVolumes.length > 0) {
                newItems.add(BookPageItemType.VOLUMES_IN_SERIES);
            }
        }
        if (ownedByUser && DescriptionFormatter.getEditions(this.document).length > 0) {
            // Recorded before the add, so it equals the row's index; for example, after general
            // info and a summary it is 2.
            this.crossSellIndex = newItems.size();
            newItems.add(BookPageItemType.CROSS_SELL_EDITION);
        }
        // Non-UGC, non-podcast documents get star ratings unless owned; UGC and podcast documents
        // get up/down ratings regardless of ownership.
        if (!this.document.isCrosslink()) {
            if (!this.document.isUgc() && !this.document.isPodcastEpisode() && !this.document.isPodcastSeries()) {
                if (!ownedByUser) {
                    newItems.add(BookPageItemType.RATING_STARS);
                }
            } else {
                newItems.add(BookPageItemType.RATING_UP_DOWN);
            }
        }
        // Reviews need a non-UGC, non-podcast, unowned, non-crosslink document with at least one
        // top review.
        if (this.document.isNonUgc() && !this.document.isPodcastEpisode() && !this.document.isPodcastSeries() && !ownedByUser) {
            Document currentDocument = this.document;
            int reviewsViewType = ReviewsViewHolder.VIEW_TYPE;
            if (!(currentDocument.getTopUserReviews() == null || currentDocument.getTopUserReviews().length <= 0 || this.document.isCrosslink())) {
                newItems.add(BookPageItemType.REVIEWS);
            }
        }
        if (!this.document.isCrosslink()) {
            if (this.hasEmbeddedMessage) {
                newItems.add(BookPageItemType.EMBEDDED_MESSAGE);
            }
        }
        // items takes the same list object, so the spinner or module rows added below still land
        // in it.
        this.items = newItems;
        // Module rows are appended last, after every fixed row, which keeps toModulePosition's
        // subtraction valid.
        if (!this.document.isCrosslink()) {
            if (!this.modulesLoaded) {
                newItems.add(BookPageItemType.LOADING_SPINNER);
            } else {
                if (!this.moduleAdapter.getModules().isEmpty()) {
                    for (int i = 0; i < this.moduleAdapter.getModules().size(); i++) {
                        newItems.add(BookPageItemType.MODULE);
                    }
                }
            }
        }
        LogHelper.info("BookPageContentAdapter", "buildBookPageItems with " + (newItems.isEmpty() ? "empty" : newItems) + " from " +
                ComposeUtils.getCallerMethodName());

        // A first or empty previous list is refreshed wholesale; otherwise the old and new lists
        // are diffed so only changed rows are notified.
        if (previousItems == null || previousItems.isEmpty()) {
            notifyDataSetChanged();
        } else {
            DiffUtil.calculateDiff(new DiffCallback(0, previousItems, this.items), false).dispatchUpdatesTo(this);
        }
    }

    /**
     * Swaps the document and rebuilds, so rows added or removed by the change get per-row update
     * notifications.
     */
    public final void setDocument(Document document) {
        this.document = document;
        buildItems();
    }

    /**
     * Counts fixed rows; because modules are appended last, this is also the position of the first
     * module row.
     */
    public final int countNonModuleItems() {
        Iterator it = this.items.iterator();
        int count = 0;
        while (it.hasNext()) {
            if (((BookPageItemType) it.next()) != BookPageItemType.MODULE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Module rows get a divider except the last module; with three modules, module positions 0 and
     * 1 get one and 2 does not. Promo and embedded-message rows never do. Other rows get one only
     * when their holder is currently laid out and reports itself available, so a row not on screen
     * returns false.
     */
    @Override
    public final boolean shouldShowDividerForRow(RecyclerView recyclerView, int i) {
        BookPageItemType bookPageItemType = (BookPageItemType) this.items.get(i);
        if (bookPageItemType == BookPageItemType.MODULE) {
            return toModulePosition(i) < this.moduleAdapter.getItemCount() - 1;
        }
        if (bookPageItemType == BookPageItemType.READ_FREE_PROMO || bookPageItemType == BookPageItemType.DUNNING_PROMO || bookPageItemType == BookPageItemType.MANUAL_TRANSITION_PROMO || bookPageItemType == BookPageItemType.EMBEDDED_MESSAGE) {
            return false;
        }
        BookPageViewHolderBase bookPageViewHolderBase = (BookPageViewHolderBase) recyclerView.findViewHolderForAdapterPosition(i);
        return bookPageViewHolderBase == null ? false : bookPageViewHolderBase.isAvailable();
    }

    /**
     * Converts an adapter position to a module index by subtracting the fixed-row count; with
     * three fixed rows, position 5 becomes module 2. A negative result is logged as fatal but
     * still returned.
     */
    public final int toModulePosition(int i) {
        i -= countNonModuleItems();
        if (i < 0) {
            LogHelper.fatal("BookPageContentAdapter", "negative modulePosition: " + i);
        }
        return i;
    }

    /**
     * Rebinds every row of the given type, and does nothing while items is null.
     */
    public final void notifyItemTypeChanged(BookPageItemType bookPageItemType) {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i) == bookPageItemType) {
                    notifyItemChanged(i);
                }
            }
        }
    }
}
