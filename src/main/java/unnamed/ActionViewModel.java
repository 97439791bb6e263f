/*
 * Forwards each UI action event to the repository, running the dispatch in this view model's
 * lifecycle-bound coroutine scope.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

public final class ActionViewModel extends BaseViewModel {

    public final ActionEventRepository repository;

    public ActionViewModel(ActionEventRepository repository) {
        this.repository = repository;
    }

    public final void onEvent(ActionEvent event) {
        repository.dispatch(ViewModelKt.getViewModelScope(this), event);
    }
}
