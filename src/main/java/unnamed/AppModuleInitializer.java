/*
 * Kotlin function object that wires application startup into the dependency-injection container,
 * with the behaviour chosen by mode. In mode 0 it receives the DI application. It creates a second
 * instance in mode 1 and uses it to fill a fresh module. It then loads that module together with
 * the shared appModule. In any other mode it receives a module and registers three root-scope
 * singletons in it: the Application, a StartupService and an AppGateway.
 */
package unnamed;

import android.app.Application;

import com.solvirel.app.SolvirelApp;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppModuleInitializer implements Function1 {
    /**
     * Selects what invoke does: 0 treats the argument as the DI application and loads modules; any
     * other value treats it as a module to fill with definitions.
     */
    public final int mode;
    public final SolvirelApp app;
    public final StartupDependencies dependencies;

    public AppModuleInitializer(SolvirelApp app, StartupDependencies dependencies, int mode) {
        this.mode = mode;
        this.app = app;
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int mode = this.mode;
        StartupDependencies dependencies = this.dependencies;
        SolvirelApp app = this.app;
        switch (mode) {
            case 0: {
                DiApplication diApplication = (DiApplication) obj;
                diApplication.getClass();
                // Mode 1 reuses this instance's app and dependencies, so the registered factories
                // capture the same objects.
                AppModuleInitializer appModuleInitializer = new AppModuleInitializer(app, dependencies, 1);
                // List order is fixed here: the locally built module comes first and the shared
                // appModule second.
                DiModule[] modules = new DiModule[2];
                appModuleInitializer.invoke(modules[0] = new DiModule());
                modules[1] = DiConfigKt.appModule;
                List moduleList = ArrayAccessKt.asList(modules);
                moduleList.getClass();
                DiContainer container = diApplication.container;
                AppLogger logger = (AppLogger) container.logger;
                LogLevel level = LogLevel.INFO;
                logger.getClass();
                // Both branches load the same module list; this check only decides whether the
                // load is bracketed by monotonic clock readings.
                if (LogLevel.NONE.compareTo(level) <= 0) {
                    // Loading is timed when logging is enabled at this level
                    MonotonicTimeSource.instance.getClass();
                    MonotonicClock.instance.getClass();
                    long start = MonotonicClock.now();
                    diApplication.loadModules(moduleList);
                    long elapsed = TimeMarks.elapsedSince(start);
                    ((ConcurrentHashMap) ((InstanceRegistry) container.instanceRegistry).instances).size();
                    AppLogger durationLogger = (AppLogger) container.logger;
                    DurationCompanion durationCompanion = DurationValues.companion;
                    DurationValues.toDouble(elapsed, DurationUnitKind.MICROSECONDS);
                    durationLogger.getClass();
                } else {
                    diApplication.loadModules(moduleList);
                }
                return Unit.INSTANCE;
            }
            default: {
                DiModule module = (DiModule) obj;
                module.getClass();
                AppDefinitionFactory appFactory = new AppDefinitionFactory(app);
                ScopeName rootScope = ScopeDefaults.rootScope;
                DefinitionKind kind = DefinitionKind.Singleton;
                EmptyItemList emptyList = EmptyItemList.instance;
                ClassReflector reflector = Reflections.reflector;
                // Each definition is a root-scope singleton keyed by the Kotlin class of the
                // registered type, with the empty item list as its extra argument.
                DefinitionEntry appEntry = new DefinitionEntry(rootScope, reflector.kotlinClass(Application.class), appFactory, emptyList);
                module.addFactory(new SingletonFactory(appEntry));
                // The StartupService definition comes from an IndexedDefinition rather than from a
                // factory that captures the app or the dependencies.
                IndexedDefinition serviceDefinition = new IndexedDefinition(26);
                DefinitionEntry serviceEntry = new DefinitionEntry(rootScope, reflector.kotlinClass(StartupService.class), serviceDefinition, emptyList);
                module.addFactory(new SingletonFactory(serviceEntry));
                // The gateway factory captures both the startup dependencies and the app, while
                // the Application factory above captures only the app.
                AppDefinitionFactory gatewayFactory = new AppDefinitionFactory(dependencies, app);
                DefinitionEntry gatewayEntry = new DefinitionEntry(rootScope, reflector.kotlinClass(AppGateway.class), gatewayFactory, emptyList);
                module.addFactory(new SingletonFactory(gatewayEntry));
                return Unit.INSTANCE;
            }
        }
    }
}
