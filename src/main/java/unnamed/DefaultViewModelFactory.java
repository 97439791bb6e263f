/*
 * Creates view models by class through EventParams.createInstance. The extras and Kotlin-class
 * overloads check their arguments and then funnel into that call.
 */
package unnamed;

public class DefaultViewModelFactory implements ViewModelFactory {
    public static DefaultViewModelFactory INSTANCE;

    @Override
    public BaseViewModel create(Class cls) {
        return EventParams.createInstance(cls);
    }

    @Override
    public BaseViewModel create(Class cls, CreationExtras creationExtras) {
        // Extras must be non-null but are otherwise ignored.
        creationExtras.getClass();
        return create(cls);
    }

    @Override
    public final BaseViewModel create(KClass kClass, CreationExtras creationExtras) {
        kClass.getClass();
        return create(DescriptionFormatter.toJavaClass(kClass), creationExtras);
    }
}
