/*
 * Shows one article as a module list whose first row is a client_article_reader module, then
 * appends the article's page modules fetched from "articles/modules". onCreate reads the
 * "document" and "referrer" arguments. onViewCreated registers for EventBus account and
 * subscription events, builds the actions panel and the dictionary popup, then calls fetchContent;
 * onDestroyView undoes that setup. showContent finishes a load: it restores any saved scroll
 * offset, loads the page modules and, after one second, enables tracking so VIEW_DOC and
 * ARTICLE_VIEW are sent, and onStop ends those timed events. The options menu toggles library
 * membership, the display-actions panel and sharing, and showRestrictionError replaces the article
 * with an error overlay.
 */
package com.solvirel.app.articles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fullstory.FS;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiRequest;
import com.solvirel.app.account.UpdatePaymentDialogActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountChangedEvent;
import unnamed.AccountEvent;
import unnamed.ActionsPanel;
import unnamed.Analytics;
import unnamed.AnalyticsParamMaps;
import unnamed.ApiCall;
import unnamed.ApiRequestSpec;
import unnamed.BackgroundTasks;
import unnamed.CloseEvent;
import unnamed.ComposeUtils;
import unnamed.ConnectivityMonitor;
import unnamed.ContentState;
import unnamed.DictionaryManager;
import unnamed.DictionaryPopup;
import unnamed.DiscoverModule;
import unnamed.DiscoverResponse;
import unnamed.DrawableUtils;
import unnamed.FeedItem;
import unnamed.LogHelper;
import unnamed.ModuleListBuilder;
import unnamed.ModuleReferrer;
import unnamed.PopupCallback;
import unnamed.PreferencesHelper;
import unnamed.SubscriptionChangedEvent;
import unnamed.UserManager;
import unnamed.MainThreadPoster;
import com.solvirel.app.discover_modules.ModulesFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.contentstate.ContentStateViewWithBehavior;

import java.util.HashMap;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTimeUtils;


public class ArticleReaderFragment extends ModulesFragment implements PopupCallback {
    /**
     * The time in milliseconds the article must stay shown after showContent before
     * delayedRunnable turns on view tracking.
     */
    private static final long DELAY_TO_CONFIRM_RENDERING = 1000;

    public com.solvirel.api.models.Document document;

    public DiscoverModule spinnerEvent;
    public DiscoverModule readerModule;
    /**
     * The page-module request in flight, or null. It stops loadPageModules from starting a second
     * request and is cancelled in onDestroyView.
     */
    public ApiRequest<DiscoverResponse> pendingRequest;
    /**
     * The cached page-module response. Once it is set, loadPageModules rebuilds the list without
     * making another request.
     */
    public DiscoverResponse pageModuleState;

    /**
     * Has three states. trackDocumentView reports null as "full", trackArticleView reports it as
     * "unknown" and logs it, and bindPreviewOverlay treats null like false.
     */
    public Boolean isPreview;
    /**
     * The list's vertical scroll in pixels, summed from the onScrolled deltas.
     */
    public double scrollY;
    /**
     * The offset showContent restores once. It is zeroed before every account-driven reload, so a
     * reload starts at the top.
     */
    public double pendingScrollY;
    public double touchY;

    public ActionsPanel actionsPanel;
    public MenuItem libraryItem;
    public DictionaryPopup dictionaryPresenter;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; it posts
     * and cancels delayedRunnable.
     */
    public final Handler handler = new Handler();
    /**
     * Becomes true only when delayedRunnable runs. It gates trackDocumentView and decides in
     * onStop whether timed events are ended or the pending runnable is cancelled.
     */
    public boolean trackingEnabled;
    public RecyclerView.OnScrollListener scrollListener;

    public String referrerSource;
    public boolean hasError;
    public TextView errorText;
    public Button errorButton;
    public View errorOverlay;
    public View articlePreviewOverlay;
    public TextView previewTextView;
    public Button previewButton;
    public MenuItem shareItem;
    public MenuItem displayActionsItem;
    public ArticleWebView webView;
    public Runnable delayedRunnable;

    /**
     * These static accessors hand inherited fields to code outside this class.
     */
    public static ContentStateViewWithBehavior contentStateViewOf(ArticleReaderFragment fragment) {
        return fragment.contentStateView;
    }

    public static unnamed.ItemDelegate[] moduleHandlersOf(ArticleReaderFragment fragment) {
        return fragment.moduleHandlers;
    }

    public static unnamed.ModuleContext metadataBuilderOf(ArticleReaderFragment fragment) {
        return fragment.metadataBuilder;
    }

    public final boolean shouldShowGlobalStatusBar() {
        return false;
    }

    @Override
    public final void fetchContent() {
        // When connected, the list is reset to just the reader row with no compilation id, and
        // loadPageModules appends the page modules later. When offline, only the state view
        // changes.
        if (ConnectivityMonitor.isConnected()) {
            contentStateView.setState(ContentState.LOADING);
            getAdapter().submitModules(new ModuleListBuilder(metadataBuilder).build(moduleHandlers, null, java.util.Collections.singletonList(readerModule)));
        } else {
            contentStateView.setState(ContentState.OFFLINE);
        }
    }

    @Override
    public final void lookUpSelectedText() {
        // The script runs only while the fragment is attached. It is the same javascript: call the
        // activity makes when a selection starts.
        FragmentActivity activity = getActivity();

        if (activity != null) {
            ArticleWebView webView = this.webView;
            FS.trackWebView(webView);
            webView.loadUrl("javascript:jsBridge.onTextSelectedForDictionary(window.getSelection().toString())");
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // Only request 17 is handled, and only when isPmp is true afterwards. The loaded content
        // is dropped and the offset zeroed, so fetchContent reloads from the top.
        if (requestCode == 17 && UserManager.instance.isPmp()) {
            ArticleWebView webView = this.webView;
            if (webView != null) {
                webView.loadedContent = null;
            }
            pendingScrollY = 0;
            fetchContent();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Checks that the arguments carry "document" before requireArguments is read.
        // requireArguments throws IllegalStateException when there are no arguments.
        ComposeUtils.INSTANCE.validateBundleParams(getArguments(), "document");

        {
            document = (com.solvirel.api.models.Document) requireArguments().getSerializable("document");
            referrerSource = requireArguments().getString("referrer");
            super.onCreate(savedInstanceState);

            setHasOptionsMenu(true);

            readerModule = new DiscoverModule();
            readerModule.setType(DiscoverModule.Type.client_article_reader.name());

            spinnerEvent = new DiscoverModule();
            spinnerEvent.setType(DiscoverModule.Type.client_spinner.name());

            referrer = ModuleReferrer.article_reader;

            // Once the article has stayed on screen, its view is tracked.
            delayedRunnable = () -> {
                trackingEnabled = true;
                trackDocumentView();
            };
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.article_reader_action_menu, menu);

        // These items are kept so showRestrictionError can hide them and onPrepareOptionsMenu can
        // tint the library icon.
        displayActionsItem = menu.findItem(R.id.menu_item_display_actions);
        shareItem = menu.findItem(R.id.menu_item_share);

        MenuItem item = menu.findItem(R.id.menu_item_library);
        // Always shown here with the add title. Whether the document is in the library shows only
        // through the tint applied in onPrepareOptionsMenu.
        item.setVisible(true);
        item.setTitle(R.string.add_to_library);
        libraryItem = item;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super must be a ViewGroup. The three layouts are attached to it as
        // children, so later findViewById calls on rootView find the overlays and the dictionary
        // card.
        ViewGroup content = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.article_reader_display_options, content, true);
        inflater.inflate(R.layout.article_reader_error_overlay, content, true);
        inflater.inflate(R.layout.reader_dictionary, content, true);

        // Enable font size control for articles
        content.findViewById(R.id.fontSizeControl).setVisibility(View.VISIBLE);

        return content;
    }

    @Override
    public final void onDestroyView() {
        // The scroll listener, the delayed tracking and the in-flight request are removed first,
        // so no callback touches the view after it is destroyed. Clearing pendingRequest lets a
        // new view fetch again.
        getRecyclerView().removeOnScrollListener(scrollListener);
        handler.removeCallbacks(delayedRunnable);
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        super.onDestroyView();
        // Pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
        DictionaryPopup popup = dictionaryPresenter;
        DictionaryManager manager = popup.dictionaryManager;
        // The dictionary manager is closed through BackgroundTasks, away from the calling thread.
        // The popup's poll timer is cancelled and the popup dropped, and the activity checks for
        // that before using it.
        BackgroundTasks.execute(manager::close);
        TimerTask timerTask = popup.pollTask;
        if (timerTask != null) {
            timerTask.cancel();
            popup.pollTask = null;
        }
        dictionaryPresenter = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubscriptionChangedEvent e) {
        // When isPmp is false after a subscription change, the preview overlay is evaluated again.
        if (!UserManager.instance.isPmp()) {
            showPreviewOverlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent e) {
        // Finishes the host activity only while the fragment is attached.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent e) {
        // The same reload as request 17, but done for every account event: the cached content and
        // the scroll offset are dropped before fetching again.
        if (this.webView != null) {
            this.webView.loadedContent = null;
        }
        pendingScrollY = 0;
        fetchContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent e) {
        FragmentActivity activity = getActivity();
        // The dialog is shown only when this fragment's activity is the one on top (resumed), so a
        // reader in the background does not show it. Cancelling it closes the reader (request 34).
        if (UserManager.instance.isDunning() && (activity != null) && isResumed()) {
            activity.startActivityForResult(new Intent(activity, UpdatePaymentDialogActivity.class), 34);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_library) {
            // The toggle state is flipped before the async call finishes.
            unnamed.LibraryServices library = new unnamed.LibraryServices(unnamed.Dependencies.libraryRepository());
            // The document's own flag is the only library state kept here. The menu is invalidated
            // afterwards, so onPrepareOptionsMenu re-tints the icon from the flag.
            if (document.isInLibrary()) {
                document.setInLibrary(false);
                library.removeFromLibrary(unnamed.ItemSource.reader_action, document, null);
            } else {
                document.setInLibrary(true);
                library.addToLibrary(document, null, unnamed.ItemSource.reader_action, true);
            }
            requireActivity().invalidateOptionsMenu();

            return true;
        } else if (id == R.id.menu_item_display_actions) {
            ActionsPanel actionsHelper = actionsPanel;
            View panel = actionsHelper.panel;

            // The panel is shown with showAnimation when it is GONE or INVISIBLE. Otherwise
            // hideAnimation starts and the panel is hidden at once.
            if (panel.getVisibility() != View.VISIBLE) {
                panel.setVisibility(View.VISIBLE);
                panel.startAnimation(actionsHelper.showAnimation);
            } else {
                panel.startAnimation(actionsHelper.hideAnimation);
                panel.setVisibility(View.GONE);
            }

            return true;
        } else if (id == R.id.menu_item_share) {
            // The shared text is the title, a space, then the link built from the server id. The
            // chooser has no title.
            final int docId = document.getServerId();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, document.getTitle() + " " + unnamed.ShareActionHandler.Companion.shareLink(docId, "article"));
            startActivity(Intent.createChooser(send, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Skipped while detached or before onCreate sets document. The icon is only replaced when
        // the item already has one.
        if (getActivity() != null && document != null) {
            // Tint the library icon according to whether the document is in the library
            int colorRes = document.isInLibrary() ? R.color.spl_color_mobile_icon_active
                    : R.color.spl_color_mobile_icon_default;
            int color = ContextCompat.getColor(requireContext(), colorRes);
            if (libraryItem.getIcon() != null) {
                libraryItem.setIcon(DrawableUtils.tint(libraryItem.getIcon(), color));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sends events only if an earlier showContent already enabled tracking, that is, when the
        // reader returns to the foreground.
        trackDocumentView();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // If tracking started, the timed events are ended by name. If not, the pending runnable is
        // cancelled, and since onStart does not post it again, tracking waits for the next
        // showContent.
        if (trackingEnabled) {
            Analytics.endTimedEvent("ARTICLE_VIEW");
            Analytics.endTimedEvent("VIEW_DOC");
        } else {
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so events only reach a fragment that
        // has a view.
        EventBus.getDefault().register(this);
        getRecyclerView().setVerticalScrollBarEnabled(true);
        getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(requireContext()));

        actionsPanel = new ActionsPanel(view, requireActivity(), PreferencesHelper.getPreferences("fontSizeStyleTheme_ARTICLE"), this);
        // Keeps scrollY, the list's scroll offset, for the view tracking.
        getRecyclerView().addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, scrolling down 300 px and then up 100 px leaves scrollY at 200.
                // Nothing in this class resets it.
                scrollY += dy;
            }
        });

        CardView dictionaryContainer = (CardView) rootView.findViewById(R.id.dictionary);
        // A new popup is made for each view, with this fragment as its PopupCallback, and it is
        // recoloured with the theme colours below.
        dictionaryPresenter = DictionaryPopup.create(getActivity(), dictionaryContainer, this, DictionaryManager.getInstance(getActivity()));
        int background = ContextCompat.getColor(requireContext(), R.color.spl_color_mobile_background_400);
        int text = ContextCompat.getColor(requireContext(), R.color.spl_color_mobile_text_primary);

        DictionaryPopup popup = dictionaryPresenter;
        popup.cardView.setCardBackgroundColor(background);
        popup.wordView.setTextColor(text);
        popup.pronunciationView.setTextColor(text);
        popup.definitionView.setTextColor(text);
        // Done last, so the overlays, the popup and the listeners exist before the first load.
        fetchContent();
    }

    public final void loadPageModules() {
        // There are three cases: a cached response rebuilds the list, no request starts one, and a
        // request already in flight does nothing. Repeated calls therefore never queue duplicates.
        if (pageModuleState != null) {
            // The reader row stays first, the article's page modules follow it.
            List<DiscoverModule> modules = new ArrayList<>();
            modules.add(readerModule);
            modules.addAll(pageModuleState.getDiscoverModules());
            getAdapter().submitModules(new ModuleListBuilder(metadataBuilder).build(moduleHandlers, pageModuleState.getCompilationId(), modules));
        } else if (pendingRequest == null) {
            ApiRequest<DiscoverResponse> request = ApiCall.create(new ApiRequestSpec<>("articles/modules", DiscoverResponse.class, com.solvirel.api.Endpoint.GET));
            request.addParam(document.getServerId(), "document_id");
            pendingRequest = request;
            request.enqueue(new ApiCallback<DiscoverResponse>() {
                @Override
                public void handleResult(DiscoverResponse response) {
                    pendingRequest = null;
                    // A result that arrives after the view is gone is dropped and not cached.
                    // Otherwise it is cached and the method calls itself, which takes the first
                    // branch.
                    if (response != null && getView() != null) {
                        pageModuleState = response;
                        loadPageModules();
                    }
                }

                @Override
                public void onFailure(com.solvirel.api.FailureInfo failure) {
                    // Clearing the request lets the next call retry.
                    pendingRequest = null;
                }
            });
        }
    }

    public final void trackDocumentView() {
        // Needs tracking to be enabled and the document to have restrictions. ARTICLE_VIEW is sent
        // first, then VIEW_DOC.
        if (trackingEnabled && document.getRestrictions() != null) {
            trackArticleView();
            com.solvirel.api.models.Document document = this.document;
            UUID docSessionId = getPageViewUUID();
            Boolean isPreview = this.isPreview;
            String referrerSource = this.referrerSource;

            Integer docId = document.getServerId();
            String readerType = document.getReaderType();


            // Here a null isPreview counts as full.
            String previewStatus = isPreview != null && isPreview ? "preview" : "full";

            String docType = document.getDocumentType();
            String offsetType = null;
            Boolean isSubscriber = UserManager.instance.isPmp();
            Boolean isPrivate = null;
            String accessLevel = document.getRestrictions() != null && document.getRestrictions().getAccessLevel() != null ? document.getRestrictions().getAccessLevel().getLevel() : null;
            // Audio documents send no reader_version and drm "false". Other documents send version
            // "1.0" and no drm.
            String readerVersion = document.isReaderTypeAudio() ? null : "1.0";
            String drmType = document.isReaderTypeAudio() ? "false" : null;
            HashMap<String, Object> params = AnalyticsParamMaps.of("doc_session", docSessionId, "doc_id", docId, "format", readerType,
                    "preview_status", previewStatus, "referrer", referrerSource, "doc_type", docType,
                    "format_id", null, "offset_type", offsetType, "is_subscriber", isSubscriber, "document_pmp_status",
                    isPrivate, "access_level", accessLevel, "reader_version", readerVersion, "drm", drmType);
            // Sent with true as the last argument, under the same name onStop passes to
            // endTimedEvent.
            Analytics.track("VIEW_DOC", params, true);
        }
    }

    public final void trackArticleView() {
        // Both positions are percentages of the web view's height. With scrollY 500, a web view
        // 2000 px tall and a list 800 px tall, top is 25 and bottom is (500 + 800) / 2000 * 100 =
        // 65. Without a web view both are -1 and nothing is sent.
        int topViewPosition = webView == null ? -1 : (int) ((scrollY / (double) webView.getHeight()) * 100);
        int bottomViewPosition = webView == null ? -1 : (int) (((scrollY + getRecyclerView().getHeight()) / (double) webView.getHeight()) * 100);

        if (topViewPosition != -1 && bottomViewPosition != -1) {
            int docId = document.getServerId();
            Boolean isPreview = this.isPreview;
            UUID docSessionId = getPageViewUUID();

            // Sent only while the top edge is within the article, and a bottom past the end is
            // clamped. For example, scrollY 1800 gives a bottom of 130, which is sent as 100.
            if (topViewPosition <= 100) {
                if (bottomViewPosition > 100) {
                    bottomViewPosition = 100;
                }
                String previewStatus;
                if (isPreview == null) {
                    previewStatus = "unknown";
                    // A null status is still sent, as "unknown", after a fatal log.
                    LogHelper.fatal("Solvirel-Scranalytics", "unknown preview status");
                } else {
                    previewStatus = isPreview ? "preview" : "full";
                }

                HashMap<String, Object> params = AnalyticsParamMaps.of("doc_id", docId, "preview_status", previewStatus, "doc_session", docSessionId.toString(),
                        "top_view_position", topViewPosition, "bottom_view_position", bottomViewPosition);
                Analytics.track("ARTICLE_VIEW", params, true);
            }
        }
    }

    public final void showPreviewOverlay() {
        // The overlay is looked up once and cached. Nothing happens if the layout has no such
        // view.
        if (articlePreviewOverlay == null) {
            articlePreviewOverlay = rootView.findViewById(R.id.articlePreviewOverlay);
        }
        if (articlePreviewOverlay != null) {
            bindPreviewOverlay(articlePreviewOverlay);
        }
    }

    public final void bindPreviewOverlay(View rootView) {
        articlePreviewOverlay = rootView;
        if (Boolean.TRUE.equals(isPreview)) {
            // The overlay shows once the account is known: a subscriber sees the whole article.
            UserManager.instance.fetchAccountInfoWithCallback(info -> MainThreadPoster.post(() ->
                    rootView.setVisibility(UserManager.instance.isPmp() ? View.GONE : View.VISIBLE)), true, true);
        } else {
            // Any article not marked as a preview, null included, hides the overlay at once, with
            // no account fetch.
            rootView.setVisibility(View.GONE);
        }
    }

    public final void showRestrictionError(int code) {
        // Setting hasError makes every later showContent call return early.
        hasError = true;
        libraryItem.setVisible(false);
        displayActionsItem.setVisible(false);
        shareItem.setVisible(false);

        errorOverlay = rootView.findViewById(R.id.articleErrorOverlay);
        errorText = (TextView) rootView.findViewById(R.id.articleErrorText);
        errorButton = (Button) rootView.findViewById(R.id.articleErrorButton);
        errorOverlay.setVisibility(View.VISIBLE);
        // Code 0 shows the unavailable text, 1 the georestricted text and 2 the device-limit text.
        // Any other code is logged and falls back to the unavailable text.
        if (code == 0) {
            errorText.setText(R.string.error_article_unavailable);
        } else if (code == 1) {
            errorText.setText(R.string.error_article_georestricted);
        } else if (code == 2) {
            errorText.setText(R.string.error_article_device_limit);
        } else {
            LogHelper.error("ArticleReaderFragment", "unknown restriction code returned : " + code);
            errorText.setText(R.string.error_article_unavailable);
        }

        // The overlay's button finishes the activity.
        errorButton.setOnClickListener(v -> requireActivity().finish());
    }

    public final void showContent() {
        // Once a restriction error is shown, content never replaces it.
        if (hasError) {
            return;
        }

        showPreviewOverlay();
        if (pendingScrollY > 0) {
            // Posting to rootView delays the scroll until queued layout work has run, so the
            // offset applies to the laid-out article.
            rootView.post(() -> {
                // Restores the offset once the article is laid out, then goes on as below.
                getRecyclerView().scrollBy(0, (int) pendingScrollY);
                pendingScrollY = 0;
                loadPageModules();
                contentStateView.setState(ContentState.OK_HIDDEN);
                handler.postDelayed(delayedRunnable, DELAY_TO_CONFIRM_RENDERING);
            });
        } else {
            loadPageModules();
            contentStateView.setState(ContentState.OK_HIDDEN);
            // Each call posts delayedRunnable again for 1000 ms later. onStop and onDestroyView
            // remove it if it has not run yet.
            handler.postDelayed(delayedRunnable, DELAY_TO_CONFIRM_RENDERING);
        }
    }
}
