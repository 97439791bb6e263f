/*
 * One click-listener class serves many unrelated controls. The constructor stores an integer type
 * plus a target and an argument; onClick switches on the type, casts both objects to what that
 * case expects and performs its action. A caller that pairs a type with the wrong objects gets a
 * ClassCastException at click time, not at construction. The handled actions include synopsis
 * expansion, quick-view loading, search suggestions and retries, saved-item navigation, a click
 * debounce, vote toggling, snackbar actions and several PDF toolbar handlers. Any type without its
 * own case runs the final default handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pspdfkit.internal.R3;
import com.pspdfkit.internal.U2;
import com.pspdfkit.preferences.PSPDFKitPreferences;
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.bookpage.SummaryFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.search.SearchFragment;
import com.solvirel.app.ui.SavedItemArticle;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.account.onboarding.UnlimitedAnimatedFragment;
import com.solvirel.presentation.document.VoteUpDownView;
import com.solvirel.presentation.quickview.QuickViewFragment;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click listener that picks its handler by {@code type} and passes it the stored target and argument.
 */
public final class DispatchingClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 22 each have a case; every other value runs the default branch.
     */
    public final int type;
    /**
     * Read and cast differently in each case, together with argument.
     */
    public final Object target;
    public final Object argument;

    public DispatchingClickListener2(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // Synopsis "read more" toggle. When the holder is not expandable, the tap opens a
                // SummaryFragment in a separate SingleFragmentActivity instead of expanding the
                // text in place.
                ReadMoreHolder readMoreHolder = (ReadMoreHolder) this.target;
                TextView description = readMoreHolder.description;
                BookPageFragment fragment = readMoreHolder.fragment;
                Document document = (Document) this.argument;
                TextView toggle = readMoreHolder.toggle;
                HashMap mAnalyticsEventParams;
                if (!readMoreHolder.expandable) {
                    Activity activity = fragment.requireActivity();
                    UUID pageViewUUID = fragment.getPageViewUUID();
                    Bundle data = new Bundle();
                    data.putParcelable("document", document);
                    data.putString("ANALYTICS_ID", pageViewUUID.toString());
                    Bundle fragmentData = new Bundle();
                    // The fragment class name travels in the same extras as the document and the
                    // page-view analytics id.
                    fragmentData.putString("fragmentClass", SummaryFragment.class.getCanonicalName());
                    fragmentData.putAll(data);
                    Intent intent = new Intent(activity, SingleFragmentActivity.class);
                    // The only keys present are fragmentClass, document and ANALYTICS_ID, so this
                    // always sets global navigation to true.
                    if (!fragmentData.containsKey("ARG_SHOW_GLOBALNAV")) {
                        fragmentData.putBoolean("ARG_SHOW_GLOBALNAV", true);
                    }
                    intent.putExtras(fragmentData);
                    // Activities of type SolvirelActionBarActivity start through
                    // ActivityNavigator; any other activity calls startActivity directly.
                    if (activity instanceof SolvirelActionBarActivity) {
                        ActivityNavigator.startActivity(activity, intent);
                    } else {
                        activity.startActivity(intent);
                    }
                    mAnalyticsEventParams = AnalyticsParamMaps.of(new Object[]{"doc_id", Integer.valueOf(fragment.getDocument().getServerId()), "context_session", fragment.getPageViewUUID(), "referrer", fragment.referrer, "method", "tap"});
                    // The "collapsed" parameter is logged as "true" both here and when expanding
                    // in place.
                    mAnalyticsEventParams.put("collapsed", String.valueOf(true));
                    Analytics analyticsClient = Analytics.INSTANCE;
                    Analytics.logEvent("BOOKPAGE_WIDGET_SYNOPSIS_MORE", mAnalyticsEventParams);
                    return;
                }
                // In-place toggle. Collapsing restores the short description with a 7-line cap and
                // logs nothing. Expanding shows the full description with no line limit and logs
                // the synopsis event.
                if (readMoreHolder.expanded) {
                    readMoreHolder.expanded = false;
                    toggle.setText(R.string.read_more);
                    description.setText(Html.fromHtml(document.getDescription()));
                    description.setMaxLines(7);
                } else {
                    readMoreHolder.expanded = true;
                    toggle.setText(R.string.show_less);
                    description.setText(Html.fromHtml(document.getFullDescription()));
                    description.setMaxLines(Integer.MAX_VALUE);
                    mAnalyticsEventParams = AnalyticsParamMaps.of(new Object[]{"doc_id", Integer.valueOf(fragment.getDocument().getServerId()), "context_session", fragment.getPageViewUUID(), "referrer", fragment.referrer, "method", "tap"});
                    mAnalyticsEventParams.put("collapsed", String.valueOf(true));
                    Analytics analyticsClient = Analytics.INSTANCE;
                    Analytics.logEvent("BOOKPAGE_WIDGET_SYNOPSIS_MORE", mAnalyticsEventParams);
                    return;
                }
                return;
            case 1:
                // Quick-view category tap. Module metadata for the entry loads on a new scope
                // built from DispatcherProvider.dispatcher, not on the view model's scope, so the
                // load is not tied to the view model's lifecycle.
                QuickViewFragment quickViewFragment = (QuickViewFragment) this.target;
                CategoryEntry entry = (CategoryEntry) this.argument;
                QuickViewCompanion companion = QuickViewFragment.companion;
                QuickViewViewModel quickViewModel = quickViewFragment.getViewModel();
                DefaultDispatcher defaultDispatcher = DefaultDispatchers.dispatcher;
                CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(DispatcherProvider.dispatcher), null, null, new ModuleMetadataLoader(quickViewModel, entry, null, 23), 3);
                return;
            case 2:
                QuickViewSelection quickViewSelection = (QuickViewSelection) this.target;
                QuickViewFragment quickViewFragment2 = (QuickViewFragment) this.argument;
                QuickViewCompanion companion2 = QuickViewFragment.companion;
                // Disabled selections ignore the tap. Enabled ones load their position inside the
                // view model's own scope.
                if (quickViewSelection.enabled) {
                    QuickViewViewModel quickViewViewModel = quickViewFragment2.getViewModel();
                    int i = quickViewSelection.position;
                    CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(quickViewViewModel), null, null, new QuickViewLoadAction(quickViewViewModel, i, null, 1), 3);
                    return;
                }
                return;
            case 3:
                // Cases 3, 15, 19 to 22 and the default pass the target, the argument and the
                // clicked view straight to PSPDFKit handlers.
                R3.c((R3) this.target, (Context) this.argument, v);
                return;
            case 4:
                UserLegacy user = (UserLegacy) this.target;
                SavedItemArticle article = (SavedItemArticle) this.argument;
                int i2 = SavedItemArticle.DEFAULT_FLAGS;
                // Users whose primary contribution is a publication open as a document by server
                // id; any other user opens as a user page. The article's context must be a
                // non-null Activity, or requireNonNull or the cast throws.
                if (user.isPrimaryContributionTypePublication()) {
                    Context context = article.getContext();
                    Objects.requireNonNull(context);
                    DocumentOpener.open((Activity) context, user.getServerId());
                    return;
                }
                Context context2 = article.getContext();
                Objects.requireNonNull(context2);
                LegacyUserOpener.open((Activity) context2, user);
                return;
            case 5:
                QuerySuggestionAdapter adapter = (QuerySuggestionAdapter) this.target;
                SearchSuggestion suggestion = (SearchSuggestion) this.argument;
                // A suggestion tap starts a search that carries the suggestion text, the current
                // query from queryProvider, the active filters and the suggestion's analytics id.
                // It then sets the query to the suggestion text.
                Function1 onSearchRequested = adapter.onSearchRequested;
                SearchSource2 source = SearchSource2.QUERY_SUGGESTER;
                String text = suggestion.text;
                String text2 = (String) adapter.queryProvider.invoke();
                List list = adapter.filters;
                String analyticsId = suggestion.analyticsId;
                onSearchRequested.invoke(new SearchRequest(source, text, text2, list, analyticsId));
                adapter.onQueryChanged.invoke(suggestion.text);
                return;
            case 6:
                QuerySuggestionAdapter adapter2 = (QuerySuggestionAdapter) this.target;
                RecentSearch recentSearch = (RecentSearch) this.argument;
                // Works like the suggestion case, but the source is RECENT_SEARCH and no analytics
                // id is sent.
                adapter2.onSearchRequested.invoke(new SearchRequest(SearchSource2.RECENT_SEARCH, recentSearch.text, (String) adapter2.queryProvider.invoke(), adapter2.filters, null));
                adapter2.onQueryChanged.invoke(recentSearch.text);
                return;
            case 7:
                ModuleHandler discoverModuleHandler = (ModuleHandler) this.target;
                DiscoverModule discoverModule = (DiscoverModule) this.argument;
                ActionNotifier actionNotifier = discoverModuleHandler.notifier;
                discoverModule.getAuxDataAsString("content_type");
                // Reports an item action to the module's notifier.
                actionNotifier.notifyItemAction(new PlaceholderTask());
                return;
            case 8:
                SearchFragment searchFragment = (SearchFragment) this.target;
                SearchRetryEvent event = (SearchRetryEvent) this.argument;
                Annotated[] annotatedArr = SearchFragment.viewModelProperties;
                SearchFragmentViewModel viewModel = searchFragment.getViewModel();
                // Re-dispatches the failed query with trigger RETRY. The event must be a
                // RetryQueryEvent, or the cast throws.
                viewModel.dispatch(new SearchQueryAction(((RetryQueryEvent) event).query, SearchTrigger.RETRY));
                return;
            case 9:
                ModuleHandler moduleHandler = (ModuleHandler) this.target;
                ContentType5 contentType5 = (ContentType5) this.argument;
                // "View all" of a content type opens the explore page of that type.
                View clicked = v;
                // Opening explore needs an Activity; with any other context the tap does nothing.
                if (clicked.getContext() instanceof Activity) {
                    com.solvirel.app.discover_modules.DiscoverNavigator.openExplore((Activity) clicked.getContext(), contentType5.getName(), contentType5.getTitle());
                }
                return;
            case 10:
                EditText editText = (EditText) this.target;
                SearchMenuHolder menuHolder = (SearchMenuHolder) this.argument;
                // Clears the search text if there is any, then asks the callback to close. Each
                // null check lets one side be absent without stopping the other.
                if (editText != null) {
                    Editable text3 = editText.getText();
                    if (text3 != null) {
                        text3.clear();
                    }
                }
                SearchMenuCallback searchMenuCallback = menuHolder.callback;
                if (searchMenuCallback != null) {
                    searchMenuCallback.onClose();
                }
                LogHelper.debug("SearchMenuItem", "onCloseClicked");
                return;
            case 11:
                ReorderAdapter adapter3 = (ReorderAdapter) this.target;
                ColorButtonViewHolder holder = (ColorButtonViewHolder) this.argument;
                // The old selection is saved before it is overwritten, so both rows redraw: moving
                // from 2 to 5 notifies 2, then 5.
                int i3 = adapter3.selectedPosition;
                adapter3.selectedPosition = holder.getBindingAdapterPosition();
                adapter3.notifyItemChanged(i3);
                adapter3.notifyItemChanged(adapter3.selectedPosition);
                return;
            case 12:
                CustomSnackbar snackbar = (CustomSnackbar) this.target;
                ((View.OnClickListener) this.argument).onClick(v);
                // The wrapped action runs before the snackbar is dismissed, so it still sees the
                // snackbar showing.
                snackbar.dismissWithReason(1);
                return;
            case 13:
                ContentFragmentModel contentModel = (ContentFragmentModel) this.target;
                PlanListItem planItem = (PlanListItem) this.argument;
                PlanEventSink eventSink = contentModel.events;
                // The list item must be a PlanEntry; only its id goes into the click event.
                String planId = ((PlanEntry) planItem).id;
                eventSink.send(new PlanClickEvent(planId));
                return;
            case 14:
                ThumbnailCallback thumbnailCallback = (ThumbnailCallback) this.target;
                ThumbnailView thumbnailView = (ThumbnailView) this.argument;
                int i4 = ThumbnailView.DEFAULT_STYLE_INDEX;
                // With no callback the click does nothing.
                if (thumbnailCallback != null) {
                    thumbnailCallback.onBindThumbnail(thumbnailView);
                    return;
                }
                return;
            case 15:
                U2.d((com.pspdfkit.internal.va) this.target, (com.pspdfkit.internal.ua) this.argument, v);
                return;
            case 16:
                // The tapped offer becomes the selection in the fragment's lazily obtained view
                // model.
                UnlimitedAnimatedFragment unlimitedFragment = (UnlimitedAnimatedFragment) this.target;
                SubscriptionOffer offer = (SubscriptionOffer) this.argument;
                ((OfferSelectionViewModel) unlimitedFragment.viewModelLazy.getValue()).selectOffer(offer);
                return;
            case 17:
                View view = (View) this.target;
                ClickHandler2 clickHandler2 = (ClickHandler2) this.argument;
                LinkedHashMap linkedHashMap = ViewUtils.lastClicks;
                // Timestamps live in the shared ViewUtils.lastClicks map keyed by
                // view.hashCode(), so every listener on the same view shares one window.
                Long lastTime = (Long) linkedHashMap.get(view.hashCode());
                // A view that was never clicked keeps 0 here, but the null check below lets its
                // first click through regardless.
                long lastMillis = 0;
                long currentTimeMillis = System.currentTimeMillis();
                if (lastTime != null) {
                    lastMillis = lastTime.longValue();
                }
                long elapsed = currentTimeMillis - lastMillis;
                // Ignore repeated clicks on the same view within 250 ms.
                if (lastTime == null || elapsed > 250) {
                    // Example: a click at 1000 ms runs; one at 1200 ms (200 ms later) is ignored;
                    // one at 1300 ms (300 ms after the last accepted click) runs.
                    clickHandler2.onClick(v);
                    linkedHashMap.put(Integer.valueOf(view.hashCode()), Long.valueOf(currentTimeMillis));
                    // The view is also disabled, and ViewRunnable type 18 is posted to run on it
                    // after the same 250 ms.
                    view.setEnabled(false);
                    view.postDelayed(new ViewRunnable(18, view), 250);
                    return;
                }
                return;
            case 18:
                VoteUpDownView voteView = (VoteUpDownView) this.target;
                VoteValue newValue = (VoteValue) this.argument;
                int i5 = VoteUpDownView.DEFAULT_STYLE;
                Objects.requireNonNull(v);
                // Resets the tapped view's spring target to 0 before the vote changes.
                VoteUpDownView.setSpringTarget(v, 0.0);
                VoteValue vote = voteView.vote;
                // Tapping the current vote again clears it.
                if (vote != VoteValue.NONE && vote == newValue) {
                    newValue = VoteValue.NONE;
                }
                voteView.setVote(newValue);
                VoteListener voteListener = voteView.onVoteChangeListener;
                if (voteListener != null) {
                    // The listener receives the vote after the toggle, so a repeated tap reports
                    // NONE.
                    voteListener.onVoteChanged(voteView.vote);
                    return;
                }
                return;
            case 19:
                com.pspdfkit.internal.f3.k((Function0) this.target, (com.pspdfkit.internal.f3) this.argument, v);
                return;
            case 20:
                com.pspdfkit.internal.ic.b((com.pspdfkit.internal.ic) this.target, (PopupToolbarMenuItem) this.argument, v);
                return;
            case 21:
                com.pspdfkit.internal.o4.p((CardView) this.target, (PSPDFKitPreferences) this.argument, v);
                return;
            case 22:
                com.pspdfkit.internal.ue.c((com.pspdfkit.internal.ue) this.target, (com.pspdfkit.internal.ue.b) this.argument, v);
                return;
            default:
                com.pspdfkit.internal.ue.b((com.pspdfkit.internal.ue) this.target, (Runnable) this.argument, v);
                return;
        }
    }
}
