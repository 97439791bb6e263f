/*
 * Base for analytics feed modules built on fragments. The constructor assembles a ConfigRegistry
 * from the shared app component's providers, `createItem` wraps each document in a
 * DocumentContext, and `isValid` filters out documents that cannot be shown.
 */
package unnamed;

import android.text.TextUtils;

import com.solvirel.app.analytics.AnalyticsFragment;

public abstract class DocumentAnalyticsBase extends FragmentHost {

    public final ConfigRegistry registry;

    public DocumentAnalyticsBase(
            AnalyticsFragment analyticsFragment, DelegateParams delegateParams) {
        super(analyticsFragment, delegateParams);
        AppComponent component = ActivityNavigator.component;
        // The dispatchers provider is read twice, once for the repository lambda and once for the
        // registry itself.
        this.registry = new ConfigRegistry(
                (ContentRepository) component.contentRepositoryProvider.get(),
                new RepositoryLambda((UserRepository) component.userRepositoryProvider.get(),
                        (CoroutineDispatchers) component.dispatchersProvider.get(), 15),
                component.createHelper(),
                (CoroutineDispatchers) component.dispatchersProvider.get());
    }

    @Override
    public final FeedItem createItem(DocumentAdapter document, ModuleContext moduleContext) {
        return new DocumentContext(this, document, moduleContext);
    }

    @Override
    public final boolean isValid(DocumentAdapter document) {
        // A document qualifies only if it has at least one entry in `getDocuments()` and a title
        // that is neither null nor empty.
        return document.getDocuments() != null && document.getDocuments().length > 0 &&
                !TextUtils.isEmpty(document.getTitle());
    }
}
