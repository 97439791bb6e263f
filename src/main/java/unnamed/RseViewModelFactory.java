/*
 * Creates ConsentViewModel instances from the stored consent manager, bundle, book id, config and
 * offline flag, plus a context built from the creation extras.
 */
package unnamed;

public final class RseViewModelFactory implements ViewModelFactory {
    public final boolean offline;
    public final String bookId;
    public final ConfigProvider config;
    public final ParcelableResourceBundle settings;
    public final ConsentManager2 api;

    public RseViewModelFactory(ConsentManager2 api, ParcelableResourceBundle settings, String bookId, ConfigProvider config, boolean offline) {
        super();
        this.api = api;
        this.settings = settings;
        this.bookId = bookId;
        this.config = config;
        this.offline = offline;
    }

    @Override
    public final BaseViewModel create(Class modelClass) {
        // This form never returns normally: after the default create, throw null raises a
        // NullPointerException, so callers must pass extras.
        ViewModelFactory.super.create(modelClass);
        throw null;
    }

    @Override
    public final BaseViewModel create(Class modelClass, ViewModelExtras extras) {
        extras.getClass();
        // Matches ConsentViewModel or any of its supertypes; for example, asking for BaseViewModel
        // also yields a ConsentViewModel.
        if (modelClass.isAssignableFrom(ConsentViewModel.class)) {
            boolean offline = this.offline;
            ViewModelContext context = SavedStateSupport.createContext(extras);
            return new ConsentViewModel(this.api, this.settings, this.bookId, this.config, offline, context);
        }

        MultiModeHandler.throwIllegalArgument("Unknown ViewModel class");
        return null;
    }
}
