/*
 * Inflates, binds and looks up the views of search result list modules, one factory instance per
 * module kind, chosen by the integer given to the constructor. The constructor fixes a tag name
 * for the kind. createView then inflates that kind's layout and checks every required child. It
 * obtains the matching view model through a provider over the fragment's ViewModelStore, stores it
 * on the root view under the hash of the tag name, and subscribes binding callbacks to the view
 * model's observable fields. findViewModel later reads that same tag back, so a view given to it
 * must come from createView of a factory with the same type. getTypeKey supplies the string key
 * for the kind.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;
import com.solvirel.presentation.thumbnail.UserThumbnailView;

import component.SolvirelImageView;
import component.TextView;

/**
 * Builds and binds the views of the search result modules; {@code type} selects the module:
 * 0 count header, 1 document, 2 publication, 3 user profile, otherwise the interest section header.
 */
public final class SearchResultViewFactory implements ModuleViewFactory2 {
    /**
     * Read by each switch in the class. Every method switches on it on its own, so adding a module
     * kind needs a matching case in the constructor, getTypeKey, createView and findViewModel.
     */
    public final int type;
    /**
     * Host fragment: it supplies the layout inflater, the ViewModelStore, the creation extras and
     * the view lifecycle owner that every observer is registered with.
     */
    public final Fragment fragment;
    public final ModuleContext2 moduleContext2;
    /**
     * Carries the per-kind tag name. Its hashCode is the view-tag key that links a root view to
     * its view model, and getKey() supplies the key the view model is requested under.
     */
    public final ImageRequest moduleContext;

    /**
     * Each branch stores the same fragment and context and differs only in the tag name. Type 0
     * has no case of its own and takes the default, count-header tag name. Example: new
     * SearchResultViewFactory(f, c, 2) tags its views with
     * "SearchResultPublicationModuleViewModel".hashCode().
     */
    public SearchResultViewFactory(Fragment fragment, ModuleContext2 moduleContext2, int i) {
        type = i;
        switch (i) {
            case 1:
                this.fragment = fragment;
                this.moduleContext2 = moduleContext2;
                moduleContext = new ImageRequest("SearchResultDocumentViewModel", 10, (byte) 0);
                return;
            case 2:
                this.fragment = fragment;
                this.moduleContext2 = moduleContext2;
                moduleContext = new ImageRequest("SearchResultPublicationModuleViewModel", 10, (byte) 0);
                return;
            case 3:
                this.fragment = fragment;
                this.moduleContext2 = moduleContext2;
                moduleContext = new ImageRequest("SearchResultUserProfileModuleViewModel", 10, (byte) 0);
                return;
            // Type 4 is the interest section header; its tag name must match the class that
            // findViewModel checks in its default branch.
            case 4:
                this.fragment = fragment;
                this.moduleContext2 = moduleContext2;
                moduleContext = new ImageRequest("InterestSectionHeaderModuleViewModel", 10, (byte) 0);
                return;
            // Reached for type 0; the count-header tag name here must match the class that
            // findViewModel checks in its case 0.
            default:
                this.fragment = fragment;
                this.moduleContext2 = moduleContext2;
                moduleContext = new ImageRequest("SearchResultCountHeaderModuleViewModel", 10, (byte) 0);
                return;
        }
    }

    /** Shows the restriction label only when text and icon are both present. */
    public static final void bindRestrictions(SearchResultDocumentViewModel viewModel, SearchResultDocumentBinding binding) {
        // The binding's restrictions field is cast, so that field must hold a
        // DocumentRestrictionsView or this throws ClassCastException.
        DocumentRestrictionsView documentRestrictionsView = (DocumentRestrictionsView) binding.restrictions;
        // All three values are read fresh on each call, so the result depends on the combined
        // current state of text, icon and color, not on whichever one changed last.
        String text = (String) viewModel.restrictionText.getValue();
        Integer icon = (Integer) viewModel.restrictionIcon.getValue();
        // -1 marks a missing icon, so a null icon hides the label at the check below even when
        // text is present.
        int intValue;
        if (icon != null) {
            intValue = icon;
        } else {
            intValue = -1;
        }
        Integer color = (Integer) viewModel.restrictionColor.getValue();
        // Without a color value the label falls back to the framework's black color resource id,
        // so a missing color alone never hides the label.
        int colorValue = color != null ? color.intValue() : android.R.color.black;
        // Both text and icon must be present. Example: text "" with any icon has length 0 and
        // hides the label. A non-empty text with a null icon hides it too, because the icon became
        // -1.
        if (text != null && text.length() != 0 && intValue != -1) {
            // 0 is View.VISIBLE; text, icon and color are pushed to the view only on this path.
            documentRestrictionsView.setVisibility(0);
            documentRestrictionsView.setTextAndIcon(text, intValue, colorValue);
            return;
        }
        // 8 is View.GONE, so the hidden label takes no layout space; whatever text and icon it
        // showed before are left on the view untouched.
        documentRestrictionsView.setVisibility(8);
    }

    @Override
    public final String getTypeKey() {
        // Type 4 and any value outside 0 to 3 return the section-header key, the same kind that
        // createView builds in its default branch.
        switch (this.type) {
            case 0:
                return "client_search_result_count_header";
            case 1:
                return "client_search_result_document";
            case 2:
                return "client_search_result_publication";
            case 3:
                return "client_search_result_user_profile";
            default:
                return "section_header_variant_section";
        }
    }

    @Override
    public final View createView(ViewGroup parent) {
        int type = this.type;
        Fragment fragment = this.fragment;
        ImageRequest moduleContext = this.moduleContext;
        switch (type) {
            case 0:
                {
                    // Passing parent with attachToRoot false lets the inflater build layout params
                    // from parent without adding the view to it; attaching is left to the caller.
                    View view = fragment.getLayoutInflater().inflate(R.layout.search_result_count_header_module, parent, false);
                    // The count text is the only required child of the count-header layout.
                    TextView resultCount = (TextView) ViewFinder.findChild(R.id.resultCount, view);
                    ConstraintLayout layout;
                    if (resultCount != null) {
                        // The root is cast to ConstraintLayout and kept in layout, which is the
                        // value this branch returns.
                        TextHeaderBinding binding = new TextHeaderBinding(layout = (ConstraintLayout) view, resultCount, 2);
                        // The WrapperHolder collects initializers keyed by view-model class. Only
                        // the count-header class is registered, and snapshotValues turns the
                        // registrations into the factory handed to the provider.
                        WrapperHolder builder = new WrapperHolder(23);
                        // ViewModelInitializer receives this factory instance as its argument.
                        ViewModelInitializer initializer = new ViewModelInitializer(18, this);
                        ObjectFactory objectFactory = ReflectionAccess.factory;
                        builder.registerInitializer(objectFactory.createJavaType(SearchResultCountHeaderModuleViewModel.class), initializer);
                        InitializerFactory factory = builder.snapshotValues();
                        // The provider is built over the fragment's own ViewModelStore plus extras
                        // derived from the fragment and that store.
                        ViewModelStore viewModelStore = fragment.getViewModelStore();
                        ViewModelExtras extras = FragmentExtras.from(fragment, viewModelStore);
                        ModuleViewModelProvider provider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                        // The key only selects the view model inside the provider; findViewModel
                        // never uses it and relies solely on the view tag set below.
                        String key = moduleContext.getKey();
                        SearchResultCountHeaderModuleViewModel viewModel = (SearchResultCountHeaderModuleViewModel) provider
                                .getOrCreateViewModel(objectFactory.createJavaType(SearchResultCountHeaderModuleViewModel.class), key);
                        // Stores the view model on the root under the tag-name hash. findViewModel
                        // case 0 reads it from this exact view, so the root, not a child, must be
                        // passed there.
                        layout.setTag(moduleContext.tagName.hashCode(), viewModel);
                        LiveData countText = viewModel.countText;
                        // Observers are registered with the fragment's view lifecycle owner rather
                        // than with the fragment itself.
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        // Here ViewModelInitializer serves as the update callback and is given the
                        // binding, not the factory; it is wrapped in FunctionObserver before
                        // observing.
                        ViewModelInitializer countCallback = new ViewModelInitializer(19, binding);
                        countText.observe(viewLifecycleOwner, new FunctionObserver(countCallback, 10));
                    } else {
                        // Reports the missing count text by resource name; if missingView returns,
                        // layout is set to null, so null is returned.
                        BindingErrors.missingView("Missing required view with ID: "
                                .concat(view.getResources().getResourceName(R.id.resultCount)));
                        layout = null;
                    }
                    return layout;
                }
            case 1:
                {
                    // Document row: it has more required children than any other kind, resolved in
                    // a fixed nested order so that the first missing one is the one reported.
                    View view = fragment.getLayoutInflater().inflate(R.layout.search_result_document, parent, false);
                    // id of the child that is reported when it is missing
                    int missingId = R.id.ratingStarAverage;
                    View ratingStarAverage = ViewFinder.findChild(R.id.ratingStarAverage, view);
                    // Children of ratingStarAverage are searched inside it, not in the whole row.
                    // A miss there is reported and returns at once, using ratingStarAverage's
                    // resources, instead of falling through to the shared report at the end.
                    if (ratingStarAverage != null) {
                        int averageChildId = R.id.numRatings;
                        TextView numRatings = (TextView) ViewFinder.findChild(R.id.numRatings, ratingStarAverage);
                        if (numRatings == null) {
                            BindingErrors.missingView("Missing required view with ID: "
                                    .concat(ratingStarAverage.getResources().getResourceName(averageChildId)));
                            return null;
                        }
                        // averageChildId is reassigned before this lookup so that the error names
                        // ratingBar rather than numRatings.
                        averageChildId = R.id.ratingBar;
                        RatingBar ratingBar = (RatingBar) ViewFinder.findChild(R.id.ratingBar, ratingStarAverage);
                        if (ratingBar == null) {
                            BindingErrors.missingView("Missing required view with ID: "
                                    .concat(ratingStarAverage.getResources().getResourceName(averageChildId)));
                            return null;
                        }
                        // ratingStarAverage is cast to LinearLayout here, so the layout must
                        // declare that container as one.
                        RatingStarsBinding ratingStarsBinding = new RatingStarsBinding((LinearLayout) ratingStarAverage, numRatings, ratingBar, false, 17);
                        // From here on, each lookup first sets missingId. On fall-through, the
                        // shared report therefore names the child that came back null. Example:
                        // header found but restrictions null leaves missingId equal to
                        // searchDocumentRestrictions.
                        missingId = R.id.ratingStarCurrentUser;
                        View ratingStarCurrentUser = ViewFinder.findChild(R.id.ratingStarCurrentUser, view);
                        if (ratingStarCurrentUser != null) {
                            // The current-user rating view is itself the RatingBar, so the same
                            // object fills two slots of RatingBarBinding.
                            RatingBar currentUserBar = (RatingBar) ratingStarCurrentUser;
                            RatingBarBinding ratingBarBinding = new RatingBarBinding(7, currentUserBar, currentUserBar);
                            missingId = R.id.ratingThumbsUpPercentage;
                            View thumbsUpPercentage = ViewFinder.findChild(R.id.ratingThumbsUpPercentage, view);
                            if (thumbsUpPercentage != null) {
                                // The rate-up image is only required to exist; it is not kept and
                                // is not passed to ThumbsUpBinding.
                                int thumbsChildId = R.id.ratingAverageRateUp;
                                if ((SolvirelImageView) ViewFinder.findChild(R.id.ratingAverageRateUp, thumbsUpPercentage) == null) {
                                    BindingErrors.missingView("Missing required view with ID: "
                                            .concat(thumbsUpPercentage.getResources().getResourceName(thumbsChildId)));
                                    return null;
                                }
                                TextView upAverageCount = (TextView) ViewFinder.findChild(R.id.ratingGlobalUpAverageCount, thumbsUpPercentage);
                                if (upAverageCount == null) {
                                    // Set just before reporting, because thumbsChildId still holds
                                    // the rate-up id until this point.
                                    thumbsChildId = R.id.ratingGlobalUpAverageCount;
                                    BindingErrors.missingView("Missing required view with ID: "
                                            .concat(thumbsUpPercentage.getResources().getResourceName(thumbsChildId)));
                                    return null;
                                }
                                // thumbsUpPercentage is cast to LinearLayout, so the layout must
                                // declare it as one.
                                ThumbsUpBinding thumbsUpBinding = new ThumbsUpBinding(1, (LinearLayout) thumbsUpPercentage, upAverageCount);
                                // The row root is cast only once the rating blocks are resolved;
                                // the same object later fills two slots of the document binding.
                                ConstraintLayout layout = (ConstraintLayout) view;
                                missingId = R.id.searchDocumentHeader;
                                DocumentHeader header = (DocumentHeader) ViewFinder.findChild(R.id.searchDocumentHeader, view);
                                if (header != null) {
                                    missingId = R.id.searchDocumentRestrictions;
                                    DocumentRestrictionsView restrictions = (DocumentRestrictionsView) ViewFinder.findChild(R.id.searchDocumentRestrictions,
                                            view);
                                    if (restrictions != null) {
                                        missingId = R.id.searchDocumentSaveButton;
                                        // Cast to SaveIcon, then held as a plain View; it goes
                                        // into the binding and receives the save click listener.
                                        View saveButton = (SaveIcon) ViewFinder.findChild(R.id.searchDocumentSaveButton, view);
                                        if (saveButton != null) {
                                            missingId = R.id.searchDocumentSubtitle;
                                            TextView subtitle = (TextView) ViewFinder.findChild(R.id.searchDocumentSubtitle, view);
                                            if (subtitle != null) {
                                                missingId = R.id.searchDocumentThumbnail;
                                                ThumbnailView thumbnail = (ThumbnailView) ViewFinder.findChild(R.id.searchDocumentThumbnail,
                                                        view);
                                                if (thumbnail != null) {
                                                    missingId = R.id.searchDocumentTitle;
                                                    TextView title = (TextView) ViewFinder.findChild(R.id.searchDocumentTitle, view);
                                                    if (title != null) {
                                                        missingId = R.id.searchDocumentUploader;
                                                        TextView uploader = (TextView) ViewFinder.findChild(R.id.searchDocumentUploader,
                                                                view);
                                                        if (uploader != null) {
                                                            missingId = R.id.searchMetadata;
                                                            TextView metadata = (TextView) ViewFinder.findChild(R.id.searchMetadata,
                                                                    view);
                                                            if (metadata != null) {
                                                                // Built only after every lookup above succeeded;
                                                                // layout fills both the root slot and a second slot
                                                                // of the binding.
                                                                SearchResultDocumentBinding binding = new SearchResultDocumentBinding(layout, ratingStarsBinding,
                                                                        ratingBarBinding, thumbsUpBinding, layout, header,
                                                                        restrictions, saveButton, subtitle, thumbnail, title, uploader,
                                                                        metadata, 4);
                                                                View root = layout;
                                                                // Same provider setup as the other kinds, with the
                                                                // initializer registered for the document view-model
                                                                // class only.
                                                                WrapperHolder builder = new WrapperHolder(23);
                                                                ViewModelInitializer initializer = new ViewModelInitializer(20, this);
                                                                ObjectFactory objectFactory = ReflectionAccess.factory;
                                                                builder.registerInitializer(objectFactory.createJavaType(SearchResultDocumentViewModel.class), initializer);
                                                                InitializerFactory factory = builder.snapshotValues();
                                                                ViewModelStore viewModelStore = fragment.getViewModelStore();
                                                                ViewModelExtras extras = FragmentExtras.from(fragment, viewModelStore);
                                                                ModuleViewModelProvider provider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                                                String key = moduleContext.getKey();
                                                                SearchResultDocumentViewModel viewModel = (SearchResultDocumentViewModel) provider
                                                                        .getOrCreateViewModel(objectFactory.createJavaType(SearchResultDocumentViewModel.class), key);
                                                                // The root carries the view model under the tag-name
                                                                // hash; findViewModel case 1 depends on this exact
                                                                // tag.
                                                                root.setTag(moduleContext.tagName.hashCode(), viewModel);
                                                                // Row clicks and save-button clicks both reach the
                                                                // same view model through DocumentClickListener,
                                                                // told apart only by the mode value 1 versus 0.
                                                                root.setOnClickListener(new DocumentClickListener(viewModel, 1));
                                                                saveButton.setOnClickListener(new DocumentClickListener(viewModel, 0));
                                                                LiveData pairState = viewModel.pairState;
                                                                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                                                                // Each observable field gets its own
                                                                // DocumentBindingCallback over the shared binding,
                                                                // told apart only by an index: 1 to 13 in the order
                                                                // below and 0 for enabledState. When editing, keep
                                                                // every field paired with its index.
                                                                DocumentBindingCallback callback1 = new DocumentBindingCallback(binding, 1);
                                                                pairState.observe(viewLifecycleOwner, new ActionObserver(callback1, 21));
                                                                // Lets the row take focus; the focusEvent observer
                                                                // registered next is independent of this call.
                                                                root.setFocusable(true);
                                                                LiveData focusEvent = viewModel.focusEvent;
                                                                LifecycleOwner viewLifecycleOwner1 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback2 = new DocumentBindingCallback(binding, 2);
                                                                focusEvent.observe(viewLifecycleOwner1, new ActionObserver(callback2, 21));
                                                                LiveData subtitleState = viewModel.subtitleState;
                                                                LifecycleOwner viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback3 = new DocumentBindingCallback(binding, 3);
                                                                subtitleState.observe(viewLifecycleOwner2, new ActionObserver(callback3, 21));
                                                                LiveData thumbnailState = viewModel.thumbnailState;
                                                                LifecycleOwner viewLifecycleOwner3 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback4 = new DocumentBindingCallback(binding, 4);
                                                                thumbnailState.observe(viewLifecycleOwner3, new ActionObserver(callback4, 21));
                                                                LiveData heroState = viewModel.heroState;
                                                                LifecycleOwner viewLifecycleOwner4 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback5 = new DocumentBindingCallback(binding, 5);
                                                                heroState.observe(viewLifecycleOwner4, new ActionObserver(callback5, 21));
                                                                LiveData ratingState = viewModel.ratingState;
                                                                LifecycleOwner viewLifecycleOwner5 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback6 = new DocumentBindingCallback(binding, 6);
                                                                ratingState.observe(viewLifecycleOwner5, new ActionObserver(callback6, 21));
                                                                LiveData swipeRatingState = viewModel.swipeRatingState;
                                                                LifecycleOwner viewLifecycleOwner6 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback7 = new DocumentBindingCallback(binding, 7);
                                                                swipeRatingState.observe(viewLifecycleOwner6, new ActionObserver(callback7, 21));
                                                                LiveData refreshEvent = viewModel.refreshEvent;
                                                                LifecycleOwner viewLifecycleOwner7 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback8 = new DocumentBindingCallback(binding, 8);
                                                                refreshEvent.observe(viewLifecycleOwner7, new ActionObserver(callback8, 21));
                                                                LiveData headerState = viewModel.headerState;
                                                                LifecycleOwner viewLifecycleOwner8 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback9 = new DocumentBindingCallback(binding, 9);
                                                                headerState.observe(viewLifecycleOwner8, new ActionObserver(callback9, 21));
                                                                LiveData optionState = viewModel.optionState;
                                                                LifecycleOwner viewLifecycleOwner9 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback10 = new DocumentBindingCallback(binding, 10);
                                                                optionState.observe(viewLifecycleOwner9, new ActionObserver(callback10, 21));
                                                                LiveData metadataText = viewModel.metadataText;
                                                                LifecycleOwner viewLifecycleOwner10 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback11 = new DocumentBindingCallback(binding, 11);
                                                                metadataText.observe(viewLifecycleOwner10, new ActionObserver(callback11, 21));
                                                                // The three restriction fields are the same three
                                                                // that bindRestrictions combines. These callbacks
                                                                // are the only ones in this branch given the view
                                                                // model alongside the binding.
                                                                LiveData restrictionText = viewModel.restrictionText;
                                                                LifecycleOwner viewLifecycleOwner11 = fragment.getViewLifecycleOwner();
                                                                RestrictionsCallback restrictionsCallback1 = new RestrictionsCallback(viewModel, binding, 0);
                                                                restrictionText.observe(viewLifecycleOwner11, new ActionObserver(restrictionsCallback1, 21));
                                                                LiveData restrictionIcon = viewModel.restrictionIcon;
                                                                LifecycleOwner viewLifecycleOwner12 = fragment.getViewLifecycleOwner();
                                                                RestrictionsCallback restrictionsCallback2 = new RestrictionsCallback(viewModel, binding, 1);
                                                                restrictionIcon.observe(viewLifecycleOwner12, new ActionObserver(restrictionsCallback2, 21));
                                                                LiveData restrictionColor = viewModel.restrictionColor;
                                                                LifecycleOwner viewLifecycleOwner13 = fragment.getViewLifecycleOwner();
                                                                RestrictionsCallback restrictionsCallback3 = new RestrictionsCallback(viewModel, binding, 2);
                                                                restrictionColor.observe(viewLifecycleOwner13, new ActionObserver(restrictionsCallback3, 21));
                                                                LiveData drawableState = viewModel.drawableState;
                                                                LifecycleOwner viewLifecycleOwner14 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback12 = new DocumentBindingCallback(binding, 12);
                                                                drawableState.observe(viewLifecycleOwner14, new ActionObserver(callback12, 21));
                                                                LiveData saveIconState = viewModel.saveIconState;
                                                                LifecycleOwner viewLifecycleOwner15 = fragment.getViewLifecycleOwner();
                                                                DocumentBindingCallback callback13 = new DocumentBindingCallback(binding, 13);
                                                                saveIconState.observe(viewLifecycleOwner15, new ActionObserver(callback13, 21));
                                                                LiveData enabledState = viewModel.enabledState;
                                                                LifecycleOwner viewLifecycleOwner16 = fragment.getViewLifecycleOwner();
                                                                // enabledState is registered last yet uses index 0;
                                                                // the index pairs with the field, not with the order
                                                                // of registration.
                                                                DocumentBindingCallback callback0 = new DocumentBindingCallback(binding, 0);
                                                                enabledState.observe(viewLifecycleOwner16, new ActionObserver(callback0, 21));
                                                                // Returns the tagged root with its click listener
                                                                // and every observer attached.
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
                    // Single report for all top-level lookups in this branch. missingId holds the
                    // last id tried, which is the one that came back null, and the row's resources
                    // resolve its name.
                    BindingErrors.missingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                    return null;
                }
            case 2:
                {
                    // Publication row: the image, subtitle and title are resolved in that order,
                    // with missingId updated before each lookup.
                    View view = fragment.getLayoutInflater().inflate(R.layout.search_publication_module, parent, false);
                    int missingId = R.id.imagePublication;
                    ThumbnailView imagePublication = (ThumbnailView) ViewFinder.findChild(R.id.imagePublication, view);
                    if (imagePublication != null) {
                        // The root is cast only after the image is found, so a
                        // non-ConstraintLayout root fails with ClassCastException here rather than
                        // at inflation.
                        ConstraintLayout layout = (ConstraintLayout) view;
                        missingId = R.id.textPublisherSubtitle;
                        TextView publisherSubtitle = (TextView) ViewFinder.findChild(R.id.textPublisherSubtitle, view);
                        if (publisherSubtitle != null) {
                            missingId = R.id.textPublisherTitle;
                            TextView publisherTitle = (TextView) ViewFinder.findChild(R.id.textPublisherTitle, view);
                            if (publisherTitle != null) {
                                // layout fills both the root slot and a second slot of
                                // PublicationBinding.
                                PublicationBinding binding = new PublicationBinding(layout, imagePublication, layout, publisherSubtitle, publisherTitle, 1);
                                View root = layout;
                                // Provider setup as for the other kinds, registering only the
                                // publication view-model class.
                                WrapperHolder builder = new WrapperHolder(23);
                                ViewModelInitializer initializer = new ViewModelInitializer(21, this);
                                ObjectFactory objectFactory = ReflectionAccess.factory;
                                builder.registerInitializer(objectFactory.createJavaType(SearchResultPublicationModuleViewModel.class), initializer);
                                InitializerFactory factory = builder.snapshotValues();
                                ViewModelStore viewModelStore = fragment.getViewModelStore();
                                ViewModelExtras extras = FragmentExtras.from(fragment, viewModelStore);
                                ModuleViewModelProvider provider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                String key = moduleContext.getKey();
                                SearchResultPublicationModuleViewModel viewModel = (SearchResultPublicationModuleViewModel) provider
                                        .getOrCreateViewModel(objectFactory.createJavaType(SearchResultPublicationModuleViewModel.class), key);
                                // The tag lets findViewModel case 2 recover this view model from
                                // the root later.
                                root.setTag(moduleContext.tagName.hashCode(), viewModel);
                                // Only the row root gets a click listener; the image and text
                                // children get none here.
                                root.setOnClickListener(new PublicationClickListener(0, viewModel));
                                LiveData openEvent = viewModel.openEvent;
                                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                                // Three observers, each an ArticlesViewHelper over the shared
                                // binding, told apart by index: 0 for openEvent, 1 for
                                // subtitleState, 2 for titleState.
                                ArticlesViewHelper openCallback = new ArticlesViewHelper(binding, 0);
                                openEvent.observe(viewLifecycleOwner, new ActionObserver(openCallback, 23));
                                LiveData subtitleState = viewModel.subtitleState;
                                LifecycleOwner viewLifecycleOwner1 = fragment.getViewLifecycleOwner();
                                ArticlesViewHelper subtitleCallback = new ArticlesViewHelper(binding, 1);
                                subtitleState.observe(viewLifecycleOwner1, new ActionObserver(subtitleCallback, 23));
                                LiveData titleState = viewModel.titleState;
                                LifecycleOwner viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
                                ArticlesViewHelper titleCallback = new ArticlesViewHelper(binding, 2);
                                titleState.observe(viewLifecycleOwner2, new ActionObserver(titleCallback, 23));
                                return root;
                            }
                        }
                    }
                    // missingId names whichever of the three lookups returned null; if missingView
                    // returns, null is returned.
                    BindingErrors.missingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                    return null;
                }
            case 3:
                {
                    // User profile row: the profile image, subtitle and title are resolved in that
                    // order.
                    View view = fragment.getLayoutInflater().inflate(R.layout.search_result_user_profile, parent, false);
                    // Unlike the publication branch, the root is cast before any lookup, so a
                    // wrong root type fails before any missing child is reported.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    int missingId = R.id.profileImageView;
                    UserThumbnailView profileImage = (UserThumbnailView) ViewFinder.findChild(R.id.profileImageView, view);
                    if (profileImage != null) {
                        missingId = R.id.textSubtitle;
                        TextView subtitle = (TextView) ViewFinder.findChild(R.id.textSubtitle, view);
                        if (subtitle != null) {
                            missingId = R.id.textTitle;
                            TextView title = (TextView) ViewFinder.findChild(R.id.textTitle, view);
                            if (title != null) {
                                // UserProfileBinding takes layout in two slots, followed by the
                                // three resolved children.
                                UserProfileBinding binding = new UserProfileBinding(layout, layout, profileImage, subtitle, title);
                                // Provider setup as for the other kinds, registering only the
                                // user-profile view-model class.
                                WrapperHolder builder = new WrapperHolder(23);
                                ViewModelInitializer initializer = new ViewModelInitializer(22, this);
                                ObjectFactory objectFactory = ReflectionAccess.factory;
                                builder.registerInitializer(objectFactory.createJavaType(SearchResultUserProfileModuleViewModel.class), initializer);
                                InitializerFactory factory = builder.snapshotValues();
                                ViewModelStore viewModelStore = fragment.getViewModelStore();
                                ViewModelExtras extras = FragmentExtras.from(fragment, viewModelStore);
                                ModuleViewModelProvider provider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                                String key = moduleContext.getKey();
                                SearchResultUserProfileModuleViewModel viewModel = (SearchResultUserProfileModuleViewModel) provider
                                        .getOrCreateViewModel(objectFactory.createJavaType(SearchResultUserProfileModuleViewModel.class), key);
                                // The tag lets findViewModel case 3 recover this view model from
                                // the root later.
                                layout.setTag(moduleContext.tagName.hashCode(), viewModel);
                                // Whole-row clicks go to UserProfileClickListener with the view
                                // model and mode 2.
                                layout.setOnClickListener(new UserProfileClickListener(viewModel, 2));
                                LiveData openEvent = viewModel.openEvent;
                                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                                // Three UserProfileViewHolderFactory callbacks over the shared
                                // binding, indexed 0 for openEvent, 1 for subtitleState and 2 for
                                // titleState.
                                UserProfileViewHolderFactory openCallback = new UserProfileViewHolderFactory(binding, 0);
                                openEvent.observe(viewLifecycleOwner, new ActionObserver(openCallback, 24));
                                LiveData subtitleState = viewModel.subtitleState;
                                LifecycleOwner viewLifecycleOwner1 = fragment.getViewLifecycleOwner();
                                UserProfileViewHolderFactory subtitleCallback = new UserProfileViewHolderFactory(binding, 1);
                                subtitleState.observe(viewLifecycleOwner1, new ActionObserver(subtitleCallback, 24));
                                LiveData titleState = viewModel.titleState;
                                LifecycleOwner viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
                                UserProfileViewHolderFactory titleCallback = new UserProfileViewHolderFactory(binding, 2);
                                titleState.observe(viewLifecycleOwner2, new ActionObserver(titleCallback, 24));
                                return layout;
                            }
                        }
                    }
                    // Shared report for the three lookups; if missingView returns, null is
                    // returned.
                    BindingErrors.missingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                    return null;
                }
            default:
                {
                    // Reached for type 4 and any type not handled above. It inflates the
                    // section-header layout, whose root is a FrameLayout rather than a
                    // ConstraintLayout.
                    View view = fragment.getLayoutInflater()
                            .inflate(R.layout.module_section_header_variant_section, parent, false);
                    TextView sectionHeaderTitle = (TextView) ViewFinder.findChild(R.id.sectionHeaderTitle, view);
                    FrameLayout layout;
                    if (sectionHeaderTitle != null) {
                        // The FrameLayout root is kept in layout and returned; sectionHeaderTitle
                        // is its only required child.
                        SectionHeaderBinding binding = new SectionHeaderBinding(layout = (FrameLayout) view, sectionHeaderTitle, 0);
                        // Provider setup as for the other kinds, registering only the interest
                        // section-header view-model class.
                        WrapperHolder builder = new WrapperHolder(23);
                        ViewModelInitializer initializer = new ViewModelInitializer(24, this);
                        ObjectFactory objectFactory = ReflectionAccess.factory;
                        builder.registerInitializer(objectFactory.createJavaType(InterestSectionHeaderModuleViewModel.class), initializer);
                        InitializerFactory factory = builder.snapshotValues();
                        ViewModelStore viewModelStore = fragment.getViewModelStore();
                        ViewModelExtras extras = FragmentExtras.from(fragment, viewModelStore);
                        ModuleViewModelProvider provider = new ModuleViewModelProvider(viewModelStore, factory, extras);
                        String key = moduleContext.getKey();
                        InterestSectionHeaderModuleViewModel viewModel = (InterestSectionHeaderModuleViewModel) provider
                                .getOrCreateViewModel(objectFactory.createJavaType(InterestSectionHeaderModuleViewModel.class), key);
                        // The tag lets the default branch of findViewModel recover this view
                        // model.
                        layout.setTag(moduleContext.tagName.hashCode(), viewModel);
                        LiveData headerState = viewModel.headerState;
                        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        // ViewModelInitializer doubles as the header update callback, built over
                        // the binding and wrapped in FunctionObserver.
                        ViewModelInitializer headerCallback = new ViewModelInitializer(23, binding);
                        headerState.observe(viewLifecycleOwner, new FunctionObserver(headerCallback, 12));
                    } else {
                        // If missingView returns, layout is set to null and null is returned.
                        BindingErrors.missingView("Missing required view with ID: "
                                .concat(view.getResources().getResourceName(R.id.sectionHeaderTitle)));
                        layout = null;
                    }
                    return layout;
                }
        }
    }

    @Override
    public final BaseViewModel findViewModel(View view) {
        int type = this.type;
        ImageRequest moduleContext = this.moduleContext;
        // Stays null unless the tag held a view model of the expected class.
        ModuleViewModel found = null;
        switch (type) {
            case 0:
                {
                    // Example: for type 0 the key is
                    // "SearchResultCountHeaderModuleViewModel".hashCode(), the same value used by
                    // the constructor's default branch and by createView case 0.
                    Object tag = view.getTag(moduleContext.tagName.hashCode());
                    SearchResultCountHeaderModuleViewModel viewModel;
                    if (tag instanceof SearchResultCountHeaderModuleViewModel) {
                        viewModel = (SearchResultCountHeaderModuleViewModel) tag;
                    } else {
                        viewModel = null;
                    }
                    if (viewModel != null) {
                        found = viewModel;
                    } else {
                        MultiModeHandler.throwIllegalState("can't find SearchResultCountHeaderModuleViewModel");
                    }
                    return found;
                }
            case 1:
                {
                    // A view built by another kind carries no tag under this key, so getTag gives
                    // null and the instanceof check fails.
                    Object tag = view.getTag(moduleContext.tagName.hashCode());
                    SearchResultDocumentViewModel viewModel;
                    if (tag instanceof SearchResultDocumentViewModel) {
                        viewModel = (SearchResultDocumentViewModel) tag;
                    } else {
                        viewModel = null;
                    }
                    if (viewModel != null) {
                        found = viewModel;
                    } else {
                        MultiModeHandler.throwIllegalState("can't find SearchResultDocumentViewModel");
                    }
                    return found;
                }
            case 2:
                {
                    // Same lookup for publication rows, keyed by the publication tag name.
                    Object tag = view.getTag(moduleContext.tagName.hashCode());
                    SearchResultPublicationModuleViewModel viewModel;
                    if (tag instanceof SearchResultPublicationModuleViewModel) {
                        viewModel = (SearchResultPublicationModuleViewModel) tag;
                    } else {
                        viewModel = null;
                    }
                    if (viewModel != null) {
                        found = viewModel;
                    } else {
                        MultiModeHandler.throwIllegalState("can't find SearchResultPublicationModuleViewModel");
                    }
                    return found;
                }
            case 3:
                {
                    // Same lookup for user-profile rows, keyed by the user-profile tag name.
                    Object tag = view.getTag(moduleContext.tagName.hashCode());
                    SearchResultUserProfileModuleViewModel viewModel;
                    if (tag instanceof SearchResultUserProfileModuleViewModel) {
                        viewModel = (SearchResultUserProfileModuleViewModel) tag;
                    } else {
                        viewModel = null;
                    }
                    if (viewModel != null) {
                        found = viewModel;
                    } else {
                        MultiModeHandler.throwIllegalState("can't find SearchResultUserProfileModuleViewModel");
                    }
                    return found;
                }
            default:
                {
                    // Reached for type 4 and any other unhandled type; it expects the interest
                    // section-header view model.
                    Object tag = view.getTag(moduleContext.tagName.hashCode());
                    InterestSectionHeaderModuleViewModel viewModel;
                    if (tag instanceof InterestSectionHeaderModuleViewModel) {
                        viewModel = (InterestSectionHeaderModuleViewModel) tag;
                    } else {
                        viewModel = null;
                    }
                    if (viewModel != null) {
                        found = viewModel;
                    } else {
                        MultiModeHandler.throwIllegalState("can't find InterestSectionHeaderModuleViewModel");
                    }
                    return found;
                }
        }
    }
}
