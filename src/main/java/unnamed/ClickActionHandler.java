/*
 * Implements a single click listener that runs one of many unrelated behaviours, chosen by an
 * integer action code fixed at construction. Each constructor stores up to three untyped
 * references in host, target and payload. onClick casts them back to the types its branch expects,
 * so a wrong combination fails with ClassCastException only when the view is clicked. Most
 * branches log analytics through ModuleAnalytics or Analytics and then navigate. They open
 * interests or contributors through Navigator, start SingleFragmentActivity with bundled
 * arguments, put a grid fragment into the book page container, or open the reader. Codes 0 to 13
 * have their own cases, and any other code opens a collection.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.bookpage.ContributorsGridFragment;
import com.solvirel.app.bookpage.DifficultyInstrumentsGridFragment;
import com.solvirel.app.discover_modules.article_publication_list.ArticlePublicationListViewAllFragment;
import com.solvirel.app.discover_modules.expandable_text.ExpandableTextFragment;
import com.solvirel.app.library.CollectionViewFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.app.util.SingleFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch; any value other than 0 to 13, including negative ones, runs the
     * default collection branch.
     */
    public final int action;
    /**
     * The meaning of payload, target and host depends on action; for example action 4 reads
     * payload as the module context, target as a Fragment and host as a Document.
     */
    public final Object payload;
    public final Object target;
    public final Object host;

    /**
     * Binds action 4, which logs the item tap and opens the contributor page for the document's
     * first author or publisher, using the fragment's activity.
     */
    public ClickActionHandler(DocumentContext payload, Fragment fragment, Document host) {
        this.action = 4;
        this.payload = payload;
        this.target = fragment;
        this.host = host;
    }

    /**
     * Binds action 8, whose branch matches action 3 step for step; the variant byte is not stored
     * and only tells this overload apart from the one below. A null payload throws
     * NullPointerException here through throw null.
     */
    public ClickActionHandler(ModuleHandler host, DocumentContext payload, Interest2 target, byte variant) {
        this.action = 8;
        if (payload == null) {
            throw null;
        }
        this.host = host;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The caller chooses the action; unlike the Interest2 overloads, no null check is made on
     * payload.
     */
    public ClickActionHandler(FragmentHost host, DocumentContext payload, ModuleData target, int action) {
        this.action = action;
        this.host = host;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Binds action 3, which logs the interest tap and opens the interest; payload must be non-null
     * or construction throws NullPointerException.
     */
    public ClickActionHandler(ModuleHandler host, DocumentContext payload, Interest2 target) {
        if (payload == null) {
            throw null;
        }
        this.action = 3;
        this.host = host;
        this.payload = payload;
        this.target = target;
    }

    /**
     * General form for the remaining actions; note the argument order is host, target, payload,
     * which differs from the typed overloads.
     */
    public ClickActionHandler(Object host, Object target, Object payload, int action) {
        this.action = action;
        this.host = host;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Every branch returns right after its work, so no case falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                RowViewHolder holder = (RowViewHolder) this.target;
                // Clears the listener before notifying, so further taps on clickTarget do nothing
                // until a listener is set again.
                holder.clickTarget.setOnClickListener(null);
                RowController controller = (RowController) this.host;
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is no
                // longer bound, and that value is passed on unchanged.
                controller.rowListener.notifyRowClosed(holder.getAdapterPosition());
                controller.handleRowClosed((DocumentContext) this.payload);
                return;
            }
            case 1: {
                CollectionPicker picker = (CollectionPicker) this.host;
                picker.dialog.dismiss();
                // Picks the tapped collection by the holder's adapter position; the dialog is
                // already dismissed before the background action is queued.
                CollectionLegacy collection = (CollectionLegacy) picker.collections.get(
                        ((RecyclerView.ViewHolder) this.target).getAdapterPosition());
                TaskRunner.run(new CollectionAction(0, this, collection), null);
                return;
            }
            case 2: {
                // bundle collects title, subtitle and the module data, then is merged into
                // arguments after the fragment class, an empty page title and the search flag.
                Bundle bundle = new Bundle();
                ContentModule module = (ContentModule) this.target;
                bundle.putString("title", module.getTitle());
                bundle.putString("subtitle", module.getSubtitle());
                FragmentHost fragmentHost = (ArticleModuleHandler) this.host;
                List list = (List) this.payload;
                // Copies the payload list into a new ArrayList because putParcelableArrayList
                // accepts only that type; its elements must be Parcelable.
                bundle.putParcelableArrayList("module_data", new ArrayList<>(list));
                Bundle arguments = new Bundle();
                arguments.putString("fragmentClass", ArticlePublicationListViewAllFragment.class.getCanonicalName());
                arguments.putString("page_title", "");
                arguments.putBoolean("ARG_SHOW_SEARCH", true);
                arguments.putAll(bundle);
                Activity activity = fragmentHost.fragment.getActivity();
                Intent intent = new Intent(activity, SingleFragmentActivity.class);
                // Nothing above sets this key, so the flag always ends up true in this branch.
                if (!arguments.containsKey("ARG_SHOW_GLOBALNAV")) {
                    arguments.putBoolean("ARG_SHOW_GLOBALNAV", true);
                }
                intent.putExtras(arguments);
                // SolvirelActionBarActivity hosts go through ActivityLauncher. Any other activity
                // starts the intent directly.
                if (activity instanceof SolvirelActionBarActivity) {
                    ActivityLauncher.launch(activity, intent);
                } else {
                    activity.startActivity(intent);
                }
                return;
            }
            case 3: {
                // Logs the tap under the page view UUID of the context's owner and the interest's
                // analytics id, then opens the interest with the context's navigation source.
                ModuleContext context = (DocumentContext) this.payload;
                UUID pageViewUUID = ((PageViewOwner) context.config.pageViewOwner).getPageViewUUID();
                Interest2 interest = (Interest2) this.target;
                ModuleAnalytics.logItemTapped(pageViewUUID, interest.getAnalyticsId());
                Navigator.openInterest(((ModuleHandler) this.host).fragment.getActivity(), interest,
                        (NavigationSource) context.config.navigationSource);
                return;
            }
            case 4: {
                // Unlike action 11, the logged id comes from the context's item, not from the
                // document.
                ModuleContext context = (DocumentContext) this.payload;
                ModuleAnalytics.logItemTapped(((PageViewOwner) context.config.pageViewOwner).getPageViewUUID(),
                        context.item.getAnalyticsId());
                FragmentActivity activity = ((Fragment) this.target).getActivity();
                Document document = (Document) this.host;
                String firstAuthorOrPublisherName = document.getFirstAuthorOrPublisherName();
                Navigator.openContributor(document.getServerId(), activity, firstAuthorOrPublisherName);
                return;
            }
            case 5: {
                FragmentTransaction transaction = ((FragmentManager) this.target).beginTransaction();
                transaction.d(null);
                BookPageSection section = (BookPageSection) this.host;
                int containerViewId = section.bookPage.containerViewId;
                Document document = (Document) this.payload;
                Fragment fragment;
                // sectionType 0 opens the contributors grid with the document and section title;
                // every other type opens DifficultyInstrumentsGridFragment, which also receives
                // the book page's page view id and referrer.
                switch (section.sectionType) {
                    case 0: {
                        String title = section.sectionTitle();
                        fragment = new ContributorsGridFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("document", document);
                        bundle.putString("title", title);
                        fragment.setArguments(bundle);
                        break;
                    }
                    default: {
                        String title = section.sectionTitle();
                        BookPageFragment bookPage = section.bookPage;
                        UUID pageViewUUID = bookPage.getPageViewUUID();
                        String referrer = bookPage.referrer;
                        fragment = new DifficultyInstrumentsGridFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("document", document);
                        bundle.putString("title", title);
                        bundle.putString("page_view_id", pageViewUUID.toString());
                        bundle.putString("referrer", referrer);
                        fragment.setArguments(bundle);
                        break;
                    }
                }
                // The chosen fragment is placed in the book page's container view.
                transaction.h(containerViewId, fragment, null, 1);
                transaction.e();
                return;
            }
            case 6: {
                // The launcher is built from the view holder's context, which must be an Activity
                // or the cast throws.
                ReaderLauncher launcher = ReaderLauncher.from(
                        (Activity) ((CuratedArticleViewHolder) this.host).itemView.getContext());
                Document document = (Document) this.target;
                launcher.setDocument(document);
                launcher.referrer = "curated_article";
                launcher.launch();
                // The tap is logged after the reader launches, using the payload's page view UUID
                // and the document's analytics id.
                ModuleAnalytics.logItemTapped(((PageViewProvider) this.payload).getPageViewUUID(), document.getAnalyticsId());
                return;
            }
            case 7: {
                // Logs the module tap, builds a referrer from the context's referrer source and
                // the module type, and opens ExpandableTextFragment titled with the readingList
                // string.
                DocumentContext context = (DocumentContext) this.payload;
                ModuleAnalytics.logModuleTapped(context);
                ReferrerSource referrerSource = (ReferrerSource) context.config.referrerSource;
                ContentModule module = (ContentModule) this.target;
                String referrer = ReferrerUtils.buildReferrer(referrerSource, module.getType());
                Bundle bundle = new Bundle();
                bundle.putString("fragmentClass", ExpandableTextFragment.class.getCanonicalName());
                Fragment fragment = ((TextModuleHandler) this.host).fragment;
                bundle.putString("page_title", fragment.getString(R.string.readingList));
                bundle.putBoolean("ARG_SHOW_GLOBALNAV", false);
                Bundle arguments = new Bundle();
                arguments.putString("referrer", referrer);
                arguments.putString("analytics_id", module.getAnalyticsId());
                arguments.putString("title", module.getTitle());
                arguments.putString("subtitle", module.getSubtitle());
                bundle.putAll(arguments);
                Activity activity = fragment.getActivity();
                Intent intent = new Intent(activity, SingleFragmentActivity.class);
                // ARG_SHOW_GLOBALNAV is already false from above, so this check leaves global
                // navigation off.
                if (!bundle.containsKey("ARG_SHOW_GLOBALNAV")) {
                    bundle.putBoolean("ARG_SHOW_GLOBALNAV", true);
                }
                intent.putExtras(bundle);
                if (activity instanceof SolvirelActionBarActivity) {
                    ActivityLauncher.launch(activity, intent);
                } else {
                    activity.startActivity(intent);
                }
                return;
            }
            case 8: {
                // Same steps as action 3; this code is reached through the constructor that takes
                // a variant byte.
                ModuleContext context = (DocumentContext) this.payload;
                UUID pageViewUUID = ((PageViewOwner) context.config.pageViewOwner).getPageViewUUID();
                Interest2 interest = (Interest2) this.target;
                ModuleAnalytics.logItemTapped(pageViewUUID, interest.getAnalyticsId());
                Navigator.openInterest(((ModuleHandler) this.host).fragment.getActivity(), interest,
                        (NavigationSource) context.config.navigationSource);
                return;
            }
            case 9: {
                // Navigation only, with no analytics; here payload is the navigation source
                // itself, not a module context.
                Navigator.openInterest(((InterestModuleHandler) this.host).fragment.getActivity(),
                        (Interest2) this.target, (NavigationSource) this.payload);
                return;
            }
            case 10: {
                // Logs a document tap, then hands the whole context to the handler's click
                // listener instead of navigating here.
                DocumentContext context = (DocumentContext) this.payload;
                ModuleAnalytics.logDocumentTapped(((PageViewOwner) context.config.pageViewOwner).getPageViewUUID(),
                        ((Document) this.target).getAnalyticsId());
                ((DocumentModuleHandler) this.host).clickListener.onModuleClick(context);
                return;
            }
            case 11: {
                // Logs with the handler's own analyticsId rather than the document's, then opens
                // the document's contributor page.
                UUID pageViewUUID = ((PageViewOwner) ((DocumentContext) this.payload).config.pageViewOwner).getPageViewUUID();
                AuthorModuleHandler handler = (AuthorModuleHandler) this.host;
                ModuleAnalytics.logDocumentTapped(pageViewUUID, handler.analyticsId);
                FragmentActivity activity = handler.fragment.getActivity();
                Document document = (Document) this.target;
                String firstAuthorOrPublisherName = document.getFirstAuthorOrPublisherName();
                Navigator.openContributor(document.getServerId(), activity, firstAuthorOrPublisherName);
                return;
            }
            case 12: {
                // Runs at most once for each pending scroll: pendingScroll is cleared even when
                // scrollTarget is null, so later clicks do nothing until it is set again.
                ScrollRowAdapter adapter = (ScrollRowAdapter) this.host;
                if (adapter.pendingScroll) {
                    // The work is posted to the item view's queue, so it runs after the current
                    // click event instead of inside it.
                    if (adapter.scrollTarget != null) {
                        ((RecyclerView.ViewHolder) this.target).itemView.post(new IndexedRunnable(7, this));
                    }
                    adapter.pendingScroll = false;
                }
                return;
            }
            case 13: {
                // Alternating keys and values for MapUtils.mapOf: doc_id maps to the server id of
                // the book page's current document, and method maps to toc.
                Object[] keysAndValues = new Object[4];
                keysAndValues[0] = "doc_id";
                BookPageModule module = (TocModule) this.host;
                Document document = (Document) this.target;
                TocEntry entry = (TocEntry) this.payload;
                BookPageFragment bookPage = module.bookPage;
                keysAndValues[1] = bookPage.currentDocument().getServerId();
                keysAndValues[2] = "method";
                keysAndValues[3] = "toc";
                HashMap map = MapUtils.mapOf(keysAndValues);
                Analytics tracker = Analytics.INSTANCE;
                Analytics.track("BOOKPAGE_WIDGET_THUMBNAIL_READ", map);
                // The reader opens the target document at the entry's start page, while the
                // analytics above used the book page's current document.
                int readerPageStart = entry.getReaderPageStart();
                bookPage.openReader(document, true, readerPageStart);
                return;
            }
            default: {
                // Logs the item tap, then launches the module's first collection; getCollections()
                // must return a non-empty array, or indexing [0] throws
                // ArrayIndexOutOfBoundsException.
                ModuleContext context = (DocumentContext) this.payload;
                UUID pageViewUUID = ((PageViewOwner) context.config.pageViewOwner).getPageViewUUID();
                ContentModule module = (ContentModule) this.target;
                ModuleAnalytics.logItemTapped(pageViewUUID, module.getAnalyticsId());
                String referrer = ReferrerUtils.buildReferrer((ReferrerSource) context.config.referrerSource, module.getType());
                CollectionViewFragment.launch(module.getCollections()[0],
                        ((CollectionModuleHandler) this.host).fragment.getActivity(), referrer);
                return;
            }
        }
    }
}
