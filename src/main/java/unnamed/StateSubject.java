package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A watched state whose value slot (state.value) can be read directly: the latest value, or
 * SubjectSignals.EMPTY before the first one, SubjectSignals.TERMINATED after onComplete, an
 * ErrorSignal after onError. A null value is kept as EMPTY.
 */
public final class StateSubject {

    /** The value slot. */
    public static final class State {
        public volatile Object value;
    }

    public final State state = new State();
    private final BehaviorSubject<Object> subject = BehaviorSubject.create();

    private StateSubject() {
    }

    /**
     * hasInitial says whether initial is the first value; without it the slot starts EMPTY.
     */
    public static StateSubject create(Object initial, boolean hasInitial) {
        StateSubject stateSubject = new StateSubject();
        stateSubject.state.value = SubjectSignals.EMPTY;
        if (hasInitial) {
            stateSubject.onNext(initial);
        }
        return stateSubject;
    }

    /** Ignored once the subject completed or failed. */
    public synchronized void onNext(Object value) {
        Object current = state.value;
        if (current == SubjectSignals.TERMINATED || current instanceof ErrorSignal) {
            return;
        }
        state.value = value == null ? SubjectSignals.EMPTY : value;
        if (value != null) {
            subject.onNext(value);
        }
    }

    public synchronized void onError(Throwable error) {
        state.value = new ErrorSignal(error);
        subject.onError(error);
    }

    public synchronized void onComplete() {
        state.value = SubjectSignals.TERMINATED;
        subject.onComplete();
    }

    /** The latest value and every later one. */
    public Observable<Object> observe() {
        return subject.hide();
    }
}
