package unnamed

/**
 * The CountryCodeProvider of a build without the Play Billing client (GooglePlayBillingManager is
 * not in the app): no store can tell the country, so every lookup fails with a DomainError, which
 * callers take as "country unknown".
 */
class NoStoreCountryCodeProvider : CountryCodeProvider {
    override suspend fun getCountryCode(): String {
        throw DomainError("Google Play country code unavailable", "no Play Billing client in this build", null)
    }
}
