package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A value that can be replaced and watched: keeps the latest value given to onNext and replays it
 * to every new observer, then every later one. It never completes or fails.
 */
public final class ValueRelay {
    private final BehaviorSubject<Object> subject;

    public ValueRelay(Object initial) {
        this.subject = BehaviorSubject.createDefault(initial);
    }

    public void onNext(Object value) {
        subject.onNext(value);
    }

    /** The latest value. */
    public Object getValue() {
        return subject.getValue();
    }

    /** The latest value and every later one. */
    public Observable<Object> observe() {
        return subject.hide();
    }
}
