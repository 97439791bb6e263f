package unnamed

/** What the user was doing when an account flow was started; the flow resumes it once signed in. */
enum class AccountFlowAction {
    ADD_TO_COLLECTION,
    AUTHENTICATION,
    LEAVE_A_RATING,
    READ_FREE,
    READ_FREE_COUNTDOWN,
    SIGNUP,
    SUBSCRIBE_MODAL,
    GET_UNLIMITED_UGC,
    LISTEN_TO_AUDIOBOOK,
    START_WAZE,
}
