/*
 * View model that exposes a read-only view of a state holder starting at ProvidedUiState.INITIAL.
 * It builds its DocumentTracker from providers on the application-wide AppGraph component.
 */
package unnamed;

public final class ProvidedViewModel extends BaseViewModel {
    public final DocumentTracker repository;
    public final MutableStateHolder stateFlow = new MutableStateHolder(ProvidedUiState.INITIAL);
    public final SingleLiveEvent scope = StateHolders.readOnly(stateFlow);

    public ProvidedViewModel() {
        AppComponent2 components = AppGraph.component;
        // AppGraph.component must already be set when this runs.
        this.repository = new DocumentTracker((TrackerStore) components.trackerStoreProvider.get(), (TrackerSettings) components.trackerSettingsProvider.get(), components.trackerSource(), components.trackerConfig(), (TrackerLogger) components.trackerLoggerProvider.get());
    }
}
