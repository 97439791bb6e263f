/*
 * Grid screen fragment that gathers its collaborators from the application component during
 * construction and starts loading each time it starts. The init block fills every field from
 * providers on ActivityNavigator.appComponent, casting each provider result to the expected type.
 * spanCount, pagingSource and viewState then read from these fields. The view model behind
 * viewState is created lazily, and onStart launches the load task in the lifecycle scope.
 */
package unnamed

import android.content.res.Resources
import android.os.Bundle
import com.solvirel.app.reader0.docs.R
import androidx.lifecycle.lifecycleScope

class GridFragment(requestedNavDir: Bundle) : BaseGridFragment(requestedNavDir) {
    val primarySlot: ValueSlot
    val secondarySlot: ValueSlot
    val itemTracker: ItemTracker
    val multiHolder: MultiHolder
    val contentStore: ContentStore
    val caseToViewAdapter: CaseToViewAdapter
    val premiumInfoSource: PremiumInfoSource
    val paymentRepository: PaymentRepository
    val resources: Resources
    val presenter: ReferrerPage
    val viewModelLazy: DataStoreProperty

    /**
     * Reads the resource each time, using the Resources captured from the component's context in
     * init.
     */
    override val spanCount: Int
        get() = this.resources.getInteger(R.integer.fragment_grid_max_span)

    override val pagingSource: ModuleContext2
        get() = this.presenter

    /**
     * The cast means the lazy initializer must produce a GridViewState; the first access triggers
     * its creation.
     */
    override val viewState: GridViewState
        get() = (this.viewModelLazy.value as GridViewState)

    init {
        // Both slots start out holding the same default empty value and differ only in their
        // constructor argument.
        val sVar = ValueSlot(1)
        val emptyValue = EmptyValue.DEFAULT
        sVar.value = emptyValue
        this.primarySlot = sVar
        val s12Var = ValueSlot(2)
        s12Var.value = emptyValue
        this.secondarySlot = s12Var
        this.itemTracker = ItemTracker()
        this.multiHolder = MultiHolder(22)
        // Every service below is drawn from this component, so it must be set before the fragment
        // is constructed.
        val f: AppComponent2 = ActivityNavigator.appComponent
        this.analyticsTracker = f.analyticsTrackerProvider.get() as AnalyticsTracker2
        this.userSession = f.userSessionProvider.get() as UserSession
        this.listConfig = f.listConfig()
        this.contentStore = f.contentStoreProvider.get() as ContentStore
        this.caseToViewAdapter = CaseToViewAdapter(
            f.apiServiceProvider.get() as ApiService, f.analyticsTrackerProvider.get() as AnalyticsTracker2,
            0
        )
        this.premiumInfoSource = PremiumInfoSource(
            f.apiServiceProvider.get() as ApiService, f.navigationEventBusProvider.get() as NavigationEventBus, f.accountState(),
            f.analyticsTrackerProvider.get() as AnalyticsTracker2, 29
        )
        this.paymentRepository = f.paymentRepository()
        this.resources = f.context.resources
        val analyticsTracker2: AnalyticsTracker2 = f.analyticsTrackerProvider.get() as AnalyticsTracker2
        // The presenter gets this fragment and the requested bundle, and it also serves as the
        // paging source.
        this.presenter = ReferrerPage(this, requestedNavDir)
        // The initializer receives this fragment, so the view model is built on first access
        // rather than during construction.
        this.viewModelLazy = lazy(BoundInitializer(6, this))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each return to the started state launches a new load task in
        // lifecycleScope.
        CoroutineLauncher.launch(
            this.lifecycleScope,
            null, null, GridLoadTask(this, null, 0), 3
        )
    }
}
