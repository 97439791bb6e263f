/*
 * View model for player settings. It starts from a default PlayerSettings value and exposes it as
 * a StateFlow tied to its own viewModelScope. Its repositories, use cases and navigation handler
 * are injected through the constructor and stored unchanged. Whether settings come from the global
 * source is decided once at construction from the player_settings_source entry of the
 * ViewModelContext. Later changes to that entry have no effect on this instance.
 */
package unnamed;

import android.content.res.Resources;
import kotlin.collections.CollectionsKt;

public final class SettingsViewModel extends BaseViewModel {
    /**
     * Null until a position is chosen.
     */
    public Integer selectedPosition;
    /**
     * Initial settings: an empty list, CHAPTER progress and TIME_REMAINING display, with the
     * numeric and boolean defaults shown.
     */
    public final ImageResources settingsState = new ImageResources(new PlayerSettings(CollectionsKt.emptyList(), ProgressUnit.CHAPTER, TimeDisplay.TIME_REMAINING, 30, true, false, false, false, true));
    public final CompositeHandler handlers = new CompositeHandler(26);
    public final Resources resources;
    public final AccountRepository accountRepository;
    public final NavigationHandler navigationHandler;
    public final AccountRepository secondaryAccountRepository;
    public final PaymentRepository paymentRepository;
    public final CaseToViewModule viewModuleCase;
    public final CaseToObserveOrViewCase firstObserveCase;
    public final CaseToObserveOrViewCase secondObserveCase;
    public final CaseToObserveOrViewCase thirdObserveCase;
    public final UseCase firstUseCase;
    public final UseCase secondUseCase;
    public final UseCase thirdUseCase;
    public final CaseToObserveOrViewCase fourthObserveCase;
    public final PriceRepository priceRepository;
    public final PremiumInfo premiumInfo;
    public final SettingsStateFlow state;
    public final boolean isGlobalSource;

    public SettingsViewModel(ViewModelContext viewModelContext, Resources resources, AccountRepository accountRepository, NavigationHandler navigationHandler, AccountRepository accountRepository2, PaymentRepository paymentRepository, CaseToViewModule caseToViewModule, CaseToObserveOrViewCase caseToObserveOrViewCase, CaseToObserveOrViewCase caseToObserveOrViewCase2, CaseToObserveOrViewCase caseToObserveOrViewCase3, UseCase useCase, UseCase useCase2, UseCase useCase3, CaseToObserveOrViewCase caseToObserveOrViewCase4, PriceRepository priceRepository, PremiumInfo premiumInfo) {
        super();
        // Only resources is checked for null. A null value throws here before any field is set.
        resources.getClass();
        this.resources = resources;
        this.accountRepository = accountRepository;
        this.navigationHandler = navigationHandler;
        this.secondaryAccountRepository = accountRepository2;
        this.paymentRepository = paymentRepository;
        this.viewModuleCase = caseToViewModule;
        this.firstObserveCase = caseToObserveOrViewCase;
        this.secondObserveCase = caseToObserveOrViewCase2;
        this.thirdObserveCase = caseToObserveOrViewCase3;
        this.firstUseCase = useCase;
        this.secondUseCase = useCase2;
        this.thirdUseCase = useCase3;
        this.fourthObserveCase = caseToObserveOrViewCase4;
        this.priceRepository = priceRepository;
        this.premiumInfo = premiumInfo;
        // Field initializers run before this body, so settingsState already exists when the flow
        // is derived from it.
        this.state = this.settingsState.asStateFlow(androidx.lifecycle.ViewModelKt.getViewModelScope(this));
        SettingsSourceType[] sourceTypes = SettingsSourceType.values();
        // The entry is cast to String, so a value of another type throws a ClassCastException. The
        // result is stored once and never recomputed.
        this.isGlobalSource = kotlin.text.b.l((String) viewModelContext.get("player_settings_source"), "GLOBAL", true);
    }
}
