/*
 * Creates view model instances by reflection. Classes assignable to rv are built through a public
 * constructor that takes an Application, and every other class goes to EventParams.createInstance.
 * The Application comes from the factory's own field, or, when that field is null, from the
 * creation extras under APPLICATION_KEY. Each reflection failure is handed to
 * CallbackDispatcher2.throwRuntime together with the class and its cause.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AppViewModelFactory extends DefaultViewModelFactory {
    public static AppViewModelFactory instance; 
    /**
     * Key that create(Class, k15) passes to extras.a to fetch the Application.
     */
    public static final ThumbnailSizeCompanion APPLICATION_KEY = new ThumbnailSizeCompanion(4);
    /**
     * May be null, and then create(Class) cannot be used, so callers must pass extras instead.
     */
    public final Application application;

    public AppViewModelFactory(Application application) {
        this.application = application;
    }

    public final BaseViewModel createWithApplication(Class modelClass, Application application) {
        BaseViewModel viewModel;
        // Only rv subclasses get the Application; they need a public constructor with exactly one
        // Application parameter, or getConstructor raises NoSuchMethodException.
        if (rv.class.isAssignableFrom(modelClass)) {
            try {
                Object instance = modelClass.getConstructor(Application.class).newInstance(application);
                viewModel = (BaseViewModel) instance;
            } catch (NoSuchMethodException e) {
                CallbackDispatcher2.throwRuntime("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (IllegalAccessException e) {
                CallbackDispatcher2.throwRuntime("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InstantiationException e) {
                CallbackDispatcher2.throwRuntime("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InvocationTargetException e) {
                CallbackDispatcher2.throwRuntime("Cannot create an instance of ", modelClass, e);
                return null;
            }
        } else {
            // Classes outside rv are built without any application.
            viewModel = EventParams.createInstance(modelClass);
        }
        return viewModel;
    }

    @Override
    public final BaseViewModel create(Class modelClass) {
        // With no stored application this overload has nothing to pass to createWithApplication.
        if (this.application != null) {
            return createWithApplication(modelClass, this.application);
        }
        ItemConfig.throwUnsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    @Override
    public final BaseViewModel create(Class modelClass, k15 extras) {
        // getClass() acts as a null check, so a null extras fails with NullPointerException before
        // anything else runs.
        extras.getClass();
        
        // A stored application takes priority over anything held in extras.
        if (application != null) {
            return create(modelClass);
        }
        Application app = (Application) extras.a(AppViewModelFactory.APPLICATION_KEY);
        
        if (app != null) {
            return createWithApplication(modelClass, app);
        }
        // Without any application, non-rv classes can still be built. An rv class ends at the
        // exception below: for example, a null-application factory with empty extras and an rv
        // subclass.
        if (!rv.class.isAssignableFrom(modelClass)) {
            BaseViewModel instance = (BaseViewModel) EventParams.createInstance(modelClass);
            return instance; 
        }
        MultiModeHandler.throwIllegalArgument("CreationExtras must have an application by `APPLICATION_KEY`");
        return null;
    }
}
