/*
 * Coordinates navigation across activities. register stores the current activity and graph in the
 * activity tracker and counts changes of activity. It creates a coroutine scope on the UI
 * dispatcher plus the navigator's job when no activity was tracked before. It then subscribes one
 * reusable listener to the navigation event bus and runs a navigator task on the given context.
 * Finally it resumes any pending suspended caller. The destinations list is computed once, at
 * construction.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.solvirel.navigationia.transformer.IntentNavDestination
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.reflect.KClass

class MainNavigator(
    val destinationMapper: DestinationMapper,
    val navigationEvents: NavigationEventBus,
    val analyticsTracker: AnalyticsTracker2,
    val routeHandler: RouteHandler,
    val destinationHandler: NavDestinationHandler2,
    val context: CoroutineContext
) {

    var pendingResume: MultiStateHolder? = null
    var listener: NavigatorListener? = null
    var scope: NavScope? = null

    val activityTracker = ActivityTracker(this)
    val job = JobFactory.create()

    // Sealed destinations not excluded by their launch type, mapped by the destination mapper
    val destinations: ArrayList<KClass<*>> = run {
        val filtered = ArrayList<KClass<out IntentNavDestination>>()
        for (type in IntentNavDestination::class.sealedSubclasses) {
            val destination = type.objectInstance
            // objectInstance is null for subclasses that are not objects; null?.launchType is then
            // null, which is not EXCLUDED, so such subclasses are kept.
            if (destination?.launchType != LaunchType.EXCLUDED) {
                filtered.add(type)
            }
        }
        val mapped = ArrayList<KClass<*>>()
        for (type in filtered) {
            // Requires the mapper to be a DefaultDestinationMapper; types that map to null are
            // dropped.
            val target = (destinationMapper as DefaultDestinationMapper).map(type)
            if (target != null) {
                mapped.add(target)
            }
        }
        mapped
    }

    var pendingQueue = LinkedBlockingQueue<Any?>()

    fun register(graph: NavigationGraph, activity: FragmentActivity) {
        val tracker = activityTracker
        val navigator = tracker.navigator as MainNavigator
        // The scope is created only while no activity is tracked, which is normally the first
        // registration.
        if ((tracker.activity as FragmentActivity?) == null) {
            val defaultDispatcher = DispatcherHolder.DEFAULT
            navigator.scope = ScopeFactory.create(UiDispatcher.instance.plus(navigator.job))
        }
        // Registering the activity already tracked does not raise the count, but every switch to a
        // different activity does, even back to an earlier one.
        if (activity != (tracker.activity as FragmentActivity?)) {
            tracker.activityCount++
        }
        val message = "Nav register $activity, Activity count at ${tracker.activityCount}"
        navigator.analyticsTracker as AnalyticsTrackerImpl
        LogPrinter.verbose("MainNavigator", message)
        tracker.activity = activity
        tracker.graph = graph

        // The listener is created once and reused; because it is the same instance each time,
        // adding it to the set again on later registrations adds no duplicate.
        if (listener == null) {
            listener = NavigatorListener(this)
        }
        val currentListener = listener!!
        (navigationEvents.registry.listeners as LinkedHashSet<NavigatorListener>).add(currentListener)
        CoroutineRunner.runOn(context, NavigatorTask(this, null, 24))

        // A waiting continuation receives true only when the registering activity's simple class
        // name is MainMenuActivity. It is then cleared, so it is resumed at most once.
        val pending = pendingResume
        if (pending != null) {
            (pending.continuation as PendingContinuation).resume(activity.javaClass.simpleName == "MainMenuActivity")
            (pending.owner as MainNavigator).pendingResume = null
        }
    }
}
