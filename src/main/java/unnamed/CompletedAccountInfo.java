package unnamed;

import com.solvirel.api.models.UserAccountInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Emits the account info it was given (already at hand, so at once on the subscribing thread),
 * then completes.
 */
public final class CompletedAccountInfo extends ConsumerFactory<UserAccountInfo> {
    private final UserAccountInfo accountInfo;

    public CompletedAccountInfo(UserAccountInfo accountInfo) {
        if (accountInfo == null) {
            throw new NullPointerException("accountInfo");
        }
        this.accountInfo = accountInfo;
    }

    @Override
    protected void subscribeActual(Observer<? super UserAccountInfo> observer) {
        io.reactivex.disposables.Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            observer.onNext(accountInfo);
        }
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
