package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * An Observable of the app's own making: a source to subscribe to, with RxJava's operators.
 * Subclasses say what a subscriber gets in subscribeActual.
 */
public abstract class ConsumerFactory<T> extends Observable<T> {

    /** The values of source, as a ConsumerFactory. */
    public static <T> ConsumerFactory<T> fromSource(ObservableSource<T> source) {
        return new Wrapped<>(source);
    }

    /** The values of first, then, after first completes, those of second. */
    @SuppressWarnings("unchecked")
    public static <T> ConsumerFactory<T> concat(ObservableSource<? extends T> first, ObservableSource<? extends T> second) {
        return new Wrapped<>(Observable.concat(first, second));
    }

    /** The values of first and of second, each as it comes. */
    @SuppressWarnings("unchecked")
    public static <T> ConsumerFactory<T> merge(ObservableSource<? extends T> first, ObservableSource<? extends T> second) {
        return new Wrapped<>(Observable.merge(first, second));
    }

    /** Completes at once without a value. */
    public static <T> ConsumerFactory<T> none() {
        return new Wrapped<>(Observable.<T>empty());
    }

    private static final class Wrapped<T> extends ConsumerFactory<T> {
        private final ObservableSource<T> source;

        Wrapped(ObservableSource<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.subscribe(observer);
        }
    }
}
