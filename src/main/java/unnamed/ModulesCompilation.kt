package unnamed

/** Modules built together into one list, with the compilation id they came with (null for client-built lists). */
class ModulesCompilation(modules: Array<DiscoverModule>, @JvmField val compilationId: String?) {
    @JvmField
    val discoverModules: List<DiscoverModule> = modules.toList()
}
