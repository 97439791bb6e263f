package unnamed

/** Hears the user log in or out; forced means the data shown must be reloaded. */
interface LoginStateListener {
    fun onLoginStateChange(forced: Boolean)
}
