/*
 * Binds eight kinds of DiscoverModule rows in one ItemDelegate, chosen by the kind passed to the
 * constructor: 0 library empty state, 1 manual-transition promo, 2 article result, 3 collection
 * result, 4 curated collection result, 5 interests, 6 user profile and 7 publisher. Each override
 * switches on kind. matches accepts a module, hasContent checks that it has data, and createItem
 * wraps it in a DocumentContext. getLayoutResId and createViewHolder supply the view that
 * bindViewHolder then fills. The constructor ties each kind to a view model class through
 * ItemDelegateConfig. Binding draws resources from this.fragment, and kind 6 also keeps layout
 * defaults in fields shared by every holder it binds.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fullstory.FS;
import com.solvirel.api.models.ContributionCounts;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.Promo;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.analytics.AnalyticsFragment;
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.article_list_item.ArticleMetadataView;

import component.SolvirelImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

/**
 * Every public override switches on kind with the same numbering, so adding a row type means
 * adding a case to the constructor, matches, hasContent, createViewHolder, getLayoutResId and
 * bindViewHolder together. A kind that a switch does not name falls to that switch's default
 * branch.
 */
public final class ViewModelOwner extends ItemDelegate {
    /**
     * Row type selector, final and set once in the constructor. The switches name 0 to 7, and any
     * other value reaches each switch's default branch.
     */
    public final int kind;
    /**
     * View model wiring for this kind: the class reference plus producers for the store, the
     * creation extras and the factory, all built around one lazily resolved owner.
     */
    public final ItemDelegateConfig config;
    /**
     * Together with the two fields below, these hold the count view's inflated text colors and
     * text size and the card's top and bottom margins. They are captured on the first kind 6 bind
     * and written back for non-author rows, so a holder that once showed an author drops the
     * author styling when reused. They are shared by every holder this delegate binds.
     */
    private ColorStateList defaultCountColors;
    private float defaultCountTextSize;
    private int[] defaultCardMargins;

    /**
     * Sets a drawable resource on an image view, passing ImageView instances through
     * FS.Resources_setImageResource instead of calling setImageResource directly. Kind 3 uses it
     * for the empty collection placeholder.
     */
    public static void __fsTypeCheck_830345f71974688714f59639779dd32c(AppCompatImageView imageView, int imageResId) {
        if (imageView instanceof ImageView) {
            FS.Resources_setImageResource((ImageView) imageView, imageResId);
        } else {
            imageView.setImageResource(imageResId);
        }
    }

    /**
     * Stores kind before the switch, then assigns config in exactly one branch, so config is set
     * on every path out of the constructor. Kind 0 and any value outside 1 to 7 take the default
     * branch and get LibraryEmptyStateViewModel. Each branch wraps the fragment in a supplier,
     * builds the owner from it, looks up the view model class, and creates the store, factory and
     * extras producers around that owner.
     */
    public ViewModelOwner(AnalyticsFragment fragment, DelegateParams delegateParams, int kind) {
        super(fragment, delegateParams);
        this.kind = kind;
        // Each kind resolves its own view model lazily from the fragment
        switch (kind) {
            case 1: {
                ContextSupplier fragmentSupplier = new ContextSupplier(fragment, 12);
                // LazyThreadSafetyMode.NONE skips synchronization, so the owner must only be read
                // from one thread. Nothing is resolved here; the store, factory and extras
                // producers below all share this one lazy value, so they see the same owner.
                LazyValue ownerProducer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new PromoLambda(0, fragmentSupplier));
                ClassReference viewModelClass = ClassReferences.INSTANCE.of(PromoViewModel.class);
                StoreLambda storeProducer = new StoreLambda(ownerProducer, 24);
                StoreLambda factoryProducer = new StoreLambda(ownerProducer, 25);
                CreationExtrasLambda extrasProducer = new CreationExtrasLambda(fragment, ownerProducer, 12);
                // The config takes its arguments in the order class, store, extras, factory, which
                // differs from the order the producers are built above. Keep that argument order
                // when adding a kind.
                this.config = new ItemDelegateConfig(viewModelClass, storeProducer, extrasProducer, factoryProducer);
                break;
            }
            case 2: {
                ContextSupplier fragmentSupplier = new ContextSupplier(fragment, 15);
                LazyValue ownerProducer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new FactoryLambda(7, fragmentSupplier));
                ClassReference viewModelClass = ClassReferences.INSTANCE.of(ArticleSearchResultViewModel.class);
                SearchStoreLambda storeProducer = new SearchStoreLambda(ownerProducer, 24);
                SearchStoreLambda factoryProducer = new SearchStoreLambda(ownerProducer, 25);
                CreationExtrasLambda extrasProducer = new CreationExtrasLambda(fragment, ownerProducer, 15);
                this.config = new ItemDelegateConfig(viewModelClass, storeProducer, extrasProducer, factoryProducer);
                break;
            }
            case 3: {
                ContextSupplier fragmentSupplier = new ContextSupplier(fragment, 16);
                LazyValue ownerProducer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new FactoryLambda(8, fragmentSupplier));
                ClassReference viewModelClass = ClassReferences.INSTANCE.of(CollectionSearchResultViewModel.class);
                SearchStoreLambda storeProducer = new SearchStoreLambda(ownerProducer, 26);
                SearchStoreLambda factoryProducer = new SearchStoreLambda(ownerProducer, 27);
                CreationExtrasLambda extrasProducer = new CreationExtrasLambda(fragment, ownerProducer, 16);
                this.config = new ItemDelegateConfig(viewModelClass, storeProducer, extrasProducer, factoryProducer);
                break;
            }
            case 4: {
                ContextSupplier fragmentSupplier = new ContextSupplier(fragment, 17);
                LazyValue ownerProducer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new FactoryLambda(9, fragmentSupplier));
                ClassReference viewModelClass = ClassReferences.INSTANCE.of(CuratedCollectionSearchResultViewModel.class);
                SearchStoreLambda storeProducer = new SearchStoreLambda(ownerProducer, 28);
                SearchStoreLambda factoryProducer = new SearchStoreLambda(ownerProducer, 29);
                CreationExtrasLambda extrasProducer = new CreationExtrasLambda(fragment, ownerProducer, 17);
                this.config = new ItemDelegateConfig(viewModelClass, storeProducer, extrasProducer, factoryProducer);
                break;
            }
            case 5: {
                ContextSupplier fragmentSupplier = new ContextSupplier(fragment, 20);
                LazyValue ownerProducer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new FactoryLambda(12, fragmentSupplier));
                ClassReference viewModelClass = ClassReferences.INSTANCE.of(InterestSearchResultViewModel.class);
                ItemLambda storeProducer = new ItemLambda(ownerProducer, 4);
                ItemLambda factoryProducer = new ItemLambda(ownerProducer, 5);
                CreationExtrasLambda extrasProducer = new CreationExtrasLambda(fragment, ownerProducer, 20);
                this.config = new ItemDelegateConfig(viewModelClass, storeProducer, extrasProducer, factoryProducer);
                break;
            }
            case 6: {
                ContextSupplier fragmentSupplier = new ContextSupplier(fragment, 21);
                LazyValue ownerProducer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new FactoryLambda(17, fragmentSupplier));
                ClassReference viewModelClass = ClassReferences.INSTANCE.of(UserProfileViewModel.class);
                ItemLambda storeProducer = new ItemLambda(ownerProducer, 10);
                ItemLambda factoryProducer = new ItemLambda(ownerProducer, 11);
                CreationExtrasLambda extrasProducer = new CreationExtrasLambda(fragment, ownerProducer, 21);
                this.config = new ItemDelegateConfig(viewModelClass, storeProducer, extrasProducer, factoryProducer);
                break;
            }
            case 7: {
                ContextSupplier fragmentSupplier = new ContextSupplier(fragment, 22);
                LazyValue ownerProducer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new FactoryLambda(18, fragmentSupplier));
                ClassReference viewModelClass = ClassReferences.INSTANCE.of(PublisherViewModel.class);
                ItemLambda storeProducer = new ItemLambda(ownerProducer, 12);
                ItemLambda factoryProducer = new ItemLambda(ownerProducer, 13);
                CreationExtrasLambda extrasProducer = new CreationExtrasLambda(fragment, ownerProducer, 22);
                this.config = new ItemDelegateConfig(viewModelClass, storeProducer, extrasProducer, factoryProducer);
                break;
            }
            // Reached for kind 0, which matches client_library_empty_state, and for any kind the
            // other cases do not name.
            default: {
                ContextSupplier fragmentSupplier = new ContextSupplier(fragment, 9);
                LazyValue ownerProducer = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new OwnerLambda(19, fragmentSupplier));
                ClassReference viewModelClass = ClassReferences.INSTANCE.of(LibraryEmptyStateViewModel.class);
                StoreLambda storeProducer = new StoreLambda(ownerProducer, 12);
                StoreLambda factoryProducer = new StoreLambda(ownerProducer, 13);
                CreationExtrasLambda extrasProducer = new CreationExtrasLambda(fragment, ownerProducer, 9);
                this.config = new ItemDelegateConfig(viewModelClass, storeProducer, extrasProducer, factoryProducer);
                break;
            }
        }
    }

    /**
     * Decides whether a module belongs to this delegate by its type string; except for kind 1 the
     * type alone decides. Kind 7 and any unnamed kind compare against
     * client_search_result_user_publication.
     */
    @Override
    public final boolean matches(DiscoverModule discoverModule) {
        switch (this.kind) {
            case 0:
                return ReaderUtils.typeEquals(discoverModule, "client_library_empty_state");

            // A promo module only matches when its first promo exists and has type
            // manual_transition. For example, a null array, a length of 0 or a null first entry
            // returns false before getType is called, and a first promo of any other type also
            // returns false.
            case 1:
                if (!ReaderUtils.typeEquals(discoverModule, "promo")
                        || discoverModule.getPromos() == null
                        || discoverModule.getPromos().length == 0
                        || discoverModule.getPromos()[0] == null) {
                    return false;
                } else {
                    // The constant comes first in equals, so a null promo type yields false
                    // instead of throwing.
                    return "manual_transition".equals(discoverModule.getPromos()[0].getType());
                }

            case 2:
                return ReaderUtils.typeEquals(discoverModule, "client_search_result_article");
            case 3:
                return ReaderUtils.typeEquals(discoverModule, "client_search_result_collection");
            case 4:
                return ReaderUtils.typeEquals(discoverModule, "client_search_result_curated_collection");
            case 5:
                return ReaderUtils.typeEquals(discoverModule, "client_search_result_interest");
            case 6:
                return ReaderUtils.typeEquals(discoverModule, "client_search_result_user_profile");
            default:
                return ReaderUtils.typeEquals(discoverModule, "client_search_result_user_publication");
        }

    }

    /**
     * Every kind builds the same DocumentContext holding this delegate, the module and the module
     * context. bindViewHolder reads the module back through its document field and, for kind 5,
     * the page view provider through its context field.
     */
    @Override
    public final FeedItem createItem(DiscoverModule discoverModule, ModuleContext moduleContext) {
        switch (this.kind) {
            case 0:
                return new DocumentContext(this, discoverModule, moduleContext);
            case 1:
                return new DocumentContext(this, discoverModule, moduleContext);
            case 2:
                return new DocumentContext(this, discoverModule, moduleContext);
            case 3:
                return new DocumentContext(this, discoverModule, moduleContext);
            case 4:
                return new DocumentContext(this, discoverModule, moduleContext);
            case 5:
                return new DocumentContext(this, discoverModule, moduleContext);
            case 6:
                return new DocumentContext(this, discoverModule, moduleContext);
            default:
                return new DocumentContext(this, discoverModule, moduleContext);
        }

    }

    /**
     * The holder type must agree with bindViewHolder, which casts baseViewHolder to the class
     * created here for the same kind. A mismatch throws ClassCastException at bind time.
     */
    @Override
    public final BaseViewHolder createViewHolder(View view) {
        switch (this.kind) {
            case 0:
                return new LibraryEmptyStateViewHolder(view);
            case 1:
                return new PromoViewHolder(view);
            case 2:
                return new ArticleResultViewHolder(view);
            case 3:
                return new CollectionResultViewHolder(view);
            case 4:
                return new CuratedCollectionViewHolder(view);
            case 5:
                return new InterestsViewHolder(view);
            case 6:
                return new UserProfileViewHolder(view);
            default:
                return new PublisherViewHolder(view);
        }

    }

    /**
     * Returns the layout resource for the kind with the same numbering as createViewHolder, so,
     * for example, kind 3 pairs CollectionResultViewHolder with search_collection_item_old.
     */
    @Override
    public final int getLayoutResId() {
        switch (this.kind) {
            case 0:
                return R.layout.content_state_view;
            case 1:
                return R.layout.manual_transition_promo;
            case 2:
                return R.layout.search_article_item;
            case 3:
                return R.layout.search_collection_item_old;
            case 4:
                return R.layout.search_curated_collection_item;
            case 5:
                return R.layout.item_search_interests;
            case 6:
                return R.layout.search_user_profile_item;
            default:
                return R.layout.search_user_publication_item;
        }

    }

    /**
     * Casts the item and holder to the types that createItem and createViewHolder produce for this
     * kind, then fills the holder. index and the logging adapter are only passed on for kind 1.
     * Several branches bind from the first element of a module array and return without changing
     * the holder when that element is null.
     */
    @Override
    public final void bindViewHolder(FeedItem feedItem, BaseViewHolder baseViewHolder, int index, ViewEventLoggingAdapter viewEventLoggingAdapter) {
        switch (this.kind) {

            // Empty library row. It picks a LibraryFilter from the filter store and fills the
            // empty-state text, image and button for that filter. It then either replaces them
            // with the throttled message or builds a description with an inline icon.
            case 0: {
                FeedItem listItem = (DocumentContext) feedItem;
                LibraryEmptyStateViewHolder holder = (LibraryEmptyStateViewHolder) baseViewHolder;
                // The aux flag defaults to false, so a module without it shows the normal empty
                // state.
                boolean throttledMessage = listItem.document.getAuxDataAsBoolean("throttled_empty_state", false);
                Document[] documentsArray = listItem.document.getDocuments();
                List availableContent;
                // availableContent is never null after this step. A null array, or a null from
                // DocumentUtils.asList, becomes an empty list before it is handed to the throttled
                // button listener.
                if (documentsArray == null || (availableContent = DocumentUtils.asList(documentsArray)) == null) {
                    availableContent = CollectionsKt.emptyList();
                }
                LibraryFilter currentFilter;
                // A checked archive toggle wins over any category toggle and selects
                // LibraryFilter.ALL. The categories are only scanned when that toggle is missing
                // or unchecked.
                Toggle checkedArchiveToggle = FilterStore.getArchiveToggle();

                if (checkedArchiveToggle == null || !checkedArchiveToggle.checked) {
                    String checkedCategoryId = null;
                    FilterGroup categoriesGroup = FilterStore.getCategoriesGroup();
                    if (categoriesGroup != null) {
                        Iterable toggles = categoriesGroup.toggles;
                        if (toggles != null) {
                            // Takes the first checked toggle in iteration order and stops, so if
                            // several are checked the later ones are ignored.
                            Toggle checkedToggle = null;
                            Iterator toggleIterator = toggles.iterator();
                            while (toggleIterator.hasNext()) {
                                Toggle toggle = (Toggle) toggleIterator.next();
                                if (toggle.checked) {
                                    checkedToggle = toggle;
                                    break;
                                }
                            }
                            if (checkedToggle != null) {
                                checkedCategoryId = checkedToggle.id;
                            }
                        }
                    }
                    // The toggle id must equal an enum constant name exactly. Enum.valueOf throws
                    // NullPointerException for a null name, which happens when there is no group,
                    // no toggles or no checked toggle. It throws IllegalArgumentException for an
                    // unknown name. Both fall back to ALL_CONTENT_TYPES; for example, with no
                    // checked toggle checkedCategoryId stays null and the filter becomes
                    // ALL_CONTENT_TYPES.
                    try {
                        currentFilter = LibraryFilter.valueOf(checkedCategoryId);
                    } catch (IllegalArgumentException e) {
                        currentFilter = LibraryFilter.ALL_CONTENT_TYPES;
                    } catch (NullPointerException e2) {
                        currentFilter = LibraryFilter.ALL_CONTENT_TYPES;
                    }
                } else {
                    currentFilter = LibraryFilter.ALL;
                }
                // The click listener is replaced on every bind, so a reused holder does not keep
                // the one from an earlier item.
                holder.clickListener = new BillingCallbackDispatcher(23, this);
                Context context = SolvirelApp.instance;
                // These defaults apply to every filter unless its case overrides them. Only the
                // ordinal 6 case changes the icon.
                int titleResId = R.string.saved_main_page_empty_state_title;
                int subtitleResId = R.string.saved_main_page_empty_state_subtitle;
                int iconResId = R.drawable.save_off_24;
                // Branches on the enum's ordinal rather than on the constant, so reordering
                // LibraryFilter constants changes which text each filter shows. The cases are 0,
                // 1, 2, 3, 4 and 6. Any other ordinal, such as 5, is logged through
                // LogHelper.fatal and keeps the default subtitle and icon.
                switch (currentFilter.ordinal()) {
                    case 0:
                        holder.contentHost.setEmptyTitle(context.getString(titleResId));
                        holder.contentHost.setEmptyImage(R.drawable.gr_em_nosavedbooks);
                        // The explore button is only set up when connected. Offline, the title and
                        // image are set, and the button text and listener are not touched here.
                        if (ConnectivityMonitor.isConnected()) {
                            holder.contentHost.setEmptyButtonText(context.getString(R.string.explore_brand, context.getString(R.string.brand_name)));
                            holder.contentHost.setOnButtonClickListener(new EmptyButtonClickListener(1));
                            break;
                        }
                        break;
                    // The ordinal 1, 2, 3 and 4 cases share one pattern. A title formatted with
                    // the lowercase content type and a browse label formatted with the capitalized
                    // one go to holder.setEmptyText with the filter, and the subtitle switches to
                    // the filter-specific string.
                    case 2:
                        String actionTextId = context.getString(R.string.saved_listened_to_content_type_page_empty_state_title, new Object[]{context.getString(R.string.content_type_audiobooks_lowercase)});
                        String browseText = context.getString(R.string.library_empty_state_browse_content, new Object[]{context.getString(R.string.content_type_audiobooks)});
                        holder.setEmptyText(actionTextId, browseText, currentFilter);
                        subtitleResId = R.string.saved_main_page_empty_state_subtitle_audiobooks_filter;
                        break;
                    case 1:
                        String actionTextId2 = context.getString(R.string.saved_read_content_type_page_empty_state_title, new Object[]{context.getString(R.string.content_type_books_lowercase)});
                        String browseText2 = context.getString(R.string.library_empty_state_browse_content, new Object[]{context.getString(R.string.content_type_books)});
                        holder.setEmptyText(actionTextId2, browseText2, currentFilter);
                        subtitleResId = R.string.saved_main_page_empty_state_subtitle_books_filter;
                        break;
                    // For ordinal 6, the button text is cleared with null, and both the subtitle
                    // and the icon switch to the download variants.
                    case 6:
                        holder.contentHost.setEmptyTitle(context.getString(R.string.saved_downloaded_empty_state_title));
                        holder.contentHost.setEmptyButtonText(null);
                        holder.contentHost.setEmptyImage(R.drawable.gr_em_storedoffline);
                        subtitleResId = R.string.saved_downloaded_empty_state_subtitle;
                        iconResId = R.drawable.download_24;
                        break;
                    case 3:
                        String actionTextId3 = context.getString(R.string.saved_read_content_type_page_empty_state_title, new Object[]{context.getString(R.string.content_type_documents_lowercase)});
                        String browseText3 = context.getString(R.string.library_empty_state_browse_content, new Object[]{context.getString(R.string.content_type_documents)});
                        holder.setEmptyText(actionTextId3, browseText3, currentFilter);
                        subtitleResId = R.string.saved_main_page_empty_state_subtitle_documents_filter;
                        break;
                    case 4:
                        String titleTextId = context.getString(R.string.saved_listened_to_content_type_page_empty_state_title, new Object[]{context.getString(R.string.content_type_podcast_lowercase)});
                        String actionTextId4 = context.getString(R.string.library_empty_state_browse_content, new Object[]{context.getString(R.string.content_type_podcast)});
                        holder.setEmptyText(titleTextId, actionTextId4, currentFilter);
                        subtitleResId = R.string.saved_main_page_empty_state_subtitle_podcasts_filter;
                        break;
                    default:
                        LogHelper.fatal("LibraryEmptyStateViewHolder", "Unhandled filter type: " + currentFilter);
                        break;
                }
                // Applied after the filter text, so the empty state is shown for every filter. The
                // throttled branch below then overwrites part of that text.
                holder.contentHost.setState(ViewState.EMPTY);
                // The throttled message overrides the title, button and image chosen above and
                // hides the description (8 is View.GONE). Its button listener receives
                // availableContent.
                if (throttledMessage) {
                    holder.contentHost.setEmptyTitle(context.getString(R.string.library_throttled_missing_titles));
                    holder.contentHost.setEmptyButtonText(context.getString(R.string.library_throttled_available_soon));
                    holder.contentHost.getDescriptionTextView().setVisibility(8);
                    holder.contentHost.setEmptyImage(R.drawable.gr_em_nosavedbooks);
                    holder.contentHost.setOnButtonClickListener(new ActionClickListener(7, availableContent));
                } else {
                    // The icon is tinted with the default icon color and sized holder.iconSize in
                    // both width and height.
                    TintedIcon icon = UiUtilsKt.createTintedIcon(SolvirelApp.instance, iconResId, R.color.spl_color_mobile_icon_default, holder.iconSize, holder.iconSize);
                    String descriptionText = SolvirelApp.instance.getString(subtitleResId);

                    // "%i" in the description is replaced by the filter icon
                    SpannableStringBuilder descriptionTextBuilder = new SpannableStringBuilder(descriptionText);
                    String descriptionTextReference = "%i";
                    // Only the first %i is replaced, and a subtitle without it is shown as plain
                    // text with no icon. For example, in "Tap %i to save" indexOf returns 4, so
                    // the span covers characters 4 to 6 and the icon draws in place of those two
                    // characters.
                    int iconCharacter = descriptionText.indexOf(descriptionTextReference);
                    if (iconCharacter != -1) {
                        icon.setBounds(0, 0, icon.width, icon.height);
                        IconSpan iconSpan = new IconSpan(icon, 1);

                        iconSpan.icon = icon;
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                        // edge of %i is not covered by the span.
                        descriptionTextBuilder.setSpan(iconSpan, iconCharacter, iconCharacter + descriptionTextReference.length(), 33);
                    }
                    holder.contentHost.getDescriptionTextView().setText((CharSequence) descriptionTextBuilder);
                    // 0 is View.VISIBLE; this undoes the GONE set by the throttled branch when the
                    // holder is reused for a non-throttled row.
                    holder.contentHost.getDescriptionTextView().setVisibility(0);
                }
                return;
            }
            case 1:
                bindPromoViewHolder((DocumentContext) feedItem, (PromoViewHolder) baseViewHolder, index, viewEventLoggingAdapter);
                return;
            // Article result built from the module's first document. With no documents nothing is
            // set and the row's click listener is not replaced.
            case 2: {
                FeedItem item = (DocumentContext) feedItem;
                ArticleResultViewHolder holder3 = (ArticleResultViewHolder) baseViewHolder;
                ArticleMetadataView articleMetadataView = holder3.articleMetadata;
                Document[] document = item.document.getDocuments();
                Document document2 = (Document) DocumentUtils.firstOrNull(document);
                if (document2 != null) {
                    TextView titleView = holder3.titleView;
                    TextView selectDocumentView = holder3.descriptionView;
                    ViewUtils.setVisible(articleMetadataView, true);
                    articleMetadataView.setDocument(document2);
                    ViewUtils.setVisible(selectDocumentView, true);
                    ViewUtils.setVisible(titleView, true);
                    titleView.setText(document2.getTitle());
                    selectDocumentView.setText(document2.getShortDescription());
                    // ItemSource.search_result_page tags the document view with the search results
                    // page as its source.
                    holder3.documentView.setDocument(document2, ItemSource.search_result_page);
                    // The line limit for the title and description comes from an integer resource
                    // read through requireContext, which throws if the fragment is not attached.
                    int titleLines = this.fragment.requireContext().getResources().getInteger(R.integer.module_article_max_title_subtitle_text_lines);
                    ArticleTextBinder.bind(titleView, selectDocumentView, document2.getShortDescription(), titleLines, titleView);

                    // A click on the whole row goes to an ItemClickListener that receives both the
                    // document and the feed item.
                    holder3.rootView.setOnClickListener(new ItemClickListener(this, document2, item, false, 14));
                }
                return;
            }
            // Collection result: sizes the image as a square, loads a cover or an empty
            // placeholder, then sets the title, item count and row click for the first collection.
            case 3: {
                FeedItem item3 = (DocumentContext) feedItem;
                CollectionResultViewHolder holder5 = (CollectionResultViewHolder) baseViewHolder;
                Fragment fragment = this.fragment;
                CollectionLegacy[] collection = item3.document.getCollections();
                CollectionLegacy collection2 = (CollectionLegacy) DocumentUtils.firstOrNull(collection);
                if (collection2 != null) {
                    // The displayed size comes from search_overview_img_width, while the image
                    // request below uses carousel_collection_size, so the view and the requested
                    // image can differ in size.
                    int overviewImageWidthHeight = fragment.getResources().getDimensionPixelSize(R.dimen.search_overview_img_width);
                    SolvirelImageView setImageResId = holder5.imageView;
                    View selectCollectionView = holder5.rootView;
                    ViewGroup.LayoutParams layoutParams = setImageResId.getLayoutParams();
                    layoutParams.height = overviewImageWidthHeight;
                    layoutParams.width = overviewImageWidthHeight;
                    setImageResId.setLayoutParams(layoutParams);
                    int imageWidthHeight = selectCollectionView.getContext().getResources().getDimensionPixelSize(R.dimen.carousel_collection_size);
                    // A collection with zero documents gets the local empty_collection drawable
                    // and makes no request. Otherwise the cover is requested by server id under
                    // the document_collection type.
                    if (collection2.getDocumentCount() == 0) {
                        SolvirelImageView solvirelImageView = setImageResId;
                        int emptyImageResId = R.drawable.empty_collection;
                        __fsTypeCheck_830345f71974688714f59639779dd32c(solvirelImageView, emptyImageResId);
                    } else {
                        ImageRequest imageRequest = new ImageRequest(collection2.getServerId(), imageWidthHeight, imageWidthHeight, 5, "document_collection");
                        ImageConfig imageConfig = new ImageConfig(setImageResId, imageRequest, "document_collection", true, null, null, null);
                        ImageLoader.load(imageConfig);
                    }
                    holder5.titleView.setText(collection2.getTitle());

                    // The plural form is picked by the count, and the same count fills the format
                    // argument. For example, a collection of 3 documents selects the quantity form
                    // for 3 and passes 3 as the number.
                    holder5.countView.setText(fragment.requireContext().getResources().getQuantityString(R.plurals.num_items, collection2.getDocumentCount(), Integer.valueOf(collection2.getDocumentCount())));
                    selectCollectionView.setOnClickListener(new ItemClickListener(this, collection2, item3, false, 15));
                }
                return;
            }
            // Curated collection result: same image sizing as kind 3, but the image source and the
            // subtitle depend on isTrustedSource.
            case 4: {
                DocumentContext documentContext = (DocumentContext) feedItem;
                CuratedCollectionViewHolder holder6 = (CuratedCollectionViewHolder) baseViewHolder;
                Fragment fragment2 = this.fragment;
                CollectionLegacy[] collection3 = documentContext.document.getCollections();
                CollectionLegacy collection4 = (CollectionLegacy) DocumentUtils.firstOrNull(collection3);
                if (collection4 != null) {
                    SolvirelImageView item5 = holder6.imageView;
                    View imageWidthHeightView = holder6.rootView;
                    ViewUtils.setVisible(item5, true);
                    ViewGroup.LayoutParams resourceLayoutParams = item5.getLayoutParams();
                    int overviewImageWidthHeight2 = fragment2.getResources().getDimensionPixelSize(R.dimen.search_overview_img_width);
                    resourceLayoutParams.width = overviewImageWidthHeight2;
                    resourceLayoutParams.height = overviewImageWidthHeight2;
                    item5.setLayoutParams(resourceLayoutParams);

                    int curatedCollectionImageWidthHeight = imageWidthHeightView.getContext().getResources().getDimensionPixelSize(R.dimen.carousel_collection_size);
                    // Trusted collections load through ImageLoader by server id. Others build a
                    // cropped URL from the server id and the wide image server type name and load
                    // it through UrlImageLoader.
                    if (collection4.isTrustedSource()) {
                        ImageRequest imageRequest2 = new ImageRequest(collection4.getServerId(), curatedCollectionImageWidthHeight, curatedCollectionImageWidthHeight, 5, "document_collection");
                        ImageConfig imageConfig2 = new ImageConfig(item5, imageRequest2, "document_collection", true, null, null, null);
                        ImageLoader.load(imageConfig2);
                    } else {
                        int serverId = collection4.getServerId();
                        String wideImageServerTypeName = collection4.getWideImageServerTypeName();
                        String buildImageUrl = ContentSource.buildImageUrl(serverId, curatedCollectionImageWidthHeight, curatedCollectionImageWidthHeight, ImageCropMode.CROPPED, wideImageServerTypeName);
                        UrlImageLoader.loadUrl(holder6.imageView, buildImageUrl, null, null, null, 30);
                    }
                    TextView titleView2 = holder6.titleView;
                    ViewUtils.setVisible(titleView2, true);
                    titleView2.setText(collection4.getTitle());
                    TextView viewModel = holder6.subtitleView;
                    ViewUtils.setVisible(viewModel, true);
                    // Trusted collections show the search_featured label. Others show curated_by_x
                    // formatted with the creator's name or username; only a non-null creator sets
                    // the subtitle in that case.
                    if (collection4.isTrustedSource()) {
                        viewModel.setText(R.string.search_featured);
                    } else {
                        UserLegacy user = collection4.getCreator();
                        if (user != null) {
                            Object obj = user.getNameOrUsername();
                            viewModel.setText(fragment2.getResources().getString(R.string.curated_by_x, new Object[]{obj}));
                        }
                    }
                    // This ItemClickListener takes the feed item first and the delegate last,
                    // unlike the other ItemClickListener calls in this method.
                    imageWidthHeightView.setOnClickListener(new ItemClickListener(documentContext, collection4, this));

                }
                return;
            }
            // Interests row: the module title plus a carousel with one CategoryItem per interest,
            // each carrying its own click listener.
            case 5: {
                FeedItem item2 = (DocumentContext) feedItem;
                InterestsViewHolder holder4 = (InterestsViewHolder) baseViewHolder;
                DiscoverModule module = item2.document;
                if (module != null) {
                    holder4.titleView.setText(module.getTitle());
                    CategoriesCarouselView categoriesCarouselView = holder4.carouselView;

                    // The array is used without a null check; hasContent for kind 5 rejects
                    // modules with a null or empty interest array.
                    Interest2[] categories = module.getInterests();
                    ArrayList<CategoryItem> categoryList = new ArrayList<>(categories.length);
                    int length3 = categories.length;
                    Interest2 value;
                    CategoryItem categoryItem;
                    for (int interestIndex = 0; interestIndex < length3; interestIndex++) {
                        value = categories[interestIndex];
                        // An interest with a null title throws NullPointerException here and
                        // aborts the whole carousel bind.
                        String title = Objects.requireNonNull(value.getTitle());
                        String analyticsId = value.getAnalyticsId();
                        // The page view UUID, read from the module context's page view provider on
                        // each pass, is stored with every category item.
                        categoryItem = new CategoryItem(title, analyticsId, ((PageViewProvider) item2.context.pageViewProvider).getPageViewUUID(), new ItemClickListener(this, value, item2, false, 18));
                        categoryList.add(categoryItem);
                    }
                    categoriesCarouselView.setCategoryList(categoryList);
                }
                return;
            }
            // User profile row. Authors get a larger header, per-type contribution counts, wider
            // card margins and a bigger avatar with two click targets. Other users get the saved
            // layout defaults and a single click target on the card.
            case 6: {
                DocumentContext item5 = (DocumentContext) feedItem;
                UserProfileViewHolder holder7 = (UserProfileViewHolder) baseViewHolder;
                Fragment fragment3 = this.fragment;
                RelativeLayout imageContainer = holder7.imageContainer;
                DiscoverModule module3 = item5.document;
                if (module3 != null) {
                    UserLegacy[] primaryUsers = module3.getUsers();
                    // Later lines in this block dereference the first user directly, so binding
                    // needs at least one non-null user. hasContent for kind 6 requires a non-empty
                    // array.
                    UserLegacy primaryUser = (UserLegacy) DocumentUtils.firstOrNull(primaryUsers);

                    component.TextView nameView = holder7.nameView;
                    View resourceImageContainer = holder7.avatarView;
                    View cardView = holder7.cardView;
                    TextView audiobookCountView = holder7.audiobookCountView;
                    component.TextView bookCountView = holder7.bookCountView;
                    ViewUtils.setVisible(nameView, true);
                    // Captured once per delegate, from the first holder this delegate binds and
                    // before this call changes any styling, so the values are the ones from the
                    // inflated layout.
                    if (this.defaultCardMargins == null) {
                        // Layout defaults, restored for non-author rows on recycled holders.
                        ViewGroup.MarginLayoutParams defaultParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        this.defaultCardMargins = new int[]{defaultParams.topMargin, defaultParams.bottomMargin};
                        this.defaultCountColors = bookCountView.getTextColors();
                        this.defaultCountTextSize = bookCountView.getTextSize();
                    }

                    // Re-reads the array rather than using primaryUser, but the element is the
                    // same first user.
                    UserLegacy[] nameUsers = module3.getUsers();
                    nameView.setText(((UserLegacy) DocumentUtils.firstOrNull(nameUsers)).getNameOrUsername());

                    ViewUtils.setVisible(bookCountView, true);
                    // The formatted primary contribution type is the default count text; the
                    // author branch below may replace it with a book count or hide it.
                    bookCountView.setText(ContributionTypes.format(primaryUser.getPrimaryContributionType()));
                    ViewUtils.setVisible(imageContainer, true);
                    // The author check uses only the first user's primary contribution type.
                    if (primaryUser.isPrimaryContributionTypeAuthor()) {
                        nameView.setTextStyle(R.style.Component_TextView_Header2);

                        // When counts are null, the count view keeps the contribution type text,
                        // and the audiobook count and divider keep their current state.
                        ContributionCounts contributionCounts = primaryUser.getContributionCounts();
                        if (contributionCounts != null) {
                            int booksAuthored = contributionCounts.getBooksAuthored();
                            int audiobooksAuthored = contributionCounts.getAudiobooksAuthored();
                            // Each count shows only when it is positive. For example, 3 books and
                            // 0 audiobooks show the book plural with 3, hide the audiobook view
                            // and hide the divider, since the divider needs both counts above
                            // zero.
                            if (audiobooksAuthored > 0) {
                                String audiobooksText = fragment3.requireContext().getResources().getQuantityString(R.plurals.audiobook_only_contribution_count, audiobooksAuthored, new Object[]{Integer.valueOf(audiobooksAuthored)});
                                audiobookCountView.setText(audiobooksText);
                                ViewUtils.setVisible(audiobookCountView, true);
                            } else {
                                ViewUtils.setGone(audiobookCountView);
                            }
                            if (booksAuthored > 0) {
                                String booksText = fragment3.requireContext().getResources().getQuantityString(R.plurals.book_only_contribution_count, booksAuthored, new Object[]{Integer.valueOf(booksAuthored)});
                                bookCountView.setText(booksText);
                                ViewUtils.setVisible(bookCountView, true);
                            } else {
                                bookCountView.setVisibility(8);
                            }
                            ViewUtils.setVisible(holder7.divider, (booksAuthored > 0) && (audiobooksAuthored > 0));
                        }
                        bookCountView.setTextColor(ContextCompat.getColor(fragment3.requireContext(), R.color.spl_color_mobile_text_tertiary));
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value
                        // getDimension returns. The non-author branch restores the saved size with
                        // the same unit.
                        bookCountView.setTextSize(0, fragment3.requireContext().getResources().getDimension(R.dimen.search_author_subtitle_text_size));
                        ViewGroup.LayoutParams itemLayoutParams = cardView.getLayoutParams();
                        // The card's own layout params get the author margins, which non-author
                        // rows restore to the layout defaults.
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) itemLayoutParams;
                        marginParams.bottomMargin = fragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.search_author_bottom_margin);
                        marginParams.topMargin = fragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.spacing_medium);
                        cardView.setLayoutParams(marginParams);
                        int authorImageWidthHeight = fragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.search_author_img_width);
                        ViewGroup.LayoutParams layoutParams3 = imageContainer.getLayoutParams();
                        layoutParams3.height = authorImageWidthHeight;
                        layoutParams3.width = authorImageWidthHeight;
                        imageContainer.setLayoutParams(layoutParams3);
                        UserLegacy[] imageUsers = module3.getUsers();
                        Object userToBind = DocumentUtils.firstOrNull(imageUsers);
                        // getClass() throws NullPointerException when the first user is null,
                        // before the cast and the image load.
                        userToBind.getClass();
                        UserLegacy user = (UserLegacy) userToBind;
                        float cornerRadius = fragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.search_tab_user_img_radius);
                        // A square container of search_author_img_width holds a circular image
                        // with the search_tab_user_img_radius corner radius, requested at that
                        // same width.
                        UrlImageLoader.loadCircular(imageContainer, user, cornerRadius, fragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.search_author_img_width), false);

                        ViewUtils.setVisible(resourceImageContainer, true);
                        // The avatar and the card get separate AuthorClickListener instances, told
                        // apart by the last argument. Only author rows make the avatar view
                        // visible.
                        resourceImageContainer.setOnClickListener(new AuthorClickListener(this, module3, item5, 0));
                        cardView.setOnClickListener(new AuthorClickListener(this, module3, item5, 1));
                    } else {
                        nameView.setTextStyle(R.style.Component_TextView_Header4);
                        ViewUtils.setGone(audiobookCountView);
                        ViewUtils.setVisible(holder7.divider, false);
                        bookCountView.setTextColor(this.defaultCountColors);
                        bookCountView.setTextSize(0, this.defaultCountTextSize);
                        ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                        cardParams.topMargin = this.defaultCardMargins[0];
                        cardParams.bottomMargin = this.defaultCardMargins[1];
                        cardView.setLayoutParams(cardParams);
                        // The non-author avatar uses search_overview_img_width for both the
                        // container and the requested image.
                        int userImageWidthHeight = fragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.search_overview_img_width);
                        ViewGroup.LayoutParams bookCountView2 = imageContainer.getLayoutParams();
                        bookCountView2.height = userImageWidthHeight;
                        bookCountView2.width = userImageWidthHeight;
                        imageContainer.setLayoutParams(bookCountView2);
                        UserLegacy[] imageUsers2 = module3.getUsers();
                        Object firstImageUser = DocumentUtils.firstOrNull(imageUsers2);
                        firstImageUser.getClass();
                        UserLegacy userToBind2 = (UserLegacy) firstImageUser;
                        float cornerRadius2 = fragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.search_tab_user_img_radius);
                        UrlImageLoader.loadCircular(imageContainer, userToBind2, cornerRadius2, fragment3.requireContext().getResources().getDimensionPixelSize(R.dimen.search_overview_img_width), false);
                        cardView.setOnClickListener(new AuthorClickListener(this, module3, item5, 2));
                    }
                }
                return;
            }
            // Publisher row, used for kind 7 and any unnamed kind. It binds the first user's name,
            // contribution type and circular image, and does nothing when the array is null, empty
            // or starts with null.
            default: {
                FeedItem item6 = (DocumentContext) feedItem;
                PublisherViewHolder holder8 = (PublisherViewHolder) baseViewHolder;
                Fragment fragment4 = this.fragment;
                RelativeLayout item7 = holder8.profileContainer;
                UserLegacy[] user3 = item6.document.getUsers();
                UserLegacy user4 = (UserLegacy) DocumentUtils.firstOrNull(user3);
                if (user4 != null) {
                    // The container is sized to search_overview_img_width, while the image is
                    // requested at search_publisher_image_width_height with a corner radius of 0.
                    int publisherImageSize = fragment4.requireContext().getResources().getDimensionPixelSize(R.dimen.search_publisher_image_width_height);
                    int publisherImageWidthHeight = fragment4.requireContext().getResources().getDimensionPixelSize(R.dimen.search_overview_img_width);
                    ViewGroup.LayoutParams publisherLayoutParams = item7.getLayoutParams();
                    publisherLayoutParams.height = publisherImageWidthHeight;
                    publisherLayoutParams.width = publisherImageWidthHeight;
                    item7.setLayoutParams(publisherLayoutParams);
                    UrlImageLoader.loadCircular(item7, user4, 0.0f, publisherImageSize, false);
                    holder8.publisherTitle.setText(user4.getNameOrUsername());
                    // This ItemClickListener takes the user first and is set on the holder's
                    // container rather than its root.
                    holder8.publisherSubtitle.setText(ContributionTypes.format(user4.getPrimaryContributionType()));
                    holder8.container.setOnClickListener(new ItemClickListener(user4, this, item6, false, 19));

                }
                return;
            }
        }
    }

    /**
     * Checks that the module has the data its kind's bind reads. Most kinds require a non-null,
     * non-empty array, whose first element may still be null.
     */
    @Override
    public final boolean hasContent(DiscoverModule discoverModule) {
        boolean nonEmpty = false;
        switch (this.kind) {
            case 0:
                // The library empty state always reports content, since it renders even with no
                // documents.
                return true;
            // Checks the length but not the first promo; matches already rejects a null first
            // promo.
            case 1:
                if (discoverModule.getPromos() != null
                        && discoverModule.getPromos().length != 0) {
                    nonEmpty = true;
                }
                return nonEmpty;
            case 2:
                if (discoverModule.getDocuments() != null
                        && discoverModule.getDocuments().length != 0) {
                    nonEmpty = true;
                }
                return nonEmpty;
            case 3:
                if (discoverModule.getCollections() != null
                        && discoverModule.getCollections().length != 0) {
                    nonEmpty = true;
                }
                return nonEmpty;
            case 4:
                if (discoverModule.getCollections() != null
                        && discoverModule.getCollections().length != 0) {
                    nonEmpty = true;
                }
                return nonEmpty;
            case 5:
                // getTitle() is dereferenced directly, so a null title throws. An empty title, or
                // a missing or empty interest array, returns false.
                return (discoverModule.getTitle().length() <= 0 || discoverModule.getInterests() == null || discoverModule.getInterests().length == 0) ? false : true;
            case 6:
                // Bind reads the first user, so the user array must be non-empty.
                return discoverModule.getUsers() != null && discoverModule.getUsers().length != 0;
            default:
                if (discoverModule.getUsers() != null
                        && discoverModule.getUsers().length != 0) {
                    nonEmpty = true;
                }
                return nonEmpty;
        }
    }

    /**
     * Binds the manual-transition promo; the container click and the promo text link both carry
     * the first document's server id. It reads promos[0] without checks, relying on matches to
     * reject modules with no promos or a null first promo.
     */
    public void bindPromoViewHolder(DocumentContext item, PromoViewHolder holder, int viewType, ViewEventLoggingAdapter viewEventLoggingAdapter) {
        DiscoverModule module = item.document;
        // -1 stands for no document when the array is null or empty.
        int id = module.getDocuments() != null
                && module.getDocuments().length != 0
                ? ((Document) DocumentUtils.firstOrNull(module.getDocuments())).getServerId()
                : -1;
        Promo promo = module.getPromos()[0];
        if (holder.container != null) {
            holder.container.setOnClickListener(new PromoClickListener(this, id, 0));
        }
        if (holder.promoText != null) {
            // Prefers the promo's CTA text. When there is no CTA or its text is null, it falls
            // back to manual_transition_promo_text formatted with the learn-more label.
            ViewModelOwnerCta cta = PromoCtaUtils.getCta(promo);
            String ctaLabel;
            CharSequence ctaText;
            if (cta != null && (ctaLabel = cta.getText()) != null) {
                ctaText = buildLearnMoreText(id, ctaLabel);
            } else {
                Fragment fragment = this.fragment;
                String learnMore = fragment.getString(R.string.manual_transition_cta_learn_more);

                ctaText = buildLearnMoreText(id, fragment.getString(R.string.manual_transition_promo_text, new Object[]{learnMore}));
            }
            holder.promoText.setText(ctaText);
        }
    }

    /**
     * Wraps the text in a SpannableString and calls CtaType.applyCtaSpan with a PromoClickListener
     * for id i and the learn-more label as the text to mark. With the fallback promo text, that
     * label is the one bindPromoViewHolder inserted.
     */
    public SpannableString buildLearnMoreText(int i, String string) {
        String learnMore = this.fragment.getString(R.string.manual_transition_cta_learn_more);
        SpannableString selectDocumentView = new SpannableString(string);

        // This PromoClickListener differs from the container's only in its last argument.
        CtaType.applyCtaSpan(selectDocumentView, this.fragment.requireContext(), new PromoClickListener(this, i, 1), learnMore, new WrapperHolder(27, this));
        return selectDocumentView;
    }
}
