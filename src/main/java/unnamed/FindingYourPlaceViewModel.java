/*
 * Holds reader loading-screen state. It starts with all flags false, empty texts, the
 * finding_your_place string and progress 0. The state is wrapped once and exposed as a flow bound
 * to the view model's scope. Clearing the view model ends the tracking session if one was marked
 * active.
 */
package unnamed;

import android.content.res.Resources;

import com.solvirel.app.reader0.docs.R;

public final class FindingYourPlaceViewModel extends BaseViewModel {
    public final DocumentActionCase analytics;
    public final AccountRepository navigator;
    public final DocumentRepository preferences;
    public final DocumentRepository settings;
    public final PremiumInfoSource readerRepository;
    public final PremiumInfoSource eventSource;
    public final Resources resources;
    public final DeluxePlanBinding dataSource;
    public final CompositeHandler actions;
    public final ObservableState stateFlow;
    public final ImageResources state;
    public boolean isTrackingActive;
    public boolean isDirty;
    public boolean wasStarted;

    public FindingYourPlaceViewModel(Resources resources, DeluxePlanBinding dataSource, DocumentActionCase analytics, PremiumInfoSource readerRepository, DocumentRepository settings, DocumentRepository preferences, AccountRepository navigator, PremiumInfoSource eventSource) {
        super();
        this.state = new ImageResources(new ReaderLoadingState(false, false, "", "", R.string.finding_your_place, 0.0F, false, false, false, false, false));
        this.actions = new CompositeHandler(26);
        // Null-checks resources before storing it.
        resources.getClass();
        this.resources = resources;
        this.dataSource = dataSource;
        this.analytics = analytics;
        this.readerRepository = readerRepository;
        this.settings = settings;
        this.preferences = preferences;
        this.navigator = navigator;
        this.eventSource = eventSource;
        // The flow is built last from state, so state must already be set; it lives as long as the
        // view model scope.
        this.stateFlow = this.state.toStateFlow(androidx.lifecycle.ViewModelKt.getViewModelScope(this));
    }

    @Override
    public final void onCleared() {
        // The flag guards the end call, so it runs only when a session was marked active, and it
        // is reset afterwards.
        if (this.isTrackingActive) {
            TrackingSession.end();
            this.isTrackingActive = false;
        }

        super.onCleared();
    }
}
