package unnamed;

public final class ActionViewModel extends BaseViewModel {

    public final Repository repository;

    public ActionViewModel(Repository repository) {
        this.repository = repository;
    }

    public final void onEvent(ActionEvent event) {
        // Each call launches separately, so events are never merged or dropped here.
        ViewModelExtensionsKt.launch(this, null, null, null, null, null, new ActionSuspendLambda(this, event, null, 27), 31);
    }
}
