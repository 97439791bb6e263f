package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * A label that never changes: each subscriber gets the text once, then completion.
 */
public final class StaticText extends ConsumerFactory<String> {
    public final String text;

    public StaticText(String text) {
        this.text = text;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        Observable.just(this.text).subscribe(observer);
    }
}
