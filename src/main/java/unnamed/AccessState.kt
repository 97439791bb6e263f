package unnamed

/** The book page model's reading access (ReadingAccess with the data each case shows). */
sealed class AccessState

/** Not readable; message is the server's explanation. */
data class UnavailableAccess(val status: AvailabilityStatus, val message: String?) : AccessState()

/** Readable only in part (preview). */
object RestrictedAccess : AccessState()

/** Readable until expirationDate (server time). */
data class ExpiringAccess(val expirationDate: Long?) : AccessState()

/** Needs a credit; the next credit accrues at nextAccrualDate. */
data class CreditAccess(val nextAccrualDate: Long) : AccessState()

/** Leaves the catalog at exitDateSeconds. */
data class CatalogExitAccess(val exitDateSeconds: Long) : AccessState()

/** Readable. */
object AvailableAccess : AccessState()
