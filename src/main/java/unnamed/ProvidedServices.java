/*
 * Builds one shared ReviewConfig when the class first initializes, from the review store, prefs
 * and settings of the app component, which must already be set on ActivityNavigator.
 */
package unnamed;

public abstract class ProvidedServices {

    public static final ReviewConfig services;

    static {
        final AppComponent2 component = ActivityNavigator.appComponent;
        services = new ReviewConfig((ReviewStore) component.reviewStoreProvider.get(), (ReviewPrefs) component.reviewPrefsProvider.get(), component.reviewSettings());
    }
}
