/*
 * A single Function0 class that stands for many consent-screen actions, chosen by actionId. Each
 * call runs the matching ConsentViewModel steps and returns Unit, except ids 0 and 12, which
 * return the current consentRecorded value. Ids 1 and 13 accept all storage, while 2 and any id
 * above 13 reject all consent; both then record consent. Id 11 calls rejectAll and then records
 * consent. Ids 4 and 10 only show preferences.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    public final int actionId;
    public final ConsentViewModel viewModel;

    public ViewModelAction(ConsentViewModel vm, int action) {
        this.actionId = action;
        this.viewModel = vm;
    }

    @Override
    public final Object invoke() {
        switch(this.actionId) {
            case 0: {
                Boolean consentRecorded = (Boolean)this.viewModel.consentRecorded.getValue();
                // Unboxing means a null stored value throws NullPointerException instead of being
                // returned.
                consentRecorded.booleanValue();
                return consentRecorded;
            }
            case 1: {
                // Consent is recorded only after the storage choice is applied, so the recorded
                // state reflects the acceptance.
                this.viewModel.acceptAllStorage();
                this.viewModel.recordConsent();
                return Unit.INSTANCE;
            }
            case 2: {
                this.viewModel.rejectAllConsent();
                this.viewModel.recordConsent();
                return Unit.INSTANCE;
            }
            case 3: {
                this.viewModel.recordConsent();
                return Unit.INSTANCE;
            }
            case 4: {
                this.viewModel.showPreferences();
                return Unit.INSTANCE;
            }
            case 5: {
                // Ids 5 and 7 differ only in this flag: false here and true for 7.
                this.viewModel.showThirdParties(false);
                return Unit.INSTANCE;
            }
            case 6: {
                ConsentViewModel consentViewModel = this.viewModel;
                consentViewModel.getClass();
                // Hands a new ConsentViewModelTask, whose third argument is 2, to nzc.X together
                // with ami.a of the view model. Id 9 reaches the same call when third parties are
                // hidden.
                nzc.X(ami.a(consentViewModel), null, null, new ConsentViewModelTask(consentViewModel, null, 2), 3);
                return Unit.INSTANCE;
            }
            case 7: {
                this.viewModel.showThirdParties(true);
                return Unit.INSTANCE;
            }
            case 8: {
                // The third-party view is opened with an empty string argument.
                this.viewModel.showAllThirdParties("");
                return Unit.INSTANCE;
            }
            case 9: {
                // A null visibility value throws on unboxing. When third parties are visible, the
                // action returns to preferences instead of starting the task.
                if((Boolean)this.viewModel.thirdPartiesVisible.getValue()) {
                    this.viewModel.showPreferences();
                }
                else {
                    ConsentViewModel consentViewModel = this.viewModel;
                    nzc.X(ami.a(consentViewModel), null, null, new ConsentViewModelTask(consentViewModel, null, 2), 3);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                this.viewModel.showPreferences();
                return Unit.INSTANCE;
            }
            case 11: {
                this.viewModel.rejectAll();
                this.viewModel.recordConsent();
                return Unit.INSTANCE;
            }
            case 12: {
                Boolean consentRecorded = (Boolean)this.viewModel.consentRecorded.getValue();
                consentRecorded.booleanValue();
                return consentRecorded;
            }
            case 13: {
                this.viewModel.acceptAllStorage();
                this.viewModel.recordConsent();
                return Unit.INSTANCE;
            }
            default: {
                this.viewModel.rejectAllConsent();
                this.viewModel.recordConsent();
                return Unit.INSTANCE;
            }
        }
    }
}
