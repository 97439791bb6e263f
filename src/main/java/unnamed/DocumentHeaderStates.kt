package unnamed

/** Builds the header model a document list item or book page shows above the title. */
object DocumentHeaderStates {
    /**
     * A title of another brand gets a crosslink row naming that brand; a locked title of the plus
     * catalog a DELUXE label; anything else no header (null hides it).
     */
    @JvmStatic
    fun create(brand: Brand?, tier: CatalogTier, isUnlocked: Boolean, isCanonical: Boolean): CatalogLabelBase? = when {
        brand != null -> TextHeaderState(brand.key.replaceFirstChar { it.uppercase() })
        tier == CatalogTier.PLUS && !isUnlocked && !isCanonical -> CatalogLabelKey(LabelStyle.DELUXE)
        else -> null
    }
}
