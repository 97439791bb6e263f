package unnamed;

/**
 * Holds a StateSubject that starts with the value false, as the PMP state of UserManager does.
 */
public final class StateSubjectHolder {
    public final StateSubject subject;

    public StateSubjectHolder() {
        this.subject = StateSubject.create(Boolean.FALSE, true);
    }
}
