package unnamed

/**
 * The hero module an interest page puts first for a user whose promo state is CONVERT_FREE: a
 * client-built module of type hero_interest (no content of its own; the row shows the offer).
 */
object HeroInterestModules {
    @JvmStatic
    fun create(): DiscoverModule = DiscoverModule().apply {
        setType(DiscoverModule.ModuleType.hero_interest.name)
    }
}
