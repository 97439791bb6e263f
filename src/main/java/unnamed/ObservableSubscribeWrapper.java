/*
 * Observable whose subscriptions wrap each downstream observer in a DistinctObserver, built with
 * an identity key selector and a HashSetSuppliers collection supplier, and then subscribe it to
 * the upstream source.
 */
package unnamed;

import io.reactivex.Observable;

public final class ObservableSubscribeWrapper extends UpstreamObservable {

    public final SharedIdentity keySelector = IdentityFunctions.IDENTITY;

    public final CollectionSupplier collectionSupplier = HashSetSuppliers.INSTANCE;

    public ObservableSubscribeWrapper(Observable observable) {
        super(observable);
    }

    @Override
    public final void subscribeActual(DownstreamObserver observer) {
        DistinctObserver distinctObserver = new DistinctObserver(observer, this.keySelector, this.collectionSupplier);
        this.source.b(distinctObserver);
    }
}
