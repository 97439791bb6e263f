package unnamed

/** EventBus event: a document was saved to or removed from the user's library. */
class UserLibraryDocMembershipEvent(@JvmField val documentId: Int, @JvmField val inLibrary: Boolean)
