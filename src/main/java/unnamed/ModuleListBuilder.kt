package unnamed

/**
 * Turns the modules of an answer into the items of a module list: each module goes to the first
 * handler that takes its type and finds it complete enough to show (isEnabledFor, then
 * prepareData and isModuleEligible); modules no handler shows are dropped. The order of the modules is kept.
 */
class ModuleListBuilder(private val context: ModuleContext) {

    fun build(handlers: Array<out ItemDelegate>, compilationId: String?, modules: List<DiscoverModule>): List<FeedItem> {
        val listContext = context.withCompilationId(compilationId)
        val items = ArrayList<FeedItem>(modules.size)
        for (module in modules) {
            val handler = handlers.firstOrNull { it.isEnabledFor(module) } ?: continue
            handler.prepareData(module)
            if (!handler.isModuleEligible(module)) {
                LogHelper.debug(TAG, "module ${module.getType()} dropped: not enough content for $handler")
                continue
            }
            items.add(handler.createItem(module, listContext))
        }
        return items
    }

    private companion object {
        const val TAG = "ModuleListBuilder"
    }
}
