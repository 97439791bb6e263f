package unnamed

/** Tells the country of the user's Google Play account (as GooglePlayBillingManager does). */
interface CountryCodeProvider {
    /** Throws a DomainError when the store cannot tell. */
    suspend fun getCountryCode(): String
}
